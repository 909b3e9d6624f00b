// Stand-in for Minecraft's EntityRenderState (intermediary class_10017): what one entity frame draws.
package net.minecraft;

public class class_10017 {
    public int field_61821;
    /** The model the stand-in draws: the entity's box. */
    public class_238 box;
}
