/*
 * Shows one control-center item, taken from the launching intent, as a blurred background plus a
 * rounded preview, with close, get and complete buttons, a status page and a native ad slot.
 * createBinding inflates the layout and throws as soon as a required child is missing. initView
 * wires the clicks and the view model's LiveData observers. initData reads the item and tab, loads
 * both images and starts the view model's config load. Ads are requested in onPostCreate and, when
 * needsAdRefresh is true, reloaded once on a later onStart.
 */
package business.preview

import ads.fetch.destroy
import com.lorvotec.shortcut.common.widget.setRetryListener
import ads.AdCallbackRouter
import analytics.AnalyticsLogger
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.compose.y_2
import androidx.constraintlayout.widget.ConstraintLayout
import base.ObserverWrapper
import transformations.BlurTransformation
import business.bean.ControlCenterItem
import business.detail.ControlCenterDetailFunction
import business.fragment.TaggedValue
import business.main.AdBannerViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.c_2
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.shortcut.common.widget.StatusPageView
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import app.ui.binding.ControlCenterPreviewBinding
import java.lang.ref.WeakReference
import app.ui.RoundedCornersTransform
import unnamed.LazyObjectFactory
import app.util2.ShortcutUtils

class ControlCenterPreviewActivity : BaseActivity<ControlCenterPreviewBinding>() {
    /**
     * Both view models are created lazily on first access and scoped to this activity. This one is
     * built by a factory whose result is cast, so a result of any other type fails on first use.
     */
    val nativeAdViewModel: AdBannerViewModel by viewModels(factoryProducer = { LazyObjectFactory(9)() as androidx.lifecycle.ViewModelProvider.Factory })
    val previewViewModel: ControlCenterPreviewViewModel by viewModels()
    /**
     * Stays null until initData reads the intent, and initData finishes the activity if it is
     * still null.
     */
    var item: ControlCenterItem? = null
    /**
     * Left empty when the activity has no intent.
     */
    var source: String = ""
    /**
     * One-shot flag: onStart clears it before doing anything else, so each set triggers at most
     * one ad reload.
     */
    var needsAdRefresh = false
    var hasReported = false

    /** True while a reward ad for the unlock is loading. */
    var isAdLoading = false

    /** Same as [previewViewModel]. */
    val viewModel: ControlCenterPreviewViewModel
        get() = previewViewModel

    /** Same as [item]. */
    val controlCenterItem: ControlCenterItem?
        get() = item

