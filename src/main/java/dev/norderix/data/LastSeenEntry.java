package dev.norderix.data;

/**
 * Persisted last-seen record: last known name and the last-seen epoch millis.
 */
public record LastSeenEntry(String name, long lastSeen) {}
