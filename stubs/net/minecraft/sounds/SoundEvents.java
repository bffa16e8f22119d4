// Stand-in for Minecraft's sound events: the one the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("minecraft:ui.button.click");
}
