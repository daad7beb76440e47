package unnamed;

import android.app.Activity;

/** The Flutter host activity that MainActivity extends. */
public class FlutterActivityBase extends Activity {
}
