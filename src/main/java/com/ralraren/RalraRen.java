/*
 * Holds the mod's shared id, display name and logger; init only logs that common setup has
 * started.
 */
package com.ralraren;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RalraRen {
    public static final String MOD_ID = "ralraren";
    public static final String MOD_NAME = "Tool Utility";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    public static void init() {
        LOGGER.info("[RalraRen] Initializing common components...");
    }
}
