/*
 * Builds the measuring screen entirely in code using the ScreenActivity helpers: a hint pinned to
 * the top and a centred row of undo, add and done buttons at the bottom. Labels come from the
 * launching intent's extras when present, else the Spanish fallbacks. applyState enables and dims
 * the buttons from a UiState, so it must run only after onCreate has created them.
 */
package com.nornenor.obrix;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.UiState;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/** The measuring screen: a hint and the undo, add and done buttons, all built in code. */
public final class MeasureActivity extends ScreenActivity {
    public TextView hintView;
    TextView undoBtn;
    TextView addBtn;
    TextView doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF202020);

        hintView = hint(root, "Apunta al suelo");

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(dp(8), dp(8), dp(8), dp(16));
        undoBtn = button(localize("undo", "Deshacer"), 0xFF616161, 16);
        // The add button gets 34sp text against 16 for the others, making it the largest target.
        addBtn = button(localize("add", "+"), 0xFF1E88E5, 34);
        doneBtn = button(localize("done", "Listo"), 0xFF43A047, 16);
        doneBtn.setOnClickListener(v -> finish());
        // Each button gets 6dp side margins, so neighbours sit 12dp apart.
        for (View b : new View[] {undoBtn, addBtn, doneBtn}) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            lp.setMargins(dp(6), 0, dp(6), 0);
            buttons.addView(b, lp);
        }
        root.addView(buttons, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // Sets the first enabled state; it runs last because applyState reads the button fields.
        applyState(new UiState(false, true, false));
    }

    /** Enables each button it allows; a disabled one is dimmed (undo and done 0.4, add 0.35). */
    public void applyState(UiState state) {
        undoBtn.setEnabled(state.canUndo);
        undoBtn.setAlpha(state.canUndo ? 1.0f : 0.4f);
        addBtn.setEnabled(state.canAdd);
        addBtn.setAlpha(state.canAdd ? 1.0f : 0.35f);
        doneBtn.setEnabled(state.canFinish);
        doneBtn.setAlpha(state.canFinish ? 1.0f : 0.4f);
    }
}
