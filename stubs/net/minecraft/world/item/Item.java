// Stand-in for Minecraft's item: made from its description id, such as item.minecraft.bread, and its tags.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;

public class Item {
    private final String descriptionId;
    final List<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String descriptionId, TagKey<Item>... tags) {
        this.descriptionId = descriptionId;
        this.tags = List.of(tags);
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
