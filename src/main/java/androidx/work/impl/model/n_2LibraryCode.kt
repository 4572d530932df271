// R8 merged these roles into androidx.work.impl.model.n_2; nothing in the tree constructs n_2 for
// them. They are copies of library internals (Glide's ActiveResources, the mediation SDK's banner,
// rewarded and interstitial loaders with their AppLovin/Bigo/Vungle glue, OMID configuration) and
// slot-loader selection that now lives in adsdk.AdManager. Only the view-binding role (kind 5, used by
// CalendarComponentView) stays in n_2. Kept out of the build for reference.
package androidx.work.impl.model

import ads.RewardedAdListener
import ads.RewardedAdLoader
import ads.RewardedLoadCallback
import adconfig.AdConfig
import adsdk.AdOption
import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.app.r0_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.collection.f1_2
import androidx.compose.foundation.layout.q0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl
import ads.slot.BannerAdLoader
import bannerholder.ViewBannerHolder
import bannerlistener.BannerAdListener
import bannerlistener.BannerLoadCallback
import binding.BindingRoot
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxRewardedAd
import com.bumptech.glide.load.engine.y_2
import com.iab.omid.library.bigosg.adsession.CreativeType
import com.iab.omid.library.bigosg.adsession.ImpressionType
import com.iab.omid.library.bigosg.adsession.Owner
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.ad.AdReporter
import com.synovik.mediation.banner.AdmBannerSize
import com.synovik.mediation.model.MutablePair
import com.synovik.mediation.model.Slot
import com.synovik.mediation.model.SlotUnit
import interstitial.InterstitialLoader
import interstitial.StandardInterstitialLoader
import interstitial.UserValueInterstitialLoader
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import helpers.z_2
import lazyvalues.ValueFactory
import maxbanner.MaxBannerListener
import maxrewarded.MaxRewardedListener
import ads.slot.SlotAdLoader
import slotad.StandardSlotAdLoader
import slotad.UserValueSlotAdLoader

/**
 * The kind chosen by the constructor decides what the four slots hold: loader caches, ad maps with
 * a shared lookup pair, active-resource tracking, OMID settings or views. Every method casts the
 * slots to the types of its own kind, so it may only be called on an instance of that kind.
 */
class n_2LibraryCode(val kind: Int, var first: Any?, var second: Any?, var third: Any?, var fourth: Any?) {
    /**
     * A banner counts as loaded only when the list under the (slotId, slotUnitId) pair exists and
     * is non-empty. The key is the one shared pair in fourth, overwritten in place before every
     * lookup.
     */
    override fun isBannerLoaded(slotId: String, slotUnitId: String): Boolean {
        val map = bannerAds()
        val value = (fourth as kotlin.Lazy<*>).value as MutablePair
        value.set(slotId, slotUnitId)
        val list = map[value]
        return list != null && !list.isEmpty()
    }

    /**
     * Replacing an entry also empties the old reference's resource and clears it, so a later
     * cleanup of that old reference returns early and never hands its resource to the listener.
     */
    @Synchronized
    fun activate(key: com.bumptech.glide.load.engine.s_2, resource: com.bumptech.glide.load.engine.t) {
        // The new c_2 gets the key, the resource and the queue in third. put returns the entry it
        // replaced, or null when the key was new.
        val reference = com.bumptech.glide.load.engine.c_2(key, resource, third as ReferenceQueue<*>)
        val previous = (second as HashMap<Any, Any>).put(key, reference) as com.bumptech.glide.load.engine.c_2?
        if (previous != null) {
            previous.c = null
            previous.clear()
        }
    }

    // Forgets the reference and, if it was cacheable and still holds a resource, hands that resource to the listener.
    fun cleanupActiveReference(reference: com.bumptech.glide.load.engine.c_2) {
        val resource: y_2
        // Only the map update and the reads of the reference run under the lock. The listener call
        // below runs after the lock is released.
        synchronized(this) {
            (second as HashMap<Any, Any>).remove(reference.a)
            // A reference that is not cacheable is dropped without notifying the listener.
            if (!reference.b) {
                return
            }
            // A null resource also returns while still inside the lock, so the listener is never
            // given a missing resource.
            resource = reference.c ?: return
        }
        // The resource is wrapped in a new t with true, false, the key and the n_2 in fourth. That
        // same n_2 then receives the key and the wrapper through d.
        val engineResource = com.bumptech.glide.load.engine.t(
            resource, true, false, reference.a,
            fourth as com.bumptech.glide.load.engine.n_2
        )
        (fourth as com.bumptech.glide.load.engine.n_2).d(reference.a, engineResource)
    }

