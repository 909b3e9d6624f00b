/*
 * Builds a tabbed menu whose widgets are rebuilt per tab: method_25426 always adds three tab
 * buttons and a Done button, then runs initPookies, initAdd or initSettings according to the tab
 * field. The Pookies and Add tabs share the search and list fields, and each edit rebuilds the
 * rows from NorderixManager; on Add, the rows also come from the remembered last-seen players in
 * NorderixConfig and one cached Mojang lookup. That lookup is debounced in method_25393, which
 * calls MojangApi.resolve only after typing pauses, and its callback drops results if the screen,
 * tab or query has changed. Settings widgets write straight into the NorderixSettings object and
 * save after every change, while method_25394 draws live swatches beside the two color buttons.
 */
package dev.norderix.gui;

import com.mojang.authlib.GameProfile;

import dev.norderix.NorderixManager;
import dev.norderix.config.NorderixConfig;
import dev.norderix.config.NorderixSettings;
import dev.norderix.data.LastSeenEntry;
import dev.norderix.data.Norderix;
import dev.norderix.util.MojangApi;
import dev.norderix.util.NorderixText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

/**
 * The Norderix menu. One screen, three focused tabs:
 *  • Pookies  – your pookies, searchable
 *  • Add      – online players, remembered last-seen players and a Mojang
 *               name lookup, searchable
 *  • Settings – all norderix options: numerics as sliders, booleans as toggles,
 *               colors opening the color editor
 */
public class NorderixScreen extends class_437 {

    private enum Tab { POOKIES, ADD, SETTINGS }

    /** Debounce: the Mojang lookup fires once typing pauses for this long. */
    private static final long TYPING_DELAY_MS = 300;

    /**
     * Passed to method_1507 by method_25419 when this screen closes.
     */
    private final class_437 parent;
    /**
     * Starts on Pookies and survives rebuilds, so method_25426 reopens whichever tab was last
     * chosen.
     */
    private Tab tab = Tab.POOKIES;

    /**
     * Reassigned by initPookies and initAdd; both refresh methods skip setRows while it is still
     * null.
     */
    private PlayerRowList list;
    /** Shared search field for the Pookies and Add tabs. */
    private class_342 search;

    /** Add tab: epoch-millis of the last keystroke in the search box. */
    private long lastEditMillis;
    /**
     * Set by each Add-tab keystroke and cleared by method_25393 once it acts on the pause, so one
     * pause yields at most one lookup attempt.
     */
    private boolean searchPending;
    /** Add tab: the search we last fired an async lookup for. */
    private String lastLookup = "";
    /** Add tab: the result of the last async Mojang lookup. */
    private MojangApi.Profile mojangResult;
    /**
     * The query that mojangResult answers; refreshAddRows shows the result only while the search
     * text equals this, ignoring case.
     */
    private String mojangResultQuery = "";

    /** Stored only to draw a live color swatch next to their picker buttons. */
    private class_4185 addColorButton;
    private class_4185 removeColorButton;

    public NorderixScreen(class_437 parent) {
        super(class_2561.method_43470("Norderix"));
        this.parent = parent;
    }

    /** Vertical band between the tab row and the Done button. */
    private int contentTop() { return 46; }
    /**
     * Leaves 34 pixels at the bottom: the Done button sits at height - 28 and is 20 tall, so a
     * 6-pixel gap remains above it.
     */
    private int contentBottom() { return this.field_22790 - 34; }
    /** Shared column for search field + list so they line up. */
    private int panelLeft() { return this.field_22789 / 2 - Math.min(this.field_22789 - 40, 320) / 2; }
    /**
     * Example: width 400 gives min(360, 320) = 320 wide with panelLeft 200 - 160 = 40; width 200
     * gives 160 wide at 20, keeping a 20-pixel margin on each side.
     */
    private int panelWidth() { return Math.min(this.field_22789 - 40, 320); }

