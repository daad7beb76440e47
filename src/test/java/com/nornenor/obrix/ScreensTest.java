/*
 * Drives the measuring and X-ray screens under Robolectric and checks what their views show after
 * each state change. Updates go through DispatchRunnable or XRayActivity.show. Any work those post
 * to the main looper is flushed with idle() before the views are read. The X-ray tests follow one
 * activity through a sequence of states, so later assertions depend on the chips and corners left
 * by earlier steps.
 */
package com.nornenor.obrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DispatchRunnable;
import unnamed.HudState;
import unnamed.UiState;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Runs the tasks queued on the main looper, so chip rows rebuilt by a posted task exist before
     * they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView chip(LinearLayout row, int i) {
        return (TextView) row.getChildAt(i);
    }

    @Test
    public void measureScreenShowsHintAndDimsDisabledButtons() {
        MeasureActivity a = Robolectric.buildActivity(MeasureActivity.class).setup().get();
        new DispatchRunnable(a, "Hola", 6).run();
        assertEquals("Hola", a.hintView.getText().toString());
        // Undo is disabled and drawn at 0.4 alpha, done is dimmed to 0.4 too, and add stays fully
        // opaque.
        new DispatchRunnable(a, new UiState(false, true, false), 5).run();
        assertFalse(a.undoBtn.isEnabled());
        assertEquals(0.4f, a.undoBtn.getAlpha(), 0f);
        assertEquals(1f, a.addBtn.getAlpha(), 0f);
        assertEquals(0.4f, a.doneBtn.getAlpha(), 0f);
        // The reverse mask disables add alone, and add dims further than the other two did, to
        // 0.35 instead of 0.4.
        new DispatchRunnable(a, new UiState(true, false, true), 5).run();
        assertTrue(a.undoBtn.isEnabled() && a.doneBtn.isEnabled() && !a.addBtn.isEnabled());
        assertEquals(0.35f, a.addBtn.getAlpha(), 0f);
        assertEquals(1f, a.doneBtn.getAlpha(), 0f);
    }

    @Test
    public void xrayChipsSelectTabsKindsAndPhotos() {
        // The tab_view extra supplies the first tab's label, which the next assertions read back
        // as Look.
        Intent intent = new Intent().putExtra("tab_view", "Look");
        XRayActivity a = Robolectric.buildActivity(XRayActivity.class, intent).setup().get();
        idle();
        assertEquals(3, a.tabRow.getChildCount());
        assertEquals("Look", chip(a.tabRow, 0).getText().toString());
        assertEquals("Trazar", chip(a.tabRow, 2).getText().toString());
        assertEquals(1f, ((LinearLayout.LayoutParams) chip(a.tabRow, 1).getLayoutParams()).weight, 0f);
        assertTrue(chip(a.tabRow, 0).isSelected() && !chip(a.tabRow, 1).isSelected());
        assertEquals("Fotos: no", chip(a.optRow, 0).getText().toString());
        // Clicking the photo chip toggles its label from no to sí once the looper has run.
        chip(a.optRow, 0).performClick();
        idle();
        assertEquals("Fotos: s\u00ed", chip(a.optRow, 0).getText().toString());

        // The second tab has no options, so the row empties and its scroll container is hidden.
        chip(a.tabRow, 1).performClick();
        idle();
        assertTrue(chip(a.tabRow, 1).isSelected());
        assertEquals(0, a.optRow.getChildCount());
        assertEquals(View.GONE, a.optScroll.getVisibility());

        chip(a.tabRow, 2).performClick();
        idle();
        // The third tab lists eight kind chips; clicking the sixth must select it and leave the
        // other seven unselected.
        chip(a.optRow, 5).performClick();
        idle();
        assertEquals(8, a.optRow.getChildCount());
        for (int i = 0; i < 8; i++) {
            int color = ((ColorDrawable) chip(a.optRow, i).getBackground()).getColor();
            // Only the low 24 colour bits are compared, so the chip background may carry a
            // different alpha than kindColors.
            assertEquals(XRayActivity.kindColors[i] & 0xFFFFFF, color & 0xFFFFFF);
            assertEquals(i == 5, chip(a.optRow, i).isSelected());
        }
    }

    @Test
    public void xrayWallsButtonsThumbnailAndRepeatedState() throws Exception {
        XRayActivity a = Robolectric.buildActivity(XRayActivity.class).setup().get();
        idle();
        // A real 4 by 4 JPEG named a.jpg is written so the thumbnail has a file to decode; b.jpg
        // is never written.
        File jpeg = new File(a.photoDir, "a.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        a.corners.add(new float[] {0, 0, 0});
        a.corners.add(new float[] {3, 0, 0});
        // With two corners the tabs hide, the options row is empty, the end-line button shows and
        // add is dimmed and set at 26sp.
        a.show(new HudState(2, 0, 0, 0, false, true, false, true, true, "Pared", "a.jpg"));
        idle();
        assertEquals(View.GONE, a.tabRow.getVisibility());
        assertEquals(0, a.optRow.getChildCount());
        assertEquals(View.VISIBLE, a.endLineBtn.getVisibility());
        assertEquals(0.35f, a.addBtn.getAlpha(), 0f);
        float sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, a.getResources().getDisplayMetrics());
        assertEquals(sp26, a.addBtn.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, a.thumbView.getVisibility());
        assertNotNull(a.thumbView.getDrawable());

        // The two new corners close a 3 by 2 rectangle in the x-z plane: (0,0) to (3,0) is 3.00 m,
        // (3,0) to (3,2) is 2.00 m, (3,2) to (0,2) is 3.00 m, and the fourth wall runs back to the
        // first corner, 2.00 m.
        a.corners.add(new float[] {3, 0, 2});
        a.corners.add(new float[] {0, 0, 2});
        a.show(new HudState(2, 0, 0, 1, false, true, false, true, true, "Pared", "b.jpg"));
        idle();
        String[] walls = {"Pared 1 \u00b7 3.00 m", "Pared 2 \u00b7 2.00 m", "Pared 3 \u00b7 3.00 m", "Pared 4 \u00b7 2.00 m"};
        for (int i = 0; i < 4; i++) {
            assertEquals(walls[i], chip(a.optRow, i).getText().toString());
        }
        // This state names b.jpg, which does not exist, and the thumbnail is expected hidden.
        assertEquals(View.GONE, a.thumbView.getVisibility());
        chip(a.optRow, 3).performClick();
        idle();
        assertTrue(chip(a.optRow, 3).isSelected() && !chip(a.optRow, 1).isSelected());

        // With + as the add label the text grows to 34sp, checked as 26sp scaled by 34/26 so
        // display density cancels out.
        a.show(new HudState(2, 0, 0, 3, false, true, true, true, false, "+", "a.jpg"));
        idle();
        assertEquals(View.GONE, a.endLineBtn.getVisibility());
        assertEquals(sp26 * 34 / 26, a.addBtn.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, a.thumbView.getVisibility());
        // An empty photo name hides the thumbnail even though a.jpg is still on disk.
        HudState last = new HudState(2, 0, 0, 3, false, true, true, true, false, "+", "");
        a.show(last);
        idle();
        assertEquals(View.GONE, a.thumbView.getVisibility());
        // Showing an identical state again must reuse the existing chips rather than rebuild the
        // row, so the first chip is the same object.
        TextView first = chip(a.optRow, 0);
        a.show(last);
        idle();
        assertSame(first, chip(a.optRow, 0));
    }
}
