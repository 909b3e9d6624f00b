package dev.norderix.data;

import java.util.UUID;

/**
 * A norderix entry. The UUID is the real key; the name is just a cached label.
 */
public record Norderix(UUID uuid, String lastKnownName, long addedAt) {

    /**
     * A null or unchanged name returns this same instance. Otherwise uuid and addedAt carry over
     * unchanged.
     */
    public Norderix withName(String name) {
        if (name == null || name.equals(lastKnownName)) {
            return this;
        }
        return new Norderix(uuid, name, addedAt);
    }

}
