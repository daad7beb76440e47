package com.nornenor.obrix;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.DispatchRunnable;
import unnamed.HudState;
import unnamed.StateHolder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The x-ray screen's HUD: a hint, the tab row, the option chips, a thumbnail and the buttons, all
 * built in code. The HUD shows the HudState kept in {@link #hud}; DispatchRunnable kind 18 draws it.
 */
public final class XRayActivity extends ScreenActivity {
    /** One colour per kind chip. */
    public static final int[] kindColors = {
        0xFF8D6E63, 0xFF1E88E5, 0xFFE53935, 0xFFFB8C00,
        0xFF43A047, 0xFF8E24AA, 0xFF00897B, 0xFF546E7A,
    };
    private static final String[] KIND_FALLBACKS = {
        "Puerta", "Ventana", "Enchufe", "Cable", "Tubería", "Viga", "Hueco", "Otro",
    };
    private static final int CHIP_ON = 0xFF1E88E5;
    private static final int CHIP_OFF = 0xFF424242;

    public TextView hintView;
    /** Floor corners as float[]{x, y, z} in metres. */
    public final ArrayList<float[]> corners = new ArrayList<>();
    /** Key of the last HUD state drawn, and the thumbnail file name last shown. */
    public String drawnHudKey;
    public String shownThumbName;
    public TextView undoBtn;
    public TextView addBtn;
    public TextView doneBtn;
    public TextView endLineBtn;
    public LinearLayout tabRow;
    public LinearLayout optRow;
    public HorizontalScrollView optScroll;
    public ImageView thumbView;
    public File photoDir;

    HudState hud;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir("photos");
        photoDir = dir != null ? dir : new File(getFilesDir(), "photos");
        photoDir.mkdirs();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF202020);
        hintView = hint(root, "Apunta a la pared");

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(dp(8), dp(8), dp(8), dp(16));
        tabRow = new LinearLayout(this);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(tabRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        optRow = new LinearLayout(this);
        optRow.setOrientation(LinearLayout.HORIZONTAL);
        optScroll = new HorizontalScrollView(this);
        optScroll.addView(optRow, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        scrollParams.setMargins(0, dp(6), 0, dp(6));
        bottom.addView(optScroll, scrollParams);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbView.setVisibility(View.GONE);
        undoBtn = button(localize("undo", "Deshacer"), 0xFF616161, 16);
        addBtn = button("+", 0xFF1E88E5, 34);
        endLineBtn = button(localize("end_line", "Fin de línea"), 0xFFFB8C00, 16);
        endLineBtn.setVisibility(View.GONE);
        doneBtn = button(localize("done", "Listo"), 0xFF43A047, 16);
        doneBtn.setOnClickListener(v -> finish());
        buttons.addView(thumbView, new LinearLayout.LayoutParams(dp(56), dp(56)));
        for (View b : new View[] {undoBtn, addBtn, endLineBtn, doneBtn}) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            lp.setMargins(dp(4), 0, dp(4), 0);
            buttons.addView(b, lp);
        }
        bottom.addView(buttons, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        root.addView(bottom, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        show(new HudState(3, 0, 0, 0, false, false, true, false, false, "+", ""));
    }

    /** Keeps the state and posts it to the main looper for DispatchRunnable kind 18 to draw. */
    void show(HudState state) {
        hud = state;
        mainHandler.post(new DispatchRunnable(this, new StateHolder(state), 18));
    }

    /** Selects tab (group 0), kind (group 1) or wall (group 2) number index. */
    public void select(int group, int index) {
        HudState s = hud;
        show(new HudState(s.mode, group == 0 ? index : s.tab, group == 1 ? index : s.kind,
                group == 2 ? index : s.selectedWall, s.photosOn, s.canUndo, s.canAdd, s.canFinish,
                s.showEndLine, s.addLabel, s.thumbName));
    }

    public void togglePhotos() {
        HudState s = hud;
        show(new HudState(s.mode, s.tab, s.kind, s.selectedWall, !s.photosOn, s.canUndo, s.canAdd,
                s.canFinish, s.showEndLine, s.addLabel, s.thumbName));
    }

    /** A chip: a padded label on a colour (color null: the default chip colours). */
    public TextView makeChip(String label, boolean selected, Integer color, View.OnClickListener listener) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        chip.setSelected(selected);
        chip.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        if (color == null) {
            chip.setBackgroundColor(selected ? CHIP_ON : CHIP_OFF);
            chip.setTextColor(selected ? Color.WHITE : 0xFFE0E0E0);
        } else {
            // An unselected kind chip keeps its colour at half opacity.
            chip.setBackgroundColor(selected ? color : (color & 0x00FFFFFF) | 0x80000000);
            chip.setTextColor(Color.WHITE);
        }
        chip.setOnClickListener(listener);
        return chip;
    }

    public String kindLabel(int kind) {
        return localize("kind_" + kind, KIND_FALLBACKS[kind]);
    }

    /** Metres with two decimals, e.g. "3.00". */
    public String formatMeters(double meters) {
        return String.format(Locale.US, "%.2f", meters);
    }

    /** Floor distance (x and z) from corner i to the next; the last closes on the first. */
    public double edgeLength(int i) {
        float[] a = corners.get(i);
        float[] b = corners.get((i + 1) % corners.size());
        return Math.hypot(b[0] - a[0], b[2] - a[2]);
    }
}