    @Override
    protected void method_25426() {
        int tabW = 90;
        int gap = 4;
        // Three 90-wide tabs with two 4-pixel gaps span 278 pixels; at width 400, tx = 200 - 139 =
        // 61, so the tabs start at 61, 155 and 249.
        int totalW = tabW * 3 + gap * 2;
        int tx = this.field_22789 / 2 - totalW / 2;
        int ty = 22;
        addTab(tx, ty, tabW, "Pookies", Tab.POOKIES);
        addTab(tx + tabW + gap, ty, tabW, "Add", Tab.ADD);
        addTab(tx + (tabW + gap) * 2, ty, tabW, "Settings", Tab.SETTINGS);

        // Only the active tab's widgets are added; fields set up by other tabs, such as the color
        // buttons, keep their old values.
        switch (tab) {
            case POOKIES -> initPookies();
            case ADD -> initAdd();
            case SETTINGS -> initSettings();
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(this.field_22789 / 2 - 60, this.field_22790 - 28, 120, 20).method_46431());
    }

    private void addTab(int x, int y, int w, String label, Tab target) {
        class_4185 b = class_4185.method_46430(class_2561.method_43470(label), btn -> {
            // Clicking the tab already shown does nothing; otherwise tab is assigned before
            // method_41843 runs, so any code it reaches reads the new tab.
            if (tab != target) {
                tab = target;
                this.method_41843();
            }
        }).method_46434(x, y, w, 20).method_46431();
        // field_22763 is false only on the button of the tab already shown.
        b.field_22763 = tab != target;
        this.method_37063(b);
    }

    // ---- Pookies tab ---------------------------------------------------

    private void initPookies() {
        search = new class_342(this.field_22793, panelLeft(), contentTop(), panelWidth(), 20, class_2561.method_43470("Search"));
        search.method_1880(16);
        search.method_47404(class_2561.method_43470("Filter your pookies…").method_27692(class_124.field_1063));
        // Norderix filtering is purely local; this tab never queries Mojang.
        search.method_1863(t -> refreshNorderixRows());
        this.method_37063(search);

        // The list starts 26 pixels below contentTop, under the 20-tall search field plus a
        // 6-pixel gap; at height 240 it spans 72 to 206, 134 pixels.
        list = new PlayerRowList(panelLeft(), contentTop() + 26, panelWidth(), contentBottom() - contentTop() - 26);
        list.setEmptyMessage(class_2561.method_43470("No pookies yet — add some in the Add tab."));
        // Filled now with an empty query, so every pookie is listed before anything is typed.
        refreshNorderixRows();
        this.method_37063(list);
    }

    private void refreshNorderixRows() {
        // Matching is a case-insensitive substring test on the trimmed query: "ste" keeps both
        // "Steve" and "Bestest".
        String q = query().toLowerCase(Locale.ROOT);
        Set<UUID> online = NorderixManager.onlineNorderixUuids();
        List<PlayerRowList.Row> rows = new ArrayList<>();

        for (Norderix p : NorderixManager.all()) {
            // A norderix with no known name is listed as empty and matches only an empty query.
            String name = p.lastKnownName() == null ? "" : p.lastKnownName();
            if (!q.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(q)) continue;
            UUID uuid = p.uuid();
            // The fourth Row argument is true here and false in addRow, which is what separates
            // pookie rows from add rows.
            rows.add(new PlayerRowList.Row(uuid, name, online.contains(uuid), true,
                    "Remove", 0xFF5555, () -> {
                        NorderixManager.remove(uuid);
                        refreshNorderixRows();
                    }));
        }

        // The search responder is set before list is assigned in initPookies, so this guard keeps
        // the method callable while list is null.
        if (list != null) {
            list.setRows(rows);
            // This tells an unmatched filter apart from an empty norderix list.
            if (rows.isEmpty() && !q.isEmpty()) list.setEmptyMessage(class_2561.method_43470("No pookies match \"" + query() + "\"."));
            else list.setEmptyMessage(class_2561.method_43470("No pookies yet — add some in the Add tab."));
        }
    }

    // ---- Add tab -------------------------------------------------------

    private void initAdd() {
        search = new class_342(this.field_22793, panelLeft(), contentTop(), panelWidth(), 20, class_2561.method_43470("Search"));
        search.method_1880(16);
        search.method_47404(class_2561.method_43470("Search players…").method_27692(class_124.field_1063));
        search.method_1863(t -> {
            // This timestamp feeds the 300 ms pause check in method_25393.
            lastEditMillis = System.currentTimeMillis();
            searchPending = true;
            // Local results update instantly; the Mojang lookup is debounced in method_25393().
            refreshAddRows();
        });
        this.method_37063(search);
        this.method_48265(search);   // chooser opens with cursor ready to type

        list = new PlayerRowList(panelLeft(), contentTop() + 26, panelWidth(), contentBottom() - contentTop() - 26);
        list.setEmptyMessage(class_2561.method_43470("No matching players."));
        refreshAddRows();
        this.method_37063(list);
    }

