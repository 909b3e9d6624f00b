/*
 * Runs each user-facing job end to end. Every test starts a client in a new JVM on its own
 * temporary game directory through Game.play, feeds it console lines, and checks the printed
 * output and the JSON files left in the config directory. Each play call is a separate process, so
 * state carries over between calls only through those files, which
 * settingsAndDataPersistAcrossARestart relies on.
 */
package dev.norderix;

import static dev.norderix.Game.config;
import static dev.norderix.Game.play;
import static dev.norderix.Game.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of ../shared/JOBS.md, each in a fresh stand-in client started as the README does. */
class JobsTest {
    @TempDir
    Path dir;

    /**
     * Builds the UUID an offline-mode server derives from a name; joined players in this client
     * get this id, so tests can find them in the saved data.
     */
    private static UUID offline(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Counts non-overlapping occurrences: the limit -1 keeps trailing empty pieces, so "a,b,"
     * split on "," gives 3 pieces and a count of 2.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void modStartLoadsSettingsAndDataAndPrunesOldLastSeen() throws Exception {
        UUID alice = offline("Alice");
        // The settings turn the name prefix on, and the data holds Alice as a pookie plus two
        // last-seen entries, one stamped at millisecond 1 and one stamped now, so only the first
        // falls outside the window.
        writeConfig(dir, "norderix.json", "{\"norderixNamePrefix\": true}");
        writeConfig(dir, "norderix-data.json", "{\"pookies\":{\"" + alice + "\":{\"uuid\":\"" + alice
                + "\",\"lastKnownName\":\"Alice\",\"addedAt\":1}},\"lastSeen\":{\"" + UUID.randomUUID()
                + "\":{\"name\":\"Ancient\",\"lastSeen\":1},\"" + UUID.randomUUID() + "\":{\"name\":\"Recent\",\"lastSeen\":"
                + System.currentTimeMillis() + "}}}");
        String out = play(dir, "connect", "join Alice 0 64 5", "nametag Alice", "/norderix list", "controls");
        assertTrue(out.contains("Norderix initializing"));
        assertTrue(out.contains("[NAMETAG] ☮ Alice"));
        assertTrue(out.contains("Your pookies (1):"));
        // Three key bindings are expected under the mod's category.
        assertEquals(3, count(out, "[CONTROLS] Norderix"));
        // The startup prune rewrites the data file, so the stale entry is gone from disk while the
        // recent one stays.
        assertFalse(config(dir, "norderix-data.json").contains("Ancient"));
        assertTrue(config(dir, "norderix-data.json").contains("Recent"));
    }

    @Test
    void addAnOnlinePlayer() throws Exception {
        // The second add of the same player must report a duplicate instead of adding again.
        String out = play(dir, "connect", "join Alice", "/norderix add Alice", "/norderix add Alice");
        assertTrue(out.contains("[CHAT] [Norderix] Added [head] Alice as a norderix."));
        assertTrue(out.contains("[CHAT] [Norderix] Alice is already a norderix."));
        assertTrue(config(dir, "norderix-data.json").contains(offline("Alice").toString()));
    }

    @Test
    void addAPlayerWhoIsNotOnlineByTheProfileService() throws Exception {
        // Bob exists only at the profile service and is added by a lowercase name; each wait lets
        // an asynchronous lookup answer. The saved UUID must be the one the account line printed,
        // and the message uses the account's own spelling.
        String out = play(dir, "account Bob", "/norderix add bob", "wait 1500", "/norderix add Nobody", "wait 1500");
        Matcher account = Pattern.compile("\\[ACCOUNT] Bob (\\S+)").matcher(out);
        assertTrue(account.find());
        assertTrue(out.contains("Looking up \"bob\"…"));
        assertTrue(out.contains("Added [head] Bob as a norderix."));
        assertTrue(config(dir, "norderix-data.json").contains(account.group(1)));
        assertTrue(out.contains("No Minecraft account named \"Nobody\"."));
    }

    @Test
    void nameCompletion() throws Exception {
        // Completion for add offers online players who are not pookies (Alice and Anna, not Bob);
        // completion for remove offers the pookies, the online Bob before the offline Aaron.
        String out = play(dir, "account Aaron", "/norderix add Aaron", "wait 1500", "connect", "join Alice", "join Anna",
                "join Bob", "/norderix add Bob", "tab /norderix add A", "tab /norderix remove ");
        assertTrue(out.contains("[SUGGEST] Alice, Anna\n"));
        assertTrue(out.contains("[SUGGEST] Bob, Aaron\n"));
    }

    @Test
    void remove() throws Exception {
        // Remove matches the name ignoring case, and once nothing is left it reports the name as
        // typed.
        String out = play(dir, "connect", "join Alice", "/norderix add Alice", "/norderix remove alice", "/norderix remove alice");
        assertTrue(out.contains("[CHAT] [Norderix] Removed Alice from your pookies."));
        assertTrue(out.contains("[CHAT] [Norderix] alice is not a norderix."));
        // With the only pookie gone, no pookie entry remains in the saved data.
        assertFalse(config(dir, "norderix-data.json").contains("\"lastKnownName\""));
    }

    @Test
    void list() throws Exception {
        // The list is checked once empty and once with two pookies: Alice, online, comes first
        // with a ● marker, then Bob, each name carrying its remove command.
        String out = play(dir, "/norderix list", "account Bob", "/norderix add Bob", "wait 1500", "connect", "join Alice",
                "/norderix add Alice", "/norderix list");
        assertTrue(out.contains("You have no pookies yet. Add one with /norderix add <name>."));
        assertTrue(out.contains("[CHAT] [Norderix] Your pookies (2):\n[CHAT]   [head] Alice(/norderix remove Alice) ●\n"
                + "[CHAT]   [head] Bob(/norderix remove Bob)\n"));
    }

    @Test
    void clearAllAsksFirstUnlessConfirmationsAreOff() throws Exception {
        // Turning Confirmations off in Settings makes the second clear act at once, so "Cleared"
        // appears twice but the Confirm prompt only once.
        String out = play(dir, "connect", "join Alice", "join Bob", "/norderix add Alice", "/norderix clear",
                "/norderix clear confirm", "/norderix add Bob", "/norderix gui", "click Settings", "click Confirmations",
                "esc", "/norderix clear");
        assertTrue(out.contains("Clear all 1 pookies? [Confirm](/norderix clear confirm)"));
        assertEquals(2, count(out, "Cleared 1 pookies."));
        assertEquals(1, count(out, "[Confirm]"));
    }

    @Test
    void clearOnlineRemovesOnlyPookiesInTheTabList() throws Exception {
        // Bob is a pookie who never joins and Alice joins, so clear online removes only Alice and
        // the list keeps Bob.
        String out = play(dir, "account Bob", "/norderix add Bob", "wait 1500", "connect", "join Alice",
                "/norderix add Alice", "/norderix clear online", "/norderix clear online confirm", "/norderix list");
        assertTrue(out.contains("Clear 1 online pookies? [Confirm](/norderix clear online confirm)"));
        assertTrue(out.contains("Cleared 1 online pookies."));
        assertTrue(out.contains("Your pookies (1):\n[CHAT]   [head] Bob("));
    }

    @Test
    void help() throws Exception {
        // The help text is printed both for /norderix help and for bare /norderix, giving 14
        // command lines across the two listings.
        String out = play(dir, "/norderix help", "/norderix");
        assertEquals(2, count(out, "[CHAT]   /norderix add <name> – Add a norderix"));
        assertEquals(14, count(out, "[CHAT]   /norderix "));
    }

    @Test
    void openTheScreenByCommand() throws Exception {
        assertTrue(play(dir, "/norderix gui").contains("[SCREEN] Norderix"));
    }

    @Test
    void lookAtAddsAtOnceAndRemovesAfterTheHold() throws Exception {
        // With a two-tick hold to remove: the first press adds Alice at once, the second press
        // drawn after one tick shows a red glow, its early release leaves her a pookie, and the
        // third press held for three ticks removes her.
        writeConfig(dir, "norderix.json", "{\"holdToRemoveTicks\": 2}");
        String out = play(dir, "connect", "join Alice 0 64 5", "press o", "tick", "release o", "tick",
                "press o", "tick", "render", "release o", "tick", "/norderix list", "press o", "tick 3");
        assertTrue(out.contains("[SOUND] minecraft:entity.experience_orb.pickup\n[CHAT] [Norderix] Added Alice as a norderix."));
        assertTrue(Pattern.compile("\\[DRAW] norderix_glow 24 vertices 0x..FF5555").matcher(out).find());
        assertTrue(out.contains("Your pookies (1)"));
        assertTrue(out.contains("[SOUND] minecraft:block.note_block.bass\n[CHAT] [Norderix] Removed Alice from your pookies."));
    }

    @Test
    void toggleTheMod() throws Exception {
        // The toggle key turns the mod off, so the sword hit on pookie Alice lands; a second
        // toggle turns it on, so the hit is cancelled and the enabled state is saved.
        String out = play(dir, "connect", "join Alice 0 64 5", "/norderix add Alice", "hold diamond_sword",
                "press key.norderix.toggle_mod", "tick", "attack Alice", "release key.norderix.toggle_mod",
                "press key.norderix.toggle_mod", "tick", "attack Alice");
        assertTrue(out.contains("[ACTION BAR] [Norderix] Mod disabled\n[ATTACK] Alice: hit landed"));
        assertTrue(out.contains("[ACTION BAR] [Norderix] Mod enabled\n[ATTACK] Alice: cancelled"));
        assertTrue(config(dir, "norderix.json").contains("\"modEnabled\": true"));
    }

    @Test
    void openTheScreenByKey() throws Exception {
        assertTrue(play(dir, "press key.norderix.open_gui", "tick").contains("[SCREEN] Norderix"));
    }

    @Test
    void glowDrawsTheFlashInTheGlowLayer() throws Exception {
        // The flash from the look-at press must be drawn in the glow layer in green, and no entity
        // cutout draw may appear.
        String out = play(dir, "connect", "join Alice 0 64 5", "press o", "tick", "render");
        assertTrue(Pattern.compile("\\[DRAW] norderix_glow 24 vertices 0x..55FF55").matcher(out).find());
        assertFalse(out.contains("[DRAW] entity_cutout"), out);
    }

    @Test
    void attackProtection() throws Exception {
        // With a sword, attacks on pookie Alice and on Rex, a pet owned by Alice, are cancelled
        // while Carl is hit; with a stick or an empty hand the hits land.
        String out = play(dir, "connect", "join Alice 0 64 5", "join Carl 3 64 5", "/norderix add Alice",
                "pet Rex Alice 1 64 2", "hold diamond_sword", "attack Alice", "attack Rex", "attack Carl", "hold stick",
                "attack Alice", "hold", "attack Rex");
        assertTrue(out.contains("[ATTACK] Alice: cancelled\n[ATTACK] Rex: cancelled\n[ATTACK] Carl: hit landed\n"
                + "[ATTACK] Alice: hit landed\n[ATTACK] Rex: hit landed"));
    }

    @Test
    void nametagPrefix() throws Exception {
        // The prefix starts off, so Alice's nametag is plain until Chat name prefix is switched
        // on; Carl, not a pookie, never gets it.
        String out = play(dir, "connect", "join Alice 0 64 5", "join Carl 3 64 5", "/norderix add Alice", "nametag Alice",
                "/norderix gui", "click Settings", "click Chat name prefix", "esc", "nametag Alice", "nametag Carl");
        assertTrue(out.contains("[NAMETAG] Alice\n"));
        assertTrue(out.contains("[NAMETAG] ☮ Alice\n"));
        assertTrue(out.contains("[NAMETAG] Carl\n"));
    }

    @Test
    void lastSeenIsRecordedAndSavedOnDisconnect() throws Exception {
        // Twenty ticks let the tracker poll the tab list, and disconnecting must then write
        // Alice's last-seen entry to disk.
        play(dir, "connect", "join Alice", "tick 20", "disconnect");
        assertTrue(config(dir, "norderix-data.json").contains("\"name\": \"Alice\""));
    }

    @Test
    void pookiesTabFiltersAndRemovesOnClick() throws Exception {
        // After filtering by "bo", the click at 584 80 on Bob's row removes him, so the next draw
        // shows no match and Bob is gone from the saved data.
        String out = play(dir, "/norderix gui", "draw", "esc", "account Bob", "/norderix add Bob", "wait 1500", "connect",
                "join Alice", "/norderix add Alice", "/norderix gui", "draw", "click 300 56", "type bo", "click 584 80",
                "draw", "click 300 80", "draw");
        assertTrue(out.contains("No pookies yet — add some in the Add tab."));
        assertTrue(out.contains("[TEXT] 297 80 Alice\n[TEXT] 273 100 [head]\n[TEXT] 297 104 Bob\n"));
        assertTrue(out.contains("[TEXT] 271 52 bo\n[TEXT] 273 76 [head]\n[TEXT] 297 80 Bob\n[TEXT] 415 458 Done"));
        assertTrue(out.contains("No pookies match \"bo\"."));
        assertFalse(config(dir, "norderix-data.json").contains("\"Bob\""));
    }

    @Test
    void addTabListsOnlinePlayersAndTheMojangResult() throws Exception {
        // Bobby exists only at the profile service: the first draw lists the own player and Alice,
        // and once the typed query's lookup answers, Bobby is the top row and clicking it adds
        // him.
        String out = play(dir, "account Bobby", "connect", "join Alice", "/norderix gui", "click Add", "draw",
                "type Bobby", "wait 350", "tick", "wait 1500", "draw", "click 300 80", "/norderix list");
        assertTrue(out.contains("[TEXT] 297 80 Player\n[TEXT] 273 100 [head]\n[TEXT] 297 104 Alice\n"));
        assertTrue(out.contains("[TEXT] 297 80 Bobby\n"));
        assertTrue(out.contains("[head] Bobby(/norderix remove Bobby)"));
    }

    @Test
    void settingsTabAndColourEditorSave() throws Exception {
        // Switches Pet protection off, opens the colour editor, picks a colour at 321 230 and
        // saves with Done, which returns to the main screen; both changes must reach the settings
        // file.
        String out = play(dir, "/norderix gui", "click Settings", "click Pet protection", "click Add glow color",
                "click 321 230", "click Done");
        assertTrue(out.contains("[SCREEN] Add glow color\n"));
        assertTrue(out.endsWith("[SCREEN] Norderix\n"));
        assertTrue(config(dir, "norderix.json").contains("\"petProtection\": false"));
        assertTrue(config(dir, "norderix.json").contains("\"aboutToAddColor\": 65365"));
    }

    @Test
    void modMenuOpensTheScreenOverItsOwnAndClosingReturns() throws Exception {
        // Opening from the mod list while the screen is already open shows it a second time, and
        // Done returns to a screen that still draws the Mod enabled setting.
        String out = play(dir, "/norderix gui", "click Settings", "modmenu", "click Done", "draw");
        assertTrue(out.contains("[SCREEN] Norderix\n[SCREEN] Norderix\n"));
        assertTrue(out.contains("Mod enabled: ON"));
    }

    @Test
    void settingsAndDataPersistAcrossARestart() throws Exception {
        // The two play calls are separate processes, so Alice and the Pet protection change can
        // reach the second only through the config files.
        play(dir, "connect", "join Alice", "/norderix add Alice", "/norderix gui", "click Settings", "click Pet protection");
        String out = play(dir, "/norderix list", "/norderix gui", "click Settings", "draw");
        assertTrue(out.contains("[head] Alice(/norderix remove Alice)"));
        assertTrue(out.contains("Pet protection: OFF"));
    }

    @Test
    void keyBindingsInControls() throws Exception {
        // The look-at key defaults to o, and the other two bindings start unbound.
        String out = play(dir, "controls");
        assertTrue(out.contains("[CONTROLS] Norderix: Add/remove looked-at player = o\n"
                + "[CONTROLS] Norderix: Open Norderix screen = not bound\n[CONTROLS] Norderix: Toggle Norderix = not bound\n"));
    }
}
