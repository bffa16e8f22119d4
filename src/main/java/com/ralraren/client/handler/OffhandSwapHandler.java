/*
 * Moves food into the offhand on request and later puts the earlier offhand item back, either on
 * the next press or automatically after eating. handleSwap picks the food and records its source
 * menu slot and stack count. tick watches offhand use and, once eating stops with fewer items
 * left, counts down a configured delay before restoring. Restoring reverses the recorded swap;
 * with no record, it pulls in the first shield, or a totem if allowed. All state is static and is
 * cleared by resetState.
 */
package com.ralraren.client.handler;

import com.ralraren.compat.VersionCompat;
import com.ralraren.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class OffhandSwapHandler {

    /**
     * True from a successful food swap until resetState. While it is true, the key restores
     * instead of swapping again.
     */
    private static boolean isFoodSwapped = false;
    /**
     * Menu slot the food came from: 9 to 35 for the main inventory, or 36 plus the hotbar index
     * for the hotbar.
     */
    private static int savedSlotInInventoryMenu = -1;
    /**
     * Stack size at the moment of the swap. A lower count later means at least one item was eaten.
     */
    private static int savedInitialFoodCount = 0;

    private static boolean wasEatingInOffhand = false;
    private static int ticksUntilReturn = -1;

    public static void handleSwap(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || client.gameMode == null) return;

        ItemStack currentOffhand = player.getOffhandItem();

        // A press with food already in the offhand, or with a swap pending, always restores
        // instead of searching.
        if (VersionCompat.isFood(currentOffhand) || isFoodSwapped) {
            restorePreviousOffhandItem(client, player);
            return;
        }

        int bestMenuSlotId = -1;
        float bestScore = -1.0f;
        ItemStack bestFoodStack = ItemStack.EMPTY;

        Inventory inventory = player.getInventory();
        int currentSelected = VersionCompat.getSelectedSlot(inventory);
        boolean preferBest = ModConfig.get().offhandPreferHighNutritionFood;

        // Main inventory is scanned first; the hotbar only wins with a strictly higher score, so
        // ties keep the main slot. Without preferBest, the first eligible food wins.
        for (int i = 9; i < 36; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && VersionCompat.isFood(stack) && (!ModConfig.get().ignoreHarmfulFoods || !VersionCompat.isHarmfulFood(stack))) {
                float score = VersionCompat.getFoodScore(stack);
                if (score > bestScore && (preferBest || bestMenuSlotId == -1)) {
                    bestScore = score;
                    bestMenuSlotId = i;
                    bestFoodStack = stack;
                }
            }
        }

        for (int i = 0; i < 9; i++) {
            if (i == currentSelected) continue;
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && VersionCompat.isFood(stack) && (!ModConfig.get().ignoreHarmfulFoods || !VersionCompat.isHarmfulFood(stack))) {
                float score = VersionCompat.getFoodScore(stack);
                if (score > bestScore && (preferBest || bestMenuSlotId == -1)) {
                    bestScore = score;
                    bestMenuSlotId = 36 + i;
                    bestFoodStack = stack;
                }
            }
        }

        // The selected hotbar slot is considered only when nothing else qualifies, so food in the
        // main hand is moved only as a last resort.
        if (bestMenuSlotId == -1) {
            ItemStack held = inventory.getItem(currentSelected);
            if (!held.isEmpty() && VersionCompat.isFood(held) && (!ModConfig.get().ignoreHarmfulFoods || !VersionCompat.isHarmfulFood(held))) {
                bestScore = VersionCompat.getFoodScore(held);
                bestMenuSlotId = 36 + currentSelected;
                bestFoodStack = held;
            }
        }

        if (bestMenuSlotId != -1) {
            int containerId = player.containerMenu != null ? player.containerMenu.containerId : player.inventoryMenu.containerId;

            // 40 is the target used throughout this class for the offhand.
            VersionCompat.handleInventorySwap(client, containerId, bestMenuSlotId, 40);

            savedSlotInInventoryMenu = bestMenuSlotId;
            savedInitialFoodCount = bestFoodStack.getCount();
            isFoodSwapped = true;
            // A fresh swap clears any leftover eating state, so an older countdown cannot fire for
            // this food.
            wasEatingInOffhand = false;
            ticksUntilReturn = -1;

            VersionCompat.playFeedbackSound(client);
            VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.food_to_offhand", bestFoodStack.getHoverName()));
        } else {
            VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.no_food_found"));
        }
    }

    public static void tick(Minecraft client) {
        if (!isFoodSwapped || client.player == null) return;
        LocalPlayer player = client.player;

        ItemStack offhand = player.getOffhandItem();

        // If a non-food item now fills the offhand, something else replaced the food, so the
        // record is dropped without any swap back.
        if (!offhand.isEmpty() && !VersionCompat.isFood(offhand)) {
            resetState();
            return;
        }

        if (!ModConfig.get().offhandAutoReturnAfterEating) return;
        if (VersionCompat.isScreenOpen(client)) return;

        boolean isUsingOffhand = player.isUsingItem() && player.getUsedItemHand() == InteractionHand.OFF_HAND;

        if (isUsingOffhand) {
            wasEatingInOffhand = true;
            ticksUntilReturn = -1;
        } else if (wasEatingInOffhand) {
            // Eating counts as done when the offhand is empty or holds fewer items than were moved
            // in, for example 16 moved in and 15 left.
            boolean foodConsumed = offhand.isEmpty() || (VersionCompat.isFood(offhand) && offhand.getCount() < savedInitialFoodCount);
            if (foodConsumed) {
                // With a delay of 2, the first tick without use sets the counter to 2 and the next
                // two ticks count it down to 0. The fourth tick restores. A negative delay is
                // clamped to 0.
                if (ticksUntilReturn == -1) {
                    ticksUntilReturn = Math.max(0, ModConfig.get().offhandReturnDelayTicks);
                } else if (ticksUntilReturn > 0) {
                    ticksUntilReturn--;
                } else {
                    restorePreviousOffhandItem(client, player);
                }
            } else {
                // Use stopped without the count dropping, so eating was cancelled and the handler
                // waits for the next use.
                wasEatingInOffhand = false;
                ticksUntilReturn = -1;
            }
        }
    }

    public static void restorePreviousOffhandItem(Minecraft client, LocalPlayer player) {
        if (client.gameMode == null || player == null) {
            resetState();
            return;
        }

        int containerId = player.containerMenu != null ? player.containerMenu.containerId : player.inventoryMenu.containerId;

        // Repeating the same swap with the recorded slot reverses the first swap.
        if (savedSlotInInventoryMenu != -1) {
            VersionCompat.handleInventorySwap(client, containerId, savedSlotInInventoryMenu, 40);
            ItemStack restored = player.getOffhandItem();
            VersionCompat.playFeedbackSound(client);
            VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.shield_restored", restored.getHoverName()));
            resetState();
            return;
        }

        // Reached when the offhand holds food that handleSwap did not place, so there is no slot
        // to return to.
        int defensiveMenuSlot = findDefensiveMenuSlot(player);
        if (defensiveMenuSlot != -1) {
            VersionCompat.handleInventorySwap(client, containerId, defensiveMenuSlot, 40);
            ItemStack restored = player.getOffhandItem();
            VersionCompat.playFeedbackSound(client);
            VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.shield_restored", restored.getHoverName()));
        } else {
            VersionCompat.sendActionBar(client, Component.translatable("text.ralraren.no_shield_found"));
        }
        resetState();
    }

    /**
     * Returns a menu slot id, or -1 when nothing matches. Hotbar matches come first, as 36 plus
     * the index, and skip the selected slot. Main-inventory matches follow under their own index.
     */
    private static int findDefensiveMenuSlot(LocalPlayer player) {
        Inventory inv = player.getInventory();
        boolean allowTotem = ModConfig.get().offhandSupportTotem;
        int currentSelected = VersionCompat.getSelectedSlot(inv);

        for (int i = 0; i < 9; i++) {
            if (i == currentSelected) continue;
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && (VersionCompat.isShield(s) || (allowTotem && VersionCompat.isTotem(s)))) return 36 + i;
        }
        for (int i = 9; i < 36; i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && (VersionCompat.isShield(s) || (allowTotem && VersionCompat.isTotem(s)))) return i;
        }
        return -1;
    }

    private static void resetState() {
        isFoodSwapped = false;
        savedSlotInInventoryMenu = -1;
        savedInitialFoodCount = 0;
        wasEatingInOffhand = false;
        ticksUntilReturn = -1;
    }
}
