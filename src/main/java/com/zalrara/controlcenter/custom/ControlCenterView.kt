/*
 * Builds and runs the control-center panel, a full-screen FrameLayout created with the
 * ControlCenterService as its context. refreshControlCenter rebuilds the whole view tree from
 * ControlCenterResourceManager.currentData: a background image, an optional watermark, a
 * GridPositionLayout for most components, and type-17 components attached straight to this view.
 * Every built component goes into componentViews, which all later lookups by component type
 * search. showControlCenter pushes cached and freshly read system state into those components and
 * slides the panel in from the side set by entrancePosition. hideControlCenter fades it out, and
 * toggleEditMode switches the grid editor, during which touch interception is turned off.
 */
package com.zalrara.controlcenter.custom

import com.tiktok.appevents.a_2.Companion.R as startActivitySafely

import androidx.core.view.isVisible

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.session.PlaybackState
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.custom.gridPositionLayout.GridPositionLayout
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.watermark.WaterMarkView
import com.zalrara.controlcenter.tool.getHeaderHeight
import com.zalrara.controlcenter.tool.AppScope
import com.zalrara.controlcenter.tool.IoScope
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.ComponentRegistry
import com.zalrara.controlcenter.tool.dpToPx
import com.zalrara.controlcenter.tool.getStatusBarHeight
import com.zalrara.controlcenter.custom.gridPositionLayout.loadLayout
import com.zalrara.controlcenter.ControlCenterConstants
import com.tiktok.appevents.a_2
import controlcenter2.ControlCenterListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility")
class ControlCenterView(context: ControlCenterService) : FrameLayout(context, null, 0) {

    /**
     * Handed to every component built in refreshControlCenter, and it keeps a reference back to
     * this view.
     */
    private val componentCallback = ControlCenterActions(this)
    /**
     * The data last applied by refreshControlCenter, which compares it with the manager's current
     * data to skip rebuilding when nothing changed.
     */
    var controlCenterData: ControlCenterData? = null
    var controlCenterListener: ControlCenterListener? = null

    // === System/device services ===
    var cameraManager: CameraManager? = null
    /**
     * Null when the service lookup or cast fails; updateDndStatus then treats Do Not Disturb as
     * off, and setSystemVolume does nothing.
     */
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    /**
     * When null, the volume slider is not initialised and updateVolumeStatus returns at once.
     */
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    // === UI/root views ===
    var backgroundView: TopCropImageView? = null
    var waterMarkView: WaterMarkView? = null

    // === Component list/layout ===
    val componentViews = arrayListOf<BaseComponentView>()
    private var gridLayout: GridPositionLayout? = null

    // === State booleans ===
    var lowPowerMode = false
    /**
     * Set from the latest PlaybackState. refreshControlCenter only replays saved metadata into the
     * rebuilt media components while this is true.
     */
    var isPlaying = false

    // === Edit mode & drag ===
    private var originalLayoutY = 0f
    /**
     * Used for the edit-mode animations; show and hide use their own 400 ms.
     */
    private val animationDuration = 300L
    internal val dragThreshold = 100f

    // === Touch vars ===
    internal var touchStartY = 0f
    internal var touchStartX = 0f
    internal var isTouchTracking = false

    /**
     * Chooses where showControlCenter starts the slide: 0 starts one height above, 3 one height
     * below, 1 one width to the left and 2 one width to the right. Any other value starts in
     * place. Values 1 and 2 also make horizontal drags intercepted.
     */
    internal var entrancePosition = 0
    var currentLayoutKey: String? = null

    /**
     * Starts reading connectivity as soon as the view is built, so the cached flags can be filled
     * before the first show.
     */
    init {
        AppScope.launch {
            connectivityStatusUpdate()
        }
    }

    /**
     * Turns a drag distance in pixels into background alpha, which reaches full opacity at one
     * sixth of the view height. For a height of 1200, a distance of 100 gives 600/1200 = 0.5 and
     * 200 gives 1. A distance of 0 or less leaves alpha unchanged. With a height of 0 the float
     * division gives infinity, which min clamps to 1.
     */
    fun updateBackgroundAlpha(alpha: Float) {
        if (alpha > 0f) {
            val newAlpha = alpha * 6f / height
            backgroundView?.alpha = min(newAlpha, 1f)
        }
    }

