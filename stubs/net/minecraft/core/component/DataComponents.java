// Stand-in for Minecraft's data component types: the one the mod reads.
package net.minecraft.core.component;

public class DataComponents {
    /**
     * Typed Object here; Minecraft's FOOD is typed FoodProperties.
     */
    public static final DataComponentType<Object> FOOD = new DataComponentType<>("food");
}
