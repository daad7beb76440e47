package unnamed;

/** Carries one HudState to DispatchRunnable kind 18. */
public final class StateHolder {
    public final HudState state;

    public StateHolder(HudState state) {
        this.state = state;
    }
}
