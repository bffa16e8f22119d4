package com.ralraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralraren.client.KeyBindings;
import com.ralraren.config.ModConfig;

import example.LoaderExample;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the mod through the example's loader part in a fresh game directory, and makes stacks.
 * A job's test class extends it: one game for the class (each runs in a JVM of its own), with the
 * default settings back after each test.
 */
abstract class TestGame {
    /**
     * Static, so all tests of a class share one game; assertStarts replaces it.
     */
    static LoaderExample game;

    @BeforeAll
    static void bootFabric() throws Exception {
        // Subclasses always boot through Fabric; NeoForge is started only by assertStarts.
        game = LoaderExample.boot("fabric", gameDirectory("fabric", null));
    }

    @AfterEach
    void defaults() throws Exception {
        // Runs after a failed test too, so no setting leaks into the next test.
        setConfig("{}");
    }

    /** A fresh game directory under target/, holding configJson as the config file unless it is null. */
    static File gameDirectory(String name, String configJson) throws IOException {
        Path dir = Path.of("target", "test-games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order deletes each file before its directory, because Files.delete fails
                // on a non-empty one.
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        Files.createDirectories(dir.resolve("config"));
        if (configJson != null) Files.writeString(configFile(dir.toFile()), configJson);
        return dir.toFile();
    }

    static Path configFile(File gameDirectory) {
        return gameDirectory.toPath().resolve("config").resolve("tool_utility.json");
    }

    /** Writes configJson as the config file and has the mod load it; "{}" brings back the defaults. */
    static void setConfig(String configJson) throws IOException {
        Files.writeString(configFile(game.client.gameDirectory), configJson);
        // The written file takes effect only through this load.
        ModConfig.load();
    }

    /** Gives the client a new player, as on joining a world, and returns its inventory. */
    static Inventory newPlayer() {
        // The new stub player starts with an empty inventory, an empty sent-packet list and no
        // action bar text.
        game.client.player = new LocalPlayer();
        return game.client.player.getInventory();
    }

    static ItemStack sword() {
        // Only sword() and axe() carry a weapon tag; item() stacks have none.
        return new ItemStack(new Item("item.minecraft.iron_sword", ItemTags.SWORDS), 1);
    }

    static ItemStack axe() {
        return new ItemStack(new Item("item.minecraft.iron_axe", ItemTags.AXES), 1);
    }

    static ItemStack item(String name, int count) {
        return new ItemStack(new Item("item.minecraft." + name), count);
    }

    static ItemStack food(String name, int count) {
        // Only food() stacks carry the FOOD component, and that is what makes them food here.
        return new ItemStack(new Item("item.minecraft." + name).with(DataComponents.FOOD), count);
    }

    static void assertActionBar(String key, Object... args) {
        assertEquals(Component.translatable(key, args).getString(), game.client.player.actionBarText.getString());
    }

    static String json(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * Booting through the loader registers the three keys and writes the default config; R then
     * swaps on the next tick.
     */
    static void assertStarts(String loader) throws Exception {
        File dir = gameDirectory(loader, null);
        game = LoaderExample.boot(loader, dir);

        assertEquals(List.of(KeyBindings.SWAP_WEAPON_KEY, KeyBindings.EMPTY_HAND_KEY, KeyBindings.SWAP_OFFHAND_FOOD_KEY), KeyMapping.REGISTERED);
        // Parsed trees are compared, so spacing and field order in the file don't matter.
        assertEquals(JsonParser.parseString(json(new ModConfig())), JsonParser.parseString(Files.readString(configFile(dir))));

        Inventory inventory = newPlayer();
        ItemStack sword = sword();
        ItemStack axe = axe();
        inventory.setItem(0, sword);
        inventory.setItem(9, axe);
        // The click only queues; the swap waits for the end-of-tick event.
        KeyMapping.click(GLFW.GLFW_KEY_R);
        assertSame(sword, inventory.getItem(0));
        game.tick();
        assertSame(axe, inventory.getItem(0));
        assertSame(sword, inventory.getItem(9));
    }
}
