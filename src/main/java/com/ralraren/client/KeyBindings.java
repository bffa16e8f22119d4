/*
 * Declares three client key mappings in one shared category, each built through
 * VersionCompat.createKeyMapping with a default key: R for the weapon swap, V for the empty hand
 * and G for offhand food.
 */
package com.ralraren.client;

import com.ralraren.compat.VersionCompat;

import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    public static final String CATEGORY = "category.ralraren";

    public static final KeyMapping SWAP_WEAPON_KEY =
            VersionCompat.createKeyMapping("key.ralraren.swap_weapon", GLFW.GLFW_KEY_R, CATEGORY);

    public static final KeyMapping EMPTY_HAND_KEY =
            VersionCompat.createKeyMapping("key.ralraren.empty_hand", GLFW.GLFW_KEY_V, CATEGORY);

    public static final KeyMapping SWAP_OFFHAND_FOOD_KEY =
            VersionCompat.createKeyMapping("key.ralraren.swap_offhand_food", GLFW.GLFW_KEY_G, CATEGORY);
}
