// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the own player, whose chat,
// action bar and sounds the stand-in prints.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(GameProfile profile, double x, double y, double z) {
        super(profile, x, y, z);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[ACTION BAR] " : "[CHAT] ") + message);
    }

    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("[SOUND] " + sound.comp_3319());
    }
}
