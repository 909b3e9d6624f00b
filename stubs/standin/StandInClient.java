// Stand-in for Fabric Loader and the Minecraft client, for the Norderix mod only: loads the mod from
// its fabric.mod.json (mixins, client and modmenu entrypoints, lang file), fires the client command
// registration, serves a stand-in of Mojang's profile service on 127.0.0.1, then plays the console
// lines of ../shared/STAND-IN.md from standard input. No renderer, networking or game server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.PacketSender;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_10583;
import net.minecraft.class_11658;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5134;
import net.minecraft.class_6025;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.class_9799;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class StandInClient {

    /**
     * Handlers run by reflection on a separate mixin instance, so this inside a handler is never
     * the target object, unlike Mixin, which merges the handler into the target class itself.
     */
    private record Handler(Class<?> target, String method, String at, Method body, Object mixin) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();

    /** A tamed animal with an owner, as the game's pets are. */
    private static final class Pet extends class_1297 implements class_6025 {
        private final UUID owner;

        Pet(UUID owner, double x, double y, double z) {
            super(UUID.randomUUID(), x, y, z, 0.6, 0.85);
            this.owner = owner;
        }

        @Override
        public class_10583<class_1297> method_66287() {
            return new class_10583<>(owner);
        }
    }

    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = () -> client;
    private final class_636 interactionManager = new class_636();
    private final class_1007 playerRenderer = new class_1007();
    private final List<ModMenuApi> modMenus = new ArrayList<>();
    private final Map<String, String> lang = new HashMap<>();
    private final Map<String, GameProfile> accounts = new ConcurrentHashMap<>();
    private final Map<String, class_1297> pets = new HashMap<>();
    private HttpServer profileService;

    private StandInClient() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String username = "Player";
        // The game dir defaults to run here, where the game's own default is the working
        // directory.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
            if (args[i].equals("--username")) username = args[i + 1];
        }
        StandInClient game = start(gameDir, username);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            if (!game.run(line)) break;
        }
        game.stop();
    }

    /** Boots the client on {@code gameDir} as Fabric Loader and the game would. */
    public static StandInClient start(Path gameDir, String username) throws Exception {
        FabricLoader.gameDir = gameDir;
        StandInClient game = new StandInClient();
        GameProfile self = new GameProfile(offlineUuid(username), username);
        game.client.field_1724 = new class_746(self, 0, 64, 0);
        ClassLoader loader = StandInClient.class.getClassLoader();
        List<ClientModInitializer> initializers = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            // Each mixins entry must be a plain config name, while Fabric also accepts an object
            // naming the config and its environment.
            for (JsonElement config : array(mod, "mixins")) loadMixins(loader, config.getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Entrypoints must be class names built with a no-arg constructor, while Fabric's
            // default adapter also accepts field and method references and the object form with an
            // adapter.
            for (JsonElement name : array(entrypoints, "client")) initializers.add((ClientModInitializer) instantiate(name));
            for (JsonElement name : array(entrypoints, "modmenu")) game.modMenus.add((ModMenuApi) instantiate(name));
            // Only en_us is loaded, whatever language is selected, and a key defined by a later
            // mod overwrites the same key from an earlier one.
            try (InputStream in = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
                if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> game.lang.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        initializers.forEach(ClientModInitializer::onInitializeClient);
        // Registry access is passed as null, where Fabric passes the game's command registry
        // access.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(game.dispatcher, null));
        game.startProfileService();
        return game;
    }

    public void stop() {
        profileService.stop(0);
    }

    /**
     * Runs the loaded mixins' handlers for {@code method} of {@code target} at {@code at}.
     *
     * @return whether a handler cancelled the method
     */
    public static boolean inject(Object target, String method, String at, Object... args) {
        for (Handler handler : HANDLERS) {
            if (!handler.target().isInstance(target) || !handler.method().equals(method) || !handler.at().equals(at)) continue;
            // Every callback is made cancellable, so cancel() works even where the @Inject omits
            // cancellable = true, a case in which Mixin throws.
            CallbackInfo ci = new CallbackInfo(method, true);
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = ci;
            try {
                handler.body().invoke(handler.mixin(), withCallback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + handler.body() + " failed", e);
            }
            if (ci.isCancelled()) return true;
        }
        return false;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static Object instantiate(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static void loadMixins(ClassLoader loader, String configName) throws Exception {
        JsonObject config;
        try (InputStream in = loader.getResourceAsStream(configName)) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<JsonElement> names = new ArrayList<>();
        array(config, "mixins").forEach(names::add);
        array(config, "client").forEach(names::add);
        for (JsonElement name : names) {
            String className = config.get("package").getAsString() + "." + name.getAsString();
            Class<?> mixin = Class.forName(className);
            Object instance = instantiateMixin(mixin);
            for (Class<?> target : mixinTargets(loader, className)) {
                for (Method body : mixin.getDeclaredMethods()) {
                    Inject inject = body.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    body.setAccessible(true);
                    for (String method : inject.method()) {
                        // Only the method name is matched: a descriptor in the selector is
                        // dropped, so every overload with that name gets the handler.
                        String plain = method.contains("(") ? method.substring(0, method.indexOf('(')) : method;
                        // Only the first @At is read, and only its value; its target, ordinal and
                        // shift are ignored.
                        HANDLERS.add(new Handler(target, plain, inject.at()[0].value(), body, instance));
                    }
                }
            }
        }
    }

    /** The classes named by the mixin's @Mixin, which is kept in the class file only: read with ASM. */
    private static List<Class<?>> mixinTargets(ClassLoader loader, String className) throws IOException {
        List<Class<?>> targets = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // Only class literals in value are read; targets named as strings in @Mixin's
                    // targets attribute are ignored.
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object value) {
                                    try {
                                        targets.add(Class.forName(((Type) value).getClassName()));
                                    } catch (ClassNotFoundException e) {
                                        throw new IllegalStateException(e);
                                    }
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    /** An instance to run the handlers on; an abstract mixin gets a generated subclass. */
    private static Object instantiateMixin(Class<?> mixin) throws ReflectiveOperationException {
        Class<?> concrete = mixin;
        if (Modifier.isAbstract(mixin.getModifiers())) {
            String parent = Type.getInternalName(mixin);
            ClassWriter writer = new ClassWriter(0);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$StandIn", null, parent, null);
            MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitCode();
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            init.visitMaxs(1, 1);
            init.visitEnd();
            writer.visitEnd();
            concrete = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        }
        return concrete.getDeclaredConstructor().newInstance();
    }

    private void startProfileService() throws IOException {
        profileService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        profileService.createContext("/users/profiles/minecraft/", this::answerProfile);
        profileService.start();
        System.setProperty("norderix.mojangApi", "http://127.0.0.1:" + profileService.getAddress().getPort());
    }

    private void answerProfile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/users/profiles/minecraft/".length());
        GameProfile account = accounts.get(name.toLowerCase(Locale.ROOT));
        if (account == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = ("{\"id\":\"" + account.id().toString().replace("-", "") + "\",\"name\":\"" + account.name() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Plays one console line.
     *
     * @return false once the line is {@code quit}
     */
    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        class_437 screen = client.field_1755;
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException e) {
                client.field_1724.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
                client.field_1724.method_7353(class_2561.method_43470(e.getContext() + "<--[HERE]"), false);
            }
            client.runTasks();
            return true;
        }
        switch (words[0]) {
            case "tab" -> System.out.println("[SUGGEST] " + String.join(", ",
                    dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), source).texts()));
            case "connect" -> {
                client.networkHandler = new class_634();
                client.field_1687 = new class_638();
                addToTabList(client.field_1724.method_7334());
                client.field_1687.method_18456().add(client.field_1724);
                ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(client.networkHandler, new PacketSender() {}, client));
            }
            case "disconnect" -> {
                ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(client.networkHandler, client));
                client.networkHandler = null;
                client.field_1687 = null;
            }
            case "join" -> {
                GameProfile profile = new GameProfile(offlineUuid(words[1]), words[1]);
                addToTabList(profile);
                if (words.length >= 5) {
                    client.field_1687.method_18456().add(new class_742(profile, num(words[2]), num(words[3]), num(words[4])));
                }
            }
            case "leave" -> {
                client.networkHandler.playerList.values().removeIf(e -> e.method_2966().name().equals(words[1]));
                class_742 player = player(words[1]);
                if (player != null) {
                    player.remove();
                    client.field_1687.method_18456().remove(player);
                }
            }
            case "pet" -> {
                class_640 owner = client.networkHandler.method_2874(words[2]);
                pets.put(words[1], new Pet(owner != null ? owner.method_2966().id() : offlineUuid(words[2]),
                        num(words[3]), num(words[4]), num(words[5])));
            }
            case "account" -> {
                GameProfile account = new GameProfile(UUID.randomUUID(), words[1]);
                accounts.put(words[1].toLowerCase(Locale.ROOT), account);
                System.out.println("[ACCOUNT] " + account.name() + " " + account.id());
            }
            case "look" -> client.field_1724.lookAt(new class_243(num(words[1]), num(words[2]), num(words[3])));
            case "press", "release" -> {
                for (class_304 key : KeyBindingHelper.REGISTERED) {
                    if (key.translationKey().equals(words[1]) || keyName(key.code()).equals(words[1])) key.setPressed(words[0].equals("press"));
                }
            }
            case "tick" -> {
                for (int i = 0, n = words.length > 1 ? Integer.parseInt(words[1]) : 1; i < n; i++) {
                    // End-of-tick listeners fire before the screen ticks, while the game ticks its
                    // screen inside the tick and fires END_CLIENT_TICK after it.
                    ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));
                    if (client.field_1755 != null) client.field_1755.method_25393();
                    client.runTasks();
                }
            }
            case "wait" -> {
                Thread.sleep(Long.parseLong(words[1]));
                client.runTasks();
            }
            case "render" -> {
                // Each render builds a fresh buffer and fires AFTER_ENTITIES alone; none of the
                // other world render events fire.
                class_4597.class_4598 frame = class_4597.method_22991(new class_9799(256));
                WorldRenderContext context = new WorldRenderContext(new class_11658(), new class_4587(), frame);
                WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(l -> l.afterEntities(context));
                frame.method_22993();
            }
            case "hold" -> {
                class_1799 stack = class_1799.EMPTY;
                if (words.length > 1) {
                    stack = new class_1799(words[1].contains(":") ? words[1] : "minecraft:" + words[1]);
                    // Only ids ending in sword or axe get an attribute modifier, unlike the game,
                    // where shovels, hoes, tridents and maces carry default modifiers too.
                    if (words[1].endsWith("sword") || words[1].endsWith("axe")) {
                        stack.set(class_9334.field_49636, new class_9285(List.of(new class_9285.class_9287(class_5134.field_23721))));
                    }
                }
                client.field_1724.mainHand = stack;
            }
            case "attack" -> {
                class_1297 target = pets.containsKey(words[1]) ? pets.get(words[1]) : player(words[1]);
                int before = interactionManager.landedHits;
                interactionManager.method_2918(client.field_1724, target);
                System.out.println("[ATTACK] " + words[1] + (interactionManager.landedHits > before ? ": hit landed" : ": cancelled"));
            }
            case "nametag" -> {
                class_10055 state = new class_10055();
                playerRenderer.method_62604(player(words[1]), state, 1.0F);
                System.out.println("[NAMETAG] " + (state.field_53337 == null ? "none" : state.field_53337.toString()));
            }
            case "draw" -> screen.method_25394(new class_332(), words.length > 2 ? Integer.parseInt(words[1]) : -1,
                    words.length > 2 ? Integer.parseInt(words[2]) : -1, 0.0F);
            case "click" -> {
                double x = -1, y = -1;
                if (words.length == 3 && words[1].matches("-?[\\d.]+") && words[2].matches("-?[\\d.]+")) {
                    x = num(words[1]);
                    y = num(words[2]);
                } else {
                    for (class_339 child : screen.children()) {
                        if (child.method_25369().getString().startsWith(rest)) {
                            x = child.method_46426() + child.method_25368() / 2.0;
                            y = child.method_46427() + child.method_25364() / 2.0;
                            break;
                        }
                    }
                }
                if (!screen.method_25402(new class_11909(x, y, 0), false)) System.out.println("[CLICK] nothing there");
            }
            case "type", "erase" -> {
                if (screen.method_25399() instanceof class_342 field) {
                    field.edit(words[0].equals("type") ? rest : "", words[0].equals("erase") ? (rest.isEmpty() ? 1 : Integer.parseInt(rest)) : 0);
                } else {
                    System.out.println("[TYPE] no text field has the focus");
                }
            }
            case "scroll" -> screen.method_25401(num(words[1]), num(words[2]), 0, num(words[3]));
            case "esc" -> screen.method_25419();
            // Opens every mod's config screen in turn, each replacing the last, where Mod Menu
            // opens the screen of the one mod chosen.
            case "modmenu" -> modMenus.forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
            case "controls" -> {
                for (class_304 key : KeyBindingHelper.REGISTERED) {
                    String category = "key.category." + key.category().id().namespace() + "." + key.category().id().path();
                    System.out.println("[CONTROLS] " + lang.getOrDefault(category, category) + ": "
                            + lang.getOrDefault(key.translationKey(), key.translationKey()) + " = " + keyName(key.code()));
                }
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("Unknown console line: " + line);
        }
        return true;
    }

    private void addToTabList(GameProfile profile) {
        client.networkHandler.playerList.put(profile.id(), new class_640(profile));
    }

    private class_742 player(String name) {
        return client.field_1687.method_18456().stream().filter(p -> p.method_7334().name().equals(name)).findFirst().orElse(null);
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static String keyName(int code) {
        // Only letter keys get a name, others printing as key and their code, unlike the game's
        // localized key names.
        if (code == -1) return "not bound";
        return code >= 'A' && code <= 'Z' ? String.valueOf((char) Character.toLowerCase(code)) : "key " + code;
    }
}
