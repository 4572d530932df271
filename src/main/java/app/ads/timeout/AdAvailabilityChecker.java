package app.ads.timeout;

/**
 * Called once per unit id by SlotCountdownTimer, which never passes a null id.
 */
public interface AdAvailabilityChecker {
    /**
     * Returns whether an ad for the given unit id is available.
     */
    boolean isAvailable(String unitId);
}
