/*
 * Tests the V key, which empties the main hand and restores the held item on a second press. If
 * the hotbar has a free slot, V selects it; if the hotbar is full, V moves the held item into the
 * main inventory.
 */
package com.ralraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** V: an empty main hand and back. */
class EmptyHandTest extends TestGame {

    @Test
    void selectsAnEmptyHotbarSlotTellsTheServerAndRestores() {
        Inventory inventory = newPlayer();
        ItemStack sword = sword();
        inventory.setItem(0, sword);
        inventory.setItem(1, food("bread", 1));

        // Slots 0 and 1 are filled, so slot 2, the lowest empty hotbar slot here, is the one
        // selected.
        game.press(GLFW.GLFW_KEY_V);
        assertEquals(2, inventory.selected);
        assertActionBar("text.ralraren.empty_hand_active");
        game.press(GLFW.GLFW_KEY_V);
        assertEquals(0, inventory.selected);
        assertActionBar("text.ralraren.weapon_restored", sword.getHoverName());
        // The stub connection records each packet sent: the first press reports slot 2 and the
        // restore reports slot 0.
        assertEquals(List.of(new ServerboundSetCarriedItemPacket(2), new ServerboundSetCarriedItemPacket(0)), game.client.getConnection().sent);
    }

    @Test
    void fullHotbarMovesTheHeldItemToTheInventoryUnlessFallbackIsOff() throws Exception {
        Inventory inventory = newPlayer();
        ItemStack sword = sword();
        inventory.setItem(0, sword);
        // Stone fills hotbar slots 1 to 8 and main slot 9, so slot 10 is where the sword lands.
        for (int i = 1; i < 10; i++) inventory.setItem(i, item("stone", 64));

        game.press(GLFW.GLFW_KEY_V);
        assertEquals(0, inventory.selected);
        assertTrue(inventory.getItem(0).isEmpty());
        assertSame(sword, inventory.getItem(10));
        game.press(GLFW.GLFW_KEY_V);
        assertSame(sword, inventory.getItem(0));
        assertTrue(inventory.getItem(10).isEmpty());

        // With the fallback off, a full hotbar leaves the press nothing to do.
        setConfig("{\"emptyHandFallbackToInventory\": false}");
        game.press(GLFW.GLFW_KEY_V);
        assertSame(sword, inventory.getItem(0));
        assertTrue(inventory.getItem(10).isEmpty());
    }
}
