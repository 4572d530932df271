/*
 * Shows a bottom-sheet dialog for one widget, with a three-page size carousel and an unlock or
 * save area, and carries that widget on to pinning on the home screen. show() stores the widget,
 * source, fragment and unlock listener in fields that the click listeners, the permission callback
 * and requestLocation read later, so it has to run before any of them. Permission results come
 * back through onRequestPermissionsResult, which can ask for background location and then calls
 * requestLocation. requestLocation hands either cached weather or a fused-provider location to a
 * single ResultCallback. addWidget logs the save and pins through addPinWidget, at once or after a
 * preview dialog for gif widgets, and resetState drops the dialog and the current widget.
 */
package com.lorvotec.widget.dialog

import androidx.work.impl.model.app
import androidx.work.impl.model.getEntryPoint
import android.content.Context
import entrypoint.WeatherEntryPoint
import androidx.work.impl.model.showRationaleDialogWithClick
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import ads.fetch.AdTask
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import base.ClickHandler
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lorvotec.shortcut.app.applist.viewmodel.DialogDismissListener
import com.lorvotec.shortcut.app.sticker.StickerPagerAdapter
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.widget.IndicatorView
import com.lorvotec.shortcut.common.widget.RatioFrameLayout
import com.lorvotec.widget.manager.LocationResultHandler
import com.lorvotec.widget.manager.NeverCancelledToken
import com.lorvotec.widget.manager.WeatherLocationRepository
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.viewmodel.WidgetViewModel
import remoteconfig.RemoteConfig
import app.layout.CoinReward
import app.ui.binding.DialogBottomSheetWidgetDetailBinding
import androidx.core.app.ActivityCompat
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.fragment.WidgetPreviewFragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.util.AppHelper

/**
 * The state for one showing lives in mutable fields. Each show() call replaces the dialog,
 * binding, pages and stored arguments, so one instance can be shown again and again.
 */
class WidgetDetailDialog(val weatherRepository: WeatherLocationRepository) {

    /**
     * Null before the first show() and after resetState(); isDialogShowing() counts null as not
     * showing.
     */
    var dialog: EdgeToEdgeBottomSheetDialog? = null
    /**
     * Every view access goes through ?., so a method called before show() leaves the views alone
     * instead of throwing.
     */
    var viewHolder: DialogBottomSheetWidgetDetailBinding? = null
    /** The listener of the dialog's reward-ad unlock; the ad button works only when it is set. */
    var unlockCallback: AdUnlockListener? = null
    var viewModel: WidgetViewModel? = null
    var widgetInfo: WidgetInfo? = null
    var source: String? = null
    var fragment: Fragment? = null
    /**
     * Time of the last show() that got through; show() ignores any call made less than 2500 ms
     * after it.
     */
    var lastShowTime: Long = 0
    var adTask: AdTask? = null
    /** Same field as adTask, under the name AdCallbackWrapper sets it by. */
    var adLoader: AdTask?
        get() = adTask
        set(value) { adTask = value }
    /**
     * Filled by show() with the small, medium and large previews, in that order.
     */
    var pages: ArrayList<Fragment> = arrayListOf()
    /**
     * The price shown in the unlock row. It is the widget's own lock coin count, or the remote
     * long single_widget_cost with a fallback of 50 when the widget has no lock.
     */
    var coinCost = 0L

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    /** Property form of isDialogShowing(), read by some callers. */
    val isDialogShowing: Boolean
        @JvmName("dialogShowing") get() = isDialogShowing()

