package com.ralraren.neoforge;

import com.ralraren.RalraRen;
import com.ralraren.client.RalraRenClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge entry point; common setup, then the client setup on the client.
 */
@Mod(RalraRen.MOD_ID)
public class RalraRenNeoForge {

    public RalraRenNeoForge(IEventBus modEventBus, Dist dist) {
        RalraRen.init();
        // Common init always runs first, and the client setup runs only on the client dist.
        if (dist == Dist.CLIENT) RalraRenClient.init(modEventBus);
    }
}
