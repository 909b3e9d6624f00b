// Stand-in for Minecraft's ObjectTextContent (intermediary class_11722): a sprite shown inside text.
package net.minecraft;

public record class_11722(class_11885 contents) implements class_7417 {
    @Override
    public String asString() {
        return "[head]";
    }
}
