package unnamed;

/** Sends a boolean state on a stream when it differs from the last one sent. */
public final class StateNotifier {
    public final EventStream stream;
    private Boolean last;

    public StateNotifier(EventStream stream) {
        this.stream = stream;
    }

    public void update(boolean state) {
        if (last == null || last != state) {
            last = state;
            stream.sendValue(state);
        }
    }
}
