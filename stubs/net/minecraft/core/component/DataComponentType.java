// Stand-in for Minecraft's data component type: a kind of value an item may hold, such as food.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