    @Volatile
    var silentMode = false

    var isLocked = false

    /**
     * Lets only one silent-mode refresh run at a time: showControlCenter cancels the previous job
     * before launching a new one, and detaching cancels it.
     */
    var silentModeJob: Job? = null

    // === Status box ===
    var wifiEnabled: Boolean? = null
    var airplaneMode: Boolean? = null
    var mobileDataEnabled: Boolean? = null
    var bluetoothEnabled: Boolean? = null
    var autoRotate = false
    var doNotDisturb = false

    var isTorchOn = false

    /**
     * Only the release of Back hides the panel and is consumed; the press itself still goes to
     * super. This view must have focus to get key events, which showControlCenter requests.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            controlCenterListener?.hideWithAnimation()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context here is a Service, not an Activity.
     * When resolveActivity finds no handler, nothing is started, and the given message, or the
     * no_feature string when it is null, is shown.
     */
    fun launchFeatureIntent(intent: Intent, toastMessage: String?) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivitySafely(intent)
            // The panel is dismissed only on the branch where an activity was found.
            controlCenterListener?.onDismissRequested()
        } else {
            val message = toastMessage ?: context.getString(R.string.no_feature)
            controlCenterListener?.showMessage(message)
        }
    }

    fun findMediaComponentData(): ControlCenterLocalComponentData? = findMediaComponentData(this)

    fun setEntrancePosition(entrancePosition: Int) {
        this.entrancePosition = entrancePosition
    }

    /**
     * The callback is attached to the end of the background fade. If backgroundView is null, the
     * safe-call chain skips it and the callback never runs. Components and the watermark are
     * hidden at once rather than faded.
     */
    fun hideControlCenter(runnable: () -> Unit) {
        backgroundView?.animate()
            ?.alpha(0f)
            ?.setDuration(400L)
            ?.withEndAction { runnable() }
            ?.start()
        componentViews.forEach {
            it.isVisible = false
        }
        waterMarkView?.let { it.isVisible = false }
    }

    /**
     * Cached connectivity values are shown first, fresh reads are started in the background, and
     * then the panel animates in, so stale values may show briefly.
     */
    fun showControlCenter() {
        airplaneMode?.let {
            findConnectivityView()?.updateAirplane(it, null)
            findConnectivity2View()?.updateAirplane(it, null)
            findStatusBarView()?.updateAirplane(it)
        }
        wifiEnabled?.let {
            findConnectivityView()?.updateWifi(it, null)
            findConnectivity2View()?.updateWifi(it, null)
        }
        mobileDataEnabled?.let {
            findConnectivityView()?.updateData(it, null)
            findConnectivity2View()?.updateData(it, null)
        }
        bluetoothEnabled?.let {
            findConnectivityView()?.updateBluetooth(it, null)
            findConnectivity2View()?.updateBluetooth(it, null)
        }
        IoScope.INSTANCE.launch {
            connectivityStatusUpdate()
        }
        updateDndStatus()
        updateAutoRotateStatus()
        // Update silent mode
        silentModeJob?.cancel()
        // Each call builds a fresh Main-dispatcher scope with a SupervisorJob, and keeps the job
        // so the next call or detach can cancel it.
        silentModeJob = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            updateSilentModeStatus(this@ControlCenterView)
        }

        // Update battery
        updateBatteryStatus()
        // This getInt overload has no default, so it throws Settings.SettingNotFoundException when
        // the setting is absent.
        val brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)

        // Update brightness slider
        (findComponentView(6) as? SliderComponentView)
            ?.boxedView
            ?.setValue(brightness)

        // Update volume
        updateVolumeStatus()
        // Update silent mode toggle
        (findComponentView(8) as? SingleComponentView)?.setFlashlightIcon(silentMode, null)
        // Update low power status
        (findComponentView(15) as? SingleComponentView)?.setScreenRecorderIcon(lowPowerMode, null)
        IoScope.INSTANCE.launch {
            lowPowerStatusUpdate()
        }
        // For example, with entrancePosition 1 and a width of 1080, the view starts at
        // translationX -1080 and animates to 0 over 400 ms. Before layout, width and height are 0,
        // so no slide is visible.
        this.translationX = when (entrancePosition) {
            1 -> -width.toFloat()
            2 -> width.toFloat()
            else -> 0f
        }
        this.translationY = when (entrancePosition) {
            0 -> -height.toFloat()
            3 -> height.toFloat()
            else -> 0f
        }
        this.animate()
            .translationX(0f)
            .translationY(0f)
            .setDuration(400L)
            .start()
        backgroundView?.animate()
            ?.alpha(1f)
            ?.setDuration(400L)
            ?.start()
        componentViews.forEach {
            it.isVisible = true
        }
        waterMarkView?.let { it.isVisible = true }

        // Focus is taken so that dispatchKeyEvent receives the Back key.
        isFocusableInTouchMode = true
        requestFocus()
    }

    /** Enters or leaves the grid editor; leaving keeps the new positions. */
    fun toggleEditMode(enabled: Boolean) {
        // The grid is switched before this view animates its own parts. The second argument is
        // true only when leaving edit mode.
        IoScope.INSTANCE.launch {
            gridLayout?.setEditMode(enabled, !enabled)
            setEditMode(enabled)
        }
    }

    var batteryPercent = 0
    var batteryCharging = false

    /**
     * Returns early when the manager's data equals the applied data. Media metadata is taken from
     * the first existing media component before teardown, so playback info survives the rebuild.
     */
    suspend fun refreshControlCenter() {
        val data = ControlCenterResourceManager.currentData
        if (data == controlCenterData) return

        val mediaComponentView = getMediaComponentViews()
        val metadata = if (mediaComponentView.isEmpty()) {
            null
        } else {
            mediaComponentView.first().mediaStorage
        }
        controlCenterData = data
        // Clears the old grid, background and watermark. componentViews is emptied as well, so
        // lookups never return detached views.
        removeAllViews()
        componentViews.clear()

        // The background starts fully transparent and is faded to 1 by showControlCenter. It falls
        // back to the bundled default image when the manager returns no drawable.
        backgroundView = TopCropImageView(context).apply {
            alpha = 0f
            scaleType = ImageView.ScaleType.MATRIX
            val background = ControlCenterResourceManager.getDrawableCopy(
                ControlCenterData.BACKGROUND,
                null
            )
            if (background == null) {
                setImageResource(R.drawable.img_control_center_default_bg)
            } else {
                setImageDrawable(background)
            }
        }
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The watermark is skipped if any local component of type 101 is unlocked.
        var isUnlockedWatermark = false
        controlCenterData?.componentLocalList?.forEach {
            if (it.componentType == 101 && it.isUnlocked) {
                isUnlockedWatermark = true
            }
        }
        // Besides removing any old watermark, this resets the background click to hide the panel.
        // When a new watermark is added below, that click is replaced with leaving edit mode.
        removeWaterMark()
        if (!isUnlockedWatermark) {
            waterMarkView = WaterMarkView(context, null).apply {
                text = ControlCenterConstants.appName ?: ""
                isTextBold = true
                textColor = Color.parseColor("#7FD6D6D6")
                textSize = 15.dpToPx.toFloat()
                degrees = 25
                dx = 70.dpToPx
                dy = 90.dpToPx
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            backgroundView?.setOnClickListener {
                toggleEditMode(false)
            }
            addView(waterMarkView)
        }

        // Deleting a component in the grid calls removeComponent. The grid's layout id is set only
        // when the data has a key.
        gridLayout = GridPositionLayout(context).apply {
            setOnComponentDeleteListener { componentKey ->
                removeComponent(componentKey)
            }
        }.also {
            controlCenterData?.key?.let { key -> it.setLayoutId(key) }
        }
        // The grid's top margin is 10dp plus the header and status bar heights. For example, a 72
        // px status bar, a 120 px header and 10dp converting to 30 px give a margin of 222 px.
        val gridParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            val statusBarHeight = getStatusBarHeight()
            val topOffset = getHeaderHeight() + statusBarHeight
            topMargin = 10.dpToPx + topOffset
        }
        addView(gridLayout, gridParams)

        // Lấy danh sách component không hợp lệ
        val invalidComponents =
            withContext(Dispatchers.IO) { loadUninstalledComponentList(data) }
        // Lọc bỏ các component local có key trùng với component không hợp lệ
        val filteredLocalComponentList = if (invalidComponents.isNotEmpty()) {
            // With an empty invalid list, the local list is used unfiltered. Keys are compared
            // with ==, so a null key matches another null key.
            controlCenterData?.componentLocalList?.filter { localComponent ->
                invalidComponents.none { invalidComponent ->
                    invalidComponent.key == localComponent.key
                }
            }
        } else {
            controlCenterData?.componentLocalList
        }

        // Saved positions for this layout key, matched to components by id equal to the component
        // key.
        val layoutItems = loadLayout(context, data?.key)

        filteredLocalComponentList?.forEach { componentData ->
            val layoutItem = layoutItems.firstOrNull { it.id == componentData.key }
            // Components with a saved position are always placed. Others must fit vertically, and
            // rowPosition is 1-based. For example, rowPosition 5 with heightGrid 2 ends on row 6,
            // which must not exceed gridColumns (the grid's row count).
            if (layoutItem != null || (componentData.rowPosition - 1 + componentData.heightGrid) <= GridPositionLayout.gridColumns) {
                // A type with no registered builder, or a builder returning null, leaves that
                // component out entirely.
                val componentBuilder = ComponentRegistry.forType(componentData.componentType)
                val component = componentBuilder?.build(
                    context,
                    componentData,
                    componentCallback,
                    BaseComponentView.Mode.NORMAL
                )
                component?.let {
                    val lp = componentBuilder?.createLayoutParams(componentData)
                    // Type 17 is placed directly on the root, all others go into the grid
                    if (componentData.componentType != 17) {
                        // The wrapper lets the component keep its own layout params inside the
                        // grid cell. Saved positions override the data's positions. Otherwise the
                        // 1-based rowPosition becomes a 0-based row, so rowPosition 3 is placed at
                        // row 2.
                        val wrapper = FrameLayout(context).apply {
                            addView(component, lp)
                        }
                        gridLayout?.addComponent(
                            wrapper,
                            layoutItem?.column ?: componentData.columnPosition,
                            layoutItem?.row ?: (componentData.rowPosition - 1),
                            componentData.widthGrid,
                            componentData.heightGrid,
                            componentData.key ?: "",
                            null
                        )
                    } else {
                        // Type 17 goes onto this view above the grid, and setEditMode fades it
                        // separately.
                        addView(it, lp)
                    }
                    // Every built component is recorded, wherever it was placed. Sliders are
                    // initialised only after being added.
                    it.let {
                        componentViews.add(it)
                        if (it is SliderComponentView) {
                            it.initSlider()
                        }
                    }
                }
            }
        }
        // Metadata is null when there was no media component before the rebuild.
        if (isPlaying) {
            for (componentView in getMediaComponentViews()) {
                componentView.onMetadataChanged(metadata)
            }
        }
        // Initialize brightness slider
        (findComponentView(6) as? SliderComponentView)
            ?.boxedView
            ?.also { boxedView ->
                val brightness = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
                // Gợi ý max từ hằng ẩn Android
                val maxBrightness = try {
                    // Reads a hidden PowerManager constant by reflection. Any failure, such as a
                    // missing or inaccessible field, falls back to a maximum of 255.
                    val f = PowerManager::class.java.getDeclaredField("BRIGHTNESS_ON")
                    f.isAccessible = true
                    f.get(null) as Int
                } catch (e: Exception) {
                    255
                }

                boxedView.setMax(maxBrightness)
                boxedView.setValue(brightness)
                boxedView.setOnBoxedPointsChangeListener { newValue ->
                    setScreenBrightness(newValue)
                }
            }
        // Initialize volume slider
        (findComponentView(7) as? SliderComponentView)
            ?.boxedView
            ?.apply {
                // Dragging the slider writes the music stream volume. Its range comes from the
                // music stream's maximum, and it starts at the current level.
                setOnBoxedPointsChangeListener { newValue ->
                    setSystemVolume(newValue)
                }
                audioManager?.let { am ->
                    val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val current = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                    setMax(max)
                    setValue(current)
                }
            }
        // New components start hidden, and only showControlCenter makes them visible. A rebuild
        // while the panel is showing leaves them hidden until the next show.
        componentViews.forEach { it.isVisible = false }
        waterMarkView?.let { it.isVisible = false }
    }

    /**
     * Clears the reference after detaching the view, so a second call does nothing to the
     * watermark but still resets the background click.
     */
    fun removeWaterMark() {
        waterMarkView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            waterMarkView = null
        }
        backgroundView?.setOnClickListener {
            controlCenterListener?.hideWithAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        silentModeJob?.cancel()
    }

    /**
     * Never intercepts in edit mode, so the grid gets its drags. ACTION_DOWN only records the
     * start point, so children still receive the gesture. Once a move exceeds the touch slop,
     * returning true sends the rest of the gesture to this view. For example, with a slop of 24
     * px, a move of 40 px sideways and 10 px down is not intercepted for entrance 0, but it is for
     * entrance 1.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onInterceptTouchEvent(event)
        if (gridLayout?.editMode == true) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
                touchStartX = event.x
                isTouchTracking = true
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                val deltaX = abs(event.x - touchStartX)
                val deltaY = abs(event.y - touchStartY)
                // Entering from the left or right side also intercepts horizontal drags
                if (entrancePosition == 1 || entrancePosition == 2) {
                    return deltaX > touchSlop || deltaY > touchSlop
                } else {
                    return deltaY > touchSlop
                }
            }
        }
        return false
    }

    /* Update status UI */
    fun updateAutoRotateStatus() {
        // The default of 0 means a missing setting reads as auto-rotate off. The result is shown
        // on component type 3.
        autoRotate = Settings.System.getInt(
            context.contentResolver, Settings.System.ACCELEROMETER_ROTATION,
            0
        ) == 1
        (findComponentView(3) as? SingleComponentView)
            ?.setOrientationIcon(autoRotate, null)
    }

    fun updateBatteryStatus() {
        IoScope.INSTANCE.launch { batteryStatusUpdate() }
    }

    /**
     * Do Not Disturb counts as on for any interruption filter other than ALL. A null manager falls
     * back to ALL and so reads as off. The result is shown on component type 5.
     */
    fun updateDndStatus() {
        doNotDisturb = (notificationManager?.currentInterruptionFilter
            ?: NotificationManager.INTERRUPTION_FILTER_ALL) != NotificationManager.INTERRUPTION_FILTER_ALL
        (findComponentView(5) as? DNDComponentView)
            ?.updateState(doNotDisturb, null)
    }

    /**
     * A null state changes nothing. Otherwise every media component gets the playing flag and the
     * current position.
     */
    fun updateMediaPlaybackState(playbackState: PlaybackState?) {
        playbackState?.let {
            isPlaying = it.state == PlaybackState.STATE_PLAYING
            getMediaComponentViews().forEach { componentView ->
                componentView.onPlaybackChanged(isPlaying)
                componentView.onPositionUpdated(it.position)
            }
        }
    }

    /**
     * Any exception while reading or setting the volume is swallowed by runCatching.
     */
    fun updateVolumeStatus() {
        val am = audioManager ?: return
        runCatching {
            val volumeView = findComponentView(7) as? SliderComponentView
            volumeView?.boxedView?.setValue(am.getStreamVolume(AudioManager.STREAM_MUSIC))
        }
    }

    /**
     * A linear scan in insertion order that returns the first view of the given type, or null.
     */
    fun findComponentView(componentType: Int): BaseComponentView? {
        return componentViews.firstOrNull { it.getComponentType() == componentType }
    }

    /**
     * Checks types 2, 23, 24, 25 and 26 in that order. Because each lookup returns only the first
     * match, the result holds at most five views.
     */
    fun getMediaComponentViews(): ArrayList<BaseMediaComponentView> {
        val result = arrayListOf<BaseMediaComponentView>()
        val componentTypeList = listOf(2, 23, 24, 25, 26)
        componentTypeList.forEach {
            val component = findComponentView(it)
            if (component != null && component is BaseMediaComponentView) {
                result.add(component)
            }
        }
        return result
    }

    fun findConnectivityView() =
        findComponentView(1) as? ConnectivityComponentView

    fun findConnectivity2View() =
        findComponentView(22) as? Connectivity2ComponentView

    fun findStatusBarView() =
        findComponentView(100) as? StatusBarComponentView

    /**
     * Writes nothing unless the app may write system settings. Automatic brightness is switched to
     * manual before the level is written. The value is kept at 1 or more, so a slider value of 0
     * writes 1. Failures are swallowed.
     */
    private fun setScreenBrightness(brightness: Int) {
        if (!Settings.System.canWrite(context)) return
        runCatching {
            if (Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
                ) ==
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            ) {
                Settings.System.putInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            }
            Settings.System.putInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                max(1, brightness)
            )
        }
    }

    /**
     * Needs both write-settings permission and notification policy access. Flags of 0 mean no
     * system volume UI is shown.
     */
    private fun setSystemVolume(volume: Int) {
        if (!Settings.System.canWrite(context) ||
            notificationManager?.isNotificationPolicyAccessGranted != true
        ) return
        runCatching {
            audioManager?.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                volume,
                0
            )
        }
    }

    /**
     * Returns if there is no grid or its params are not FrameLayout params. Entering fades out
     * type-17 components and lifts the grid by 80% of the status bar height, so an 80 px bar gives
     * 64 px, and a background tap leaves edit mode. Leaving reverses both and clears the
     * background click, including the hide-on-tap set by removeWaterMark.
     */
    suspend fun setEditMode(enabled: Boolean) {
        val grid = gridLayout ?: return
        if (grid.layoutParams !is FrameLayout.LayoutParams) return
        if (originalLayoutY == 0f) originalLayoutY = grid.y
        val components = componentViews
        val duration = animationDuration

        if (enabled) {
            // Hide the components placed outside the grid
            components.forEach {
                if (it.getComponentType() == 17) {
                    it.animate()
                        .alpha(0f)
                        .setDuration(duration)
                        .withEndAction { }
                        .start()
                }
            }

            // Move gridLayout upward
            val moveUpDistance = getStatusBarHeight() * 0.8f
            grid.animate()
                .translationY(-moveUpDistance)
                .setDuration(duration)
                .start()
            backgroundView?.setOnClickListener {
                toggleEditMode(false)
            }
        } else {
            // Move gridLayout to original position
            grid.animate()
                .translationY(0f)
                .setDuration(duration)
                .start()

            // Show the components placed outside the grid
            components.forEach {
                if (it.getComponentType() == 17) {
                    it.animate()
                        .alpha(1f)
                        .setDuration(duration)
                        .start()
                }
            }
            backgroundView?.setOnClickListener(null)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Uses the same media types as getMediaComponentViews, but returns the first match in the
         * data list's order.
         */
        fun findMediaComponentData(instance: ControlCenterView): ControlCenterLocalComponentData? {
            return instance.controlCenterData?.componentLocalList?.find {
                it.componentType == 2 ||
                        it.componentType == 23 ||
                        it.componentType == 24 ||
                        it.componentType == 25 ||
                        it.componentType == 26
            }
        }

        /**
         * Power save counts as on if either system setting is set. Only when reading them throws
         * does it fall back to a reflective static method on the named class, and any failure
         * there returns false.
         */
        fun isPowerSaveMode(instance: ControlCenterView): Boolean {
            return try {
                Settings.System.getInt(instance.context.contentResolver, "POWER_SAVE_MODE_OPEN", 0) == 1 ||
                        Settings.System.getInt(instance.context.contentResolver, "power_mode", 0) >= 1
            } catch (e: Exception) {
                try {
                    val clazz = Class.forName("miui.os.Build")
                    val method = clazz.getMethod("IS_POWER_SAVE_MODE")
                    method.invoke(null) as? Boolean ?: false
                } catch (ex: Exception) {
                    false
                }
            }
        }
    }
}
