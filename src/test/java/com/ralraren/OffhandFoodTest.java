/*
 * Tests the G key, which moves food into the offhand and back. The chosen food depends on
 * nutrition score and the harmful-food setting. If food is already held and nothing is saved, G
 * brings a shield or totem instead. After eating, the old offhand item returns.
 */
package com.ralraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** G: food to the offhand and back, by hand or after eating. Each test leaves nothing to put back. */
class OffhandFoodTest extends TestGame {

    @Test
    void preferHighNutritionFoodTakesTheBestElseTheFirstEligible() throws Exception {
        Inventory inventory = newPlayer();
        ItemStack apple = food("apple", 3);
        ItemStack goldenCarrot = food("golden_carrot", 2);
        inventory.setItem(9, apple);
        inventory.setItem(10, goldenCarrot);

        // The golden carrot outscores the apple, so it wins even though the apple sits in the
        // earlier slot.
        game.press(GLFW.GLFW_KEY_G);
        assertSame(goldenCarrot, inventory.getItem(Inventory.SLOT_OFFHAND));
        // This press puts the carrot back, so nothing is saved when the next case starts.
        game.press(GLFW.GLFW_KEY_G);

        setConfig("{\"offhandPreferHighNutritionFood\": false}");
        // With the preference off, the first eligible stack in slot order is taken, which is the
        // apple in slot 9.
        game.press(GLFW.GLFW_KEY_G);
        assertSame(apple, inventory.getItem(Inventory.SLOT_OFFHAND));
        game.press(GLFW.GLFW_KEY_G);
    }

    @Test
    void harmfulFoodIsSkippedAndTheNextPressPutsTheOldItemBack() throws Exception {
        Inventory inventory = newPlayer();
        ItemStack shield = new ItemStack(Items.SHIELD, 1);
        ItemStack poisonousPotato = food("poisonous_potato", 4);
        ItemStack apple = food("apple", 3);
        inventory.setItem(Inventory.SLOT_OFFHAND, shield);
        inventory.setItem(9, poisonousPotato);
        inventory.setItem(10, apple);

        // The poisonous potato in slot 9 is skipped. The apple comes from slot 10, and the shield
        // takes the apple's old slot.
        game.press(GLFW.GLFW_KEY_G);
        assertSame(apple, inventory.getItem(Inventory.SLOT_OFFHAND));
        assertSame(shield, inventory.getItem(10));
        assertActionBar("text.ralraren.food_to_offhand", apple.getHoverName());
        game.press(GLFW.GLFW_KEY_G);
        assertSame(shield, inventory.getItem(Inventory.SLOT_OFFHAND));
        assertSame(apple, inventory.getItem(10));
        assertActionBar("text.ralraren.shield_restored", shield.getHoverName());

        // Once harmful foods are allowed, the potato in slot 9 is the stack taken, and the next
        // press restores the shield.
        setConfig("{\"ignoreHarmfulFoods\": false}");
        game.press(GLFW.GLFW_KEY_G);
        assertSame(poisonousPotato, inventory.getItem(Inventory.SLOT_OFFHAND));
        game.press(GLFW.GLFW_KEY_G);

        inventory = newPlayer();
        // item() adds no food component, so neither stack qualifies and the press reports that no
        // food was found.
        inventory.setItem(9, item("stone", 64));
        inventory.setItem(10, item("fishing_rod", 1));
        game.press(GLFW.GLFW_KEY_G);
        assertActionBar("text.ralraren.no_food_found");
    }

    @Test
    void foodInTheOffhandWithNothingSavedBringsAShieldOrTotem() throws Exception {
        Inventory inventory = newPlayer();
        ItemStack bread = food("bread", 5);
        ItemStack shield = new ItemStack(Items.SHIELD, 1);
        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING, 1);
        inventory.setItem(Inventory.SLOT_OFFHAND, bread);
        inventory.setItem(20, shield);
        // The bread is held and nothing is saved from an earlier press, so G fetches the shield
        // from slot 20 and the bread takes that slot.
        game.press(GLFW.GLFW_KEY_G);
        assertSame(shield, inventory.getItem(Inventory.SLOT_OFFHAND));
        assertSame(bread, inventory.getItem(20));

        inventory = newPlayer();
        inventory.setItem(Inventory.SLOT_OFFHAND, bread);
        // This new player has no shield, so the totem in hotbar slot 5 is used.
        inventory.setItem(5, totem);
        game.press(GLFW.GLFW_KEY_G);
        assertSame(totem, inventory.getItem(Inventory.SLOT_OFFHAND));

        inventory = newPlayer();
        inventory.setItem(Inventory.SLOT_OFFHAND, bread);
        inventory.setItem(5, totem);
        // With totems off and no shield anywhere, the bread stays and the action bar says no
        // shield was found.
        setConfig("{\"offhandSupportTotem\": false}");
        game.press(GLFW.GLFW_KEY_G);
        assertSame(bread, inventory.getItem(Inventory.SLOT_OFFHAND));
        assertActionBar("text.ralraren.no_shield_found");
    }

    @Test
    void eatingFromTheOffhandBringsTheOldItemBackAfterTheDelayUnlessTurnedOff() throws Exception {
        Inventory inventory = newPlayer();
        LocalPlayer player = game.client.player;
        ItemStack shield = new ItemStack(Items.SHIELD, 1);
        ItemStack bread = food("bread", 3);
        inventory.setItem(Inventory.SLOT_OFFHAND, shield);
        inventory.setItem(9, bread);
        setConfig("{\"offhandReturnDelayTicks\": 2}");

        game.press(GLFW.GLFW_KEY_G);
        // The stub eats for 32 ticks and then takes one bread, so the count drops from 3 to 2.
        player.startUsingItem(InteractionHand.OFF_HAND);
        while (player.isUsingItem()) game.tick();
        assertEquals(2, bread.getCount());
        // Counting from the tick that finished eating, the bread is still held after two more
        // ticks. The shield returns on the third tick, and the bread goes back to slot 9.
        game.tick();
        game.tick();
        assertSame(bread, inventory.getItem(Inventory.SLOT_OFFHAND));
        game.tick();
        assertSame(shield, inventory.getItem(Inventory.SLOT_OFFHAND));
        assertSame(bread, inventory.getItem(9));

        // This resets the delay to its default. With auto-return off, fifty ticks outlast the
        // 32-tick eat, and the eaten bread stays in the offhand until G is pressed.
        setConfig("{\"offhandAutoReturnAfterEating\": false}");
        game.press(GLFW.GLFW_KEY_G);
        player.startUsingItem(InteractionHand.OFF_HAND);
        for (int i = 0; i < 50; i++) game.tick();
        assertEquals(1, bread.getCount());
        assertSame(bread, inventory.getItem(Inventory.SLOT_OFFHAND));
        // This press restores the shield, so the test ends with nothing saved.
        game.press(GLFW.GLFW_KEY_G);
        assertSame(shield, inventory.getItem(Inventory.SLOT_OFFHAND));
    }
}