    private String query() {
        // Trimming means leading or trailing spaces neither change the filter nor start a lookup;
        // a missing field counts as an empty query.
        return search == null ? "" : search.method_1882().trim();
    }

    /** Online players first, then remembered players, with a matching Mojang result on top. */
    private void refreshAddRows() {
        String q = query().toLowerCase(Locale.ROOT);
        // Pookies are gathered once so that every source below can exclude them.
        Set<UUID> norderixUuids = NorderixManager.all().stream().map(Norderix::uuid).collect(Collectors.toSet());
        Set<UUID> onlineUuids = NorderixManager.onlineUuids();
        // A LinkedHashMap keyed by UUID keeps insertion order, online players before remembered
        // ones, and lists a player found in both only once.
        Map<UUID, PlayerRowList.Row> result = new LinkedHashMap<>();

        for (GameProfile profile : NorderixManager.onlineProfiles()) {
            UUID uuid = profile.id();
            String name = profile.name();
            // An empty query lists every online non-norderix; profiles lacking an id or name are
            // skipped.
            if (uuid != null && name != null && !norderixUuids.contains(uuid)
                    && (q.isEmpty() || name.toLowerCase(Locale.ROOT).contains(q))) {
                // Rows from this loop are always marked online.
                result.put(uuid, addRow(uuid, name, true));
            }
        }

        // Remembered players are only listed while searching.
        if (!q.isEmpty()) {
            for (Map.Entry<UUID, LastSeenEntry> entry : NorderixConfig.data().lastSeen.entrySet()) {
                UUID uuid = entry.getKey();
                String name = entry.getValue().name();
                // The containsKey check skips players already added from the online list, so their
                // online row is the one kept.
                if (!norderixUuids.contains(uuid) && !result.containsKey(uuid) && name != null
                        && name.toLowerCase(Locale.ROOT).contains(q)) {
                    result.put(uuid, addRow(uuid, name, onlineUuids.contains(uuid)));
                }
            }
        }

        List<PlayerRowList.Row> rows = new ArrayList<>();
        // The Mojang result shows only while it answers the current query, compared ignoring case,
        // and only if that player is not already a pookie.
        if (mojangResult != null && mojangResultQuery.equalsIgnoreCase(query())
                && !norderixUuids.contains(mojangResult.uuid())) {
            // The local copy is removed first so the player appears once, at the top: searching
            // "steve" while Steve is online gives one Steve row followed by the rest.
            result.remove(mojangResult.uuid());
            rows.add(addRow(mojangResult.uuid(), mojangResult.name(), onlineUuids.contains(mojangResult.uuid())));
        }
        rows.addAll(result.values());

        if (list != null) {
            list.setRows(rows);
        }
    }

    /**
     * After adding, refreshAddRows runs again; the uuid is now in the pookie set, so it drops out
     * of every source, the Mojang row included.
     */
    private PlayerRowList.Row addRow(UUID uuid, String name, boolean online) {
        return new PlayerRowList.Row(uuid, name, online, false, "Add", 0x55FF55, () -> {
            NorderixManager.add(uuid, name);
            refreshAddRows();
        });
    }

    /** Runs a Mojang lookup after typing pauses. */
    @Override
    public void method_25393() {
        super.method_25393();
        // Nothing happens off the Add tab or when no keystroke is waiting.
        if (tab != Tab.ADD || !searchPending) return;
        // Example: a keystroke at t = 1000 ms is acted on at the first call from t = 1300 onward;
        // another keystroke at 1200 pushes that to 1500.
        if (System.currentTimeMillis() - lastEditMillis < TYPING_DELAY_MS) return;
        // Cleared before the query checks, so an empty or repeated query also ends the wait
        // instead of being rechecked on every later call.
        searchPending = false;

        String q = query();
        // Returning to the last looked-up text, in any case, sends no second request, because
        // lastLookup is recorded when the request fires rather than when it answers.
        if (q.isEmpty() || q.equalsIgnoreCase(lastLookup)) return;

        lastLookup = q;
        MojangApi.resolve(q).thenAccept(opt -> {
            this.field_22787.execute(() -> {
                // Ignore if the screen, tab, or query moved on while we waited.
                if (this.field_22787.field_1755 != this || tab != Tab.ADD || !query().equalsIgnoreCase(q)) return;
                // An empty Optional sets mojangResult to null, hiding any older match.
                mojangResult = opt.orElse(null);
                mojangResultQuery = q;
                refreshAddRows();
            });
        });
    }

