package ly.img.android.pesdk.backend.model.state.manager;

/**
 * A model whose values the history can save and later put back.
 */
public abstract class Settings extends ImglyState {

    /**
     * Returns a copy of the values that later edits do not change.
     */
    public abstract Object createSnapshot();

    /**
     * Puts back the values of a snapshot made by {@link #createSnapshot()}.
     */
    public abstract void restoreSnapshot(Object snapshot);
}
