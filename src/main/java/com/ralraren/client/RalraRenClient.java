package com.ralraren.client;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * It handles client-only tasks like registering keybindings and client ticks.
 */
public class RalraRenClient {

    /**
     * Initializes all client-side logic and event listeners.
     * @param modEventBus The mod event bus, used to register mod lifecycle events.
     */
    public static void init(IEventBus modEventBus) {
        // --- Mod Event Bus Registration ---
        modEventBus.addListener(RalraRenClient::registerKeyMappings);
        
        // --- Global Event Bus Registration ---
        NeoForge.EVENT_BUS.addListener(RalraRenClient::onClientTick);
        
        // Initialize the static logic handler
        RalraRenClientLogic.init();
    }

    // --- Mod Event Bus Handlers (Called by 'modEventBus') ---

    /**
     * Event handler for RegisterKeyMappingsEvent.
     * This is where we tell Minecraft about our custom keys.
     */
    private static void registerKeyMappings(final RegisterKeyMappingsEvent event) {
        // Each key mapping is registered only when its field is non-null, so an unset binding is
        // skipped rather than passed to the event. A key left unregistered here does not appear in
        // the controls menu.
        if (KeyBindings.SWAP_WEAPON_KEY != null) event.register(KeyBindings.SWAP_WEAPON_KEY);
        if (KeyBindings.EMPTY_HAND_KEY != null) event.register(KeyBindings.EMPTY_HAND_KEY);
        if (KeyBindings.SWAP_OFFHAND_FOOD_KEY != null) event.register(KeyBindings.SWAP_OFFHAND_FOOD_KEY);
    }

    // --- Global Event Bus Handlers (Called by 'NeoForge.EVENT_BUS') ---

    /**
     * Event handler for ClientTickEvent.Post.
     * This runs once per client tick *after* vanilla's logic has processed.
     * Delegates all logic to our static logic class.
     */
    private static void onClientTick(final ClientTickEvent.Post event) {
        // Passes the client singleton so the logic class reads game state on every post-tick.
        // Because this listener is typed to ClientTickEvent.Post, the pre-tick phase never reaches
        // it.
        RalraRenClientLogic.onClientTick(Minecraft.getInstance());
    }
}
