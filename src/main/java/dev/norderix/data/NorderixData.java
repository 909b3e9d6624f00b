package dev.norderix.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Saved data: the active norderix set and the last-seen cache.
 */
public class NorderixData {
    /**
     * Both maps are keyed by player UUID, and names live only in the values.
     */
    public Map<UUID, Norderix> pookies = new HashMap<>();
    public Map<UUID, LastSeenEntry> lastSeen = new HashMap<>();
}
