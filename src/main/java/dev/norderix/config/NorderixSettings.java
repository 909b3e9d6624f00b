package dev.norderix.config;

/**
 * User-tunable settings for Norderix. The defaults below are the values the mod
 * runs on until they are changed.
 */
public class NorderixSettings {

    // ────────────────────────────────────────────────────────────────
    //  General
    // ────────────────────────────────────────────────────────────────

    /** Global kill switch. */
    public boolean modEnabled = true;

    /** Master switch for the pet-protection feature. */
    public boolean petProtection = true;

    /** Ask for a [Confirm] click before /norderix clear removes pookies. */
    public boolean confirmationMessages = true;

    /** Prefix a norderix's nametag with "☮ ". */
    public boolean norderixNamePrefix = false;

    // ────────────────────────────────────────────────────────────────
    //  Targeting
    // ────────────────────────────────────────────────────────────────

    /** Targeting tolerance, in degrees; default 5.
     *  Smaller = must look more directly at a player. */
    public double lookAtToleranceDegrees = 5.0;

    /**
     * Ticks the look-at key must be held on a player before the add registers.
     * 0 = instant.
     */
    public int holdToAddTicks = 0;

    /** "About to add" color channel, RGB low 24 bits. Default green 0x55FF55. */
    public int aboutToAddColor = 0x55FF55;

    /** "About to add" alpha channel (0–255). */
    public int aboutToAddAlpha = 255;

    /**
     * Ticks the look-at key must be held on a norderix before the remove registers.
     * 0 = instant.
     */
    public int holdToRemoveTicks = 0;

    /** "About to remove" color channel, RGB low 24 bits. Default red-orange 0xFF5555. */
    public int aboutToRemoveColor = 0xFF5555;

    /** "About to remove" alpha channel (0–255). */
    public int aboutToRemoveAlpha = 255;

    /** Flash duration (ticks) after a successful add/remove (4 = ~0.2s). */
    public int feedbackFlashTicks = 4;

    // ────────────────────────────────────────────────────────────────
    //  Last Seen
    // ────────────────────────────────────────────────────────────────

    /** Last Seen window in days; negative values count as 0. */
    public int lastSeenWindowDays = 7;

    /**
     * Negative day counts are treated as 0. The 24L makes the product a long, so large day counts
     * do not overflow int; int arithmetic would overflow past about 24 days. Example: 7 days gives
     * 7 × 86,400,000 = 604,800,000 ms.
     */
    public long lastSeenWindowMillis() {
        return Math.max(0, lastSeenWindowDays) * 24L * 60L * 60L * 1000L;
    }

}
