/*
 * Builds the chat text pieces for Norderix messages: a "[Norderix] " prefix with the name part
 * styled by ACCENT, a helper that puts any body after that prefix, a head component built from a
 * player UUID, and a clickable name tied to the remove command. Callers chain these pieces into
 * their own messages.
 */
package dev.norderix.util;

import java.util.UUID;

import net.minecraft.class_11722;
import net.minecraft.class_11885;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_5250;
import net.minecraft.class_9296;

public final class NorderixText {
    /**
     * Plain 24-bit RGB with no alpha byte, used for the prefix name, the player names and commands
     * in messages, and the nametag prefix.
     */
    public static final int ACCENT = 0xFF7FB0;

    /**
     * The private constructor keeps this a holder of static helpers with no instances.
     */
    private NorderixText() {}

    public static class_5250 prefix() {
        return class_2561.method_43470("[").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470("Norderix").method_54663(ACCENT))
                .method_10852(class_2561.method_43470("] ").method_27692(class_124.field_1080));
    }

    /**
     * The body goes after a newly built prefix, giving "[Norderix] " followed by the body.
     */
    public static class_5250 message(class_2561 body) {
        return prefix().method_10852(body);
    }

    public static class_5250 head(UUID uuid) {
        return class_5250.method_43477(new class_11722(new class_11885(class_9296.method_73312(uuid), true)));
    }

    /**
     * The name goes into the command unchanged. For example, "Steve" yields "/norderix remove
     * Steve", and a name containing spaces becomes extra command words.
     */
    public static class_5250 clickableRemove(String name) {
        return class_2561.method_43470(name)
                .method_27694(style -> style
                        .method_36139(ACCENT)
                        .method_10958(new class_2558.class_10609("/norderix remove " + name))
                        .method_10949(new class_2568.class_10613(class_2561.method_43470("Click to remove " + name)
                                .method_27692(class_124.field_1061))));
    }
}
