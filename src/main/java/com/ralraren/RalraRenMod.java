package com.ralraren;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric entry point; only delegates common setup to RalraRen.init.
 */
public class RalraRenMod implements ModInitializer {

    @Override
    public void onInitialize() {
        RalraRen.init();
    }
}
