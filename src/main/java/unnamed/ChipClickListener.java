package unnamed;

import android.view.View;

import com.nornenor.obrix.XRayActivity;

/** A HUD chip: selects tab (group 0), kind (group 1) or wall (group 2) number index. */
public final class ChipClickListener implements View.OnClickListener {
    public final XRayActivity activity;
    public final int index;
    public final int group;

    public ChipClickListener(XRayActivity activity, int index, int group) {
        this.activity = activity;
        this.index = index;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        activity.select(group, index);
    }
}
