/*
 * Hosts the control center editing screen. It reads a key, coin count and tab from the launching
 * intent, loads data through ControlCenterMainViewModel and passes data and status updates to
 * ControlCenterMainCallback. The enable button stores the data in DataHolder. With the permission
 * granted, it starts the control center service, applies and saves through listener kind 2,
 * reports and finishes; otherwise a rationale dialog requests the permission and runs the same
 * steps once it is granted. A subscription dismisses the unlock sheet, batch-unlocks every
 * component and removes the native ad.
 */
package business.main

import androidx.core.view.isVisible

import analytics.EventReporter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import business.detail.ControlCenterDetailViewModel as ComponentDetailViewModel
import business.detail.UnlockStateHelper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.extension.EventObserver
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.widget.setRetryListener
import com.lorvotec.shortcut.common.utils.DataHolder
import com.lorvotec.shortcut.common.utils.ThemeApplyHelper
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.tool.createServiceEnableIntent
import com.lzf.easyfloat.interfaces.OnPermissionResult
import databinding.ActivityControlCenterMainBinding
import dialog.EditAlertDialogFragment
import dialog.PermissionRationaleDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tool.ControlCenterManager

/**
 * Most screen state lives in the fields below. coinCount and tab come from the intent and are
 * passed to each unlock sheet. unlockSheet, installSheet and dialog hold the sheet or dialog
 * currently shown, so it can be dismissed, or checked before another is opened.
 */
class ControlCenterMainActivity : BaseActivity<ActivityControlCenterMainBinding>() {
    /**
     * 主界面 viewModel
     */
    val viewModel by viewModels<ControlCenterMainViewModel>()

    /**
     * 详情界面 viewModel
     */
    private val detailViewModel by viewModels<ComponentDetailViewModel>()

    /**
     * 默认进入tab
     */
    var tab = ""
    /**
     * Used until initData reads extra_control_center_coin_count, whose default is also 500; passed
     * to the unlock sheet and to saveInstallItem.
     */
    private var coinCount = 500

    /**
     * Set by showUnlockDialog and cleared when a subscription is reported, so a subscription can
     * close a sheet that is still open.
     */
    private var unlockSheet: ComponentUnlockBottomSheetDialog? = null

    private var installSheet: ComponentInstallBottomSheetDialog? = null

    /**
     * While this dialog is showing, both the enable click and onBackPressed return early; its
     * dismiss listener resets the field to null.
     */
    private var dialog: PermissionRationaleDialog? = null

    /**
     * Loads the native ad into adContainer in initData and removes it once a subscription is
     * reported.
     */
    private val unlockViewModel by viewModels<UnlockViewModel> { UnlockViewModel.Factory }

    private var unlockHelper: UnlockStateHelper? = null

