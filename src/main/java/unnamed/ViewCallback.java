/*
 * Holds the FlutterHostView it acts on, fixed at construction.
 */
package unnamed;

public final class ViewCallback {
    public final FlutterHostView target;

    public ViewCallback(FlutterHostView target) {
        this.target = target;
    }
}
