/*
 * Shows one widget size's page of the widget library in a six-column grid and moves a chosen
 * widget onto the home screen. initView reads the size and source from the arguments, builds the
 * adapter and starts the first load. initObserves ties the update, refresh and purchase flows to
 * the view's lifecycle, so rows are redrawn whenever widgets change. saveWidget asks the launcher
 * to pin a widget or falls back to a help path; weather widgets first go through the location
 * permission checks and requestLocation. addWidget stores a placed widget under pendingWidgetId,
 * schedules its update work, broadcasts its creation and then clears that id.
 */
package com.lorvotec.widget.fragment

import com.lorvotec.shortcut.common.base.BaseFragment2
import androidx.work.impl.model.app
import androidx.work.impl.model.getEntryPoint
import androidx.work.impl.model.hasFineLocationPermission
import androidx.work.impl.model.showRationaleDialog
import androidx.work.impl.model.showRationaleDialogWithClick
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.location.LocationServices
import com.lorvotec.shortcut.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.LocationResultHandler
import com.lorvotec.widget.manager.NeverCancelledToken
import com.lorvotec.widget.manager.WeatherLocationRepository
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.viewmodel.WidgetLibraryViewModel
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import app.ui.binding.FragmentWidgetListBinding
import entrypoint.WeatherEntryPoint
import androidx.core.app.ActivityCompat
import android.content.Context
import com.lorvotec.widget.receiver.WidgetReceiver
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import androidx.viewbinding.ViewBinding

class WidgetLibraryListFragment : BaseFragment2<FragmentWidgetListBinding>() {

    internal val libraryViewModel: CommonViewModel by viewModels()
    internal val widgetViewModel: WidgetLibraryViewModel by viewModels()

    internal var adapter: LibraryAdapter? = null
    /**
     * Stays SMALL until initView replaces it with the size stored in the arguments. Every load,
     * precache and analytics call on this page uses this value.
     */
    @JvmField
    var widgetSize: WidgetSize = WidgetSize.SMALL
    lateinit var widgetDetailDialog: WidgetDetailDialog
    /**
     * Holds the home-screen id that addWidgetAfterPreCache passes to addWidget. It has to be set
     * before that call, and addWidget resets it to 0 once the widget is stored.
     */
    var pendingWidgetId: Int = 0
    /**
     * The widget waiting on the location permission flow. The permission results for 1111 and 1112
     * hand it to requestLocation.
     */
    var pendingInfo: WidgetInfo? = null
    /**
     * Sent with every saveWidget analytics event. Location is requested for pendingInfo only while
     * this is non-empty.
     */
    internal var source: String = "widget_library"

