/*
 * Fabric client entry point: when the client starts, it logs a line, loads the stored config,
 * prunes last-seen data once, and then registers the command, key bindings and the other handlers.
 */
package dev.norderix;

import dev.norderix.command.NorderixCommand;
import dev.norderix.config.NorderixConfig;
import dev.norderix.keybind.NorderixKeybinds;
import dev.norderix.lookat.LookAtHandler;
import dev.norderix.render.GlowRenderer;
import dev.norderix.track.LastSeenTracker;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NorderixClient implements ClientModInitializer {

    public static final String MOD_ID = "norderix";

    public static final Logger LOGGER = LoggerFactory.getLogger("Norderix");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Norderix initializing");

        // Loading and pruning both finish before any handler below is registered.
        NorderixConfig.load();
        LastSeenTracker.pruneOnStartup();

        NorderixCommand.register();
        NorderixKeybinds.register();
        LookAtHandler.register();
        GlowRenderer.register();
        LastSeenTracker.register();
    }
}
