// Stand-in for Minecraft's ClientPlayerInteractionManager (intermediary class_636): attacks, with the
// loaded mixins' HEAD handlers applied.
package net.minecraft;

import standin.StandInClient;

public class class_636 {
    /** Attacks that went through. */
    public int landedHits;

    public void method_2918(class_1657 player, class_1297 target) {
        if (StandInClient.inject(this, "method_2918", "HEAD", player, target)) return;
        landedHits++;
    }
}
