/*
 * Hosts the DIY icon editor. It reads a DiyIconData from the "icon" extra, loads the icon template
 * list from a JSON asset, picks the template at the data's style index and passes both to a
 * DiyChangeIconFragment. Crop results, permission results and gem unlocking that reach the
 * activity are all handed on to that fragment. A native banner ad is loaded or hidden on resume
 * and on VIP changes, depending on subscription state. The activity also lazily builds a Hilt
 * ActivityComponentManager and gives its SavedStateHandleHolder the ViewModel creation extras.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.work.impl.model.app
import androidx.work.impl.model.createActivityFactory
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import analytics.AnalyticsLogger
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import base.GemsBaseActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.app.icons.fragment.CropCallback
import com.lorvotec.shortcut.app.icons.fragment.DiyChangeIconFragment
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.icons.viewmodel.DiyIconFileStore
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import dagger.hilt.internal.GeneratedComponentManager
import java.io.IOException
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.ui.binding.ActivityIconDetailBinding
import unnamed.LazyObjectFactory

/**
 * DIY 图标详情页
 */
class DiyIconDetailActivity :
    GemsBaseActivity<ActivityIconDetailBinding>(),
    GeneratedComponentManager<Any> {

    /** 换图标 Fragment */
    private var changeIconFragment: DiyChangeIconFragment? = null

    /** DIY 数据的 ViewModel，懒加载 */
    private val diyViewModel: DiyIconFileStore by viewModels()

    /**
     * 原生广告 ViewModel
     */
    val composeViewModel: AutoRefreshNativeBannerAdViewModel by viewModels(
        factoryProducer = { LazyObjectFactory(24)() as ViewModelProvider.Factory })

    /** 上一次广告订阅状态 —— 仅订阅状态真正变化才刷新 layout */
    private var lastSubscribed: Boolean = false

    /**
     * Starts true so the first updateAds call loads an ad. It is cleared after a load, and from
     * then on a reload happens only when the ad container has no children.
     */
    var adShown: Boolean = true

    // region 初始化

    override fun createBinding(): ActivityIconDetailBinding =
        ActivityIconDetailBinding.inflate(layoutInflater)


    /**
     * 页面初始化 —— 配置顶部栏、读取 icon 模板、构建 Fragment
     */
    override fun initData(savedInstanceState: Bundle?) {
        AnalyticsLogger.logItemEvent("diy_detail_page", "imp")

        binding.titleBinding.flBack.setOnClickListener {
            onBackPressed()
        }
        binding.titleBinding.tvTitle.text = getString(R.string.custom_icon)
        binding.titleBinding.tvTitle.setTextColor(Color.parseColor("#ffffff"))

        // 恢复 Fragment（FragmentManager 已自动恢复）
        if (savedInstanceState != null) {
            // Reusing the restored instance keeps a second copy from being added under the same
            // tag below.
            changeIconFragment = supportFragmentManager.findFragmentByTag(
                DiyChangeIconFragment::class.java.name,
            ) as? DiyChangeIconFragment
        }

        val intent = intent
        if (intent != null) {
            val iconData = intent.getParcelableExtra<DiyIconData>("icon")

            // 读取 icon 模板列表，按 style 取对应模板
            val iconList = loadIconTemplateList()
            // A missing data object or null style falls back to DEFAULT_INDEX 0. For example,
            // style 3 with a list of 2 templates gives null, and the page closes.
            val templateBean = if (iconList.size > (iconData?.style ?: DEFAULT_INDEX)) {
                iconList[iconData?.style ?: DEFAULT_INDEX]
            } else null

            if (templateBean == null) {
                finish()
            } else {
                templateBean.isVip

                // When iconData is null no fragment is created, so nothing is committed below.
                if (changeIconFragment == null) {
                    changeIconFragment = if (iconData == null) null else
                        DiyChangeIconFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("icon", templateBean)
                                putParcelable("diy", iconData)
                            }
                        }
                }
                changeIconFragment?.let {
                    try {
                        // allowStateLoss lets the commit go through even after state has been
                        // saved. Any exception from the commit is swallowed so setup continues to
                        // the ad code.
                        supportFragmentManager.commit(allowStateLoss = true) {
                            if (it.isAdded) {
                                show(it)
                            } else {
                                add(R.id.fragmentContainer, it, DiyChangeIconFragment::class.java.name)
                                show(it)
                            }
                        }
                        // Runs the commit synchronously so the fragment is attached before
                        // initData moves on.
                        supportFragmentManager.executePendingTransactions()
                    } catch (e: Exception) {

                    }
                }
            }
        }

        // 广告
        binding.adContainer.setOnClickCallback {
            composeViewModel.hideAd(binding.adContainer)
        }

        // 广告状态
        composeViewModel.loadingStateView.observe(this) { isLoading ->
        }
        composeViewModel.visibilityStateView.observe(this) { visible ->
        }

        AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
        AdManager.showDetailInterstitial(this)
        AdManager.showUnlockReward(this)
    }

    // endregion

    // region 权益 / 广告回调

    /**
     * 金币足够（gems-not-enough 事件为 false）—— 委托给 Fragment 解锁
     */
    override fun onGemsNotEnough() {
        // Gem unlocking is handled entirely by the fragment. Nothing happens if no fragment was
        // created.
        changeIconFragment?.gemsUnlock()
    }

    // endregion

    // region 页面属性

    /** 页面来源标识 */
    override fun getSource(): String {
        return "icon_detail"
    }

    // endregion

    // region 图片工具

    /**
     * 裁切结果回传 —— 把裁切后的位图传给 Fragment 处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only crop results that carry an intent are handled. A crop that returns no data is
        // ignored.
        if (requestCode == UCrop.REQUEST_CROP && data != null) {
            val resultUri = UCrop.getOutput(data)
            if (resultUri != null) {
                // Width and height are both 58 dp converted to pixels, so the decoded bitmap is
                // square.
                val width = SystemUtils.dpToPxFloat(58).toInt()
                val height = width
                // Decoding runs in the background, and CropCallback hands the bitmap to the
                // fragment. If there is no fragment, the crop result is dropped.
                changeIconFragment?.let { fragment ->
                    BitmapLoadUtils
                        .decodeBitmapInBackground(
                            fragment.requireContext(),
                            resultUri,
                            null,
                            width,
                            height,
                            CropCallback(fragment),
                        )
                }
            } else {
                // Toast errors are swallowed so the failure message cannot crash result handling.
                try {
                    Toast.makeText(
                        app,
                        R.string.cropped_failed,
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (_: Exception) {
                }
            }
        }
    }

    // endregion

    // region 权限

    /**
     * 权限请求回传 —— 委托给 Fragment 继续后续流程
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity does nothing with the result itself. The fragment receives the same arrays
        // unchanged.
        changeIconFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // endregion

    // region 返回 & 生命周期

    /**
     * 返回按钮 —— 弹出自定义退出弹窗
     */
    override fun onBackPressed() {
        // Back never finishes the page directly. Only the Quit button in this dialog calls finish,
        // while Cancel and taps on exit_layout just dismiss it.
        AnalyticsLogger.logItemEvent("diy_detail_quit_page", "imp")
        val dialogView = layoutInflater.inflate(R.layout.custom_exit_dialog, null)
        val dialog = Dialog(this)
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialog.window?.attributes
        // MATCH_PARENT together with the transparent background lets the dialog layout draw its
        // own full-screen backdrop.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.let {
            dialog.window!!.attributes = it
        }
        dialogView.findViewById<TextView>(R.id.tvQuit)!!.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialogView.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.exit_layout)!!.setOnClickListener {
            dialog.dismiss()
        }
        // Setting even a null listener makes the view clickable, so taps on it are consumed rather
        // than passed to a parent such as exit_layout that would dismiss the dialog.
        dialogView.findViewById<View>(R.id.custom_layout)!!.setOnClickListener(null)
        dialog.show()
    }

    /**
     * onDestroy —— 移除 Fragment 释放 View，再交给父类销毁
     */
    override fun onDestroy() {
        // The fragment is removed before the container's views are cleared. Both steps swallow
        // exceptions so teardown always reaches cleanupOnDestroy.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            changeIconFragment?.let {
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            }
        } catch (_: Exception) {
        }
        try {
            changeIconFragment = null
            binding.fragmentContainer.removeAllViews()
        } catch (_: Exception) {
        }
        // cleanupOnDestroy is where the superclass onDestroy actually runs, so this call must
        // remain.
        cleanupOnDestroy()
    }

    // endregion

    // region 广告管理

    override fun onResume() {
        super.onResume()
        updateAds()
    }

    override fun onVipStatusChanged(isVip: Boolean) {
        updateAds()
    }

    /**
     * Loads an ad for a non-subscriber when one is still due or the container is empty. Otherwise
     * it acts only when subscription differs from lastSubscribed, and hides the ad on becoming
     * subscribed. For example, the first resume while unsubscribed loads an ad and sets adShown
     * false. Later resumes with a filled container do nothing. After subscribing, the next call
     * hides the ad once and records true.
     */
    private fun updateAds() {
        val isSubscribed = SubscribeManager.isSubscribed()
        val needLoadAd = adShown || binding.adContainer.childCount == 0
        if (needLoadAd && !isSubscribed) {
            if (!SubscribeManager.isSubscribed()) {
                composeViewModel.loadAd(binding.adContainer)
                adShown = false
            }
        } else if (isSubscribed != lastSubscribed) {
            lastSubscribed = isSubscribed
            if (isSubscribed) composeViewModel.hideAd(binding.adContainer)
        }
    }

    // endregion

    // region 私有方法

    /** 从 assets 读取 icon 模板列表（JSON 反序列化） */
    private fun loadIconTemplateList(): List<IconBean> {
        // The asset name comes from diyViewModel. The stream is read into a buffer sized by
        // available() and decoded as UTF-8. An IOException is printed and leaves the contents
        // empty.
        val contents = diyViewModel.diyIconDataFile.let { dataFile ->
            try {
                val inputStream = assets.open(dataFile)
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        }
        // The TypeToken keeps the List<IconBean> element type, so Gson builds IconBean objects
        // rather than generic maps.
        val type = object : TypeToken<List<IconBean>>() {}.type
        @Suppress("UNCHECKED_CAST")
        return MmkvStore.getGson().fromJson<Any>(contents, type) as List<IconBean>
    }

    // endregion

    companion object {
        /**
         * Template index used when the intent data or its style is missing.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    // region 组件管理

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    /**
     * Lock object for the double-checked creation in getComponentManager.
     */
    private val componentLock = Any()

    /**
     * Delegates to getComponentManager, so the first call here also creates the manager.
     */
    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }


    /** 注意：componentManager 应该通过 getComponentManager()获取，而不是直接访问该变量（以避免延迟初始化问题） */
    fun getComponentManager(): ActivityComponentManager {
        // This is double-checked locking on the @Volatile field. The outer check skips the lock
        // once the manager exists. The inner check makes sure that threads racing past the outer
        // check create only one manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    // 使用 this 作为 Activity 实例来创建组件管理器
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return requireNotNull(componentManager)
    }

    /**
     * 注入相关
     */
    private var isInjected = false
    /**
     * Set both by the context-available listener and in onCreate. It is cleared in
     * cleanupOnDestroy.
     */
    private var savedStateHolder: SavedStateHandleHolder? = null


    init {
        // 注册上下文可用监听器
        addOnContextAvailableListener {
            // The listener fires during super.onCreate; the isInvalid check makes the repeat in
            // onCreate a no-op when it already set the extras.
            if (application is GeneratedComponentManager<*>) {
                savedStateHolder = getComponentManager().getSavedStateHandleHolder()
                // 如果savedStateHolder没有目标，则设置当前的 CreationExtras
                if (savedStateHolder?.isInvalid() ?: false) {
                    savedStateHolder?.setExtras(defaultViewModelCreationExtras)
                }
            }
        }
    }


    /**
     * Every viewModels() call without its own factory, such as diyViewModel, gets the factory that
     * createActivityFactory builds around the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = createActivityFactory(super.defaultViewModelProviderFactory)

    /**
     * 若应用提供组件管理，则为 savedStateHolder 设置 ViewModel 创建用的 CreationExtras
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            savedStateHolder = getComponentManager().getSavedStateHandleHolder()
            // 如果 savedStateHolder 中没有目标
            if (savedStateHolder?.isInvalid() ?: false) {
                // 设置当前的 CreationExtras 为目标。
                savedStateHolder?.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun cleanupOnDestroy() {
        // Runs the superclass onDestroy on behalf of onDestroy, then clears the saved-state
        // holder. Calling it anywhere else as well would run the superclass teardown a second
        // time.
        super.onDestroy()
        savedStateHolder?.let {
            it.clear()
        }
    }

    // endregion
}
