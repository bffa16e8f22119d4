/*
 * Checks that a config file holding truncated JSON leaves the default settings in place and is not
 * rewritten.
 */
package com.ralraren;

import static com.ralraren.TestGame.json;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralraren.config.ModConfig;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    @Test
    void anUnreadableFileKeepsTheDefaultsAndIsLeftAlone() throws Exception {
        File dir = TestGame.gameDirectory("unreadable-config", "{ \"playSounds\": ");
        // Constructing a client makes it the static instance for this game directory.
        new Minecraft(dir);

        ModConfig.load();
        assertEquals(json(new ModConfig()), json(ModConfig.get()));
        assertEquals("{ \"playSounds\": ", Files.readString(TestGame.configFile(dir)));
    }
}
