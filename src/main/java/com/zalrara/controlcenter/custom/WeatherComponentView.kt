/*
 * Shows a control-center tile with current and hourly weather for the device's location, or a
 * preview image when location can't be used. Attaching creates a main-thread coroutine scope and
 * refreshes the tile, and detaching cancels that scope. A refresh first checks permission, then
 * sets the background and looks for a location. It tries the last known fix, then a current fix
 * bounded by 30 s, then a single update subscription. The location is passed to fetchWeatherData,
 * whose result feeds bindWeatherData and then showHourlyForecast. Shared fields limit fetches to
 * one per hour, track the last coordinates to flag a moved location, and carry the response's
 * params into the next request. Each failure path ends in showPreview, whose click handler asks
 * for permission or opens location settings.
 */
package com.zalrara.controlcenter.custom

import androidx.core.view.isVisible

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.listener.LocationPermissionAction
import com.zalrara.controlcenter.net.ControlRemoteDataSource
import com.zalrara.controlcenter.net.WeatherData
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.loadImage
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class WeatherComponentView(context: Context) : BaseComponentView(context, null, 0) {

    // 协程作用域，用于管理协程生命周期
    private var coroutineScope: CoroutineScope? = null
    /**
     * Inflating with this view as root attaches the layout to it, and binding then finds the child
     * views from that root.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.component_weather, this
    )
    private val binding = WeatherViews.bind(rootView)

    // 缓存上次请求天气的时间戳
    private var lastUpdateTime = 0L
    // 缓存上次的经纬度
    private var lastLatitude: Double? = null
    private var lastLongitude: Double? = null
    // 缓存上次成功获取的天气参数
    private var weatherParams = ""
    /**
     * Set just before location work is launched, and cleared in that coroutine's finally block or
     * on detach. While it is true, setupWeatherUI starts no other location request.
     */
    private var isLocationRequesting = false
    // 添加视图引用列表，用于管理动态添加的小时视图
    private val hourViews = mutableListOf<WeatherHourView>()
    // FusedLocationProviderClient 实例
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Fine and coarse location collapse into one answer, and either grant counts as
     * HAS_PERMISSION.
     */
    enum class LocationPermissionStatus {
        HAS_PERMISSION,
        NO_PERMISSION
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ControlCenterConstants.logD("onAttachedToWindow")
        // Each attach gets a new scope on the main dispatcher, so UI updates run on the main
        // thread, and SupervisorJob keeps one failed child from cancelling the rest. Every launch
        // in this class goes through this nullable scope, so nothing is launched before attach or
        // after detach.
        coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        // Only NORMAL mode loads live weather on attach; other modes get no refresh here.
        if (mode == BaseComponentView.Mode.NORMAL) {
            refreshContent(null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ControlCenterConstants.logD("onDetachedFromWindow")
        // Dropping the client makes the next location attempt create a fresh one.
        fusedLocationClient = null
        // Cancelling the scope stops pending fetches and the 30-second timers. Resetting the flag
        // lets a later attach request location again.
        coroutineScope?.cancel()
        coroutineScope = null
        isLocationRequesting = false
    }

    private fun checkLocationPermission(): LocationPermissionStatus {
        val hasFineLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasCoarseLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return if (hasFineLocation || hasCoarseLocation) {
            LocationPermissionStatus.HAS_PERMISSION
        } else {
            LocationPermissionStatus.NO_PERMISSION
        }
    }
    /**
     * With any location permission this hides the preview and moves on to live weather; without
     * one it shows the preview.
     */
    fun refreshContent(data: ControlCenterData?) {
        ControlCenterConstants.logD("refreshContent")
        when (checkLocationPermission()) {
            LocationPermissionStatus.HAS_PERMISSION -> {
                binding.ivPreview.isVisible = false
                setupWeatherUI(data)
            }
            LocationPermissionStatus.NO_PERMISSION -> {
               showPreview(data)
            }
        }
    }

    private fun setupWeatherUI(data: ControlCenterData?) {
        ControlCenterConstants.logD("setupWeatherUI")
        // 设置背景
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.WEATHER_BACKGROUND, data)
        // Falls back to the default group background when no custom weather background comes back.
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            background = backgroundDrawable
        }
        // While a request is in flight or the view is detached, everything below is skipped and
        // only the background is set.
        if (!isLocationRequesting && isAttachedToWindow) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
            val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true

            // With both the GPS and network providers off there is nothing to locate with, so the
            // preview is shown instead.
            if (!isGpsEnabled && !isNetworkEnabled) {
                showPreview(data)
                return
            }

            // 60 * 60 * 1000 = 3,600,000 ms, so a refresh within one hour of the last successful
            // fetch does nothing. lastUpdateTime starts at 0, so the first call passes.
            if (System.currentTimeMillis() - lastUpdateTime < 60 * 60 * 1000) {
                return
            }

            isLocationRequesting = true
            // 使用协程获取定位
            coroutineScope?.launch {
                // Three fallbacks run in order: the cached last location, then a one-shot current
                // fix, then a single-update subscription. The first one that yields a location
                // triggers fetchWeatherData.
                try {
                    // 初始化 FusedLocationProviderClient
                    if (fusedLocationClient == null) {
                        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
                    }

                    // 首先尝试获取最后已知位置
                    val location: Location? = fusedLocationClient?.lastLocation?.await()

                    if (location != null) {
                        ControlCenterConstants.logD("Using last known location")
                        fetchWeatherData(location.latitude, location.longitude, data)
                    } else {
                        // 如果没有最后已知位置，尝试获取当前位置
                        ControlCenterConstants.logD("No last known location, requesting current location")

                        val currentLocation = tryGetCurrentLocation()

                        if (currentLocation != null) {
                            ControlCenterConstants.logD("Successfully got current location")
                            fetchWeatherData(currentLocation.latitude, currentLocation.longitude, data)
                        } else {
                            // 如果获取当前位置失败或超时，尝试请求位置更新
                            ControlCenterConstants.logD("Failed to get current location, trying to request updates")
                            requestLocationUpdates(data)
                        }
                    }
                } catch (e: SecurityException) {
                    // A SecurityException means permission was lost between the check and the
                    // call. This and every other failure end in the preview.
                    ControlCenterConstants.logErr("Security Exception: Location permission not granted", e)
                    showPreview(data)
                } catch (e: Exception) {
                    ControlCenterConstants.logErr("Exception: Failed to get location", e)
                    showPreview(data)
                } finally {
                    // fetchWeatherData and requestLocationUpdates launch their own coroutines and
                    // return at once, so the flag is cleared here without waiting for the weather
                    // to arrive.
                    isLocationRequesting = false
                }
            }
        }
    }

    /**
     * Returns null on any failure; a non-null result comes only from the fused provider's current
     * fix.
     */
    private suspend fun tryGetCurrentLocation(): Location? {
        return try {
            // The token lets the separate timer coroutine abort getCurrentLocation. If the timer
            // fires after 30,000 ms the task is cancelled, await throws, and the catch turns that
            // into null.
            val cancellationTokenSource = CancellationTokenSource()
            // 30秒后取消位置请求
            val timeoutJob = coroutineScope?.launch {
                delay(30000)
                cancellationTokenSource.cancel()
            }

            // 尝试获取当前位置
            val location = fusedLocationClient?.getCurrentLocation(
                Priority.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource.token
            )?.await()
            // 确保超时协程被取消
            timeoutJob?.cancel()
            location
        } catch (e: Exception) {
            ControlCenterConstants.logErr("Error getting current location", e)
            null
        }
    }

    /**
     * The network call runs in the view's scope, so callers return at once. Cached location and
     * params change only when a response arrives, so after a failed call the next attempt still
     * compares against the last good fetch.
     */
    private fun fetchWeatherData(latitude: Double, longitude: Double, data: ControlCenterData?) {
        coroutineScope?.launch {
            try {
                // 判断位置是否发生变化（经纬度差值超过0.1视为变化）
                val isLocationChanged = isLocationChanged(latitude, longitude)
                ControlCenterConstants.logD("fetchWeatherData isLocationChanged: $isLocationChanged")
                // The third argument is 1 when the position moved more than 0.1 degree since the
                // last fetch and 0 otherwise. weatherParams from the previous response is sent
                // back, and it is empty on the first request.
                val weatherData = ControlRemoteDataSource.searchWeather(
                    latitude, longitude,
                    if (isLocationChanged) 1 else 0, weatherParams
                )
                // A null response leaves lastUpdateTime untouched, so the next refresh retries
                // instead of waiting an hour.
                if (weatherData == null) {
                    ControlCenterConstants.logD("fetchWeatherData error no params")
                    showPreview(data)
                    return@launch
                }
                // 更新用于下次请求的参数
                weatherParams = weatherData.params ?: ""
                lastLatitude = latitude
                lastLongitude = longitude
                // Stamped only here, on success, which starts the one-hour throttle checked in
                // setupWeatherUI.
                lastUpdateTime = System.currentTimeMillis()
                // Hidden here only on success; showPreview hides it on the failure paths.
                binding.tvLoading.isVisible = false
                bindWeatherData(weatherData,data)
            } catch (e: Exception) {
                ControlCenterConstants.logErr("Exception: fetchWeatherData", e)
                e.printStackTrace()
                showPreview(data)
            } finally {
                isLocationRequesting = false
            }
        }
    }

    /**
     * Compares against the coordinates of the last successful fetch and reports no change when
     * none are stored yet. Example: last 30.00/120.00 and now 30.05/120.15 give diffs of 0.05 and
     * 0.15, and 0.15 > 0.1 makes it true. A diff of exactly 0.1 is not a change.
     */
    private fun isLocationChanged(latitude: Double, longitude: Double): Boolean {
        val lastLat = lastLatitude
        val lastLon = lastLongitude
        return if (lastLat != null && lastLon != null) {
            val latDiff = abs(latitude - lastLat)
            val lonDiff = abs(longitude - lastLon)
            // 经纬度任一差值超过0.1即认为位置发生变化
            (latDiff > 0.1) || (lonDiff > 0.1)
        } else {
            false
        }
    }

    /**
     * Rebuilds the hourly row from scratch on each call: the old views are removed, then six new
     * ones are chained across the container.
     */
    private fun showHourlyForecast(color: Int,hourWeathers: ArrayList<WeatherHourItem>) {
        ControlCenterConstants.logD("showHourlyForecast时间: $hourWeathers")
        // An empty list leaves the row with no views at all, not even hidden placeholders.
        if (hourWeathers.isEmpty()) {
            // 如果没有数据，清除所有视图
            clearHourViews()
            return
        }

        // 确保最多显示6个小时的天气
        val displayHourWeather = if (hourWeathers.size > 6) hourWeathers.take(6) else hourWeathers

        // 清除现有视图并根据天气数据重新创建
        clearHourViews()
        // 获取容器
        val container = binding.weatherHoursContainer
        // 创建新的视图
        for (i in 0 until 6) {
            // Six slots are created even when fewer items arrive. For example, with four items
            // slots 0–3 show data and slots 4–5 are INVISIBLE, which keeps their layout space so
            // the chain spacing stays the same.
            val hourView = WeatherHourView(context)
            // Fresh ids are needed because ConstraintSet refers to views by id.
            hourView.id = View.generateViewId()

            if (i < displayHourWeather.size) {
                val hourItem = displayHourWeather[i]
                ControlCenterConstants.logD("showHourlyForecast c0: $hourItem")
                hourView.updateTime(hourItem.time)
                hourView.updateTimeColor(color)
                // Without a file the slot's icon is not updated.
                hourItem.file?.let { file->
                    hourView.updateWeatherIcon(file)
                }
                hourView.updateTemperature("${hourItem.temperature}°")
                hourView.updateTextColor(color)
                hourView.visibility = VISIBLE
            } else {
                // 如果没有对应数据，隐藏这个视图
                hourView.visibility = INVISIBLE
            }

            container.addView(hourView)
            // Tracked so that clearHourViews removes exactly these views and leaves the
            // container's other children alone.
            hourViews.add(hourView)
        }
        if (hourViews.isNotEmpty()){
            val set = ConstraintSet()
            // Cloning copies the container's current constraints, so constraints on its other
            // children survive when the set is applied.
            set.clone(container)
            // Chains all six ids from the parent's left to its right with CHAIN_SPREAD_INSIDE. The
            // first and last views sit at the ends and the rest spread evenly between them.
            set.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                hourViews.map { it.id }.toIntArray(),
                null, ConstraintSet.CHAIN_SPREAD_INSIDE
            )
            // 13 dp margins on the chain's outer ends keep the first and last slots off the
            // container edges.
            set.setMargin(hourViews.first().id, ConstraintSet.START, DimensionUtils.dpToPx(13))
            set.setMargin(hourViews.last().id, ConstraintSet.END, DimensionUtils.dpToPx(13))
            hourViews.forEach {
                // The chain sets only horizontal constraints, so this pins each slot vertically to
                // the container bottom.
                set.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            set.applyTo(container)
        }
        ControlCenterConstants.logD("showHourlyForecast size=${hourViews.size}")
    }

    /**
     * Removes only the views that showHourlyForecast added, then empties the list so the next
     * build starts from zero.
     */
    private fun clearHourViews() {
        hourViews.forEach { hourView ->
            binding.weatherHoursContainer.removeView(hourView)
        }
        hourViews.clear()
    }

    /**
     * 请求新的位置更新
     */
    private fun requestLocationUpdates(data: ControlCenterData?) {
        ControlCenterConstants.logD("Requesting location updates")
        
        // This is the last fallback: it subscribes for one update, waits 30 s, then unsubscribes
        // whether or not a fix came.
        coroutineScope?.launch {
            try {
                val locationRequest = LocationRequest().apply {
                    priority = Priority.PRIORITY_HIGH_ACCURACY
                    interval = 10000 // 10秒
                    fastestInterval = 5000 // 5秒
                    // numUpdates = 1 ends the subscription after the first delivered location.
                    numUpdates = 1 // 只需要一次更新
                }

                var locationReceived = false
                val locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // A result without a location is ignored, so locationReceived stays false
                        // and the timeout path shows the preview.
                        locationResult.lastLocation?.let { location ->
                            ControlCenterConstants.logD("Received location update")
                            locationReceived = true
                            // 在主线程中处理UI更新
                            coroutineScope?.launch {
                                // Routed through the nullable scope, so no fetch is started once
                                // the view has detached and the scope is null.
                                fetchWeatherData(location.latitude, location.longitude, data)
                            }
                        }
                    }
                }

                // The main looper is passed so the callback runs on the UI thread, the same thread
                // as the coroutine that later reads locationReceived.
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )

                // 设置超时自动停止更新
                delay(30000) // 30秒后停止更新
                // Ends the subscription after 30 s even if no fix ever arrived.
                fusedLocationClient?.removeLocationUpdates(locationCallback)
                ControlCenterConstants.logD("Location updates stopped after timeout")

                // 超时后显示预览
                if (!locationReceived) showPreview(data)
            } catch (e: Exception) {
                ControlCenterConstants.logErr("Exception requesting location updates", e)
                showPreview(data)
            }
        }
    }

    /**
     * The fallback display for every failure path: it shows the preview image, removes the
     * background and hides the loading text.
     */
    private fun showPreview(data: ControlCenterData?) {
        ControlCenterConstants.logD("showPreview")
        binding.ivPreview.apply {
            this.isVisible = true
            val previewDrawable = ControlCenterResourceManager.getDrawableCopy(
                ControlCenterData.WEATHER_PREVIEW, data)
            setImageDrawable(previewDrawable)
        }
        // 清除背景
        background = null
        // 隐藏加载提示
        binding.tvLoading.isVisible = false

        // Tapping the preview opens the permission request or location settings only when no
        // resource data is given; with data, no listener is set here.
        if (data == null) {
            binding.ivPreview.setOnClickListener {
                openLocationSettings()
            }
        }
    }

    /**
     * Without permission it asks for fine and coarse location and reports REQUEST, then ALLOW or
     * DENY, through componentClickListener. With permission it opens a location settings screen
     * picked by device maker. In both cases onListenerClose is called at the end.
     */
    private fun openLocationSettings() {
        ControlCenterConstants.logD("openLocationSettings")
        val permissionStatus = checkLocationPermission()
        
        when (permissionStatus) {
            LocationPermissionStatus.NO_PERMISSION -> {
                // 创建并启动权限请求
                val permissionRequest = com.zalrara.dexter.PermissionRequest.from(context)
                permissionRequest.permissions = listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                // Either location permission is enough to show the weather.
                permissionRequest.listener = com.zalrara.dexter.PermissionRequest.Listener { result ->
                    val granted = result.granted.isNotEmpty()
                    // Granting either permission counts. On a grant the tile reloads with null
                    // data, which runs the permission check again.
                    if (granted) refreshContent(null)
                    componentClickListener?.onLocationPermissionAction(
                        if (granted) LocationPermissionAction.ALLOW else LocationPermissionAction.DENY,
                        null
                    )
                }
                permissionRequest.apply()
                // Reported once apply() returns; the listener above reports the outcome
                // separately.
                componentClickListener?.onLocationPermissionAction(LocationPermissionAction.REQUEST, null)
            }
            LocationPermissionStatus.HAS_PERMISSION -> {
                try {
                    // 获取设备特定的定位设置 Intent
                    val intent = when {
                        // Manufacturer and brand are both lowercased and checked for substrings,
                        // so a match on either field selects the branch. The first matching branch
                        // wins, and any other device gets the default location settings action.
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("huawei") || 
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("honor") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("honor") -> getHuaweiLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi") || 
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("redmi") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("redmi") -> getXiaomiLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("oppo") -> getOppoLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("vivo") || 
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("iqoo") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("iqoo") -> getVivoLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oneplus") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("oneplus") -> getOnePlusLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("meizu") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("meizu") -> getMeizuLocationIntent()
                        
                        Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung") || 
                        Build.BRAND.lowercase(Locale.getDefault()).contains("samsung") -> getSamsungLocationIntent()
                        
                        else -> getDefaultLocationIntent()
                    }

                    // 设置 FLAG_ACTIVITY_NEW_TASK 标志以便从非活动上下文启动活动
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                    // context such as this view's. If no activity matches the chosen intent,
                    // startActivity throws and the fallbacks below are tried.
                    context.startActivity(intent)
                    
                } catch (e: Exception) {
                    ControlCenterConstants.logErrTA("Exception opening location settings", e)
                    
                    // 尝试兜底方案
                    val fallbackIntents = listOf(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        Intent(Settings.ACTION_SECURITY_SETTINGS),
                        Intent(Settings.ACTION_SETTINGS)
                    )

                    // Tries location settings, then security settings, then the main settings
                    // screen, stopping at the first that starts. If all three fail, nothing opens
                    // and only errors are logged.
                    for (fallbackIntent in fallbackIntents) {
                        try {
                            fallbackIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(fallbackIntent)
                            ControlCenterConstants.logDTA("Successfully opened fallback settings")
                            break
                        } catch (fallbackException: Exception) {
                            ControlCenterConstants.logErrTA("Failed to open fallback settings", fallbackException)
                        }
                    }
                }
            }
        }
        // Runs on both branches, after the permission request is started or a settings screen is
        // launched or attempted.
        componentClickListener?.onListenerClose()
    }

    // 获取默认的定位设置 Intent
    private fun getDefaultLocationIntent(): Intent {
        // The standard platform action for the location source settings screen, and the target
        // when no maker branch matches.
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    // 获取华为设备特定的定位设置 Intent
    private fun getHuaweiLocationIntent(): Intent {
        // Targets the settings app's location activity by explicit component name. If the device
        // lacks that activity, the failure surfaces at startActivity in openLocationSettings, not
        // here.
        return try {
            // 尝试通过 ComponentName 直接跳转到系统定位设置界面
            Intent().apply {
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$LocationSettingsActivity"
                )
            }
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取小米设备特定的定位设置 Intent
    private fun getXiaomiLocationIntent(): Intent {
        // This action string has the same value as Settings.ACTION_LOCATION_SOURCE_SETTINGS, so it
        // builds the same intent as the default.
        return try {
            // 尝试通过 Action 跳转到系统定位设置界面
            Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取 OPPO 设备特定的定位设置 Intent
    private fun getOppoLocationIntent(): Intent {
        // Uses the same explicit settings component as the first maker branch.
        return try {
            // 尝试通过 ComponentName 直接跳转到系统定位设置界面
            Intent().apply {
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$LocationSettingsActivity"
                )
            }
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取 VIVO 设备特定的定位设置 Intent
    private fun getVivoLocationIntent(): Intent {
        // Uses the same explicit settings component as the first maker branch.
        return try {
            // 尝试通过 ComponentName 直接跳转到系统定位设置界面
            Intent().apply {
                component = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$LocationSettingsActivity"
                )
            }
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取 OnePlus 设备特定的定位设置 Intent
    private fun getOnePlusLocationIntent(): Intent {
        // Uses the same action value as the default intent.
        return try {
            // 尝试通过 Action 跳转到系统定位设置界面
            Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取 Meizu 设备特定的定位设置 Intent
    private fun getMeizuLocationIntent(): Intent {
        // Uses a maker-specific action. If no activity handles it, startActivity throws and
        // openLocationSettings falls back to the generic settings intents.
        return try {
            // 尝试通过魅族的 Action 跳转到定位设置界面
            Intent("com.meizu.flyme.location.settings")
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    // 获取 Samsung 设备特定的定位设置 Intent
    private fun getSamsungLocationIntent(): Intent {
        // Uses the same action value as the default intent.
        return try {
            // 尝试通过 Action 跳转到系统定位设置界面
            Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        } catch (e: Exception) {
            // 兜底方案
            getDefaultLocationIntent()
        }
    }

    /**
     * Current values come from the first hourly entry, the high and low from the first daily
     * entry, and up to six hourly entries feed the forecast row. Any exception is logged and stops
     * binding partway, leaving the fields set so far updated.
     */
    private fun bindWeatherData(data: WeatherData,componentData: ControlCenterData?) {
        try {
            ControlCenterConstants.logD("bindWeatherData")

            // 更新城市信息
            binding.tvCity.text = data.countryName
            // 更新当前温度
            val currentTemp = data.hour.firstOrNull()?.temperature?.value ?: 0
            // With no hour data the tile shows 0, unit C and "unknown". For example, a first hour
            // of 21 in C renders as 21 and °C.
            binding.tvTemperature.text = "$currentTemp"

            // 更新温度单位
            val unit = data.hour.firstOrNull()?.temperature?.unit ?: "C"
            binding.tvTemperatureUnit.text = "°$unit"

            // 更新天气描述
            val description = data.hour.firstOrNull()?.let { it.iconPhrase } ?: "unknown"
            binding.tvDescribe.text = description

            // 更新最高最低温度
            val maxTemp = data.day.firstOrNull()?.temperature?.maximum?.value ?: 0
            val minTemp = data.day.firstOrNull()?.temperature?.minimum?.value ?: 0
            // Shown in the view named tvLongitude; for example, a max of 25 and a min of 14 render
            // as H:25° L:14°.
            binding.tvLongitude.text = "H:${maxTemp}° L:${minTemp}°"

            // 更新天气图标
            val weatherIcon = data.hour.firstOrNull()?.weatherIcon ?: 1
            // Icon code 1 is used when there is no hour entry. The file is looked up by the key
            // from weatherIconToKey, and the image is left unchanged when no file comes back.
            ControlCenterResourceManager.getFile(weatherIconToKey(weatherIcon),
                componentData, true)?.let {
                binding.ivWeather.apply {
                    // Padding, bitmap and background are cleared before loadImage so the loaded
                    // file fills the view with no leftover content.
                    setPadding(0, 0, 0, 0)
                    setImageBitmap(null)
                    setBackground(null)
                    loadImage(it)
                }
            }

            // 更新小时天气
            val hourWeatherList = arrayListOf<WeatherHourItem>()
            // Capped at six to match the six forecast slots.
            data.hour.take(6).forEach { hour ->
                val file = ControlCenterResourceManager.getFile(weatherIconToKey(hour.weatherIcon),
                    componentData, true)
                hourWeatherList.add(
                    WeatherHourItem(time = try {
                        val calendar = java.util.Calendar.getInstance()
                        // epochDateTime is in seconds and Calendar expects milliseconds, so 3600
                        // becomes 3,600,000. The time is formatted as 24-hour HH:mm in the default
                        // locale and time zone.
                        calendar.timeInMillis = hour.epochDateTime * 1000
                        java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                            .format(calendar.time)
                    } catch (e: Exception) {
                        // A formatting error gives that slot the placeholder 00:00 instead of
                        // aborting the whole bind.
                        ControlCenterConstants.logErr("时间转换失败: ${e.message}")
                        "00:00"
                    },
                        weatherIcon = hour.weatherIcon,
                        file = file,
                        temperature = hour.temperature?.value ?: 0
                    )
                )
            }

            // 设置文字颜色
            val textColor = ControlCenterResourceManager.getColor(ControlCenterData.WEATHER_TEXT_COLOR,
                componentData)
            // One text color is used for all five labels and is also passed to the hourly slots
            // below.
            binding.tvCity.setTextColor(textColor)
            binding.tvTemperature.setTextColor(textColor)
            binding.tvTemperatureUnit.setTextColor(textColor)
            binding.tvDescribe.setTextColor(textColor)
            binding.tvLongitude.setTextColor(textColor)

            showHourlyForecast(textColor,hourWeatherList)
            ControlCenterConstants.logD("bindWeatherData success")
        } catch (e: Exception) {
            ControlCenterConstants.logErr("Exception: bindWeatherData", e)
            e.printStackTrace()
        }
    }

    /**
     * Only the six listed codes get their own resource key; every other code, including the
     * default 1 used above, maps to WEATHER_SUNNY.
     */
    private fun weatherIconToKey(weatherIcon: Int): String {
        return when (weatherIcon) {
            7 -> ControlCenterData.WEATHER_CLOUDY
            11 -> ControlCenterData.WEATHER_FOG
            15 -> ControlCenterData.WEATHER_STORMS
            18 -> ControlCenterData.WEATHER_RAIN
            22 -> ControlCenterData.WEATHER_SNOW
            33 -> ControlCenterData.WEATHER_CLEAN
            else -> ControlCenterData.WEATHER_SUNNY
        }
    }

    /**
     * Forwards to the private instance method, which the companion can call because it belongs to
     * the same class.
     */
    companion object {
        /** Opens the location settings for [view]; the tile's default click calls it this way. */
        @JvmStatic
        fun openLocationSettings(view: WeatherComponentView) = view.openLocationSettings()
    }
}
