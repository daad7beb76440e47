package unnamed;

/** What the measuring screen's buttons may do right now (applied by DispatchRunnable kind 5). */
public final class UiState {
    public final boolean canUndo;
    public final boolean canAdd;
    public final boolean canFinish;

    public UiState(boolean canUndo, boolean canAdd, boolean canFinish) {
        this.canUndo = canUndo;
        this.canAdd = canAdd;
        this.canFinish = canFinish;
    }
}
