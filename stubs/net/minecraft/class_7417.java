// Stand-in for Minecraft's TextContent (intermediary class_7417): a non-literal text content.
package net.minecraft;

public interface class_7417 {
    /** How the stand-in prints this content. */
    String asString();
}
