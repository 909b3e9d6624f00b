// Stand-in for Minecraft's EntityRenderDispatcher (intermediary class_898): an entity's render state
// is its box, and rendering it submits that box as a model to the command queue.
package net.minecraft;

public class class_898 {
    public class_10017 method_72977(class_1297 entity, float tickProgress) {
        class_10017 state = entity instanceof class_1657 ? new class_10055() : new class_10017();
        state.box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        return state;
    }

    public void method_72976(class_10017 state, class_12075 camera, double x, double y, double z,
            class_4587 matrices, class_11661 queue) {
        queue.submit(state.box.method_989(x, y, z), state.field_61821);
    }
}
