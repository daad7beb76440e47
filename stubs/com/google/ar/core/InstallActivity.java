// Stand-in for ARCore's install activity, which this project cannot bundle: a() closes it.
package com.google.ar.core;

import android.app.Activity;

public class InstallActivity extends Activity {
    public void a() {
        finish();
    }
}
