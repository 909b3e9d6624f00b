package dev.norderix.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Name to UUID lookups against Mojang's public profile service, off the client thread. The
 * service's base address is the system property norderix.mojangApi.
 */
public final class MojangApi {

    public record Profile(UUID uuid, String name) {}

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private MojangApi() {
    }

    /**
     * Completes with the account's profile, or empty when there is no such account (404 or 204)
     * or the service can't be reached.
     */
    public static CompletableFuture<Optional<Profile>> resolve(String name) {
        String base = System.getProperty("norderix.mojangApi", "https://api.mojang.com");
        HttpRequest request = HttpRequest.newBuilder(
                URI.create(base + "/users/profiles/minecraft/" + URLEncoder.encode(name, StandardCharsets.UTF_8))).build();
        return HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> response.statusCode() == 200 ? Optional.of(parse(response.body())) : Optional.<Profile>empty())
                .exceptionally(e -> Optional.empty());
    }

    /** {"id":"<32 hex digits, no dashes>","name":"<the account's own spelling>"} */
    private static Profile parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        String id = json.get("id").getAsString();
        UUID uuid = new UUID(Long.parseUnsignedLong(id.substring(0, 16), 16), Long.parseUnsignedLong(id.substring(16), 16));
        return new Profile(uuid, json.get("name").getAsString());
    }
}
