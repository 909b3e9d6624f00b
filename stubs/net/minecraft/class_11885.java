// Stand-in for Minecraft's PlayerSpriteObjectContents (intermediary class_11885): a player's head.
package net.minecraft;

public record class_11885(class_9296 profile, boolean hat) {}
