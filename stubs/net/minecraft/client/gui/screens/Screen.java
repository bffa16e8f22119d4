// Stand-in for Minecraft's screen: while one is open, the mod leaves its keys alone.
package net.minecraft.client.gui.screens;

public class Screen {
}
