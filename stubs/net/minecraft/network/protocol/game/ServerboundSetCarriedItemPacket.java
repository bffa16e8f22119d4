// Stand-in for Minecraft's packet that tells the server the selected hotbar slot.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {
}
