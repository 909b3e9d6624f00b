/*
 * Tests scrolling and click hit-testing of a 100 by 100 PlayerRowList at the origin. Each row's
 * action records its index in clicked, and clickAt clears that list and returns the first index
 * hit, or -1 when no action ran.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import dev.norderix.gui.PlayerRowList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_11909;

import org.junit.jupiter.api.Test;

class PlayerRowListTest {
    private final List<Integer> clicked = new ArrayList<>();
    private final PlayerRowList list = new PlayerRowList(0, 0, 100, 100);

    private List<PlayerRowList.Row> rows(int count) {
        return IntStream.range(0, count).mapToObj(i -> new PlayerRowList.Row(UUID.randomUUID(), "P" + i, false, false,
                "Add", 0x55FF55, () -> clicked.add(i))).toList();
    }

    private int clickAt(double y) {
        clicked.clear();
        list.method_25402(new class_11909(50, y, 0), false);
        return clicked.isEmpty() ? -1 : clicked.get(0);
    }

    @Test
    void scrollIsClampedToTheContent() {
        list.setRows(rows(10));
        // Scrolling down far past the content still leaves row 9 as the bottom row at y 99.
        list.method_25401(50, 50, 0, -100);
        assertEquals(9, clickAt(99));
        list.method_25401(50, 50, 0, 100);
        assertEquals(0, clickAt(1));
        list.method_25401(50, 50, 0, -100);
        // Shrinking to two rows after scrolling to the end must re-clamp the offset, so y 30 hits
        // row 1.
        list.setRows(rows(2));
        assertEquals(1, clickAt(30));
        // x 150 lies outside the 100-wide list, so the scroll is not taken.
        assertFalse(list.method_25401(150, 50, 0, -1));
    }

    @Test
    void aClickHitsTheRowUnderItOrNothing() {
        list.setRows(rows(2));
        list.method_25401(50, 50, 0, -1);
        assertEquals(0, clickAt(23));
        assertEquals(1, clickAt(47));
        assertEquals(-1, clickAt(60));
        assertEquals(-1, clickAt(120));
        assertFalse(list.method_25402(new class_11909(50, 5, 1), false));
    }
}
