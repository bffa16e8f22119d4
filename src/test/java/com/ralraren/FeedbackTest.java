/*
 * Tests the feedback settings around the R weapon swap, which are action-bar text and a UI click
 * sound. It also checks that a key pressed while a screen is open is held back until the screen
 * closes.
 */
package com.ralraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Action bar and sounds, and keys left alone while a screen is open. */
class FeedbackTest extends TestGame {

    @Test
    void actionBarAndSoundFollowTheSettings() throws Exception {
        Inventory inventory = newPlayer();
        inventory.setItem(0, sword());
        inventory.setItem(9, axe());
        List<SimpleSoundInstance> played = game.client.getSoundManager().played;

        // Sounds are off by default as well, so this swap shows no text and plays nothing.
        setConfig("{\"showActionbarFeedback\": false}");
        game.press(GLFW.GLFW_KEY_R);
        assertNull(game.client.player.actionBarText);
        assertEquals(List.of(), played);

        // This config puts showActionbarFeedback back to its default, so only the sound is
        // checked: one UI button click at pitch 1.6.
        setConfig("{\"playSounds\": true}");
        game.press(GLFW.GLFW_KEY_R);
        assertEquals(List.of(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.6f)), played);
    }

    @Test
    void nothingHappensWhileAScreenIsOpen() {
        Inventory inventory = newPlayer();
        ItemStack sword = sword();
        ItemStack axe = axe();
        inventory.setItem(0, sword);
        inventory.setItem(9, axe);

        // The click is counted but not consumed while the screen is open, so the first tick after
        // the screen closes handles it and swaps.
        game.client.screen = new Screen();
        game.press(GLFW.GLFW_KEY_R);
        assertSame(sword, inventory.getItem(0));
        game.client.screen = null;
        game.tick();
        assertSame(axe, inventory.getItem(0));
    }
}
