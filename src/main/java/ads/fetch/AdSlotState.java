package ads.fetch;

/**
 * Builder of a NativeViewBinder: the layout to inflate and the ids of its title, description,
 * call-to-action button, icon and media views (0 when the layout has none).
 */
public final class AdSlotState
{
    public final int layoutId;
    /** The network the binder is for: "admob" or "applovin". */
    public String label;
    public int titleId;
    public int descId;
    public int buttonId;
    public int iconId;
    public int mediaId;

    public AdSlotState(final int layoutId) {
        this.layoutId = layoutId;
    }
}
