package dev.norderix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import standin.StandInClient;

/**
 * Plays console lines in the stand-in client: in this JVM (booted once per test class, each of which
 * gets a fresh JVM), or in a fresh JVM as the README's start command runs it.
 */
final class Game {
    private static StandInClient client;

    private Game() {
    }

    static void boot(Path gameDir) throws Exception {
        client = StandInClient.start(gameDir, "Player");
    }

    /** What the lines printed. */
    static String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) client.run(line);
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Starts the client in a fresh JVM on {@code gameDir}, plays the lines, and returns what it printed but their echo. */
    static String play(Path gameDir, String... lines) throws Exception {
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, "standin.StandInClient", "--gameDir", gameDir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = process.outputWriter(StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\nquit\n");
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output.lines().filter(line -> !line.startsWith("> ")).collect(Collectors.joining("\n", "", "\n"));
    }

    /** A config file's text, or "" when it isn't there. */
    static String config(Path gameDir, String file) throws Exception {
        Path path = gameDir.resolve("config").resolve(file);
        return Files.exists(path) ? Files.readString(path) : "";
    }

    static void writeConfig(Path gameDir, String file, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config").resolve(file), json);
    }
}
