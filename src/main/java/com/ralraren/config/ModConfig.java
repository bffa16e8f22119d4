/*
 * Holds the mod's client settings as one shared instance that Gson reads from and writes to a
 * pretty-printed JSON file in the game's config folder. load() swaps the shared instance for the
 * parsed file, or writes the current defaults when the file is missing or parses to nothing.
 * save() serializes whatever instance is current. Read settings through get() after load(),
 * because a reference taken earlier keeps the old object's values.
 */
package com.ralraren.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralraren.RalraRen;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with the field defaults and keeps them until load() succeeds, so a failed load leaves
     * these values active.
     */
    private static ModConfig INSTANCE = new ModConfig();

    /**
     * Gson builds the object with the no-argument constructor, so these initializers also fill any
     * key absent from the file.
     */
    public boolean weaponSwapHotbarFirst = true;
    public boolean weaponSwapSearchInventory = true;
    public String preferredWeaponType = "SWORD";

    public boolean emptyHandFallbackToInventory = true;

    // Offhand automation during eating
    public boolean offhandSupportTotem = true;
    public boolean offhandAutoReturnAfterEating = true;
    public int offhandReturnDelayTicks = 4;
    public boolean offhandPreferHighNutritionFood = true;

    // Safety & Filtering
    public boolean ignoreHarmfulFoods = true;

    // Feedback
    public boolean showActionbarFeedback = true;
    public boolean playSounds = false;

    public static ModConfig get() {
        return INSTANCE;
    }

    public static void load() {
        try {
            Path configFile = getConfigFile();
            if (Files.exists(configFile)) {
                try (Reader reader = Files.newBufferedReader(configFile)) {
                    // fromJson yields null for an empty file, which falls through to save() and
                    // writes the defaults.
                    ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                    if (loaded != null) {
                        INSTANCE = loaded;
                        RalraRen.LOGGER.info("[RalraRen] Configuration loaded successfully.");
                        return;
                    }
                }
            }
            // Missing or empty config: write the current defaults
            save();
        } catch (Exception e) {
            // A parse error lands here without calling save(), so the unreadable file is left on
            // disk untouched.
            RalraRen.LOGGER.error("[RalraRen] Failed to load configuration: ", e);
        }
    }

    public static void save() {
        try {
            Path configFile = getConfigFile();
            // The check guards against a bare file name with no parent; both paths built below
            // have a config parent.
            if (configFile.getParent() != null) {
                Files.createDirectories(configFile.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(configFile)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            RalraRen.LOGGER.error("[RalraRen] Failed to save configuration: ", e);
        }
    }

    private static Path getConfigFile() {
        try {
            if (Minecraft.getInstance() != null && Minecraft.getInstance().gameDirectory != null) {
                return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("tool_utility.json");
            }
        } catch (Throwable ignored) {
            // Ignore if Minecraft fails to load (e.g. in dedicated server environments)
        }
        // Fallback resolves relative to the process working directory when no client instance or
        // game directory is available.
        return Path.of("config", "tool_utility.json");
    }
}
