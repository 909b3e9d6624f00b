// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): fills the nametag, then
// runs the loaded mixins' TAIL handlers.
package net.minecraft;

import standin.StandInClient;

public class class_1007 {
    public void method_62604(class_11890 entity, class_10055 state, float tickProgress) {
        if (StandInClient.inject(this, "method_62604", "HEAD", entity, state, tickProgress)) return;
        state.field_53337 = entity instanceof class_1657 player ? class_2561.method_43470(player.method_7334().name()) : null;
        StandInClient.inject(this, "method_62604", "TAIL", entity, state, tickProgress);
    }
}
