/*
 * Tests NorderixProtection.shouldCancelAttack after Friend alone has been added through
 * NorderixManager.add before any test runs. Each test puts a stack in the attacker's mainHand and
 * checks players and Pet owners on and off that list. Two tests switch flags off on the shared
 * NorderixConfig settings, and defaults() turns them back on after every test, so the order JUnit
 * picks cannot matter.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.norderix.config.NorderixConfig;
import dev.norderix.protect.NorderixProtection;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.class_6025;
import net.minecraft.class_6880;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NorderixProtectionTest {
    @TempDir
    static Path dir;
    static final class_1657 FRIEND = player("Friend");
    static final class_1657 STRANGER = player("Stranger");
    /**
     * An instance field, so each test starts with a fresh attacker and no leftover hand.
     */
    final class_1657 attacker = player("Me");

    /**
     * Wraps its owner UUID, null included, in the class_10583 that method_66287 returns.
     */
    static class Pet extends class_1297 implements class_6025 {
        final UUID owner;

        Pet(UUID owner) {
            super(UUID.randomUUID(), 0, 64, 0, 0.6, 0.85);
            this.owner = owner;
        }

        @Override
        public class_10583<class_1297> method_66287() {
            return new class_10583<>(owner);
        }
    }

    /**
     * Random UUIDs, so players never share an id, whatever their names.
     */
    static class_1657 player(String name) {
        return new class_1657(new GameProfile(UUID.randomUUID(), name), 0, 64, 0);
    }

    /**
     * Attaches a component holding one entry for the given attribute; the tests build their
     * weapons with class_5134.field_23721.
     */
    static class_1799 item(String id, class_6880<String> attribute) {
        class_1799 stack = new class_1799(id);
        stack.set(class_9334.field_49636, new class_9285(List.of(new class_9285.class_9287(attribute))));
        return stack;
    }

    @BeforeAll
    static void friend() {
        // Set before NorderixManager.add, so getConfigDir resolves to dir/config rather than the
        // default run/config.
        FabricLoader.gameDir = dir;
        NorderixManager.add(FRIEND.method_5667(), "Friend");
    }

    @AfterEach
    void defaults() {
        NorderixConfig.settings().modEnabled = true;
        NorderixConfig.settings().petProtection = true;
    }

    @Test
    void onlyAWeaponHitOnAPookieIsCancelled() {
        attacker.mainHand = item("minecraft:iron_sword", class_5134.field_23721);
        assertTrue(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, STRANGER));
        // Friend stays uncancelled with an empty hand, a pickaxe carrying a different attribute,
        // and a stick with no attribute component.
        attacker.mainHand = class_1799.EMPTY;
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
        attacker.mainHand = item("minecraft:golden_pickaxe", new class_6880<>("minecraft:mining_efficiency"));
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
        attacker.mainHand = new class_1799("minecraft:stick");
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
    }

    @Test
    void petsOfPookiesAreProtectedWhilePetProtectionIsOn() {
        attacker.mainHand = item("minecraft:iron_axe", class_5134.field_23721);
        assertTrue(NorderixProtection.shouldCancelAttack(attacker, new Pet(FRIEND.method_5667())));
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, new Pet(STRANGER.method_5667())));
        // A pet whose owner is null is not protected.
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, new Pet(null)));
        NorderixConfig.settings().petProtection = false;
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, new Pet(FRIEND.method_5667())));
        // Turning pet protection off leaves Friend himself protected.
        assertTrue(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
    }

    @Test
    void modOffProtectsNobody() {
        attacker.mainHand = item("minecraft:iron_sword", class_5134.field_23721);
        // With the mod off, even a sword hit on Friend goes through.
        NorderixConfig.settings().modEnabled = false;
        assertFalse(NorderixProtection.shouldCancelAttack(attacker, FRIEND));
    }
}
