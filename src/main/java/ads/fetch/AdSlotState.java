package ads.fetch;

import java.util.HashMap;

/**
 * Builder of a NativeViewBinder. The field names are not what they hold: slotId is the layout to
 * inflate, label the network the binder is for ("admob", "applovin"), count the title view id,
 * index the description view id, state the call-to-action button id, maxRetries the icon view id
 * and retryCount the media view id (0 when the layout has no such view).
 */
public final class AdSlotState
{
    public int count;
    public int index;
    public String label;
    public int retryCount;
    public int maxRetries;
    public int state;
    public final int slotId;


    /**
     * Only slotId is fixed; the ids start at 0 and label at null.
     */
    public AdSlotState(final int slotId) {
        this.slotId = slotId;
        new HashMap<>();
        new HashMap<>();
    }
}
