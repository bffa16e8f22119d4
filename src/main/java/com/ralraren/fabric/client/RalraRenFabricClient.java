/*
 * Fabric client entry point. It registers whichever of the mod's key mappings exist, hooks the
 * shared client logic onto the end of every client tick, then runs that logic's init.
 */
package com.ralraren.fabric.client;

import com.ralraren.RalraRen;
import com.ralraren.client.KeyBindings;
import com.ralraren.client.RalraRenClientLogic;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

public class RalraRenFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register the key mappings that exist
        if (KeyBindings.SWAP_WEAPON_KEY != null) KeyMappingHelper.registerKeyMapping(KeyBindings.SWAP_WEAPON_KEY);
        if (KeyBindings.EMPTY_HAND_KEY != null) KeyMappingHelper.registerKeyMapping(KeyBindings.EMPTY_HAND_KEY);
        if (KeyBindings.SWAP_OFFHAND_FOOD_KEY != null) KeyMappingHelper.registerKeyMapping(KeyBindings.SWAP_OFFHAND_FOOD_KEY);

        // The handler runs once per tick, after each client tick finishes.
        ClientTickEvents.END_CLIENT_TICK.register(RalraRenClientLogic::onClientTick);
        
        RalraRenClientLogic.init();
        
        RalraRen.LOGGER.info("[RalraRen] Fabric 26.x client initialized successfully!");
    }
}
