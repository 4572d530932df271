package ads.fetch;

import java.util.HashMap;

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
     * Only slotId is fixed; the counters start at 0 and label at null.
     */
    public AdSlotState(final int slotId) {
        this.slotId = slotId;
        new HashMap<>();
        new HashMap<>();
    }
}
