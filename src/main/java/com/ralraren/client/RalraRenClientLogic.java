/*
 * Runs the client-side dispatch for each tick. init loads the config. onClientTick acts only while
 * a player exists and no screen is open: it hands every queued press of each key to its handler,
 * then moves the offhand auto-return timer forward.
 */
package com.ralraren.client;

import com.ralraren.client.handler.EmptyHandHandler;
import com.ralraren.client.handler.OffhandSwapHandler;
import com.ralraren.client.handler.WeaponSwapHandler;
import com.ralraren.compat.VersionCompat;
import com.ralraren.config.ModConfig;

import net.minecraft.client.Minecraft;

public class RalraRenClientLogic {

    public static void init() {
        ModConfig.load();
    }

    public static void onClientTick(Minecraft client) {
        if (client == null || client.player == null) return;

        if (VersionCompat.isScreenOpen(client)) return;

        if (KeyBindings.SWAP_WEAPON_KEY != null) {
            // A while loop rather than an if runs the handler once for each press queued since the
            // last tick.
            while (KeyBindings.SWAP_WEAPON_KEY.consumeClick()) {
                WeaponSwapHandler.handleSwap(client);
            }
        }
        if (KeyBindings.EMPTY_HAND_KEY != null) {
            while (KeyBindings.EMPTY_HAND_KEY.consumeClick()) {
                EmptyHandHandler.handleToggle(client);
            }
        }
        if (KeyBindings.SWAP_OFFHAND_FOOD_KEY != null) {
            while (KeyBindings.SWAP_OFFHAND_FOOD_KEY.consumeClick()) {
                OffhandSwapHandler.handleSwap(client);
            }
        }
        OffhandSwapHandler.tick(client);
    }
}