    companion object {
        /** A page of the widget library for widgetSize (arguments "widget_size", "source"). */
        fun newInstance(widgetSize: WidgetSize, source: String): WidgetLibraryListFragment =
            WidgetLibraryListFragment().apply {
                arguments = bundleOf("widget_size" to widgetSize.ordinal, "source" to source)
            }

        /**
         * Returns true only when fine location is already granted. Otherwise it starts a request
         * and returns false right away, so the caller must continue from
         * onRequestPermissionsResult and not from this return value.
         */
        fun checkLocationPermission(fragment: Fragment, activity: FragmentActivity): Boolean {
            val hasPermission = hasFineLocationPermission(activity)
            if (!hasPermission) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    com.bumptech.glide.d_2.x0(
                        fragment,
                        activity.getString(R.string.weather_location_permissions),
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                    )
                } else {
                    // Set before the Q+ rationale dialog and cleared only when the 1112 result
                    // arrives, so it stays true for the whole two-step permission flow.
                    app.isResumed = true
                    showRationaleDialogWithClick(activity, activity.getString(R.string.weather_location_permissions_q)) {
                        // Fragment.requestPermissions sends the result to that fragment's
                        // onRequestPermissionsResult, where code 1111 is handled.
                        fragment.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ),
                            1111
                        )
                    }
                }
            }
            return hasPermission
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach can run again for the same fragment object, so the check keeps a single dialog
        // instance. onRequestPermissionsResult depends on this field already being initialised.
        if (!::widgetDetailDialog.isInitialized) widgetDetailDialog = WidgetDetailDialog.create(context)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentWidgetListBinding {
        return FragmentWidgetListBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        WidgetUpdateHelper.widgetActionFlow.onEach { (widgetSize, widget) ->
            if (com.bumptech.glide.d_2.p0(this)) return@onEach
            // The flow carries the size as an Int, so it is compared with the ordinal. Events for
            // the other sizes' pages are ignored here.
            if (widgetSize == this.widgetSize.ordinal) {
                refreshUi(widget)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A widget added to the home screen: the success page and a refresh of this size's page.
        viewLifecycleOwner.lifecycleScope.launch {
            WidgetUpdateHelper.widgetUpdateFlow.collect(WidgetAddSuccessCollector(this@WidgetLibraryListFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            WidgetUpdateHelper.widgetRefreshFlow.collect {
                // The refresh can arrive while the fragment is being detached. Skipping it then
                // avoids touching the adapter or the view lifecycle.
                if (!isAdded()) return@collect
                adapter?.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope)
            }
        }

        // This collector is tied to the view, like the ones above.
        SubscribeManager.themePurchaseFlow.onEach {
            adapter?.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reverses the ordinal written by newInstance. A missing argument gives getInt's default
        // of 0, which is SMALL. For example, a stored 2 selects entries[2], so any stored value
        // must be a valid ordinal.
        widgetSize = WidgetSize.entries.toTypedArray()[arguments?.getInt("widget_size") ?: 0]
        source = arguments?.getString("source") ?: "widget_library"
        // The view model needs this view before showLoading runs further down.
        libraryViewModel.loadingView = binding.loadingLayout.cardView

        val itemSpaceRecommended = SystemUtils.dpToPxInt(5)
        // Puts a 5dp margin on both sides of the list. Assigning layoutParams back makes the
        // RecyclerView lay itself out again with the new margins.
        val lp = binding.rvWidgets.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = itemSpaceRecommended
        lp.rightMargin = itemSpaceRecommended
        binding.rvWidgets.layoutParams = lp

        val levels = widgetSize
        adapter = LibraryAdapter(levels, "widget_library").apply {
            loadMoreModule.setOnLoadMoreListener(ConnectivityClickListener(this@WidgetLibraryListFragment))
            // Auto load-more fires the listener when the user scrolls to the end. Turning off the
            // not-full-page option stops a short first page from triggering an extra load at once.
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }

        adapter?.let { libraryAdapter ->
            val gridLayoutManager = GridLayoutManager(requireContext(), 6).apply {
                spanSizeLookup = WidgetLibrarySpanSizeLookup(libraryAdapter, this@WidgetLibraryListFragment)
            }

            // BaseQuickAdapter only reports child clicks for view ids registered here. A view left
            // out of this list will not reach the click listener.
            libraryAdapter.addChildClickViewIds(
                R.id.ivDel,
                R.id.rootLayout,
                R.id.ivTheme,
                R.id.flMore,
                R.id.llWidgetDiy,
                R.id.llIconDiy,
                R.id.llTask,
                R.id.ivWidget1,
                R.id.ivWidget2,
                R.id.ivWidget3,
                R.id.ivWidget4,
            )
            libraryAdapter.setOnItemChildClickListener(WidgetLibraryItemClickListener(libraryAdapter, this))
            binding.rvWidgets.adapter = libraryAdapter
            binding.rvWidgets.layoutManager = gridLayoutManager
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each page result is a (load more, has more, items) Triple.
            widgetViewModel.events.collect(WidgetLibraryCollector(this@WidgetLibraryListFragment, 2))
        }

        // The loading view is shown before the first page is requested. The view model's first
        // load is asked for with false, the same call refreshData makes.
        libraryViewModel.showLoading()
        widgetViewModel.loadData(false, widgetSize)
    }

    internal fun refreshUi(widget: WidgetInfo) {
        lifecycleScope.launch {
            // Finds the adapter item equal to the incoming widget, using WidgetInfo's equals. When
            // one is found, it and the incoming widget go to WidgetManager.copyWidgetFields, and
            // then every row is redrawn.
            val target = adapter?.data?.firstOrNull { it == widget }
            if (target is WidgetInfo) {
                WidgetManager.copyWidgetFields(target, widget, true)
            }
            adapter?.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope)
        }
    }

    private suspend fun preCacheBg(
        widgetSize: WidgetSize,
        widgetInfo: WidgetInfo,
        activity: FragmentActivity
    ): ArrayList<Deferred<File?>> = withContext(Dispatchers.IO) {
        // withContext returns only after all async children started inside it have finished. The
        // list therefore comes back with its downloads already completed, and the awaitAll calls
        // return at once.
        val downloadTasks = ArrayList<Deferred<File?>>()
        val backgrounds = when (widgetSize) {
            WidgetSize.LARGE -> widgetInfo.backgroundL
            WidgetSize.MEDIUM -> widgetInfo.backgroundM
            else -> widgetInfo.backgroundS
        }
        val bg = when (widgetSize) {
            WidgetSize.LARGE -> widgetInfo.bgL
            WidgetSize.MEDIUM -> widgetInfo.bgM
            else -> widgetInfo.bgS
        }
        // Only "gif" widgets get their sized image downloaded. For any other category, img stays
        // null and listOfNotNull drops it.
        val img = if (widgetInfo.widgetCategory == "gif") {
            when (widgetSize) {
                WidgetSize.LARGE -> widgetInfo.imgL
                WidgetSize.MEDIUM -> widgetInfo.imgM
                else -> widgetInfo.imgS
            }
        } else {
            null
        }

        // Every file is fetched at the preview size for this widget size. pair.first is the width
        // and pair.second is the height passed to submit.
        val pair = WidgetManager.getPreviewSize(widgetSize)
        // Builds one download per URL. For example, a MEDIUM gif widget with two backgrounds, a
        // bgM and an imgM starts four downloads; a null bg or img adds none.
        downloadTasks.addAll(
            listOfNotNull(backgrounds, listOfNotNull(bg), listOfNotNull(img)).flatten().map { url ->
                async(Dispatchers.IO) {
                    // get() blocks, which is why it runs on the IO dispatcher. A failing URL
                    // prints its error and yields null, so the other downloads and awaitAll still
                    // finish normally.
                    try {
                        (com.bumptech.glide.Glide.with(activity).asFile().skipMemoryCache(true) as com.bumptech.glide.RequestBuilder<File>)
                            .load(url).submit(pair.first, pair.second).get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        )
        downloadTasks
    }

    fun addWidgetAfterPreCache(activity: FragmentActivity, info: WidgetInfo) {
        lifecycleScope.launch {
            // The widget is added only after its background files are in Glide's disk cache. The
            // loading dialog is cleared after that, whether or not the downloads succeeded.
            preCacheBg(widgetSize, info, activity).awaitAll()
            // dismiss the loading dialog
            androidx.work.AppUtils.dialog?.dismiss()
            androidx.work.AppUtils.dialog = null

            addWidget(pendingWidgetId, info, widgetSize)
        }
    }

    fun saveWidgetAfterPreCache(activity: FragmentActivity, info: WidgetInfo) {
        lifecycleScope.launch {
            // Same order as addWidgetAfterPreCache: wait for the downloads, clear the shared
            // dialog, and only then call saveWidget.
            preCacheBg(widgetSize, info, activity).awaitAll()
            // dismiss the loading dialog
            androidx.work.AppUtils.dialog?.dismiss()
            androidx.work.AppUtils.dialog = null

            saveWidget(activity, info)
        }
    }

    /** "Find more" switches the main screen to the widgets tab. */
    fun switchToMainTab() {
        (activity as? MainActivity)?.switchFragment("widgets")
    }

    /** Reloads the first page of this size's library. */
    fun refreshData() {
        widgetViewModel.loadData(false, widgetSize)
    }

    /** A tap on a saved theme opens its library preview. */
    fun onThemeClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = adapter.data.getOrNull(position) as? LibraryTheme ?: return
        ThemeLibraryPreviewFragment().apply {
            arguments = bundleOf("theme" to item.theme)
        }.show(childFragmentManager, "theme_library_preview")
    }

    fun showWidgetDetail(dialog: WidgetDetailDialog, widgetInfo: WidgetInfo) {
        activity?.let { dialog.show(it, widgetInfo, getPageName(), this, null) }
    }

    fun requestLocation(activity: FragmentActivity, widget: WidgetInfo) {
        val repository = getEntryPoint(
            app,
            WeatherEntryPoint::class.java
        ).locationRepository()
        if (WeatherLocationRepository.isLocationEnabled(activity)) {
            // The callback ignores its argument and always saves the widget. The cached-weather
            // path, the fresh-location path and the exception path therefore all end in
            // saveWidget.
            val onLocation = { _: Any? ->
                saveWidget(activity, widget)
            }
            try {
                // When the repository reports no update is needed, the cached weather is used and
                // no location request is made.
                if (!repository.checkUpdate(false)) {
                    onLocation(repository.getCachedWeather())
                    return
                }
                val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                    app
                )
                fusedLocationClient.getCurrentLocation(104, NeverCancelledToken())
                    .addOnSuccessListener(LocationResultHandler(0, repository, onLocation)::invoke)
                    .addOnFailureListener(androidx.work.impl.model.u(10, repository, onLocation))
                return
            } catch (e: Exception) {
                // Any exception while setting up the request falls back to cached weather, so the
                // save still happens.
                onLocation(repository.getCachedWeather())
                return
            }
        }
        // Reached only when location services are off. The widget is not saved in this call; the
        // dialog only opens the system location settings.
        showRationaleDialogWithClick(
            activity,
            activity.getString(R.string.open_location_services)
        ) {
            activity.startActivity(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )
        }
    }

    internal fun saveWidget(activity: FragmentActivity, widget: WidgetInfo) {
        AnalyticsLogger.logSourcedEvent(
            "widget",
            "save",
            bundleOf(
                "size" to WidgetManager.getSizeName(widgetSize),
                "category" to widget.widgetCategory,
                "name" to widget.widgetName
            ),
            source
        )

        // The MmkvStore flag ensures "sng_save_fb" is logged at most once per store, and only
        // while appEventsLogger exists.
        if (AnalyticsHolder.appEventsLogger != null && !MmkvStore.getBoolean("sng_save_fb", false)) {
            AnalyticsHolder.appEventsLogger?.logEvent("sng_save_fb")
            MmkvStore.putBoolean("sng_save_fb", true)
        }

        val manufacturer = Build.MANUFACTURER.lowercase()
        // Below Android O, or on two listed manufacturers, pinning is not tried and the help path
        // runs straight away. On other devices the help path runs only when requestPinWidget
        // returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || "xiaomi" == manufacturer || "vivo" == manufacturer) {
            com.tiktok.appevents.a_2.Q(activity)
            AnalyticsLogger.logSourcedItemEvent("help_widget", "click", source)
        } else if (!WidgetManager.requestPinWidget(activity, widgetSize, widget)) {
            com.tiktok.appevents.a_2.Q(activity)
            AnalyticsLogger.logSourcedItemEvent("help_widget", "click", source)
        }
    }

    fun addWidget(appWidgetId: Int, widgetInfo: WidgetInfo, widgetSize: WidgetSize) {
        // Uses the id from addWidgetAfterPreCache, which is pendingWidgetId at that point.
        WidgetManager.refreshWidget(appWidgetId, activity, widgetSize)

        widgetInfo.widgetId = appWidgetId

        if ("photo" == widgetInfo.widgetCategory) {
            WidgetManager.recordFirstSeen(widgetInfo.widgetId)
        }
        // The stored key is the prefix followed by the id. For example, id 42 is stored under
        // NEW_WIDGET_PREFIX + "42".
        val widgetKey = WidgetManager.NEW_WIDGET_PREFIX + appWidgetId
        MmkvStore.saveObject(widgetKey, widgetInfo)
        WidgetManager.saveWidgetLibrary(
            16,
            widgetInfo,
            widgetSize
        )

        activity?.let {
            // Schedules the update work for this id, passing the size as its ordinal, the same way
            // initObserves compares sizes.
            WidgetWorkHelper.enqueue(
                it,
                "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                widgetSize.ordinal,
                null,
                appWidgetId
            )
        }

        // Counted and announced like a pinned widget (WidgetReceiver's APPWIDGET_CREATE).
        activity?.let {
            it.sendBroadcast(Intent(it, WidgetReceiver::class.java).setAction("android.lorvotec.widget.action.APPWIDGET_CREATE"))
        }
        RemoteConfigs.clearCache()
        // Clears the pending id so a later addWidgetAfterPreCache needs a new one.
        pendingWidgetId = 0
    }

    override fun onVisible() {
        // Nothing is unlocked or redrawn while the fragment is hidden.
        if (isHidden) return

        unlockWidget()
    }

    override fun reportExposure() {
        // No item exposure tracking exists in this build.
    }

    override fun getTabName(): String {
        return "widgettab"
    }

    override fun getPageName(): String {
        return "library"
    }

    override fun reportDiscoverShow(levels: WidgetSize) {
        // Logs only when this page is visible and shows the size passed in, so other sizes' pages
        // receiving the same call stay silent.
        if (isPageVisible && widgetSize == levels) {
            AnalyticsLogger.logEvent("mine_discover_show", bundleOf("source" to "widget"))
        }
    }

    override fun reportFindMoreShow(levels: WidgetSize) {
        if (isPageVisible && widgetSize == levels) {
            AnalyticsLogger.logEvent("mine_findmore_show", bundleOf("source" to "widget"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the rows and drops the adapter along with the view. Later events then hit
        // adapter?. and do nothing.
        adapter?.data?.clear()
        adapter = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity ?: return
        // Results are ignored while the detail dialog is showing, and the same applies to code
        // 1112 below.
        if (requestCode == 1111 && !widgetDetailDialog.isDialogShowing()) {
            // Only the first result, which is fine location as listed in the request, decides
            // whether the permission was granted.
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                // already granted
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    pendingInfo?.let {
                        if (!TextUtils.isEmpty(source)) {
                            requestLocation(activity, it)
                        }
                    }
                } else {
                    // On Q and above a granted foreground permission leads to a background
                    // location request. Its 1112 result carries on to requestLocation whether or
                    // not it is granted.
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1112)
                }
            } else {
                // No rationale after a denial means the system will not ask again. Pre-Q shows an
                // explanation instead, and Q+ opens the app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Deny and not asking
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        showRationaleDialog(activity, activity.getString(R.string.weather_location_permissions))
                    } else {
                        SystemUtils.openAppSettings(activity)
                    }
                }
            }
        }
        if (requestCode == 1112 && !widgetDetailDialog.isDialogShowing()) {
            app.isResumed = false
            pendingInfo?.let {
                if (!TextUtils.isEmpty(source)) {
                    requestLocation(activity, it)
                }
            }
        }
    }

    fun unlockWidget() {
        // A pending unlocked widget is added to the unlocked set and recorded for all three sizes.
        // It is then cleared so the next onVisible does not repeat this.
        pendingWidgetInfo?.let {
            WidgetManager.addUnlockWidget(it)
            WidgetManager.saveWidgetLibrary(
                24,
                it,
                WidgetSize.SMALL
            )
            WidgetManager.saveWidgetLibrary(
                28,
                it,
                WidgetSize.MEDIUM
            )
            WidgetManager.saveWidgetLibrary(
                28,
                it,
                WidgetSize.LARGE
            )
        }
        pendingWidgetInfo = null
        widgetDetailDialog.refreshDailyCoins()
        // Every row is redrawn with the new unlock state.
        adapter?.safeNotifyDataSetChanged(viewLifecycleOwner.lifecycleScope)
    }
}
