/*
 * Tests the R key, which swaps between sword and axe. If the other weapon is in the hotbar, R
 * selects its slot; if it is in the main inventory, R swaps it into the held slot. A second press
 * swaps back. The order annotation makes the preferred-type case run before any other swap.
 */
package com.ralraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** R: sword and axe. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WeaponSwapTest extends TestGame {

    /** First: the weapon used last decides once there is one. */
    @Test
    @Order(1)
    void holdingNeitherTakesThePreferredWeaponType() throws Exception {
        // The config is set before the player exists. The selected slot 0 is empty and holds
        // neither weapon, so the preferred AXE picks slot 2 over the sword in slot 1.
        setConfig("{\"preferredWeaponType\": \"AXE\"}");
        Inventory inventory = newPlayer();
        inventory.setItem(1, sword());
        inventory.setItem(2, axe());

        game.press(GLFW.GLFW_KEY_R);
        assertEquals(2, inventory.selected);
    }

    @Test
    void swordTakesAnAxeFromTheHotbarElseFromTheInventoryAndBack() {
        Inventory inventory = newPlayer();
        ItemStack axe = axe();
        inventory.setItem(0, sword());
        inventory.setItem(4, axe);
        // The axe is in hotbar slot 4, so the press only changes the selection and does not move
        // any stack.
        game.press(GLFW.GLFW_KEY_R);
        assertEquals(4, inventory.selected);
        assertEquals(new ServerboundSetCarriedItemPacket(4), game.client.getConnection().sent.get(0));
        assertActionBar("text.ralraren.swapped_weapon", axe.getHoverName());

        inventory = newPlayer();
        ItemStack sword = sword();
        inventory.setItem(0, sword);
        inventory.setItem(9, axe);
        // With the axe in main slot 9 instead, the two stacks trade places, and the next press
        // trades them back.
        game.press(GLFW.GLFW_KEY_R);
        assertSame(axe, inventory.getItem(0));
        assertSame(sword, inventory.getItem(9));
        game.press(GLFW.GLFW_KEY_R);
        assertSame(sword, inventory.getItem(0));
        assertSame(axe, inventory.getItem(9));
    }

    @Test
    void searchSettingsAndNoWeaponFound() throws Exception {
        Inventory inventory = newPlayer();
        ItemStack sword = sword();
        ItemStack inventoryAxe = axe();
        inventory.setItem(0, sword);
        inventory.setItem(4, axe());
        inventory.setItem(12, inventoryAxe);
        // With hotbar-first off, the main-inventory axe in slot 12 is swapped into slot 0 even
        // though slot 4 holds an axe, and the selection stays at 0.
        setConfig("{\"weaponSwapHotbarFirst\": false}");
        game.press(GLFW.GLFW_KEY_R);
        assertEquals(0, inventory.selected);
        assertSame(inventoryAxe, inventory.getItem(0));

        inventory = newPlayer();
        inventory.setItem(0, sword);
        inventory.setItem(9, inventoryAxe);
        // With inventory search off, the axe in main slot 9 is not found and nothing moves.
        setConfig("{\"weaponSwapSearchInventory\": false}");
        game.press(GLFW.GLFW_KEY_R);
        assertSame(sword, inventory.getItem(0));
        assertActionBar("text.ralraren.no_weapon_found");

        // A pickaxe or a waxed block is not an axe.
        inventory = newPlayer();
        inventory.setItem(0, sword);
        inventory.setItem(1, item("iron_pickaxe", 1));
        inventory.setItem(2, item("waxed_copper_block", 1));
        // This restores the defaults. item() gives neither stack a tag, so even "iron_pickaxe"
        // does not count and no weapon is found.
        setConfig("{}");
        game.press(GLFW.GLFW_KEY_R);
        assertEquals(0, inventory.selected);
        assertActionBar("text.ralraren.no_weapon_found");
    }
}
