package com.nornenor.obrix;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/** What the measuring and x-ray screens share: texts from the intent, and views built in code. */
public abstract class ScreenActivity extends Activity {
    /** The launching intent's string extra named key, else the fallback. */
    public String localize(String key, String fallback) {
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        return value != null ? value : fallback;
    }

    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The hint line at the top of the root. */
    TextView hint(FrameLayout root, String fallback) {
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0x99000000);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(dp(12), dp(8), dp(12), dp(8));
        hint.setText(localize("hint", fallback));
        root.addView(hint, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.TOP));
        return hint;
    }

    TextView button(String label, int color, int sp) {
        TextView b = new TextView(this);
        b.setText(label);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(color);
        b.setGravity(Gravity.CENTER);
        b.setMinWidth(dp(56));
        b.setPadding(dp(14), dp(8), dp(14), dp(8));
        b.setClickable(true);
        return b;
    }
}
