/*
 * Builds the client-side /norderix Brigadier tree and its executors, which read and change the
 * stored norderix set only through NorderixManager and report back as chat lines to the local
 * player. Adding first checks the current server's player list and only then falls back to an
 * asynchronous Mojang lookup, whose result is applied back through the client. The two clear
 * commands count first and, when confirmation messages are on, send a clickable [Confirm] that
 * runs the matching confirm literal; otherwise they clear at once. Every executor returns 1 except
 * remove when nothing matches, which returns 0.
 */
package dev.norderix.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.norderix.NorderixManager;
import dev.norderix.config.NorderixConfig;
import dev.norderix.data.Norderix;
import dev.norderix.gui.NorderixScreens;
import dev.norderix.util.MojangApi;
import dev.norderix.util.NorderixText;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2172;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * {@code /norderix} client-side command tree (add / remove / list / clear / gui / help).
 * Adding a norderix autocompletes the players visible on the current server and resolves
 * the UUID from the online player list (falling back to the Mojang API).
 */
public final class NorderixCommand {

    private NorderixCommand() {
    }

    /**
     * Offers the profile name of each entry in the connection's player list; when there is no
     * connection (handler is null), the list stays empty and nothing is suggested.
     */
    private static final SuggestionProvider<FabricClientCommandSource> ONLINE_PLAYERS = (ctx, builder) -> {
        List<String> names = new ArrayList<>();
        class_634 handler = ctx.getSource().getClient().method_1562();
        if (handler != null) {
            for (class_640 entry : handler.method_2880()) {
                names.add(entry.method_2966().name());
            }
        }
        return class_2172.method_9265(names, builder);
    };

    /**
     * Suggestions follow NorderixManager.all() order, which puts online entries first and then
     * sorts by name. Null names are skipped, but blank ones still pass.
     */
    private static final SuggestionProvider<FabricClientCommandSource> NORDERIX_NAMES = (ctx, builder) -> {
        List<String> names = new ArrayList<>();
        for (Norderix p : NorderixManager.all()) {
            if (p.lastKnownName() != null) {
                names.add(p.lastKnownName());
            }
        }
        return class_2172.method_9265(names, builder);
    };

