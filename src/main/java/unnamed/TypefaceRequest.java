package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** A view that waits for a typeface to load. */
public final class TypefaceRequest {
    public final TextView view;

    public TypefaceRequest(TextView view) {
        this.view = view;
    }

    public void applyTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}