    // Depth-first visit: a node is appended to the result only after all nodes it points to.
    fun dfs(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // A node already in result is skipped, so a node that several others point to is added
        // only once.
        if (result.contains(node)) {
            return
        }
        // visiting holds only the nodes on the current path. Example: with edges from a to b and
        // from b to a, visiting a and then b reaches a again while it is still in visiting, and
        // the call throws.
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        // A node with no edge list is a leaf.
        val edges = (second as f1_2).get(node) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                dfs(edges[i], result, visiting)
            }
        }
        // Removing the node after its edges lets a node reached again by a separate path return
        // early through result instead of being taken for a cycle.
        visiting.remove(node)
        // Post-order. Example: with a pointing to b and b pointing to c, dfs(a) leaves result as
        // [c, b, a].
        result.add(node)
    }

    override fun getBannerAd(slotId: String, slotUnitId: String): q0_2? {
        // The pair is set and the map read again after isBannerLoaded, since that check returns
        // only a flag and not the list.
        if (isBannerLoaded(slotId, slotUnitId)) {
            val map = bannerAds()
            val value = (fourth as kotlin.Lazy<*>).value as MutablePair
            value.set(slotId, slotUnitId)
            val list = map[value]
            if (list != null) {
                // Only the first view is handed out, and it stays in the list, so later calls
                // return the same view.
                val view = list.firstOrNull() as MaxAdView?
                if (view != null) {
                    // Returns null when nothing is loaded for the pair.
                    return ViewBannerHolder(view, 6)
                }
            }
        }
        return null
    }
    override fun showRewardedAd(context: Context, slotId: String, slotUnitId: String) {
        // Nothing is shown unless the context is an Activity.
        if (context is Activity) {
            val map = rewardedAds()
            val value = (fourth as kotlin.Lazy<*>).value as MutablePair
            value.set(slotId, slotUnitId)
            val list = map[value]
            if (list != null) {
                // Only the first ad in the list is shown, and it stays in the list afterwards.
                val rewardedAd = list.firstOrNull() as MaxRewardedAd?
                if (rewardedAd != null) {
                    rewardedAd.isReady
                    rewardedAd.showAd(context)
                }
            }
        }
    }

    /**
     * Both bannerAds and rewardedAds read the Lazy in first, which creates its map on first
     * access. The banner layout fills first with ValueFactory(20), and the rewarded layout fills
     * it with ValueFactory(28).
     */
    fun bannerAds(): ConcurrentHashMap<MutablePair, List<MaxAdView>> {
        return (first as kotlin.Lazy<*>).value as ConcurrentHashMap<MutablePair, List<MaxAdView>>
    }

    override fun loadRewardedAd(
        context: Context,
        slotUnitId: String,
        listener: RewardedAdListener,
        slotId: String,
        extra: String?
    ) {
        val loaded = isRewardedAdLoaded(slotId, slotUnitId)
        val callbacks = third as ConcurrentHashMap<String, WeakReference<RewardedLoadCallback>>
        // When an ad is already loaded, no new request is made. The stored callback, if it is
        // still reachable, is rebound to this listener so later events reach the newest caller.
        if (loaded) {
            // When there is no stored entry, or the callback has already been collected, nothing
            // is rebound, but onAdLoaded is still sent to the new listener.
            val reference: Reference<RewardedLoadCallback>? = callbacks[slotUnitId]
            if (reference != null) {
                val callback = reference.get()
                if (callback != null) {
                    callback.listener = listener
                }
            }
            listener.onAdLoaded(slotUnitId)
            return
        }
        val instance = MaxRewardedAd.getInstance(slotUnitId, context)
        // The callback is told the load started before the request goes out.
        val callback = RewardedLoadCallback(slotUnitId, listener, second as AdReporter)
        callback.onLoadStart(slotUnitId)
        // The listener is attached before loadAd, so the instance already has it for every event
        // of this load.
        instance.setListener(MaxRewardedListener(slotUnitId, callback, this, slotId, instance))
        instance.loadAd()
        // Callbacks are held weakly and keyed by slotUnitId alone, so a new load for the same unit
        // replaces the earlier entry.
        callbacks[slotUnitId] = WeakReference(callback)
    }

    override fun isRewardedAdLoaded(slotId: String, slotUnitId: String): Boolean {
        val map = rewardedAds()
        val value = (fourth as kotlin.Lazy<*>).value as MutablePair
        value.set(slotId, slotUnitId)
        val list = map[value]
        return list != null && !list.isEmpty()
    }

    /**
     * Only MaxAdView banners belong to this loader.
     */
    override fun isOwnBanner(admBannerAD: q0_2): Boolean {
        return (admBannerAD.b as ViewGroup?) is MaxAdView
    }

    override fun attachBanner(context: Context, admBannerAD: q0_2, parent: FrameLayout) {
        val banner = admBannerAD.b as ViewGroup?
        if (banner is MaxAdView) {
            val view: View = banner
            // A View that already has a parent cannot be added to another one, so it is detached
            // first.
            val group = view.parent as? ViewGroup
            group?.removeView(view)
            // addView keeps the layout params set when the banner was loaded, so the view takes
            // full width and the height chosen for its size.
            parent.addView(view)
        }
    }

    /**
     * Reads the same slot as bannerAds, so it fits only a holder built with the rewarded layout.
     */
    fun rewardedAds(): ConcurrentHashMap<MutablePair, List<MaxRewardedAd>> {
        return (first as kotlin.Lazy<*>).value as ConcurrentHashMap<MutablePair, List<MaxRewardedAd>>
    }

    override fun loadBannerAd(
        context: MainActivity,
        slotUnitId: String,
        admBannerSize: AdmBannerSize,
        listener: BannerAdListener,
        slotId: String,
        extra: String?
    ) {
        // The requested size is stored even when the banner is already loaded and the call returns
        // early.
        third = admBannerSize
        if (isBannerLoaded(slotId, slotUnitId)) {
            listener.onAdLoaded(slotUnitId)
            return
        }
        val size = third as AdmBannerSize
        val height: Int
        val view: MaxAdView
        // large uses MREC with height 250, medium uses the default format with height 90, and any
        // other size uses BANNER with height 50, each passed through dpToPx.
        if (size == AdmBannerSize.large) {
            view = MaxAdView(slotUnitId, MaxAdFormat.MREC, context)
            height = context.dpToPx(250.0f)
        } else if (size == AdmBannerSize.medium) {
            view = MaxAdView(slotUnitId, context)
            height = context.dpToPx(90.0f)
        } else {
            view = MaxAdView(slotUnitId, MaxAdFormat.BANNER, context)
            height = context.dpToPx(50.0f)
        }
        // Width -1 is MATCH_PARENT.
        view.layoutParams = FrameLayout.LayoutParams(-1, height)
        // The banner callback gets the reporter in second, but unlike a rewarded callback it is
        // not stored anywhere on this holder.
        val callback = BannerLoadCallback(slotUnitId, listener, second as AdReporter)
        view.setListener(MaxBannerListener(slotUnitId, view, this, slotId, callback))
        // Nothing here adds the view to a parent. attachBanner places it later.
        view.loadAd()
    }

    /**
     * Returns null when ads are disabled, the option is blocked or has no sources, or the slot is
     * absent or has no units.
     */
    fun getDetailInterstitialLoader(): InterstitialLoader? {
        val adConfig = first as AdConfig
        // All the gates are checked on every call, so a loader built earlier is not returned while
        // ads are disabled, the option is blocked or the slot has no units.
        if (adConfig.isEnabled()) {
            val adOption = second as AdOption
            if (!adOption.isBlocked() && !adOption.adSources.isEmpty()) {
                val slot: Slot? = adConfig.getSlot("detailInterstitial")
                if (slot != null) {
                    val slotUnits: Collection<SlotUnit>? = slot.slotUnits
                    if (slotUnits != null && !slotUnits.isEmpty()) {
                        // The loader is built once and then reused. Slots configured by user value
                        // share the one in fourth, and all other slots share the one in third.
                        if (slot.isConfigUserValue) {
                            if ((fourth as UserValueInterstitialLoader?) == null) {
                                fourth = UserValueInterstitialLoader(adConfig, adOption)
                            }
                            return fourth as UserValueInterstitialLoader
                        }
                        if ((third as StandardInterstitialLoader?) == null) {
                            third = StandardInterstitialLoader(adConfig, adOption)
                        }
                        return third as StandardInterstitialLoader
                    }
                }
            }
        }
        return null
    }

    /**
     * Loaders are cached without regard to slotName, so the first loader built for either kind of
     * slot is returned for every later slot of that kind.
     */
    fun getSlotAdLoader(slotName: String): SlotAdLoader? {
        val adConfig = first as AdConfig
        if (adConfig.isEnabled()) {
            val adOption = second as AdOption
            if (!adOption.isBlocked() && !adOption.adSources.isEmpty()) {
                val slot: Slot? = adConfig.getSlot(slotName)
                if (slot != null) {
                    val slotUnits: Collection<SlotUnit>? = slot.slotUnits
                    if (slotUnits != null && !slotUnits.isEmpty()) {
                        if (slot.isConfigUserValue) {
                            if ((fourth as UserValueSlotAdLoader?) == null) {
                                fourth = UserValueSlotAdLoader(adConfig, adOption)
                            }
                            return fourth as UserValueSlotAdLoader
                        }
                        if ((third as StandardSlotAdLoader?) == null) {
                            third = StandardSlotAdLoader(adConfig, adOption)
                        }
                        return third as StandardSlotAdLoader
                    }
                }
            }
        }
        return null
    }

    /**
     * Kind 4 layout: first is the impression owner, second the other owner, third the creative
     * type and fourth the impression type. A null otherOwner is stored as Owner.NONE.
     */
    constructor(
        creativeType: CreativeType?,
        impressionType: ImpressionType?,
        impressionOwner: Owner?,
        otherOwner: Owner?
    ) : this(4, null, null, null, null) {
        third = creativeType
        fourth = impressionType
        first = impressionOwner
        if (otherOwner == null) {
            second = Owner.NONE
        } else {
            second = otherOwner
        }
    }

    /**
     * Kind 15 uses the same slot layout and the same NONE default with the vungle types.
     */
    constructor(
        creativeType: com.iab.omid.library.vungle.adsession.CreativeType?,
        impressionType: com.iab.omid.library.vungle.adsession.ImpressionType?,
        impressionOwner: com.iab.omid.library.vungle.adsession.Owner?,
        otherOwner: com.iab.omid.library.vungle.adsession.Owner?
    ) {
        kind = 15
        third = creativeType
        fourth = impressionType
        first = impressionOwner
        if (otherOwner == null) {
            second = com.iab.omid.library.vungle.adsession.Owner.NONE
        } else {
            second = otherOwner
        }
    }

    /**
     * Every kind stores the config in first and the option in second. third and fourth stay null
     * until a loader is first requested.
     */
    constructor(adConfig: AdConfig, mAdOption: AdOption, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                first = adConfig
                second = mAdOption
            }
            else -> {
                first = adConfig
                second = mAdOption
            }
        }
    }

    /**
     * Kind 0 keeps the database in first and, in the other three slots, three objects built from
     * it, each with its own number.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = b_2(database, 4)
        third = h(database, 2)
        fourth = h(database, 3)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                // Kind 2 keeps its active-reference map in second and the reference queue passed
                // to each new reference in third.
                val executor: Executor = Executors.newSingleThreadExecutor(com.bumptech.glide.load.engine.b_2(0))
                second = HashMap<Any, Any>()
                third = ReferenceQueue<Any>()
                first = executor
                executor.execute(r0_2(this, 14))
            }
            // Kind 3 leaves every slot null.
            3 -> {
            }
            7 -> {
                // Banner layout: both lazies stay unevaluated until first use. first yields the ad
                // map, and fourth yields the shared lookup pair.
                first = lazy(ValueFactory(20))
                fourth = lazy(ValueFactory(21))
            }
            8 -> {
                // Rewarded layout: the same pattern, with first as the ad map and fourth as the
                // pair, plus the callback map below.
                first = lazy(ValueFactory(28))
                // Kind 8 keeps its rewarded load callbacks in third.
                third = ConcurrentHashMap<String, WeakReference<RewardedLoadCallback>>(4)
                fourth = lazy(ValueFactory(29))
            }
            10 -> {
                first = androidx.collection.f_2(0)
                second = SparseArray<Any>()
                third = androidx.collection.z_2(null)
                fourth = androidx.collection.f_2(0)
            }
            else -> {
                // Any kind not listed gets these four new containers. In this layout dfs reads
                // second as its edge map.
                first = androidx.core.util.d_2(10)
                second = f1_2(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
        }
    }

    constructor(
        rootLayout: ConstraintLayout,
        cardView: CardView,
        firstView: View,
        secondView: View,
        space: Space,
        firstIcon: AppCompatImageView,
        secondIcon: AppCompatImageView,
        thirdView: View,
        contentLayout: ConstraintLayout,
        firstList: RecyclerView,
        secondList: RecyclerView,
        thirdList: RecyclerView
    ) {
        // Only the root and three of the views are kept. The other arguments are not stored.
        kind = 12
        first = rootLayout
        second = firstView
        third = secondView
        fourth = thirdView
    }

    companion object {

        @JvmStatic
        fun createBigosgConfiguration(
            creativeType: CreativeType?,
            impressionType: ImpressionType?,
            impressionOwner: Owner?,
            otherOwner: Owner?
        ): n_2 {
            // The NONE and NATIVE rules below run only after all three of these calls return.
            z_2.c(creativeType, "CreativeType is null")
            z_2.c(impressionType, "ImpressionType is null")
            z_2.c(impressionOwner, "Impression owner is null")
            // A NONE owner is rejected even after the null checks pass.
            if (impressionOwner == Owner.NONE) {
                throw IllegalArgumentException("Impression owner is none")
            }
            // DEFINED_BY_JAVASCRIPT types are refused only when the impression owner is NATIVE.
            // Every other owner except NONE passes these checks.
            if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            // otherOwner is not checked here. The constructor turns a null one into Owner.NONE.
            return n_2(creativeType, impressionType, impressionOwner, otherOwner)
        }

        @JvmStatic
        fun createVungleConfiguration(
            creativeType: com.iab.omid.library.vungle.adsession.CreativeType?,
            impressionType: com.iab.omid.library.vungle.adsession.ImpressionType?,
            impressionOwner: com.iab.omid.library.vungle.adsession.Owner?,
            otherOwner: com.iab.omid.library.vungle.adsession.Owner?
        ): n_2 {
            // The same three null checks as the bigosg factory, made here through
            // requireNonNullWithMessage.
            requireNonNullWithMessage(creativeType, "CreativeType is null")
            requireNonNullWithMessage(impressionType, "ImpressionType is null")
            requireNonNullWithMessage(impressionOwner, "Impression owner is null")
            // The rules match the bigosg factory. Example: owner NATIVE with impressionType
            // DEFINED_BY_JAVASCRIPT throws, while any owner other than NATIVE and NONE passes with
            // it.
            if (impressionOwner == com.iab.omid.library.vungle.adsession.Owner.NONE) {
                throw IllegalArgumentException("Impression owner is none")
            }
            if (creativeType == com.iab.omid.library.vungle.adsession.CreativeType.DEFINED_BY_JAVASCRIPT
                && impressionOwner == com.iab.omid.library.vungle.adsession.Owner.NATIVE
            ) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            if (impressionType == com.iab.omid.library.vungle.adsession.ImpressionType.DEFINED_BY_JAVASCRIPT
                && impressionOwner == com.iab.omid.library.vungle.adsession.Owner.NATIVE
            ) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            // The result comes from the kind 15 constructor, which fills the same slots in the
            // same order as the bigosg one.
            return n_2(creativeType, impressionType, impressionOwner, otherOwner)
        }
    }
}
