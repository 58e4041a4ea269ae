package ly.img.android.pesdk.ui.panels.item;

/**
 * An option that can be disabled; a disabled one shows dimmed and ignores taps.
 */
public class ToggleOption extends OptionItem {

    /**
     * Starts enabled. OptionViewHolder reads this only when it binds, so a change shows after the
     * next bind.
     */
    private boolean enabled = true;

    public ToggleOption(int id, String name) {
        super(id, name);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
