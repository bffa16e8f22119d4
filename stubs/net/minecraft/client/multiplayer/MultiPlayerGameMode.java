// Stand-in for Minecraft's client game mode: inventory clicks act on the player's inventory at once.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {

    /**
     * A SWAP click exchanges inventory-menu slot slotId (9-35 main, 36-44 hotbar) with inventory
     * slot button (0-8 hotbar, 40 offhand).
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, LocalPlayer player) {
        Inventory inventory = player.getInventory();
        // Every click type swaps here, unlike in Minecraft.
        int slot = slotId >= 36 ? slotId - 36 : slotId;
        ItemStack moved = inventory.getItem(slot);
        inventory.setItem(slot, inventory.getItem(button));
        inventory.setItem(button, moved);
    }
}