    /**
     * Handles the two location requests. A granted foreground result either starts the weather
     * lookup or moves on to the background request, and the background result always ends in
     * requestLocation. Nothing happens when widgetInfo is null or source is empty.
     */
    fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // 1111: foreground location request, 1112: background location request
        if (requestCode == 1111) {
            // Only grantResults[0] is read, so an empty array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val fragment = fragment
                // With no fragment, no background request can be made, so the lookup starts on
                // foreground permission alone.
                if (fragment == null) {
                    if (widgetInfo != null && !TextUtils.isEmpty(source)) {
                        requestLocation(activity, widgetInfo!!, source!!)
                    }
                } else {
                    // Below API 29 there is no separate background permission, so the lookup
                    // starts right away. From 29 up, the fragment asks for it and the 1112 branch
                    // below continues.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (widgetInfo != null && !TextUtils.isEmpty(source)) {
                            requestLocation(activity, widgetInfo!!, source!!)
                        }
                    } else {
                        fragment.requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            1112
                        )
                    }
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Reached on a denial for which the system offers no rationale. Below API 29 the
                // message is passed with the fragment to d_2.C0, and only when a fragment exists.
                // From 29 up, the app settings screen opens.
                if (Build.VERSION.SDK_INT < 29) {
                    val fragment = fragment
                    if (fragment != null) {
                        com.bumptech.glide.d_2.C0(
                            fragment,
                            activity.getString(R.string.weather_location_permissions)
                        )
                    }
                } else {
                    SystemUtils.openAppSettings(activity)
                }
            }
        }
        // The 1112 result leads to the lookup whether the permission was granted or not.
        // app.isResumed is cleared first.
        if (requestCode == 1112) {
            app.isResumed = false
            if (widgetInfo != null && !TextUtils.isEmpty(source)) {
                requestLocation(activity, widgetInfo!!, source!!)
            }
        }
    }

    /**
     * Ends in ResultCallback, unless location services are switched off. In that case it only
     * offers a shortcut to the location settings and returns without touching the button.
     */
    fun requestLocation(activity: FragmentActivity, info: WidgetInfo, source: String) {
        val repo = weatherRepository
        if (!WeatherLocationRepository.isLocationEnabled(activity)) {
            showRationaleDialogWithClick(
                activity,
                activity.getString(R.string.open_location_services),
                { SystemUtils.openLocationSettings(activity) }
            )
            return
        }
        // The spinner and the emptied action text stay until something else updates this row.
        viewHolder?.layoutUnlock?.pbSecondary?.visibility = View.VISIBLE
        viewHolder?.layoutUnlock?.tvAction?.text = ""

        // One callback serves all three outcomes: cached weather when no update is due, the
        // current location from the provider, and any exception thrown here.
        val callback = ResultCallback(this, activity, info, source, 0)
        try {
            // When checkUpdate(false) reports that no refresh is needed, the cached weather is
            // delivered at once and no location is requested.
            if (!repo.checkUpdate(false)) {
                callback.invoke(repo.getCachedWeather())
                return
            }
            val client = LocationServices.getFusedLocationProviderClient(
                app
            )
            // Asks for a single low-power fix. The token passed here is the one the provider
            // checks for cancellation.
            val currentLocation = client.getCurrentLocation(
                Priority.PRIORITY_LOW_POWER,
                NeverCancelledToken()
            )
            // Successes go to LocationResultHandler and failures to u(10, repo, callback). Both
            // share the repository and the callback.
            val handler = LocationResultHandler(0, repo, callback)
            currentLocation.addOnSuccessListener { handler(it) }
                .addOnFailureListener(androidx.work.impl.model.u(10, repo, callback))
        } catch (e: Exception) {
            // Any exception while setting up the request falls back to the cached weather, so the
            // callback still runs.
            callback.invoke(repo.getCachedWeather())
        }
    }

    /**
     * Maps pager positions 0, 1 and 2 to small, medium and large. Any other index, such as -1 or
     * 3, shows the small title.
     */
    fun updateSizeTitle(index: Int) {
        val context = viewHolder?.tvSize?.context
        viewHolder?.tvSize?.text = when (index) {
            0 -> context?.getString(R.string.widget_small)
            1 -> context?.getString(R.string.widget_medium)
            2 -> context?.getString(R.string.widget_large)
            else -> context?.getString(R.string.widget_small)
        }
    }

    fun show(
        activity: FragmentActivity,
        widgetInfo: WidgetInfo,
        source: String,
        fragment: Fragment?,
        adUnlockListener: AdUnlockListener?
    ) {
        // Example: a second tap 1000 ms after an accepted show() returns here, while one 3000 ms
        // later goes on.
        if (System.currentTimeMillis() - lastShowTime < 2500) {
            return
        }
        // These ad calls run before any dialog state is set: the native slot only for home_list,
        // and the interstitial and unlock reward for every source except theme_detail.
        if (source == "home_list") {
            AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
        }
        if (source != "theme_detail") {
            AdManager.showDetailInterstitial(activity)
            AdManager.showUnlockReward(activity)
        }

        // The view model belongs to the activity, so every dialog shown from that activity shares
        // one instance.
        viewModel = activity.viewModels<WidgetViewModel>().value
        this.widgetInfo = widgetInfo
        this.source = source
        this.fragment = fragment
        this.unlockCallback = adUnlockListener

        lastShowTime = System.currentTimeMillis()

        val bundle = Bundle()
        bundle.putString("name", widgetInfo.widgetName)
        bundle.putString("category", widgetInfo.widgetCategory)
        AnalyticsLogger.logSourcedEvent("wid_choice", "show", bundle, source)

        // A new dialog and binding are built on every show; the previous ones are not reused.
        dialog = EdgeToEdgeBottomSheetDialog(activity)
        viewHolder = DialogBottomSheetWidgetDetailBinding.inflate(activity.layoutInflater)

        dialog?.setCanceledOnTouchOutside(false)
        viewHolder?.let { dialog?.setContentView(it.root) }
        // Clears the background of the sheet container behind the inflated layout.
        dialog?.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        // Page order small, medium, large matches the indices used by updateSizeTitle and by
        // the size lookup in addWidget.
        pages = arrayListOf(
            WidgetPreviewFragment.newInstance(widgetInfo, WidgetSize.SMALL.ordinal, source),
            WidgetPreviewFragment.newInstance(
                widgetInfo,
                WidgetSize.MEDIUM.ordinal,
                source
            ),
            WidgetPreviewFragment.newInstance(
                widgetInfo,
                WidgetSize.LARGE.ordinal,
                source
            )
        )
        val stickerPagerAdapter = StickerPagerAdapter(activity, pages)
        val pager = viewHolder?.viewPager
        pager?.apply {
            // A limit of 3 keeps all three previews alive, so swiping never rebuilds them.
            offscreenPageLimit = 3
            isNestedScrollingEnabled = false
            adapter = stickerPagerAdapter
            // The pager opens on medium without animation. The page callback is registered only
            // afterwards and so does not fire for this jump, which is why the indicator and title
            // are set to 1 by hand below.
            setCurrentItem(1, false)
        }
        // These refs are mutable holders shared with CarouselPageTransformer. lastPos starts at
        // -1, selectedSize starts empty, and the transformer also gets the small preview size.
        val lastPos = Ref.IntRef().also { it.element = -1 }
        val selectedSize = Ref.ObjectRef<View?>()
        val selectedPos =
            WidgetManager.getPreviewSize(WidgetSize.SMALL)
        pager?.setPageTransformer(CarouselPageTransformer(lastPos, selectedSize, selectedPos))
        viewHolder?.indicator?.setPageIndicators(3)
        viewHolder?.indicator?.setCurrentPage(1)
        updateSizeTitle(1)
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewHolder?.indicator?.setCurrentPage(position)
                updateSizeTitle(position)
            }
        })

        val lock = widgetInfo.lock
        // Example: a widget locked at 30 coins shows 30; a widget with no lock shows the remote
        // value, or 50 if that value is missing.
        coinCost = if (lock != null) {
            lock.coinCount.toLong()
        } else {
            RemoteConfig.getLong("single_widget_cost", 50L)
        }
        viewHolder?.layoutUnlock?.tvSubtitle?.text = coinCost.toString()

        // Runs after widgetInfo is stored, because it reads the field and does nothing while it is
        // null.
        updateButtonVisibility(activity)

        // Closing goes through resetState(), which dismisses the dialog, and the dismiss listener
        // set below then runs.
        viewHolder?.ivClose?.setOnClickListener { resetState() }
        // The action text and the row root both get WidgetClickListener, built from different
        // argument sets. Only the row root's listener receives the unlock listener.
        viewHolder?.layoutUnlock?.tvAction?.setOnClickListener(
            WidgetClickListener(
                this@WidgetDetailDialog,
                widgetInfo, activity, source, fragment
            )
        )
        viewHolder?.layoutUnlock?.rlRoot?.setOnClickListener(
            WidgetClickListener(
                this@WidgetDetailDialog,
                activity, source, widgetInfo, adUnlockListener
            )
        )
        viewHolder?.layoutUnlock?.rlContent?.setOnClickListener(
            ClickHandler(
                10,
                widgetInfo, this@WidgetDetailDialog
            )
        )

        // The dismiss listener is attached before show().
        dialog?.setOnDismissListener(DialogDismissListener(this, activity, source, 1))
        dialog?.show()
    }

    /**
     * After an unlock made outside the dialog (subscription, reward ad): a shown dialog switches
     * to its save button and starts the daily coin countdown like onWidgetUnlocked.
     */
    fun refreshDailyCoins() {
        if (isDialogShowing) onWidgetUnlocked()
    }

    /**
     * Switches the row to the action button first and always does so. The daily coin countdown
     * then starts only for sources other than theme_detail, for categories other than photo, and
     * when the remote flag equals "1".
     */
    fun onWidgetUnlocked() {
        viewHolder?.layoutUnlock?.llItems?.visibility = View.INVISIBLE
        viewHolder?.layoutUnlock?.tvAction?.visibility = View.VISIBLE

        val category = widgetInfo?.widgetCategory
        if (source == "theme_detail") {
            return
        }
        if (category == "photo") {
            return
        }
        if (RemoteConfigs.getWidgetUnlockCoins() != "1") {
            return
        }
        // Only one countdown start per calendar day
        if (CoinReward.claimTime >= 0L) {
            // Example: if widget_coins was saved this morning and claimTime is still at or above
            // 0, both dates format to today and the method returns. If it was saved yesterday,
            // both reward times reset to -1 and a new start is written.
            val date = MmkvStore.getLong("widget_coins")
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date1 = sdf.format(System.currentTimeMillis())
            val date2 = sdf.format(date)
            if (date >= 0L && date1 == date2) {
                return
            }
            CoinReward.claimTime = -1L
            CoinReward.rewardTime = -1L
        }
        // The stored time is what the same-day check above compares against on the next unlock.
        MmkvStore.putLong("widget_coins", System.currentTimeMillis())
        CoinReward.claimTime = 86400000L // 24小时
    }

    /**
     * Subscribed or already unlocked widgets show the action button, and so do widgets that are
     * not VIP. Only a locked VIP widget shows the unlock items row. The photo category then
     * overrides every case with an Edit action.
     */
    fun updateButtonVisibility(activity: FragmentActivity) {
        widgetInfo?.let {
            val unlockBinding = viewHolder?.layoutUnlock
            when {
                SubscribeManager.isSubscribed() || WidgetManager.isWidgetUnlocked(it) -> {
                    unlockBinding?.llItems?.visibility = View.INVISIBLE
                    viewHolder?.layoutUnlock?.tvAction?.visibility = View.VISIBLE
                }

                it.isVip() -> {
                    unlockBinding?.llItems?.visibility = View.VISIBLE
                    viewHolder?.layoutUnlock?.tvAction?.visibility = View.INVISIBLE
                }

                else -> {
                    unlockBinding?.llItems?.visibility = View.INVISIBLE
                    viewHolder?.layoutUnlock?.tvAction?.visibility = View.VISIBLE
                }
            }
            if (it.widgetCategory == "photo") {
                viewHolder?.layoutUnlock?.tvAction?.text = activity.getString(R.string.edit)
                viewHolder?.layoutUnlock?.llItems?.visibility = View.INVISIBLE
                viewHolder?.layoutUnlock?.tvAction?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clears the reference and empties and hides the container. Any view inside it is removed, not
     * hidden.
     */
    fun clearAd() {
        adTask = null
        viewHolder?.adContainer?.removeAllViews()
        viewHolder?.adContainer?.visibility = View.GONE
    }

    fun addWidget(activity: FragmentActivity, widgetInfo: WidgetInfo, source: String) {
        // The pager position picks the WidgetSize by ordinal. A missing pager gives 0, and a
        // position outside the entries falls back to SMALL.
        val indexWidgetSize = WidgetSize.entries.getOrElse(viewHolder?.viewPager?.currentItem ?: 0) { WidgetSize.SMALL }
        // All three sizes are saved to the library whichever page is selected; only the pin
        // request and the size logged below use the selected size.
        WidgetManager.saveWidgetLibrary(
            24, widgetInfo, WidgetSize.SMALL
        )
        WidgetManager.saveWidgetLibrary(
            28, widgetInfo, WidgetSize.MEDIUM
        )
        WidgetManager.saveWidgetLibrary(
            28, widgetInfo, WidgetSize.LARGE
        )
        // Lowercased with Locale.ROOT, so the brand check in addPinWidget does not depend on the
        // device language.
        val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val bundle = Bundle()
        bundle.putString("size", WidgetManager.getSizeName(indexWidgetSize))
        bundle.putString("category", widgetInfo.widgetCategory)
        bundle.putString("name", widgetInfo.widgetName)
        AnalyticsLogger.logSourcedEvent("widget", "save", bundle, source)
        // Facebook event is sent only once per install
        if (AnalyticsHolder.appEventsLogger != null && !MmkvStore.getBoolean("sng_save_fb", false)) {
            AnalyticsHolder.appEventsLogger?.logEvent("sng_save_fb")
            MmkvStore.putBoolean("sng_save_fb", true)
        }
        if (source == "theme_detail") {
            // Runs on the activity's lifecycle scope, so it is cancelled if the activity is
            // destroyed first.
            activity.lifecycleScope.launch {
                // The theme whose detail offered the widget goes into the library.
                AddWidgetPurchaseEmitter().run()
            }
        }
        if (widgetInfo.widgetCategory == "gif") {
            // The preview dialog stays up while the frames are fetched; AddWidgetPinTask then
            // dismisses it and pins the widget.
            androidx.work.AppUtils.showPreviewDialog(activity) {
                activity.lifecycleScope.launch {
                    AddWidgetPinTask(this@WidgetDetailDialog, activity, indexWidgetSize, widgetInfo, brand, source).run()
                }
            }
        } else {
            // Any other category is pinned at once, with the same arguments that AddWidgetPinTask
            // receives.
            addPinWidget(brand, activity, source, indexWidgetSize, widgetInfo)
        }
    }

    /**
     * Clears the push fields, but only when the dialog came from a push, then drops widgetInfo and
     * the dialog. Any exception from these steps is ignored.
     */
    fun resetState() {
        try {
            if (AppHelper.isFromPush) {
                AppHelper.pushType = ""
                AppHelper.pushId = ""
                AppHelper.pushCategory = ""
                AppHelper.pushPubId = -1
                AppHelper.isFromPush = false
            }
            // widgetInfo is cleared before dismiss(), so anything the dismiss listener reads from
            // this field sees null.
            widgetInfo = null
            dialog?.dismiss()
            dialog = null
        } catch (_: Exception) {
        }
    }

    companion object {

        /** A dialog around the app's weather repository, as the app component provides it. */
        @JvmStatic
        fun create(context: Context): WidgetDetailDialog =
            WidgetDetailDialog(getEntryPoint(context, WeatherEntryPoint::class.java).locationRepository())

        /**
         * Shows the help screen through a_2.Q and logs help_widget click with the source. This
         * happens below API 26, where pinning widgets is not available, for two brands, or when
         * requestPinWidget returns false. Otherwise the pin request alone is the result.
         */
        @JvmStatic
        fun addPinWidget(
            brand: String,
            activity: FragmentActivity,
            source: String,
            indexWidgetSize: WidgetSize,
            widgetInfo: WidgetInfo
        ) {
            // These vendors and old systems do not support pinning widgets, show the guide instead
            if (Build.VERSION.SDK_INT < 26 || "xiaomi" == brand || "vivo" == brand) {
                com.tiktok.appevents.a_2.Q(activity)
                AnalyticsLogger.logSourcedItemEvent("help_widget", "click", source)
                return
            }
            val fl = WidgetManager.requestPinWidget(
                activity, indexWidgetSize, widgetInfo
            )
            if (!fl) {
                com.tiktok.appevents.a_2.Q(activity)
                AnalyticsLogger.logSourcedItemEvent("help_widget", "click", source)
            }
        }
    }

}