    // ---- Settings tab --------------------------------------------------

    private void initSettings() {
        // Widgets capture this settings object and write into it directly; no copy is edited.
        NorderixSettings s = NorderixConfig.settings();
        int cx = this.field_22789 / 2;
        int colW = 150;
        // Two 150-wide columns with a 12-pixel gap around the center: at width 400 the left column
        // spans 44 to 194 and the right one 206 to 356.
        int leftX = cx - colW - 6;
        int rightX = cx + 6;
        int y0 = contentTop() + 6;
        // Rows start at 52 and step by 24, a 20-tall widget plus 4 pixels; the left column fills
        // six rows and the right one five.
        int step = 24;

        this.method_37063(toggle(leftX, y0, colW, "Mod enabled", s.modEnabled, v -> s.modEnabled = v));
        this.method_37063(toggle(leftX, y0 + step, colW, "Pet protection", s.petProtection, v -> s.petProtection = v));
        this.method_37063(toggle(leftX, y0 + step * 2, colW, "Confirmations", s.confirmationMessages,
                v -> s.confirmationMessages = v));
        this.method_37063(toggle(leftX, y0 + step * 3, colW, "Chat name prefix", s.norderixNamePrefix,
                v -> s.norderixNamePrefix = v));
        // The stored tolerance is rounded to a whole degree for the slider, so 7.6 shows as 8, and
        // moving the slider writes back whole numbers.
        this.method_37063(new IntSlider(leftX, y0 + step * 4, colW, "Look-at", "°", 1, 15,
                (int) Math.round(s.lookAtToleranceDegrees), v -> {
                    s.lookAtToleranceDegrees = v;
                    save();
                }));
        this.method_37063(new IntSlider(leftX, y0 + step * 5, colW, "Last-seen window", "d", 1, 30,
                s.lastSeenWindowDays, v -> {
                    s.lastSeenWindowDays = v;
                    save();
                }));

        // The hold-to-add and hold-to-remove sliders allow 0 ticks; the other three sliders start
        // at 1.
        this.method_37063(new IntSlider(rightX, y0, colW, "Hold to add", "t", 0, 40, s.holdToAddTicks, v -> {
            s.holdToAddTicks = v;
            save();
        }));
        // The editor receives this screen as its parent, the current color and alpha, and two
        // setters that each save on every change.
        addColorButton = class_4185.method_46430(class_2561.method_43470("Add glow color"),
                b -> this.field_22787.method_1507(new ColorEditScreen(this, class_2561.method_43470("Add glow color"),
                        s.aboutToAddColor, s.aboutToAddAlpha,
                        applyColor(c -> s.aboutToAddColor = c),
                        applyColor(a -> s.aboutToAddAlpha = a))))
                .method_46434(rightX, y0 + step, colW, 20).method_46431();
        this.method_37063(addColorButton);
        this.method_37063(new IntSlider(rightX, y0 + step * 2, colW, "Hold to remove", "t", 0, 40,
                s.holdToRemoveTicks, v -> {
                    s.holdToRemoveTicks = v;
                    save();
                }));
        removeColorButton = class_4185.method_46430(class_2561.method_43470("Remove glow color"),
                b -> this.field_22787.method_1507(new ColorEditScreen(this, class_2561.method_43470("Remove glow color"),
                        s.aboutToRemoveColor, s.aboutToRemoveAlpha,
                        applyColor(c -> s.aboutToRemoveColor = c),
                        applyColor(a -> s.aboutToRemoveAlpha = a))))
                .method_46434(rightX, y0 + step * 3, colW, 20).method_46431();
        this.method_37063(removeColorButton);
        this.method_37063(new IntSlider(rightX, y0 + step * 4, colW, "Flash", "t", 1, 20, s.feedbackFlashTicks, v -> {
            s.feedbackFlashTicks = v;
            save();
        }));
    }

    /** Wraps a color setter so every change is saved. */
    private IntConsumer applyColor(IntConsumer setter) {
        // Each call sets the value and then saves, so saving follows every value the editor
        // reports, not only the final one.
        return value -> {
            setter.accept(value);
            save();
        };
    }