    /** The opening tab (same as [source]). */
    val tab: String
        get() = source

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The lookups run in a fixed order, and id always holds the view being looked up. If, for
     * example, ivClose is absent, id is R.id.ivClose when the chain stops, and the exception names
     * that resource.
     */
    override fun createBinding(): ControlCenterPreviewBinding {
        // With no parent and attachToRoot false, inflate returns the layout's own root, which
        // becomes the binding's root.
        val view = layoutInflater.inflate(R.layout.activity_control_center_preview, null, false)
        var id = R.id.adContainer
        val adContainer = ShortcutUtils.findChildViewById(R.id.adContainer, view) as AdViewLayout?
        if (adContainer != null) {
            id = R.id.ivBlur
            val ivBlur = ShortcutUtils.findChildViewById(R.id.ivBlur, view) as AppCompatImageView?
            if (ivBlur != null) {
                id = R.id.ivClose
                val ivClose = ShortcutUtils.findChildViewById(R.id.ivClose, view) as AppCompatImageView?
                if (ivClose != null) {
                    id = R.id.ivComplete
                    val ivComplete = ShortcutUtils.findChildViewById(R.id.ivComplete, view) as AppCompatImageView?
                    if (ivComplete != null) {
                        id = R.id.ivGet
                        val ivGet = ShortcutUtils.findChildViewById(R.id.ivGet, view) as AppCompatImageView?
                        if (ivGet != null) {
                            id = R.id.ivPreview
                            val ivPreview = ShortcutUtils.findChildViewById(R.id.ivPreview, view) as AppCompatImageView?
                            if (ivPreview != null) {
                                id = R.id.ivRewardAdTag
                                val ivRewardAdTag =
                                    ShortcutUtils.findChildViewById(R.id.ivRewardAdTag, view) as AppCompatImageView?
                                if (ivRewardAdTag != null) {
                                    id = R.id.statusPageView
                                    val statusPageView =
                                        ShortcutUtils.findChildViewById(R.id.statusPageView, view) as StatusPageView?
                                    if (statusPageView != null) {
                                        id = R.id.tvDownload
                                        val tvDownload = ShortcutUtils.findChildViewById(R.id.tvDownload, view) as TextView?
                                        if (tvDownload != null) {
                                            // The root must be a ConstraintLayout, otherwise this
                                            // cast throws ClassCastException.
                                            return ControlCenterPreviewBinding(
                                                view as ConstraintLayout,
                                                adContainer,
                                                ivBlur,
                                                ivClose,
                                                ivComplete,
                                                ivGet,
                                                ivPreview,
                                                ivRewardAdTag,
                                                statusPageView,
                                                tvDownload
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each observer uses this activity as its lifecycle owner, so LiveData delivers values only
     * while the activity is started and removes the observers when it is destroyed. The callbacks
     * all hold this activity and differ only in the integer passed to them.
     */
    public override fun initView() {
        previewViewModel.downloadProgressLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 0), 4))
        binding.ivClose.setOnClickListener(ControlCenterPreviewClickListener(this, 0))
        binding.ivGet.setOnClickListener(ControlCenterPreviewClickListener(this, 1))
        binding.ivComplete.setOnClickListener(ControlCenterPreviewClickListener(this, 2))
        binding.adContainer.setOnClickCallback(y_2(this, 4))
        previewViewModel.configLoadedLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 5), 4))
        previewViewModel.unlockResultLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 6), 4))
        binding.statusPageView.setRetryListener(ControlCenterDetailFunction(this, 2))
        previewViewModel.themeStatusLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 1), 4))
        previewViewModel.detailLockLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 2), 4))
        previewViewModel.loadingStateLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 3), 4))
        previewViewModel.rewardAdTagLiveData.observe(this, ObserverWrapper(ControlCenterPreviewCallback(this, 4), 4))
        ControlCenterDownloadManager.observeLifecycle(this, TaggedValue(this, 1))
    }

    public override fun initData(savedInstanceState: Bundle?) {
        // Reads the extra as a typed Parcelable, which gives null when the extra is missing or not
        // a ControlCenterItem.
        item = androidx.core.content.IntentCompat.getParcelableExtra(intent, "extra_control_center_preview_item", ControlCenterItem::class.java)
        if (item == null) {
            // Returning here keeps the image loads, the view model setup and the analytics from
            // running without an item.
            finish()
            return
        }
        val currentIntent = intent
        source = if (currentIntent != null) c_2.I(currentIntent) else ""

        // The same URL is loaded twice, once blurred into the background and once into the
        // preview. The URL is null when the item has no content, and the placeholder colour then
        // covers both the loading and the error state.
        val blurOptions = Glide.with(this).load(item?.content?.imageUrl).placeholder(R.color.placeholder_color)
            .error(R.color.placeholder_color).transform(BlurTransformation(25, 3))
        blurOptions.into(binding.ivBlur)

        val previewOptions = Glide.with(this).load(item?.content?.imageUrl).placeholder(R.drawable.placeholder_16dp)
            .error(R.drawable.placeholder_16dp).transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(13)))
        previewOptions.into(binding.ivPreview)
        // Done here, not in initView: initView (which registers the observers) runs before the item is read.
        // The selected item and tab name are handed over before loadConfig so that the load sees
        // them. The observers above are registered before it starts.
        previewViewModel.selectedItem = item
        previewViewModel.tabName = source
        previewViewModel.loadConfig()
        // Built after loadConfig has been started, from the item and tab already handed to the
        // view model.
        val bundle = previewViewModel.createAnalyticsBundle(null)
        AnalyticsLogger.logLayoutEvent("control_center", "preview_show", bundle)
    }

    /**
     * onPostCreate runs after onStart, so the first onStart never reloads the ad while
     * needsAdRefresh is still false. The first native ad request and the unlock reward setup come
     * from here.
     */
    public override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        nativeAdViewModel.loadAd("ControlCenterPreviewPopNative", binding.adContainer)
        AdManager.showSlotWithPlacement("ControlCenterUnlockDetail", "left_bottom")
        AdManager.showUnlockReward(this)
    }

    override fun onStart() {
        super.onStart()
        if (needsAdRefresh) {
            needsAdRefresh = false
            val viewModel = nativeAdViewModel
            val adContainer = binding.adContainer
            // Subscribers get the ad container hidden instead of a new ad.
            if (SubscribeManager.isSubscribed()) {
                viewModel.hideAd(adContainer)
                return
            }
            viewModel.adPlacement = "right_top"
            // If no current context is available, nothing is loaded, and because the flag is
            // already cleared no retry happens until it is set again.
            val context = ActivityTracker.currentContext()
            if (context != null) {
                // Stays null when the service lookup or the cast throws, and the check below then
                // treats the device as offline.
                var info: NetworkInfo? = null
                try {
                    val systemService = context.getSystemService("connectivity")
                    info = (systemService as ConnectivityManager).activeNetworkInfo
                } catch (e: Exception) {
                }
                // Offline: only show the ad if one is already loaded for this slot
                if (info == null || !info.isConnected) {
                    // Comparing with true treats a null readiness result the same as not ready.
                    if (AdManager.isAdReady("ControlCenterPreviewPopNative") != true) {
                        viewModel.hideAd(adContainer)
                        return
                    }
                }
                // The old views and the previous native ad are cleared before the new request, so
                // a stale ad is not left in the container. The weak reference lets the container
                // be collected with the activity even if the view model outlives it.
                adContainer.removeAllViews()
                viewModel.nativeAd?.destroy()
                viewModel.nativeAd = null
                viewModel.containerRef = WeakReference(adContainer)
                AdManager.loadNativeAd(
                    "ControlCenterPreviewPopNative",
                    "right_top",
                    AdCallbackRouter(viewModel.adListener)
                )
            }
        }
    }
}
