/*
 * Calls the activity's a() method when an animation it listens to ends. All other animation
 * callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.ar.core.InstallActivity;

public final class InstallAnimationListener extends AnimatorListenerAdapter {
    public final InstallActivity activity;

    public InstallAnimationListener(InstallActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.activity.a();
    }
}
