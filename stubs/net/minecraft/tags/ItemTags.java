// Stand-in for Minecraft's item tags: the ones the mod asks about.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> SWORDS = new TagKey<>("minecraft:swords");
    public static final TagKey<Item> AXES = new TagKey<>("minecraft:axes");
}
