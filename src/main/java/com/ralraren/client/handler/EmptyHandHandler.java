/*
 * Toggles the main hand between holding an item and holding nothing. With an item held, it selects
 * the first empty hotbar slot. If there is none and the config allows it, it moves the held item
 * into the first empty main-inventory slot instead. With an empty hand, it undoes whichever of
 * these was recorded, or else selects the first filled hotbar slot. Two static fields carry the
 * undo record from one press to the next.
 */
package com.ralraren.client.handler;

import com.ralraren.compat.VersionCompat;
import com.ralraren.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class EmptyHandHandler {

    /**
     * Hotbar index that was selected before switching away, or -1. It is set on every press with a
     * non-empty hand, even when no empty slot is then found.
     */
    private static int lastSelectedSlot = -1;
    /**
     * Main-inventory index (9 to 35) that took the held item in the fallback, or -1 when no such
     * swap is pending. When restoring, it takes priority over lastSelectedSlot.
     */
    private static int savedSwappedInventorySlot = -1;

    public static void handleToggle(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || client.getConnection() == null || client.gameMode == null) return;

        Inventory inventory = player.getInventory();
        ItemStack currentItem = player.getMainHandItem();
        int currentSelected = VersionCompat.getSelectedSlot(inventory);

        int containerId = player.containerMenu != null ? player.containerMenu.containerId : player.inventoryMenu.containerId;

        if (!currentItem.isEmpty()) {
            lastSelectedSlot = currentSelected;

            // Both the local selection and a carried-item packet are set, so that client and
            // server agree on the held slot.
            for (int i = 0; i < 9; i++) {
                if (inventory.getItem(i).isEmpty()) {
                    VersionCompat.setSelectedSlot(inventory, i);
                    client.getConnection().send(new ServerboundSetCarriedItemPacket(i));

                    VersionCompat.playFeedbackSound(client);
                    VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.empty_hand_active"));
                    return;
                }
            }

            if (ModConfig.get().emptyHandFallbackToInventory) {
                // The held item is swapped into the first empty main slot, which leaves the
                // selected hotbar slot empty. If no slot is empty anywhere, the press does nothing
                // and shows no message.
                for (int i = 9; i < 36; i++) {
                    if (inventory.getItem(i).isEmpty()) {
                        savedSwappedInventorySlot = i;
                        VersionCompat.handleInventorySwap(client, containerId, i, currentSelected);

                        VersionCompat.playFeedbackSound(client);
                        VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.empty_hand_active"));
                        return;
                    }
                }
            }

        } else {
            if (savedSwappedInventorySlot != -1) {
                VersionCompat.handleInventorySwap(client, containerId, savedSwappedInventorySlot, currentSelected);
                savedSwappedInventorySlot = -1;

                ItemStack restored = player.getMainHandItem();
                VersionCompat.playFeedbackSound(client);
                VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.weapon_restored", restored.getHoverName()));
                return;
            }

            // The remembered slot is used only if it is still a hotbar index and has not been
            // emptied since. For example, if slot 3 still holds its sword, slot 3 is reselected.
            if (lastSelectedSlot >= 0 && lastSelectedSlot < 9 && !inventory.getItem(lastSelectedSlot).isEmpty()) {
                VersionCompat.setSelectedSlot(inventory, lastSelectedSlot);
                client.getConnection().send(new ServerboundSetCarriedItemPacket(lastSelectedSlot));

                ItemStack restored = inventory.getItem(lastSelectedSlot);
                VersionCompat.playFeedbackSound(client);
                VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.weapon_restored", restored.getHoverName()));
                return;
            }

            // As a last resort, the lowest filled hotbar slot is selected. With an all-empty
            // hotbar, nothing happens.
            for (int i = 0; i < 9; i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    VersionCompat.setSelectedSlot(inventory, i);
                    client.getConnection().send(new ServerboundSetCarriedItemPacket(i));

                    VersionCompat.playFeedbackSound(client);
                    VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.weapon_restored", stack.getHoverName()));
                    return;
                }
            }
        }
    }
}