    override fun createBinding(): ActivityControlCenterMainBinding {
        return ActivityControlCenterMainBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        viewModel.let { viewModel ->
            viewModel.dataLiveData.observe(this) { data ->
                data?.let { ControlCenterMainCallback(this, 0).invoke(it) }
            }
            // Kind 8 gets true only for a status of false; true and null both pass false.
            viewModel.statusLiveData.observe(this) {
                ControlCenterMainCallback(this, 8).invoke(it == false)
            }
            // Retrying from the status page repeats the same load that initData starts.
            binding.statusPageView.setRetryListener { viewModel.loadData() }
            viewModel.componentLiveData.observe(this) {
            }
            viewModel.unlockEvent.observe(this, EventObserver {
            })
            viewModel.installEvent.observe(this, EventObserver {
            })
            viewModel.applyEvent.observe(this, EventObserver {
            })
        }
        detailViewModel.componentEvent.observe(this, EventObserver {
        })

        lifecycleScope.launch {
            // Collected for the life of lifecycleScope, so viewModel.dataList always holds the
            // latest uninstalled list emitted by the preview.
            binding.preview.uninstalledList.collect {
                viewModel.dataList = it
            }
        }

        // After subscribing, every component gets unlocked at once
        SubscribeManager.subscribeStatusFlow.onEach { isSubscribed ->
            if (isSubscribed) {
                // dismissAllowingStateLoss lets the sheet close even after the activity state has
                // been saved.
                unlockSheet?.dismissAllowingStateLoss()
                unlockSheet = null
                viewModel.onBatchUnlocked("sub")
                unlockViewModel.removeNativeAd(binding.adContainer)
                unlockHelper?.update(false)
            }
        }.launchIn(lifecycleScope)

        // Edit and save also swap the edit bar for the bottom bar (ControlCenterActionListener kinds 0, 1).
        binding.llEdit.setOnClickListener(ControlCenterActionListener(this, 0))
        binding.tvSave.setOnClickListener(ControlCenterActionListener(this, 1))
        binding.ivReset.setOnClickListener {
            ControlCenterActionListener(this@ControlCenterMainActivity, 3).onClick(it)

        }
        binding.ivAdd.setOnClickListener {
            ControlCenterActionListener(this@ControlCenterMainActivity, 4).onClick(it)
        }
        // The install sheet's add button hands its component here, to be placed in the preview.
        viewModel.callback = { ControlCenterMainCallback(this@ControlCenterMainActivity, 7).invoke(it) }
        viewModel.onEditChanged = {
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvEnable.setOnClickListener {
            lifecycleScope.launch {
                // Stored first, so DataHolder holds the data whether or not the permission is
                // already granted; nothing is stored when the view model returns null.
                viewModel.getControlCenterData()?.let { data ->
                    DataHolder.put("extra_control_center_data", data)
                }
                // Read once here and passed to both the direct path and the permission request
                // path.
                val previewUrl = if (intent != null) com.google.android.play.core.appupdate.c_2.F(intent) else null
                if (com.lzf.easyfloat.permission.PermissionUtils.checkPermission(this@ControlCenterMainActivity)) {
                    startControlCenterService()
                    ControlCenterActionListener(this@ControlCenterMainActivity, 2).onClick(binding.tvEnable) // applies, then saves
                    helpers.z_2.e0(
                        this@ControlCenterMainActivity,
                        viewModel.key,
                        viewModel.getControlCenterData()?.title,
                        tab,
                        previewUrl
                    )
                    // Finishes only after the service start, the apply step and the report have
                    // been called.
                    finish()
                } else {
                    // Repeated taps while the rationale is showing do not stack a second dialog.
                    if (dialog?.dialog?.isShowing == true) {
                        return@launch
                    }
                    val title = getString(R.string.permission_needed)
                    val message = getString(R.string.permission_control_center)
                    val positiveText = getString(R.string.enable)
                    val permissionDialog = PermissionRationaleDialog()
                    permissionDialog.arguments = Bundle().apply {
                        putString("title", title)
                        putString("message", message)
                        putString("positive_text", positiveText)
                    }
                    // The positive button requests the permission with the same previewUrl, so a
                    // grant runs the same steps as the direct path.
                    permissionDialog.onPositiveClick = { requestFloatPermission(previewUrl) }
                    permissionDialog.onNegativeClick = { dialog?.dismissAllowingStateLoss() }
                    permissionDialog.showDialog(supportFragmentManager, "permission_rationale")
                    dialog = permissionDialog
                    // Not cancelable, so it can close only through its own buttons.
                    dialog?.isCancelable = false
                    dialog?.dialog?.setOnDismissListener { dialog = null }
                }
            }
        }
        binding.tvUnlock.setOnClickListener {
            lifecycleScope.launch {
                showUnlockDialog()
            }
        }
    }

    override fun trackRootView() {
        com.tiktok.appevents.a_2.c(binding.root)
        com.tiktok.appevents.a_2.M(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra falls back to 500, the field's initial value.
        coinCount = intent.getIntExtra("extra_control_center_coin_count", 500)
        tab = if (intent != null) com.google.android.play.core.appupdate.c_2.I(intent) else ""
        val key = intent.getStringExtra("extra_control_center_main_key")
        // A missing or empty key finishes the screen without loading anything.
        if (!key.isNullOrEmpty()) {
            viewModel.key = key
            viewModel.tab = tab
            // Loaded here, once the key is known (initObserves runs before initData).
            viewModel.loadData()
        } else {
            finish()
        }

        binding.root.post {
        }

        // The listener is held in a field so that onDestroy can remove this same instance.
        binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // The unlock ad loads into adContainer now, and the success page native ad is preloaded
        // for later use.
        unlockViewModel.loadNativeAd("ControlCenterApplyUnlock", binding.adContainer)
        AdManager.preloadNativeAd("ControlCenterSuccessPageNative")
    }

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    }

    override fun onBackPressed() {
        // Back is ignored while the permission rationale is showing.
        if (dialog?.dialog?.isShowing == true) {
            return
        }
        // A visible edit layout means edit mode, so a confirmation is shown with template true,
        // where the left button finishes the screen.
        if (binding.llEditLayout.visibility == View.VISIBLE) {
            val title = getString(R.string.edit_back)
            val leftBtnText = getString(R.string.icon_quit)
            val rightBtnText = getString(R.string.continue_s)
            showEditAlertDialog(title, leftBtnText, rightBtnText, true)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.adContainer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Asks for the permission; the callback handles only a grant, so a denial does nothing further
     * here.
     */
    private fun requestFloatPermission(previewUrl: String?) {
        com.lzf.easyfloat.permission.PermissionUtils.requestPermission(this, object : OnPermissionResult {
            override fun permissionResult(isOpen: Boolean) {
                if (isOpen) {
                    lifecycleScope.launch {
                        startControlCenterService()
                        ControlCenterActionListener(this@ControlCenterMainActivity, 2).onClick(binding.tvEnable) // applies, then saves
                        helpers.z_2.e0(
                            this@ControlCenterMainActivity,
                            viewModel.key,
                            viewModel.getControlCenterData()?.title,
                            tab,
                            previewUrl
                        )
                        finish()
                    }
                }
            }
        })
    }

    /**
     * The save and the update signal run in two separate coroutines, so neither waits for the
     * other. The signal is emitted only when a pending theme exists at call time.
     */
    fun saveControlCenterState() {
        lifecycleScope.launch {
            ControlCenterManager.saveInstallItem(
                viewModel.getControlCenterData()?.toInstallLocalItem(),
                coinCount
            )
        }
        if (ThemeApplyHelper.getPendingTheme() != null) {
            lifecycleScope.launch {
                ThemeDetailActivity.controlCenterUpdatedFlow.emit(true)
            }
        }
    }

    /**
     * From Android O, starting the service in the foreground requires startForegroundService. Any
     * exception is printed and swallowed, so the enable flow still goes on to apply, save and
     * finish.
     */
    private fun startControlCenterService() {
        try {
            val intent = createServiceEnableIntent(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * template true makes the left button finish the screen. With false, it cancels the preview
     * edits and restores the bottom bar. The right button does nothing beyond closing the dialog.
     */
    fun showEditAlertDialog(title: String, leftBtnText: String, rightBtnText: String, template: Boolean) {
        val callback = object : EditAlertDialogFragment.OnBtnClickListener {
            override fun onLeftBtnClick() {
                if (template) {
                    finish()
                } else {
                    lifecycleScope.launch {
                        binding.preview.cancelEdit()
                    }
                    // Out of edit mode: the edit bar gives way to the bottom bar again.
                    binding.llEdit.isVisible = true
                    binding.clBottom.isVisible = true
                    binding.llEditLayout.isVisible = false
                }
            }

            override fun onRightBtnClick() {
            }
        }
        val dialog = EditAlertDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("message", title)
            putString("left_btn_text", leftBtnText)
            putString("right_btn_text", rightBtnText)
        }
        dialog.listener = callback
        dialog.showDialog(
            supportFragmentManager,
            "EditAlertDialogFragment"
        )
    }

    /**
     * The sheet opens with componentData as given, even null. Only the report resolves null to the
     * first locked entry in componentLocalList. For example, with iap false and no locked
     * components, it reports click_source panel_click and an empty sub_type.
     */
    fun showUnlockDialog(componentData: com.zalrara.controlcenter.data.ControlCenterLocalComponentData? = null, iap: Boolean = true) {
        // Local copies hold the current tab and coin count for the sheet's arguments.
        val tab = tab
        val coinCount = coinCount
        ComponentUnlockBottomSheetDialog.newInstance(componentData, tab, coinCount).let {
            unlockSheet = it
            it.showSheet(supportFragmentManager, "ComponentUnlockBottomSheetDialog")
        }
        var data = componentData
        // An explicit component is reported as given, even if it is already unlocked.
        if (data == null) {
            // 如果没有实例，就从列表中取出第一个未解锁的
            val list = viewModel.getControlCenterData()?.componentLocalList?.filter {
                !it.isUnlocked
            } ?: listOf()

            data = list.firstOrNull()
        }
        // Adds click_source and sub_type to the view model's event bundle, then reports it as
        // control_center / unlocksingle_show.
        viewModel.getEventBundle().apply {
            putString(
                "click_source",
                if (iap) "inapp" else "panel_click"
            )
            putString(
                "sub_type", data?.componentType?.toString() ?: ""
            )
        }.let { bundle -> EventReporter.report("control_center", "unlocksingle_show", bundle) }
    }

    /** The open single-component unlock sheet, if any. */
    var unlockDialog: ComponentUnlockBottomSheetDialog?
        get() = unlockSheet
        set(value) { unlockSheet = value }

    /** The open component install sheet, if any. */
    var installDialog: ComponentInstallBottomSheetDialog?
        get() = installSheet
        set(value) { installSheet = value }

    /**
     * Forwards both arguments unchanged to showUnlockDialog.
     */
    fun showComponentUnlockDialog(componentData: com.zalrara.controlcenter.data.ControlCenterLocalComponentData?, iap: Boolean) =
        showUnlockDialog(componentData, iap)

    /** The component tapped in the preview is not needed to save the state. */
    fun saveControlCenterState(componentData: com.zalrara.controlcenter.data.ControlCenterLocalComponentData?) =
        saveControlCenterState()
}
