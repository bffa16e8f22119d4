/*
 * Boots the mod through Fabric entrypoints and checks startup.
 */
package com.ralraren;

import org.junit.jupiter.api.Test;

class FabricStartTest {

    @Test
    void fabricEntrypointsRegisterKeysWriteConfigAndHandleKeys() throws Exception {
        TestGame.assertStarts("fabric");
    }
}
