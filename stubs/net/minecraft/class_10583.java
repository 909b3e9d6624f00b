// Stand-in for Minecraft's LazyEntityReference (intermediary class_10583): an entity known by UUID.
package net.minecraft;

import java.util.UUID;

public record class_10583<T>(UUID method_66263) {}
