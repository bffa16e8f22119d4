/*
 * Switches the main hand between a sword and an axe. Holding one selects the other type. Holding
 * neither aims for the last weapon type seen, or the configured preferred type at first, with the
 * other type as a fallback. The target is searched in the hotbar and then the main inventory, each
 * if enabled; a found inventory item is swapped into the selected slot. A message is shown when
 * nothing matches.
 */
package com.ralraren.client.handler;

import com.ralraren.compat.VersionCompat;
import com.ralraren.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class WeaponSwapHandler {
    /**
     * Updated both from what is held at a press and from what a swap brings in. Other items leave
     * it unchanged.
     */
    private static int lastWeaponType = 0; // 0: None, 1: Sword, 2: Axe

    public static void handleSwap(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || client.getConnection() == null || client.gameMode == null) return;

        Inventory inventory = player.getInventory();
        ItemStack currentItem = player.getMainHandItem();
        int currentSelected = VersionCompat.getSelectedSlot(inventory);

        Predicate<ItemStack> targetPredicate;
        Predicate<ItemStack> fallbackPredicate = null;

        if (VersionCompat.isSword(currentItem)) {
            targetPredicate = VersionCompat::isAxe;
            lastWeaponType = 1;
        } else if (VersionCompat.isAxe(currentItem)) {
            targetPredicate = VersionCompat::isSword;
            lastWeaponType = 2;
        } else {
            // Any value other than AXE, with case ignored, means swords are preferred.
            boolean preferAxe = "AXE".equalsIgnoreCase(ModConfig.get().preferredWeaponType);
            // For example, after a swap to an axe, lastWeaponType is 2, so a press while holding a
            // pickaxe looks for an axe first even if the config prefers swords.
            if (lastWeaponType == 2 || (lastWeaponType == 0 && preferAxe)) {
                targetPredicate = VersionCompat::isAxe;
                fallbackPredicate = VersionCompat::isSword;
            } else {
                targetPredicate = VersionCompat::isSword;
                fallbackPredicate = VersionCompat::isAxe;
            }
        }

        // With weaponSwapHotbarFirst off, the hotbar is never searched for the target type, only
        // for the fallback.
        if (ModConfig.get().weaponSwapHotbarFirst) {
            int targetHotbarSlot = findInHotbar(inventory, targetPredicate, currentSelected);
            if (targetHotbarSlot != -1) {
                switchToHotbarSlot(client, player, inventory, targetHotbarSlot);
                return;
            }
        }

        if (ModConfig.get().weaponSwapSearchInventory) {
            int targetInvSlot = findInMainInventory(inventory, targetPredicate);
            if (targetInvSlot != -1) {
                swapInventorySlotToCurrent(client, player, targetInvSlot, currentSelected);
                return;
            }
        }

        // A fallback exists only when neither weapon was held. Holding a sword with no axe
        // anywhere shows the not-found message.
        if (fallbackPredicate != null) {
            int fallbackHotbarSlot = findInHotbar(inventory, fallbackPredicate, currentSelected);
            if (fallbackHotbarSlot != -1) {
                switchToHotbarSlot(client, player, inventory, fallbackHotbarSlot);
                return;
            }
            if (ModConfig.get().weaponSwapSearchInventory) {
                int fallbackInvSlot = findInMainInventory(inventory, fallbackPredicate);
                if (fallbackInvSlot != -1) {
                    swapInventorySlotToCurrent(client, player, fallbackInvSlot, currentSelected);
                    return;
                }
            }
        }

        VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.no_weapon_found"));
    }

    /**
     * Returns the lowest matching hotbar index other than the selected one, or -1.
     */
    private static int findInHotbar(Inventory inventory, Predicate<ItemStack> predicate, int currentSelected) {
        for (int i = 0; i < 9; i++) {
            if (i == currentSelected) continue;
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && predicate.test(stack)) return i;
        }
        return -1;
    }

    /**
     * Returns the lowest matching index from 9 to 35, or -1. These indices double as menu slot
     * ids.
     */
    private static int findInMainInventory(Inventory inventory, Predicate<ItemStack> predicate) {
        for (int i = 9; i < 36; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && predicate.test(stack)) return i;
        }
        return -1;
    }

    /**
     * Sets the selection locally and, when connected, tells the server with a carried-item packet.
     * It then records the weapon type of the new stack.
     */
    private static void switchToHotbarSlot(Minecraft client, LocalPlayer player, Inventory inventory, int slot) {
        VersionCompat.setSelectedSlot(inventory, slot);

        if (client.getConnection() != null) {
            client.getConnection().send(new ServerboundSetCarriedItemPacket(slot));
        }

        ItemStack newStack = inventory.getItem(slot);
        updateLastWeaponType(newStack);

        VersionCompat.playFeedbackSound(client);
        VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.swapped_weapon", newStack.getHoverName()));
    }

    private static void swapInventorySlotToCurrent(Minecraft client, LocalPlayer player, int invSlot, int currentSelected) {
        int containerId = player.containerMenu != null ? player.containerMenu.containerId : player.inventoryMenu.containerId;
        // The stack is read before the swap, while the slot still holds the found weapon, so the
        // message and the recorded type refer to that weapon.
        ItemStack targetStack = player.getInventory().getItem(invSlot);

        VersionCompat.handleInventorySwap(client, containerId, invSlot, currentSelected);

        updateLastWeaponType(targetStack);

        VersionCompat.playFeedbackSound(client);
        VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.swapped_weapon", targetStack.getHoverName()));
    }

    /**
     * Stacks that are neither a sword nor an axe leave the remembered type as it was.
     */
    private static void updateLastWeaponType(ItemStack stack) {
        if (VersionCompat.isSword(stack)) lastWeaponType = 1;
        else if (VersionCompat.isAxe(stack)) lastWeaponType = 2;
    }
}
