/*
 * Keeps the mod's settings and its pookie and last-seen data as two static live objects, and moves
 * them to and from two pretty-printed JSON files in the loader's config directory. load replaces
 * both objects with what read parses, so a reference taken from settings() or data() before a load
 * still points at the old object. Callers change the returned objects in place and then call
 * saveSettings or saveData, which write the current object whole.
 */
package dev.norderix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.norderix.NorderixClient;
import dev.norderix.data.NorderixData;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads and saves the settings (norderix.json) and the pookies with the last-seen cache
 * (norderix-data.json) in the config directory.
 */
public final class NorderixConfig {

    /**
     * Pretty printing puts a space after each colon, the layout the tests search for, such as
     * "modEnabled": true.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String SETTINGS_FILE = "norderix.json";
    private static final String DATA_FILE = "norderix-data.json";

    /** The live objects: the mod changes them in place, then asks for a save. */
    private static NorderixSettings settings = new NorderixSettings();
    private static NorderixData data = new NorderixData();

    private NorderixConfig() {
    }

    public static void load() {
        settings = read(SETTINGS_FILE, NorderixSettings.class, new NorderixSettings());
        data = read(DATA_FILE, NorderixData.class, new NorderixData());
    }

    public static NorderixSettings settings() {
        return settings;
    }

    public static NorderixData data() {
        return data;
    }

    public static void saveSettings() {
        write(SETTINGS_FILE, settings);
    }

    public static void saveData() {
        write(DATA_FILE, data);
    }

    /**
     * Each failure path returns the caller's defaults instead of throwing, so a missing, empty or
     * malformed file never stops loading; a missing file is not logged.
     */
    private static <T> T read(String file, Class<T> type, T defaults) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(file);
        // A file that isn't there gives the defaults.
        if (!Files.exists(path)) {
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            T loaded = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, which also falls back to the defaults.
            return loaded != null ? loaded : defaults;
        } catch (IOException | JsonParseException e) {
            NorderixClient.LOGGER.error("Could not read {}", path, e);
            return defaults;
        }
    }

    private static void write(String file, Object value) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(file);
        try {
            // Creating the directory first lets a save succeed before anything was ever written
            // there; a failed write is only logged and the in-memory object stays as it is.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(value, writer);
            }
        } catch (IOException e) {
            NorderixClient.LOGGER.error("Could not save {}", path, e);
        }
    }
}
