// Stand-in for Minecraft's BufferAllocator (intermediary class_9799).
package net.minecraft;

public record class_9799(int size) {}
