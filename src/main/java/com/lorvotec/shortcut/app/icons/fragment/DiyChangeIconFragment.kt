/*
 * Builds custom shortcut icons from a list of rows and pins the selected ones; each row can take a
 * styled background, a label, an app and an optional cropped photo. initView reads the icon bundle
 * and the DIY style from the arguments, fills the adapter's per-row lists and sends row clicks to
 * ChangeIconViewModel. initObserves collects that view model's flows to refresh the list, the
 * counts, the unlock panel and the loading view. A photo pick runs a permission check, the
 * document picker, a square UCrop crop and a background decode handed to CropCallback, while
 * pendingCount holds the target row across those steps.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.common.base.BaseFragment
import androidx.work.impl.model.app
import androidx.work.impl.model.showRationaleDialog
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.adapter.DiyChangeIconAdapter
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.tiktok.appevents.a_2
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import analytics.AnalyticsLogger
import app.ui.CustomDialog
import app.ui.binding.DiyChangeIconBinding
import dialogs.MessageDialogFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File

class DiyChangeIconFragment :
    BaseFragment<DiyChangeIconBinding>() {

    /**
     * All three view models come from viewModels(), so they are scoped to this fragment instance
     * and not shared with the hosting activity.
     */
    val iconViewModel: ChangeIconViewModel by viewModels()
    val appListViewModel: AppListViewModel by viewModels()
    /**
     * The adapter is built with the fragment, so it outlives each view; onDestroyView therefore
     * drops the adapter's reference to the view model.
     */
    val iconAdapter: DiyChangeIconAdapter = DiyChangeIconAdapter()
    val commonViewModel: CommonViewModel by viewModels()
    var permissionDialog: MessageDialogFragment? = null
    /**
     * Set from the bundle in initView and passed to loadData; it stays null when the arguments
     * lack either parcel.
     */
    private var icons: List<Icon>? = null
    var iconName: String? = null
    /** Shortcuts of the running install; during a photo pick, the row waiting for the photo. */
    var pendingCount = 0
    /**
     * Starts true and is replaced by iconBean.isVip in initView; it feeds the adapter's lock flag,
     * loadData, add and onClickBgColor.
     */
    var vip = true

    /**
     * Checked in onRequestPermissionsResult, while pickImageRequestCode and UCrop.REQUEST_CROP
     * tell the two onActivityResult steps apart.
     */
    private val storagePermissionRequestCode = 1001
    private val pickImageRequestCode = 1002

    var diyData: CustomDialog? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DiyChangeIconBinding {
        return DiyChangeIconBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        lifecycleScope.launch {
            // The lock flag is set before loading starts, so the first list the adapter receives
            // is drawn with the right lock state.
            iconAdapter.lockEnabled = vip
            // The loading view shown here is hidden by the iconListFlow collector once a list
            // arrives.
            commonViewModel.showLoading()
            iconViewModel.loadData(icons, vip)
        }
    }

    override fun initObserves() {
        with(binding) {
            a_2.j(layoutTestUnlock.root) {
                gemsUnlock()
            }

            a_2.i(tvSelect, 500L) {
                // The button's own label holds the toggle state: reading "select" means selecting
                // all and switching the label to "unselect", and any other text clears the
                // selection.
                if (tvSelect.text == getString(R.string.select)) {
                    tvSelect.text = getString(R.string.unselect)
                    iconAdapter.selectAllIcon()
                } else {
                    tvSelect.text = getString(R.string.select)
                    iconAdapter.clearSelectIconList()
                }
            }
            // Both buttons run the same install; updateUnlockView decides which of them is
            // visible.
            a_2.i(tvInstallAll, 1000L) {
                installSelected()
            }
            a_2.i(tvInstallAllTest, 1000L) {
                installSelected()
            }
        }

        lifecycleScope.launch {
            iconViewModel.iconListFlow.collect { list ->
                commonViewModel.hideLoading()
                iconAdapter.setList(list)
            }
        }
        lifecycleScope.launch {
            iconViewModel.selectedCountFlow.collect { count ->
                binding.tvInstallAll.text = getString(R.string.install_icon_count, count.toString())
                binding.tvInstallAllTest.text = getString(R.string.install_icon_count, count.toString())
            }
        }
        lifecycleScope.launch {
            iconViewModel.unlockViewFlow.collect { show ->
                updateUnlockView(show)
            }
        }
        // The loading view shows from the install start until every shortcut was requested.
        lifecycleScope.launch {
            iconViewModel.installStartFlow.collect { count ->
                pendingCount = count
                commonViewModel.showLoading()
            }
        }
        lifecycleScope.launch {
            iconViewModel.installProgressFlow.collect { progress ->
                if (progress >= pendingCount) commonViewModel.hideLoading()
            }
        }
        // asStateFlow gives the current value first, so a user who is already subscribed loses the
        // panel at once; a false value never shows it again.
        SubscribeManager.subscribeStatusFlow.asStateFlow()
            .onEach { isSub ->
                if (isSub) {
                    binding.layoutTestUnlock.container.isGone = true
                }
            }
            .launchIn(lifecycleScope)
        // An app picked in the app list dialog goes on the row it was opened for.
        lifecycleScope.launch {
            appListViewModel.uiEvents.collect(DiyFlowCollector(this@DiyChangeIconFragment, 5))
        }
        lifecycleScope.launch {
            iconViewModel.pickAppFlow.collect(DiyFlowCollector(this@DiyChangeIconFragment, 2))
        }
        // Once a batch is pinned, the made icons go to the success screen.
        lifecycleScope.launch {
            iconViewModel.installedFlow.collect(DiyFlowCollector(this@DiyChangeIconFragment, 0))
        }
        lifecycleScope.launch {
            // Only the changed row is rebound, not the whole list.
            iconViewModel.iconChangedFlow.collect { position ->
                iconAdapter.notifyItemChanged(position)
            }
        }

        lifecycleScope.launch {
            iconViewModel.selectPhotoFlow.collect { position ->
                // CropCallback puts the cropped photo on this row.
                pendingCount = position
                openImagePicker()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        iconViewModel.apply {
            // activity is the host at this moment and can be null if the fragment is not attached.
            fragment = activity
            iconAdapter.viewModel = this
        }
        arguments?.let {
            // If either parcel is missing, initView stops here, leaving the adapter unattached,
            // the click listeners unset and the loading and empty views unassigned.
            val iconBean = it.getParcelable<IconBean>("icon") ?: return
            val diy = it.getParcelable<DiyIconData>("diy") ?: return
            commonViewModel.run {
                loadingView = binding.loadingLayout.cardView
                emptyView = binding.emptyLayout.imageView
                emptyTextView = binding.emptyLayout.titleView
            }
            iconBean.icons?.let { icons ->
                iconAdapter.diyIconData = diy
                // The per-row lists are filled by index: imagePaths and appNames each get one
                // blank per icon, and colorItems gets one copy of bgDrawable per icon only when it
                // is non-null. For example, 4 icons give 4 blanks in each list and either 4
                // drawables or none.
                val total = icons.size
                val colors = iconAdapter.colorItems
                colors.clear()
                val names = iconAdapter.appNames
                names.clear()

                iconAdapter.imagePaths.apply {
                    addAll(MutableList(total) { "" })
                }
                names.apply {
                    addAll(MutableList(total) { "" })
                }
                for (i in 0 until total) {
                    diy.bgDrawable?.let { drawable ->
                        colors.add(drawable)
                    }
                }
            }
            icons = iconBean.icons
            vip = iconBean.isVip
            iconBean.iconName
            binding.rvIcons.run {
                adapter = iconAdapter
                layoutManager = LinearLayoutManager(this.context)
                // Item views of type 0 are never kept for reuse
                setRecycledViewPool(RecyclerView.RecycledViewPool().also { pool ->
                    pool.setMaxRecycledViews(0, 0)
                })
            }

            iconAdapter.run {
                addChildClickViewIds(
                    R.id.ivIconEdit,
                    R.id.ivChangeIcon,
                    R.id.iv_change_name,
                    R.id.bgView,
                    R.id.cvAppIcon
                )
                // The clicked item is read by position and sent to the view model or listener
                // matching the view id; the edit button and the app icon share one path.
                setOnItemChildClickListener { _, view, position ->
                    val item = getItem(position)
                    when (view.id) {
                        R.id.ivIconEdit, R.id.cvAppIcon -> {
                            iconViewModel.onClickEdit(position, item)
                        }

                        R.id.ivChangeIcon -> {
                            iconViewModel.onClickSelectPhoto(position, item, iconAdapter)
                        }

                        R.id.iv_change_name -> {
                            DiyIconAdapterListener(this@DiyChangeIconFragment, 1).onItemChildClick(this, view, position)
                        }

                        R.id.bgView -> {
                            // The view model gets the vip flag and the adapter; the trailing
                            // lambda, whenever the view model calls it, hides the unlock panel and
                            // shows tvInstallAll.
                            iconViewModel.onClickBgColor(position, item, vip, this) {
                                updateUnlockView(false)
                            }
                        }
                    }
                }
            }

            // Both labels start at "0" until selectedCountFlow sends a count.
            binding.tvInstallAll.text = getString(R.string.install_icon_count, "0")
            binding.tvInstallAllTest.text = getString(R.string.install_icon_count, "0")
            // Subscribed users start with the unlock panel hidden.
            if (SubscribeManager.isSubscribed()) {
                updateUnlockView(false)
            }

        }

    }

    /**
     * Both install buttons: the selected rows are drawn with the DIY look first (updateImg puts
     * the made picture and styled label on each row), then pinned.
     */
    fun installSelected() {
        // requireContext is read before the coroutine starts, while the fragment is attached, and
        // the coroutine uses that captured context.
        val context = requireContext()
        lifecycleScope.launch {
            iconAdapter.updateImg()
            iconViewModel.add(context, iconAdapter.selectedIcons, vip)
        }
    }

    fun gemsUnlock() {
        AnalyticsLogger.logLayoutEvent(
            "diy_detail_page",
            "unlock",
            bundleOf("unlock_type" to "coin")
        )
        val selectedIcons = iconAdapter.selectedIcons
        // The analytics event is logged even when nothing is selected; only a non-empty selection
        // is unlocked, rebound in full and has the panel hidden.
        if (selectedIcons.isNotEmpty()) {
            lifecycleScope.launch {
                selectedIcons.forEach { item ->
                    item.isUnlocked = true
                }
                iconAdapter.notifyDataSetChanged()
                updateUnlockView(false)
            }
        }
    }

    /**
     * true shows the panel and hides tvInstallAll but leaves tvInstallAllTest as it is; false
     * hides the test button and the panel and shows tvInstallAll.
     */
    fun updateUnlockView(show: Boolean) {
        with(binding) {
            if (show) {
                layoutTestUnlock.container.isVisible = true
                tvInstallAll.isGone = true
            } else {
                tvInstallAllTest.isGone = true
                tvInstallAll.isVisible = true
                layoutTestUnlock.container.isGone = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            iconViewModel.onResume(it)
        }
        reportUnlockButtonShow()
    }

    fun reportUnlockButtonShow() {
        // Stops before touching binding when the fragment is not added; the event is logged only
        // for users who are not subscribed and only while the panel is visible.
        if (!isAdded) return
        if (SubscribeManager.isSubscribed()) return
        if (binding.layoutTestUnlock.container.isVisible) {
            AnalyticsLogger.logSourcedItemEvent(
                "unlock_button", "show", "icon"
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data can be null, for example when the picker is cancelled, so the URI and crop output
        // are read null-safely.
        val selectedUri = data?.data
        if (resultCode == Activity.RESULT_OK) {
            // The value from SystemUtils.dpToPxFloat(58), truncated to Int, is both the crop's
            // maximum side and the decode size, so the crop and the decoded bitmap share one
            // square bound.
            val widthFloat = SystemUtils.dpToPxFloat(58)
            val wallpaperWidth = widthFloat.toInt()
            if (requestCode == pickImageRequestCode && selectedUri != null) {
                app.isResumed = true
                // The file is named by the current time in milliseconds inside the "icon" cache
                // folder, so each crop gets its own file.
                val destinationUri =
                    File(
                        AppUtils.getCacheFile(app, "icon"),
                        System.currentTimeMillis().toString()
                    ).toUri()
                val options = UCrop.Options().apply {
                    setCompressionFormat(Bitmap.CompressFormat.PNG)
                }
                // The crop is locked to a 1:1 ratio, saved as PNG and capped at wallpaperWidth on
                // each side.
                UCrop.of(selectedUri, destinationUri)
                    .withAspectRatio(1F, 1F)
                    .withOptions(options)
                    .withMaxResultSize(wallpaperWidth, wallpaperWidth)
                    .start(requireActivity())
            } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
                val uri = UCrop.getOutput(data)
                if (uri != null) {
                    // Decoding runs in the background and reports to CropCallback, which puts the
                    // bitmap on the row stored in pendingCount.
                    BitmapLoadUtils.decodeBitmapInBackground(
                        requireContext(), uri, null,
                        wallpaperWidth, wallpaperWidth,
                        CropCallback(this)
                    )
                } else {
                    // A successful crop result with no output URI shows the "cropped failed"
                    // toast.
                    try {
                        Toast.makeText(
                            app,
                            R.string.cropped_failed, Toast.LENGTH_SHORT
                        )
                            .show()
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A UCrop error shows the same toast, but only when result data came back.
            try {
                if (data != null) {
                    Toast.makeText(
                        app,
                        R.string.cropped_failed, Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter's view model before the view goes keeps the long-lived adapter from
        // calling into this screen's view model after the view is destroyed.
        iconAdapter.viewModel = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        iconViewModel.onPause2()
    }

    fun openImagePicker() {
        app.isResumed = true
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            try {
                startActivityForResult(intent, pickImageRequestCode)
            } catch (e: Exception) {
            }
        } else {
            // The request uses storagePermissionRequestCode, the only code
            // onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(permission),
                storagePermissionRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storagePermissionRequestCode) {
            // When permission is granted, openImagePicker runs again; it checks the permission
            // once more and now opens the picker.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                val permission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                // After a denial, shouldShowRequestPermissionRationale returns false when the
                // system will no longer show its prompt, so only then does the app show its own
                // dialog; when it returns true, nothing happens.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                    // A dialog that is already showing is not stacked with a second one.
                    if (permissionDialog?.dialog?.isShowing == true) {
                        return
                    }
                    activity?.let { activity ->
                        permissionDialog = showRationaleDialog(
                            activity,
                            activity.getString(R.string.storage_access_required_photo_widget)
                        )
                        permissionDialog?.dialog?.let { permissionDialog ->
                            permissionDialog.setOnDismissListener {
                                // Dropping the reference on dismiss lets the next denial show a
                                // fresh dialog.
                                this.permissionDialog = null
                            }
                        }
                    }
                }
            }
        }
    }

}
