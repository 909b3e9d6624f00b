package dev.norderix.lookat;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

/** Picks out the player, if any, that the crosshair is on. */
public final class LookAtTargeter {
    /**
     * In blocks. This caps both the length of the view segment and how far a box centre may be.
     */
    private static final double MAX_DISTANCE = 96.0;

    private LookAtTargeter() {
    }

    /**
     * Returns the nearest non-spectator player whose (enlarged) bounding box is intersected by the
     * player's view ray, or {@code null} if none. {@code toleranceDegrees} widens the box based on
     * range, so the cursor may be slightly off for distant players and still acquire them.
     */
    public static class_1657 findTarget(double toleranceDegrees) {
        class_310 client = class_310.method_1551();
        class_638 world = client.field_1687;
        class_746 self = client.field_1724;
        if (world == null || self == null) {
            return null;
        }

        class_243 eye = self.method_33571();
        class_243 look = self.method_5828(1.0f).method_1029();
        class_243 reachEnd = eye.method_1019(look.method_1021(MAX_DISTANCE));
        // The 0.05° floor keeps the cone from collapsing when tolerance is zero or negative.
        // tan(0.05°) is about 0.00087.
        double tanTolerance = Math.tan(Math.toRadians(Math.max(0.05, toleranceDegrees)));

        class_1657 closest = null;
        double closestDistanceSq = Double.MAX_VALUE;

        for (class_742 candidate : world.method_18456()) {
            if (candidate == self || candidate.method_31481() || candidate.method_7325()) {
                continue;
            }

            class_238 box = candidate.method_5829();
            double centerDistance = box.method_1005().method_1020(eye).method_1033();
            if (centerDistance > MAX_DISTANCE) {
                continue;
            }

            // Grow the hitbox with distance to form an angular cone around the view ray.
            double pad = Math.max(0.05, centerDistance * tanTolerance);
            class_238 padded = box.method_1014(pad);

            // Handled separately so a player whose padded box already contains the eye can still
            // be picked.
            if (padded.method_1006(eye)) {
                // The eye is inside the padded box — rank by distance to the box centre.
                double distanceSq = box.method_1005().method_1025(eye);
                if (distanceSq < closestDistanceSq) {
                    closestDistanceSq = distanceSq;
                    closest = candidate;
                }
                continue;
            }

            // Segment from the eye to the reach end. No intersection means this player is skipped.
            Optional<class_243> hit = padded.method_992(eye, reachEnd);
            if (hit.isEmpty()) {
                continue;
            }

            double distanceSq = hit.get().method_1025(eye);
            if (distanceSq < closestDistanceSq) {
                closestDistanceSq = distanceSq;
                closest = candidate;
            }
        }

        return closest;
    }
}