    /**
     * The tree is handed to the registration event, so it is built when that event fires, not
     * during this call. Under clear, the bare literal prompts, and online adds its own prompt and
     * confirm pair.
     */
    public static void register() {
        // help is reachable both as /norderix help and as bare /norderix. The clear confirm literals
        // run the clear directly, with no prompt in between.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(
                ClientCommandManager.literal("norderix")
                        .then(ClientCommandManager.literal("add")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .suggests(ONLINE_PLAYERS)
                                        .executes(NorderixCommand::add)))
                        .then(ClientCommandManager.literal("remove")
                                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                        .suggests(NORDERIX_NAMES)
                                        .executes(NorderixCommand::remove)))
                        .then(ClientCommandManager.literal("list").executes(NorderixCommand::list))
                        .then(ClientCommandManager.literal("clear")
                                .executes(NorderixCommand::clearPrompt)
                                .then(ClientCommandManager.literal("confirm").executes(NorderixCommand::doClearAll))
                                .then(ClientCommandManager.literal("online")
                                        .executes(NorderixCommand::clearOnlinePrompt)
                                        .then(ClientCommandManager.literal("confirm")
                                                .executes(NorderixCommand::doClearOnline))))
                        .then(ClientCommandManager.literal("gui").executes(NorderixCommand::gui))
                        .then(ClientCommandManager.literal("help").executes(NorderixCommand::help))
                        .executes(NorderixCommand::help)));
    }

    /**
     * Output goes only to the local player; if client.field_1724 is null, the message is dropped
     * without error.
     */
    private static void send(class_310 client, class_2561 message) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(message, false);
        }
    }

    // --- /norderix add <name> ---

    private static int add(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        String name = StringArgumentType.getString(ctx, "name");

        class_634 handler = client.method_1562();
        // When not connected, entry stays null and the command falls through to the Mojang lookup.
        class_640 entry = handler != null ? handler.method_2874(name) : null;
        // A player-list hit stores that profile's UUID and name rather than the typed argument, so
        // no network request is made.
        if (entry != null && entry.method_2966() != null) {
            GameProfile profile = entry.method_2966();
            finishAdd(client, profile.id(), profile.name());
            return 1;
        }

        // The progress line is sent before the lookup starts, and the command returns 1 right away
        // while the lookup is still pending.
        send(client, NorderixText.message(class_2561.method_43470("Looking up \"" + name + "\"…")
                .method_27692(class_124.field_1080)));
        // client.execute hands the finished lookup back to the client, so finishAdd and the chat
        // reply run there and not in the future's callback.
        MojangApi.resolve(name).thenAccept(opt -> client.execute(() -> {
            if (opt.isPresent()) {
                finishAdd(client, opt.get().uuid(), opt.get().name());
            } else {
                send(client, NorderixText.message(class_2561.method_43470("No Minecraft account named \"" + name + "\".")
                        .method_27692(class_124.field_1061)));
            }
        }));
        return 1;
    }

    /**
     * Shared by the player-list path and the Mojang path. The success line shows a head for the
     * UUID, followed by the name in the accent colour.
     */
    private static void finishAdd(class_310 client, UUID uuid, String name) {
        // False also covers an existing norderix, whose stored name may have just been refreshed.
        // Both cases report "already a norderix".
        boolean added = NorderixManager.add(uuid, name);
        if (added) {
            send(client, NorderixText.message(class_2561.method_43470("Added ").method_10852(NorderixText.head(uuid))
                    .method_10852(class_2561.method_43470(" " + name).method_54663(NorderixText.ACCENT))
                    .method_10852(class_2561.method_43470(" as a norderix."))));
        } else {
            send(client, NorderixText.message(class_2561.method_43470(name + " is already a norderix.")
                    .method_27692(class_124.field_1054)));
        }
    }

    // --- /norderix remove <name> ---

    private static int remove(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        String name = StringArgumentType.getString(ctx, "name");

        // Matching is by last known name, case-insensitive. A norderix with no learned name cannot
        // be removed from here.
        Optional<Norderix> found = NorderixManager.findByName(name);
        // This is the only executor path that returns 0; every other path in the tree returns 1.
        if (found.isEmpty()) {
            send(client, NorderixText.message(class_2561.method_43470(name + " is not a norderix.")
                    .method_27692(class_124.field_1061)));
            return 0;
        }
        // The boolean result is not checked, since the UUID was just taken from the same map by
        // findByName.
        NorderixManager.remove(found.get().uuid());
        // The reply uses the stored name, not the typed one: typing steve for a stored Steve
        // prints "Removed Steve".
        send(client, NorderixText.message(class_2561.method_43470("Removed ")
                .method_10852(class_2561.method_43470(found.get().lastKnownName())
                        .method_54663(NorderixText.ACCENT))
                .method_10852(class_2561.method_43470(" from your pookies."))));
        return 1;
    }

    // --- /norderix list ---

    private static int list(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        // Rows follow the order from all(): with alice and Carl online and Bob offline, the list
        // reads alice, Carl, Bob.
        List<Norderix> pookies = NorderixManager.all();
        if (pookies.isEmpty()) {
            send(client, NorderixText.message(class_2561.method_43470("You have no pookies yet. Add one with /norderix add <name>.")
                    .method_27692(class_124.field_1080)));
            return 1;
        }
        // Used only to mark rows. When not connected this set is empty, so no online dots appear.
        Set<UUID> online = NorderixManager.onlineNorderixUuids();
        // The count in the header is every stored entry, online or not.
        send(client, NorderixText.message(class_2561.method_43470("Your pookies (" + pookies.size() + "):")
                .method_27692(class_124.field_1068)));
        for (Norderix p : pookies) {
            class_5250 row = class_2561.method_43470("  ").method_10852(NorderixText.head(p.uuid()))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(NorderixText.clickableRemove(p.lastKnownName()));
            // Rows whose UUID is on the current player list get a trailing dot.
            if (online.contains(p.uuid())) {
                row.method_10852(class_2561.method_43470(" ●").method_27692(class_124.field_1060));
            }
            send(client, row);
        }
        return 1;
    }

    // --- /norderix clear ---

    private static int clearPrompt(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        int n = NorderixManager.count();
        // With nothing stored, no prompt is shown and nothing is saved.
        if (n == 0) {
            send(client, NorderixText.message(class_2561.method_43470("You have no pookies to clear.")
                    .method_27692(class_124.field_1080)));
            return 1;
        }
        // With confirmation messages off, the prompt is skipped and the same context goes straight
        // to doClearAll.
        if (!NorderixConfig.settings().confirmationMessages) {
            return doClearAll(ctx);
        }
        // n is counted now, but clicking [Confirm] later clears whatever is stored at that moment.
        // If the prompt said 5 and one more was added meanwhile, the reply reads "Cleared 6
        // pookies."
        send(client, NorderixText.message(class_2561.method_43470("Clear all " + n + " pookies? ")
                .method_10852(confirmButton("/norderix clear confirm", "Click to clear all " + n + " pookies"))));
        return 1;
    }

    /**
     * Also reachable by typing /norderix clear confirm directly, with no count check; when nothing
     * is stored it reports "Cleared 0 pookies."
     */
    private static int doClearAll(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        int removed = NorderixManager.clearAll();
        send(client, NorderixText.message(class_2561.method_43470("Cleared " + removed + " pookies.")
                .method_27692(class_124.field_1060)));
        return 1;
    }

    // --- /norderix clear online ---

    private static int clearOnlinePrompt(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        // Counts only stored entries whose UUIDs appear in the current player list, so it is 0
        // when not connected.
        int n = NorderixManager.onlineNorderixUuids().size();
        if (n == 0) {
            send(client, NorderixText.message(class_2561.method_43470("No pookies are online to clear.")
                    .method_27692(class_124.field_1080)));
            return 1;
        }
        if (!NorderixConfig.settings().confirmationMessages) {
            return doClearOnline(ctx);
        }
        send(client, NorderixText.message(class_2561.method_43470("Clear " + n + " online pookies? ")
                .method_10852(confirmButton("/norderix clear online confirm", "Click to clear " + n + " online pookies"))));
        return 1;
    }

    /**
     * Reports the number removeOnline actually removed, which is recounted at click time and can
     * differ from the prompt's n.
     */
    private static int doClearOnline(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        int removed = NorderixManager.removeOnline();
        send(client, NorderixText.message(class_2561.method_43470("Cleared " + removed + " online pookies.")
                .method_27692(class_124.field_1060)));
        return 1;
    }

    /**
     * Builds bold [Confirm] text whose click action runs the given command and whose hover shows
     * the tooltip; only the two clear prompts use it.
     */
    private static class_5250 confirmButton(String command, String tooltip) {
        return class_2561.method_43470("[Confirm]").method_27694(style -> style
                .method_10977(class_124.field_1061)
                .method_10982(true)
                .method_10958(new class_2558.class_10609(command))
                .method_10949(new class_2568.class_10613(class_2561.method_43470(tooltip))));
    }

    // --- /norderix gui ---

    private static int gui(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        // Scheduled on the client so the screen opens after command handling finishes.
        client.execute(() -> client.method_1507(NorderixScreens.create(null)));
        return 1;
    }

    // --- /norderix help ---

    private static int help(CommandContext<FabricClientCommandSource> ctx) {
        class_310 client = ctx.getSource().getClient();
        send(client, NorderixText.message(class_2561.method_43470("Commands")
                .method_27695(class_124.field_1068, class_124.field_1067)));
        // These lines are plain text, not derived from the tree, so they must be edited by hand
        // whenever register changes. Bare /norderix also lands in this method.
        helpLine(client, "/norderix add <name>", "Add a norderix (autocompletes online players).");
        helpLine(client, "/norderix remove <name>", "Remove a norderix.");
        helpLine(client, "/norderix list", "List your pookies with heads; click a name to remove.");
        helpLine(client, "/norderix clear", "Remove all pookies.");
        helpLine(client, "/norderix clear online", "Remove pookies on this server.");
        helpLine(client, "/norderix gui", "Open the Norderix screen.");
        helpLine(client, "/norderix help", "Show this list.");
        return 1;
    }

    /**
     * Help lines are sent without the NorderixText.message wrapper, so only the heading carries
     * it. Each line is two spaces, the command in the accent colour, then the dash and the
     * description.
     */
    private static void helpLine(class_310 client, String command, String description) {
        send(client, class_2561.method_43470("  ")
                .method_10852(class_2561.method_43470(command).method_54663(NorderixText.ACCENT))
                .method_10852(class_2561.method_43470(" – " + description).method_27692(class_124.field_1080)));
    }
}