    // ---- Render --------------------------------------------------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first, so the heading and swatches drawn below land on top of the widgets.
        super.method_25394(context, mouseX, mouseY, delta);

        // The heading is centered at y = 8, above the tab row at y = 22.
        context.method_27534(this.field_22793,
                NorderixText.prefix().method_10852(class_2561.method_43470("Friends").method_27692(class_124.field_1068)),
                this.field_22789 / 2, 8, 0xFFFFFFFF);

        // Live swatches next to the Settings-tab color buttons — they always
        // show the current value.
        if (tab == Tab.SETTINGS) {
            NorderixSettings s = NorderixConfig.settings();
            drawSwatch(context, addColorButton, s.aboutToAddColor, s.aboutToAddAlpha);
            drawSwatch(context, removeColorButton, s.aboutToRemoveColor, s.aboutToRemoveAlpha);
        }
    }

    private void drawSwatch(class_332 context, class_4185 button, int rgb, int alpha) {
        // The color buttons stay null until the Settings tab has been built once.
        if (button == null) return;
        // The 12-pixel swatch sits 6 pixels in from the button's right edge and 4 pixels below its
        // top, centered in the 20-pixel height.
        int sx = button.method_46426() + button.method_25368() - 18;
        int sy = button.method_46427() + 4;
        // On top of a checkerboard, so faded colors visibly fade.
        context.method_25294(sx, sy, sx + 12, sy + 12, 0xFF555555);
        // Two lighter 6-by-6 quarters, top-left and bottom-right, over the dark 12-by-12 base form
        // the checkerboard.
        context.method_25294(sx, sy, sx + 6, sy + 6, 0xFF888888);
        context.method_25294(sx + 6, sy + 6, sx + 12, sy + 12, 0xFF888888);
        // Alpha is clamped to 0..255 and placed in the top byte above the low 24 color bits: alpha
        // 128 with 0x55FF55 gives 0x8055FF55, and alpha 300 becomes 0xFF.
        int argb = (class_3532.method_15340(alpha, 0, 255) << 24) | (rgb & 0xFFFFFF);
        context.method_25294(sx, sy, sx + 12, sy + 12, argb);
        GuiUtil.drawBorder(context, sx, sy, 12, 12, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // Closing hands the constructor's parent screen to method_1507.
        this.field_22787.method_1507(parent);
    }

    // ---- Slider / toggle helpers ----------------------------------------

    /** A slider that edits one integer setting and shows its value live. */
    private static final class IntSlider extends class_357 {
        private final String label;
        private final String unit;
        private final int min;
        private final int max;
        private final IntConsumer setter;

        IntSlider(int x, int y, int width, String label, String unit, int min, int max, int current, IntConsumer setter) {
            // The starting position maps the clamped value onto 0..1: Look-at 1..15 with 8 gives
            // (8 - 1) / 14 = 0.5, and a stored 50 on a 0..40 slider clamps to 40, giving 1.0.
            super(x, y, width, 20, class_2561.method_43473(), (double) (class_3532.method_15340(current, min, max) - min) / (max - min));
            this.label = label;
            this.unit = unit;
            this.min = min;
            this.max = max;
            this.setter = setter;
            // Called once here so the label shows the starting value before the slider is moved.
            method_25346();
        }

        private int current() {
            // Rounding back from the position: 0.5 on 1..15 gives 1 + round(7.0) = 8, so every
            // position yields a whole number within min..max.
            return min + (int) Math.round(field_22753 * (max - min));
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(label + ": " + current() + unit));
        }

        @Override
        protected void method_25344() {
            // The setter gets the same rounded value the label shows; each caller's setter stores
            // it and then saves.
            setter.accept(current());
        }
    }

    /** A toggle button labeled ON/OFF. */
    private class_5676<Boolean> toggle(int x, int y, int w, String label, boolean value, Consumer<Boolean> setter) {
        // Each click stores the new value and saves it at once.
        return class_5676.method_32614(value)
                .method_32617(x, y, w, 20, class_2561.method_43470(label), (btn, v) -> {
                    setter.accept(v);
                    save();
                });
    }

    private void save() {
        // Every settings callback in this screen ends here, so each change is saved as soon as it
        // is made.
        NorderixConfig.saveSettings();
    }
}
