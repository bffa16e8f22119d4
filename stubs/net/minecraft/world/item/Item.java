// Stand-in for Minecraft's item: made from its description id, such as item.minecraft.bread, and its tags;
// with() gives it a data component, such as DataComponents.FOOD.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    private final String descriptionId;
    final List<TagKey<Item>> tags;
    final Set<DataComponentType<?>> components = new HashSet<>();

    /**
     * Tags are fixed here; Minecraft loads them from data packs.
     */
    @SafeVarargs
    public Item(String descriptionId, TagKey<Item>... tags) {
        this.descriptionId = descriptionId;
        this.tags = List.of(tags);
    }

    public Item with(DataComponentType<?> component) {
        components.add(component);
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
