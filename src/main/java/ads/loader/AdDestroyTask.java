/*
 * Releases one native ad that a shared MaxNativeAdLoader in a NativeAdLoaderHolder produced.
 * execute lowers the holder's count for the ad's unit and destroys the ad through its loader. It
 * then removes and destroys the loader itself when the slot's keyed collection is empty and no
 * count is left for the unit. Loaders, counts, keyed collections and the key pair all belong to
 * the holder, and the count update must come before the final check, which reads it.
 */
package ads.loader;

import ads.fetch.AdTask;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.synovik.mediation.model.MutablePair;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class AdDestroyTask extends AdTask {

    public final String slotId;
    public final NativeAdLoaderHolder owner;
    public final String slotUnitId;

    public AdDestroyTask(MaxAd maxAd, NativeAdLoaderHolder nativeAdLoaderHolder, String slotId, String slotUnitId) {
        super(maxAd);
        this.owner = nativeAdLoaderHolder;
        this.slotId = slotId;
        this.slotUnitId = slotUnitId;
    }

    @Override
    public final void execute() {
        MaxAd maxAd = (MaxAd) this.payload;
        String adUnitId = maxAd.getAdUnitId();
        // Ads with no unit id, or whose unit has no loader in the holder, are left as they are,
        // and finished stays unset.
        if (adUnitId != null) {
            NativeAdLoaderHolder nativeAdLoaderHolder = this.owner;
            ConcurrentHashMap loaders = nativeAdLoaderHolder.loaders;
            MaxNativeAdLoader loader = (MaxNativeAdLoader) loaders.get(adUnitId);
            if (loader != null) {
                ConcurrentHashMap counts = nativeAdLoaderHolder.counts;
                Integer count = (Integer) counts.get(adUnitId);
                // A missing count counts as 0. A count of 3 becomes 2 and is kept, while a count
                // of 1 or a missing entry gives 0 or -1 and the entry is removed.
                int remaining = (count != null ? count.intValue() : 0) - 1;
                if (remaining > 0) {
                    counts.put(adUnitId, remaining);
                } else {
                    counts.remove(adUnitId);
                }
                this.finished = true;
                loader.destroy(maxAd);
                ConcurrentHashMap keyedCollections = nativeAdLoaderHolder.getKeyedCollections();
                MutablePair value = (MutablePair) nativeAdLoaderHolder.keyHolder.getValue();
                // The holder's shared pair is reused as the lookup key. It is overwritten with
                // this slot and unit before every lookup.
                value.set(this.slotId, this.slotUnitId);
                Collection collection = (Collection) keyedCollections.get(value);
                // Destroy the loader once nothing references its ad unit any more
                if ((collection == null || collection.isEmpty()) && !counts.containsKey(adUnitId)) {
                    MaxNativeAdLoader removedLoader = (MaxNativeAdLoader) loaders.remove(adUnitId);
                    if (removedLoader != null) {
                        removedLoader.destroy();
                    }
                }
            }
        }
    }
}
