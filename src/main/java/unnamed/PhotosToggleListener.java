package unnamed;

import android.view.View;

import com.nornenor.obrix.XRayActivity;

/** The photos chip: turns photo taking on or off. */
public final class PhotosToggleListener implements View.OnClickListener {
    public final XRayActivity activity;

    public PhotosToggleListener(XRayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePhotos();
    }
}
