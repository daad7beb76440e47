package unnamed;

/**
 * Everything the x-ray screen's HUD shows, rebuilt by DispatchRunnable kind 18. Mode 3 shows the
 * tabs (0 view, 1 photo, 2 draw), mode 2 the wall chips; kind and selectedWall index the chips.
 */
public final class HudState {
    public final int mode;
    public final int tab;
    public final int kind;
    public final int selectedWall;
    public final boolean photosOn;
    public final boolean canUndo;
    public final boolean canAdd;
    public final boolean canFinish;
    public final boolean showEndLine;
    public final String addLabel;
    public final String thumbName;

    public HudState(int mode, int tab, int kind, int selectedWall, boolean photosOn, boolean canUndo,
            boolean canAdd, boolean canFinish, boolean showEndLine, String addLabel, String thumbName) {
        this.mode = mode;
        this.tab = tab;
        this.kind = kind;
        this.selectedWall = selectedWall;
        this.photosOn = photosOn;
        this.canUndo = canUndo;
        this.canAdd = canAdd;
        this.canFinish = canFinish;
        this.showEndLine = showEndLine;
        this.addLabel = addLabel;
        this.thumbName = thumbName;
    }
}
