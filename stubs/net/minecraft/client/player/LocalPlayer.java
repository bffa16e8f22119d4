// Stand-in for Minecraft's client player: its inventory, menus, item use and action bar.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    /** Ticks it takes to eat an item. */
    private static final int EAT_TICKS = 32;

    public final ClientPacketListener connection = new ClientPacketListener();
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    /** The last text shown on the action bar. */
    public Component actionBarText;
    private final Inventory inventory = new Inventory();
    private InteractionHand usedHand;
    private int useItemRemaining;

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    /**
     * Use starts here even on an empty hand or mid-use, while Minecraft ignores both.
     */
    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
        useItemRemaining = EAT_TICKS;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    /** Eating ends after EAT_TICKS ticks and takes one item from the hand. */
    public void tick() {
        if (usedHand != null && --useItemRemaining == 0) {
            (usedHand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem()).shrink(1);
            usedHand = null;
        }
    }

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) actionBarText = message;
        System.out.println((overlay ? "[Action bar] " : "[Chat] ") + message.getString());
    }
}
