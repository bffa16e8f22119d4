package com.ralraren;

import static com.ralraren.TestGame.item;
import static com.ralraren.TestGame.newPlayer;
import static com.ralraren.TestGame.setConfig;
import static org.junit.jupiter.api.Assertions.assertSame;

import example.LoaderExample;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** G: food to the offhand and back. */
class OffhandFoodTest {
    private static LoaderExample game;

    @BeforeAll
    static void boot() throws Exception {
        game = TestGame.boot("fabric", null);
    }

    @AfterEach
    void defaults() throws Exception {
        setConfig(game, "{}");
    }

    @Test
    void preferHighNutritionFoodTakesTheBestElseTheFirstEligible() throws Exception {
        Inventory inventory = newPlayer(game);
        ItemStack apple = item("apple", 3);
        ItemStack goldenCarrot = item("golden_carrot", 2);
        inventory.setItem(9, apple);
        inventory.setItem(10, goldenCarrot);

        game.press(GLFW.GLFW_KEY_G);
        assertSame(goldenCarrot, inventory.getItem(Inventory.SLOT_OFFHAND));
        game.press(GLFW.GLFW_KEY_G);

        setConfig(game, "{\"offhandPreferHighNutritionFood\": false}");
        game.press(GLFW.GLFW_KEY_G);
        assertSame(apple, inventory.getItem(Inventory.SLOT_OFFHAND));
        game.press(GLFW.GLFW_KEY_G);
    }
}
