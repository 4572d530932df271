/*
 * Shows the result screen after a control center is applied. initData reads the source tab and
 * permission extras from the intent, takes the ControlCenterData handed over through DataHolder,
 * and loads a preview image from an intent URL or, failing that, a local file. On the first visit
 * a guide mask hides the back button until ControlCenterConstants.dataChangedFlow emits. Location
 * permission is requested only then, or straight away on later visits, and only when the data has
 * an unlocked weather component. Non-subscribers with locked components get a horizontal Get more
 * list, and every analytics event uses the bundle built by successViewModel.
 */
package business.main

import com.tiktok.appevents.a_2.Companion.i

import analytics.AnalyticsLogger
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import business.detail.ComponentActionListener
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import androidx.work.impl.model.hasFineLocationPermission
import com.google.android.play.core.appupdate.c_2
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.extension.TaggedListener
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.utils.DataHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.viewmodel.SetupResultNativeAdViewModel
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.tiktok.appevents.a_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ControlCenterSuccessBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ControlCenterSuccessActivity : BaseActivity<ControlCenterSuccessBinding>() {

    private val adViewModel: SetupResultNativeAdViewModel by viewModels()
    /**
     * Persisted flag that reads as true by default, so the guide mask shows on the first visit and
     * is then stored as false.
     */
    private val guideMaskKey = "control_center_guide_mask"

    @get:JvmName("successViewModelValue")
    val successViewModel: ControlCenterNavViewModel by viewModels()
    /**
     * Null when no ControlCenterData was handed over; the Get more list and the permission request
     * then do nothing.
     */
    private var controlCenterData: ControlCenterData? = null
    /**
     * Empty when the intent is null; checked for theme_page to decide whether the extra analytics
     * event is sent.
     */
    private var tab: String = ""

    companion object {
        const val NO_VALUE = 0
    }

    override fun createBinding(): ControlCenterSuccessBinding {
        return ControlCenterSuccessBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener(
            ControlCenterMultiClickListener(
                this,
                NO_VALUE
            )
        )
        binding.btnGuideConfirm.setOnClickListener(
            ControlCenterMultiClickListener(
                this,
                1
            )
        )
        binding.flGuideMask.setOnClickListener(
            ComponentActionListener(1)
        )
    }

    override fun trackRootView() {
        a_2.c(binding.root)
        a_2.M(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        tab = if (intent != null) c_2.I(intent) else ""
        val key = intent.getStringExtra("extra_control_center_permission_key")
        val name = intent.getStringExtra("extra_control_center_permission_title")

        // Must run before any toBundle call below, since every analytics bundle in this class is
        // built by this view model.
        successViewModel.setSource(
            tab = tab,
            _name = name,
            _key = key
        )

        val dataObj = DataHolder.remove("extra_control_center_data")
        // as? yields null instead of throwing when the stored object is missing or of another
        // type.
        controlCenterData = dataObj as? ControlCenterData

        val url = intent?.let {
            c_2.F(it)
        }

        // A non-empty URL from the intent wins; a null or empty URL falls back to the resource
        // manager's PREVIEW file for this data.
        val model: Any? = if (url.isNullOrEmpty()) {
            ControlCenterResourceManager.getFile(
                ControlCenterData.PREVIEW,
                controlCenterData,
                true
            )
        } else {
            url
        }

        Glide.with(this)
            .load(model)
            .placeholder(R.color.placeholder_color)
            .into(binding.ivWallpaper)

        adViewModel.loadAd(
            "ControlCenterSuccessPageNative",
            binding.adContainer
        )
        if (MmkvStore.getBoolean(guideMaskKey, true)) {
            binding.ivBack.isVisible = false
            binding.flGuideMask.isVisible = true
            val relativePopupViewRunnable = ComponentUnlockRunnable(this,3)
            binding.ivArrow.post(relativePopupViewRunnable)

            // Written before the mask is dismissed, so leaving the screen with the mask still open
            // does not bring it back on the next visit.
            MmkvStore.putBoolean(guideMaskKey, false)
            lifecycleScope.launch {
                // collectLatest keeps listening for the life of lifecycleScope, but the isVisible
                // check lets only the first emission after the mask appears dismiss it and ask for
                // permission.
                ControlCenterConstants.dataChangedFlow.collectLatest {
                    if (binding.flGuideMask.isVisible) {
                        binding.flGuideMask.isVisible = false
                        binding.ivBack.isVisible = true
                        requestLocationPermission()
                    }
                }
            }
        } else {
            requestLocationPermission()
        }
        // 初始化 Get more 区域：根据是否订阅、是否有未解锁组件控制显隐
        if (SubscribeManager.isSubscribed()) {
            binding.sl.isVisible = false
            binding.llGetMore.isVisible = false
            binding.bgGetMore.isVisible = false
        } else {
            val data = controlCenterData
            if (data != null) {
                // filterNot keeps components whose isUnlocked is false, so despite its name the
                // list holds the locked ones; for example, 5 components with 2 unlocked give 3
                // items.
                val unlockedList: List<ControlCenterLocalComponentData> = data
                    .componentLocalList
                    .filterNot { it.isUnlocked }
                if (unlockedList.isEmpty()) {
                    // 全部已解锁，完全隐藏
                    binding.sl.isVisible = false
                    binding.llGetMore.isVisible = false
                    binding.bgGetMore.isVisible = false
                } else {
                    // 存在未解锁组件，展示 Get more 列表
                    ControlCenterSuccessAdapter(data).also {
                        binding.rvList.run {
                            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                            adapter = it
                        }
                        it.setList(unlockedList)

                        it.setOnItemClickListener(TaggedListener(GetMoreAdapterClickListener(this), 0))
                    }
                    // Both Get more views use GetMoreViewClickHandler and are told apart by its
                    // second argument, 0 or 1.
                    binding.bgGetMore.setTargetRecycler(binding.rvList)
                    binding.bgGetMore.i(500L,
                        GetMoreViewClickHandler(this,0))
                    binding.llGetMore.i(500L,
                        GetMoreViewClickHandler(this,1))
                }
            }
        }
        // Logged on every visit, after the source has been set.
        val bundle = successViewModel.toBundle()
        AnalyticsLogger.logLayoutEvent("control_center", "set_success", bundle)

        if (tab.contains("theme_page")) {
            val bundle = successViewModel.toBundle().apply {
                putString("sub_type", "control_center")
            }
            AnalyticsLogger.logEvent("theme_set_success", bundle)
        }

    }

    fun getSuccessViewModel(): ControlCenterNavViewModel {
        return successViewModel
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this also finishes whichever activity the tracker
        // reports as current, if any.
        ActivityTracker.getCurrentActivity()?.finish()
    }

    fun requestLocationPermission() {
        if (checkLocationPermission()) {
            return
        } else {
            // False when controlCenterData is null, so no prompt is shown without data.
            val unlockedWeather = controlCenterData?.hasUnlockedWeatherComponent()==true
            if (unlockedWeather) {
                // Request code 1001 must match the check in onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    1001
                )
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // indexOf gives -1 for an absent permission, and the >= 0 guard keeps grantResults
            // from being indexed out of range, as with the empty arrays of a cancelled request.
            val fineIndex = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
            val fineGranted = fineIndex >= 0 && grantResults[fineIndex] == PackageManager.PERMISSION_GRANTED
            val coarseIndex = permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            val coarseGranted = coarseIndex >= 0 && grantResults[coarseIndex] == PackageManager.PERMISSION_GRANTED
            // Fine is tested first, so granting both logs only one event; for example, permissions
            // [FINE, COARSE] with results [DENIED, GRANTED] skip this branch and log through the
            // coarse branch. If both are denied, nothing is logged.
            if (fineGranted) {
                // 精确定位已授权
                val bundle = successViewModel.toBundle().apply {
                    putString("content", "location")
                }
                AnalyticsLogger.logLayoutEvent("control_center", "permission_set", bundle)
            } else if (coarseGranted) {
                // 仅粗略定位已授权
               val bundle = successViewModel.toBundle().apply {
                    putString("content", "location")
                }
                AnalyticsLogger.logLayoutEvent("control_center", "permission_set", bundle)
            }
        }
    }

    private fun checkLocationPermission(): Boolean {
        // Only fine location is checked, so a user who holds coarse location alone is asked again.
        return hasFineLocationPermission(this)
    }
}
