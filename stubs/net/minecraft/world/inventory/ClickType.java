// Stand-in for Minecraft's inventory click types: the one the mod uses.
package net.minecraft.world.inventory;

public enum ClickType {
    SWAP
}
