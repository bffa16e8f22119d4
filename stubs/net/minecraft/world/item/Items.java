// Stand-in for Minecraft's items: the ones the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("block.minecraft.air");
    public static final Item SHIELD = new Item("item.minecraft.shield");
    public static final Item TOTEM_OF_UNDYING = new Item("item.minecraft.totem_of_undying");
}
