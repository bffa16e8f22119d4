/*
 * Boots the mod through the NeoForge path and checks startup.
 */
package com.ralraren;

import org.junit.jupiter.api.Test;

class NeoForgeStartTest {

    @Test
    void neoForgeModRegistersKeysWritesConfigAndHandlesKeys() throws Exception {
        TestGame.assertStarts("neoforge");
    }
}
