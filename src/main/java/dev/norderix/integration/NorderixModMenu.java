/*
 * Registers with Mod Menu a factory that builds the norderix settings screen from the parent
 * screen Mod Menu supplies.
 */
package dev.norderix.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.norderix.gui.NorderixScreens;

public class NorderixModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NorderixScreens::create;
    }
}
