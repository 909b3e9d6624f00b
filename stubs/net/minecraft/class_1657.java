// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): profile, main hand, messages.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_11890 {
    private final GameProfile profile;
    public class_1799 mainHand = class_1799.EMPTY;
    public boolean spectator;

    public class_1657(GameProfile profile, double x, double y, double z) {
        super(profile.id(), x, y, z);
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    /**
     * A plain field here; the game derives spectator status from the player's game mode.
     */
    public boolean method_7325() {
        return spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }
}
