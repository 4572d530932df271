/*
 * Hosts the photo widget editor, with the widget passed in the intent shown as a one-item preview
 * above rows for its photos, interval, order, text, color, font, frame and a gallery of
 * backgrounds. initData reads the intent and fills every row from that WidgetInfo. It wires row
 * taps to EditWidgetItemListener and button taps to EditWidgetClickListener, each tagged with an
 * int code. initView collects gallery pages, pin results and subscription changes. A picked image
 * goes through a UCrop crop and then a background decode, and addPhoto appends photo URIs to both
 * the photo row and widgetInfos[0]. viewModel keeps originalPhotos and addedPhotos so that leaving
 * with back deletes only files this session created.
 */
package com.lorvotec.widget.activity

import androidx.work.impl.model.app
import androidx.work.impl.model.showRationaleDialog
import analytics.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.AppUtils
import binding.EditWidgetBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.HiltActivityBase
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.activity.SeekBarChangeListener
import com.lorvotec.shortcut.common.activity.LibrarySuccessActivity
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.viewmodel.AutoHideAdViewModel
import app.ui.CustomDialog
import nativead.AdPlaceholderItem
import androidx.core.app.ActivityCompat
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.lorvotec.widget.adapter.FontAdapter
import com.lorvotec.widget.adapter.PhotoFrameAdapter
import com.lorvotec.widget.adapter.ColorAdapter
import com.lorvotec.widget.adapter.TextLocationAdapter
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.adapter.WidgetSizeAdapter
import com.lorvotec.widget.adapter.photo.PhotoAdapter
import com.lorvotec.shortcut.common.utils.ProviderFactory
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.PhotoFrame
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.viewmodel.EditWidgetViewModel
import com.lorvotec.widget.viewmodel.WidgetsListViewModel
import com.lorvotec.widget.viewmodel.preloadFramesBody
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import remoteconfig.RemoteConfig
import dialogs.MessageDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util.AppHelper
import java.io.File

class EditWidgetActivity : HiltActivityBase<EditWidgetBinding>(2) {
    /**
     * The factory result is cast, so anything other than a PhotoAdapter throws ClassCastException
     * on first access.
     */
    val photoAdapter by lazy { ProviderFactory(2).invoke() as PhotoAdapter }
    /** The gallery row under the preview: backgrounds of the gallery category's widgets. */
    val widgetAdapter by lazy { WidgetSizeAdapter(widgetSize) }
    val fontAdapter by lazy { FontAdapter(R.layout.item_font) }
    val textColorAdapter by lazy { ColorAdapter(R.layout.item_font_color) }
    val photoFrameAdapter by lazy { PhotoFrameAdapter(R.layout.item_photo_frame) }
    /** The text position grid. */
    val sizeAdapter by lazy { TextLocationAdapter() }
    /**
     * Holds a single entry, the widget under edit; the preview adapter shows this list and
     * addPhoto mutates index 0.
     */
    var widgetInfos = ArrayList<WidgetInfo>()
    /** The preview of the widget being edited. */
    var widgetListAdapter: WidgetAdapter? = null

    /**
     * Keeps originalPhotos, addedPhotos and clearAdded, which onBackPressed uses to decide which
     * files to delete, plus the request codes checked in onActivityResult and
     * onRequestPermissionsResult.
     */
    val viewModel by viewModels<EditWidgetViewModel>()
    /** Pages of the gallery category, for the gallery row and the gallery sheet. */
    private val galleryViewModel by viewModels<WidgetsListViewModel>()
    private val adViewModel by viewModels<AutoHideAdViewModel>()

    /** The gallery category's widgets loaded so far, shown by the gallery sheet. */
    val galleryData = ArrayList<Any>()
    /** The widget category whose backgrounds are offered as photos. */
    val category = "c43c56ed36454d979910df0e74a0bedc"
    var galleryDialog: EdgeToEdgeBottomSheetDialog? = null
    var galleryAdapter: WidgetAdapter? = null

    private var photoItems = ArrayList<Any>()
    private val galleryItems = ArrayList<Any>()
    @JvmField
    var widgetSize = WidgetSize.SMALL
    /**
     * Defaults of 15 and 13 are kept unless the widget already has photos; initData then maps this
     * pair to timeIndex and the tvTime label.
     */
    var photoCount = 15
    var timeUnit = 13
    /** The picked interval's position in the time wheel (EditWidgetClickListener). */
    var timeIndex = 0
    var photoRandom = false
    /**
     * Set from widgetInfo.photoRandom in initData: 1 with the random label, 0 with the order
     * label.
     */
    var orderType = 0
    private var lastShowTime = 0
    @JvmField
    var source = "widget_detail"
    /**
     * Read once at construction, with 50 as the fallback, and shown on the unlock panel's label.
     */
    var photoCoinsCount = RemoteConfig.getLong("photo_coins_count", 50L)
    /**
     * Starts false, so onResume's first comparison sees a change only if the user is already
     * subscribed.
     */
    private var lastSubscribed = false
    /**
     * True until a native ad load starts or the ad container gains a child; while true, onResume
     * retries the load.
     */
    private var adPending = true

    /**
     * Must be assigned before a pin result arrives, because the pin handler calls resetState on
     * it.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog
    private var permissionDialog: MessageDialogFragment? = null
    /** The text entry dialog (EditWidgetClickListener type 5). */
    var textInputDialog: CustomDialog? = null

    companion object {
        /**
         * Fallback for a missing "widget_size" extra; 0 maps to WidgetSize.SMALL in initData.
         */
        private const val DEFAULT_FLAG = 0

        /** Opens the editor for widgetInfo at the WidgetSize ordinal widgetSize; source is logged. */
        fun start(context: android.content.Context, widgetInfo: WidgetInfo, widgetSize: Int, source: String) {
            context.startActivity(
                android.content.Intent(context, EditWidgetActivity::class.java)
                    .putExtra("widget_info", widgetInfo)
                    .putExtra("widget_size", widgetSize)
                    .putExtra("source", source)
            )
        }

        /**
         * Shown only when the remote frame list parses to a non-empty list. The saved frame's pos
         * is used directly as the adapter position, so it counts the default PhotoFrame that
         * initData inserts at index 0; a widget without a frame selects that entry.
         */
        fun showPhotoFrames(
            activity: EditWidgetActivity,
            widgetInfo: WidgetInfo,
            frames: MutableList<PhotoFrame>
        ) {
            activity.photoFrameAdapter.selectedPosition = widgetInfo.photoFrame?.pos ?: 0
            activity.binding.rvPhotoFrame.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
            activity.binding.rvPhotoFrame.adapter = activity.photoFrameAdapter
            activity.photoFrameAdapter.setOnItemClickListener(EditWidgetItemListener(activity, 10))
            activity.photoFrameAdapter.setList(frames)
            activity.binding.rvPhotoFrame.visibility = View.VISIBLE
            activity.binding.tvPhotoFrame.visibility = View.VISIBLE
        }
    }

    /**
     * Passing true shows the save button even without a subscription, which is how onGemsNotEnough
     * uses it; otherwise the unlock panel replaces the save button for non-subscribers.
     */
    fun updateSubscribeUi(isSubscribe: Boolean) {
        if (isSubscribe || SubscribeManager.isSubscribed()) {
            binding.tvSave.visibility = View.VISIBLE
            binding.layoutUnlock.root.visibility = View.GONE
        } else {
            binding.tvSave.visibility = View.GONE
            binding.layoutUnlock.root.visibility = View.VISIBLE
        }
    }

    /**
     * adPending is cleared as soon as a load starts, not when it succeeds; the status observer in
     * initData and the child count check in onResume cover the rest.
     */
    fun loadNativeAd() {
        if (!SubscribeManager.isSubscribed()) {
            adViewModel.loadAd("generalNative", binding.adContainer)
            adPending = false
        }
    }

    /**
     * The preview always holds one item at position 0; if the targeted notify throws, a full
     * refresh is used instead.
     */
    fun notifyWidgetChanged() {
        try {
            widgetListAdapter?.notifyItemChanged(0)
        } catch (_: Exception) {
            widgetListAdapter?.notifyDataSetChanged()
        }
    }

    override fun createBinding(): EditWidgetBinding {
        return EditWidgetBinding.inflate(layoutInflater)
    }

    /**
     * Button taps go to EditWidgetClickListener with a code that selects the action, so the same
     * code on a different listener class can mean something else.
     */
    override fun initView() {
        binding.tvTime.setOnClickListener(EditWidgetClickListener(this, 9))
        binding.tvOrder.setOnClickListener(EditWidgetClickListener(this, 0))
        binding.tvSave.setOnClickListener(EditWidgetClickListener(this, 1))
        // The unlock panel: the VIP page, or spending gems.
        binding.layoutUnlock.container.setOnClickListener(EditWidgetClickListener(this, 2))
        binding.layoutUnlock.leftLayout.setOnClickListener(EditWidgetClickListener(this, 3))
        binding.tvGalleryMore.setOnClickListener(EditWidgetClickListener(this, 4))

        // A null page is treated as a first page with no widgets, which clears both lists and ends
        // load-more. A load-more page is appended to galleryData and the sheet adapter only, so
        // the row under the preview keeps showing the first page. A first page replaces the row,
        // the sheet and galleryData together.
        lifecycleScope.launch {
            galleryViewModel.categories.collect { bean ->
                val widgets = bean?.sections?.let { AppUtils.flattenWidgetInfos(it) } ?: emptyList()
                if (bean?.isLoadMore == true) {
                    galleryData.addAll(widgets)
                    galleryAdapter?.addData(widgets)
                } else {
                    galleryData.clear()
                    galleryData.addAll(widgets)
                    widgetAdapter.setList(widgets)
                    galleryAdapter?.setList(widgets)
                }
                if (bean?.hasLoadMore == true) galleryAdapter?.loadMoreModule?.loadMoreComplete()
                else galleryAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }

        // The widget pinned from this editor was placed: (size ordinal, widget).
        WidgetUpdateHelper.widgetUpdateFlow.asSharedFlow().onEach { (id, info) ->
            AnalyticsLogger.logSourcedItemEvent("edit", "add_success", source)
            // Only the preview's first item is used, and nothing happens unless it is a
            // WidgetInfo, including the finish call.
            val item = widgetListAdapter?.data?.get(0)
            if (item is WidgetInfo) {
                WidgetManager.addUnlockWidget(item)
                // Marks the edited widget unlocked and stores the placed widget in the library
                // under the current size before any success screen opens.
                WidgetManager.saveWidgetLibrary(28, info, widgetSize)
                lifecycleScope.launch {
                    ThemeDetailActivity.refreshFlow_legacy.emit(true)
                }
                // Library launches go to the library success screen. All other sources also emit
                // widgetActionFlow (library refresh) before opening the theme success screen.
                if ("widget_library" == source) {
                    SuccessActivityLauncher.startLibrarySuccess(this, item, id, source)
                } else {
                    lifecycleScope.launch {
                        WidgetUpdateHelper.widgetActionFlow.emit(Pair(widgetSize.ordinal, info))
                    }
                    // Theme success gets "edit_widget" when the editor was opened from
                    // "theme_detail" and "edit_widget_home" for every other non-library source.
                    SuccessActivityLauncher.startThemeSuccess(
                        this,
                        item,
                        id,
                        if ("theme_detail" == source) "edit_widget" else "edit_widget_home",
                        false
                    )
                }
                // The editor closes after routing, so a second pin result needs a new editor
                // instance.
                widgetDetailDialog.resetState()
                finish()
            }
        }.launchIn(lifecycleScope)

        // Each subscription change refreshes both the save or unlock panel and the gems entry.
        SubscribeManager.subscribeFlow.asSharedFlow().onEach {
            updateSubscribeUi(it)
            refreshGemsEntry()
        }.launchIn(lifecycleScope)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without a "widget_info" extra the activity finishes and returns before any UI is built.
        val widgetInfo = intent?.getParcelableExtra<WidgetInfo>("widget_info") ?: run {
            finish()
            return
        }
        widgetInfos.add(widgetInfo)
        val sizePos = intent?.getIntExtra("widget_size", DEFAULT_FLAG) ?: DEFAULT_FLAG
        source = intent?.getStringExtra("source") ?: "widget_detail"
        // Ordinals 0, 1 and 2 map to SMALL, MEDIUM and LARGE, and any other value becomes MEDIUM.
        // This must run before widgetAdapter is first used, because that lazy adapter captures
        // widgetSize.
        widgetSize = when (sizePos) {
            0 -> WidgetSize.SMALL
            1 -> WidgetSize.MEDIUM
            2 -> WidgetSize.LARGE
            else -> WidgetSize.MEDIUM
        }

        binding.tvOrder.apply {
            if (widgetInfo.photoRandom) {
                orderType = 1
                text = getString(R.string.random)
            } else {
                orderType = 0
                text = getString(R.string.order)
            }
        }
        photoRandom = widgetInfo.photoRandom
        binding.includeTitle.tvTitle.apply {
            // Ordinals 0 to 2 pick the matching title; any other value shows the small title.
            text = when (sizePos) {
                0 -> context.getString(R.string.widget_small)
                1 -> context.getString(R.string.widget_medium)
                2 -> context.getString(R.string.widget_large)
                else -> context.getString(R.string.widget_small)
            }
        }
        binding.layoutUnlock.labelView.text = "$photoCoinsCount"
        binding.includeTitle.flBack.setOnClickListener(EditWidgetClickListener(this, 8))

        // Only a widget that already has photos supplies its interval; a second of null falls back
        // to 15.
        if (widgetInfo.photos?.first?.isNotEmpty() == true) {
            timeUnit = widgetInfo.timeUnit
            photoCount = widgetInfo.photos?.second ?: 15
        }
        // Map the saved interval to the index of its option
        if (timeUnit == 12) {
            when (photoCount) {
                1 -> timeIndex = 2
                5 -> timeIndex = 3
                30 -> timeIndex = 4
            }
        } else {
            when (photoCount) {
                15 -> timeIndex = 0
                30 -> timeIndex = 1
            }
        }
        // timeUnit 12 builds the label from R.string.minute or R.string.minutes; every other unit
        // uses R.string.seconds. With the defaults the label is built from seconds with "15".
        if (timeUnit == 12) {
            if (photoCount > 1) binding.tvTime.text = getString(R.string.minute, photoCount.toString())
            else binding.tvTime.text = getString(R.string.minutes, photoCount.toString())
        } else binding.tvTime.text = getString(R.string.seconds, photoCount.toString())

        // The preview is tagged "edit_widget" and holds the widgetInfos list, which
        // notifyWidgetChanged refreshes at position 0.
        widgetListAdapter = WidgetAdapter(widgetSize, "edit_widget").apply {
            setList(widgetInfos)
        }
        binding.rvWidget.setHasFixedSize(true)
        binding.rvWidget.adapter = widgetListAdapter
        binding.rvWidget.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.VERTICAL)

        binding.rvPhotos.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
        binding.rvPhotos.adapter = photoAdapter

        // The first entry of the photo row is an AdPlaceholderItem, so Photo entries start at
        // position 1.
        photoItems.add(AdPlaceholderItem(null))
        widgetInfo.photos?.first?.forEach { url ->
            photoItems.add(Photo(url))
            // Every URL the widget arrived with is recorded, so onBackPressed never deletes these
            // files when discarding.
            viewModel.originalPhotos.add(url)
        }
        photoAdapter.setList(photoItems)
        photoAdapter.setOnItemClickListener(EditWidgetItemListener(this, 5))
        // Taps on ivDel inside a photo cell go to the child listener, separate from whole-item
        // taps.
        photoAdapter.addChildClickViewIds(R.id.ivDel)
        photoAdapter.setOnItemChildClickListener(EditWidgetItemListener(this, 6))

        binding.rvGallery.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
        binding.rvGallery.adapter = widgetAdapter
        widgetAdapter.setOnItemClickListener(EditWidgetItemListener(this, 8))

        // An empty config value leaves the frame views in their layout state. JSON parsing runs on
        // the IO dispatcher, and a parse failure yields null. Both a null or empty list and any
        // other exception hide the frame row and its title.
        val frameString = RemoteConfig.getString("photo_frame", "")
        if (!TextUtils.isEmpty(frameString)) {
            lifecycleScope.launch {
                try {
                    val photoFrameFrames = async(Dispatchers.IO) {
                        try {
                            MmkvStore.getGson().fromJson<MutableList<PhotoFrame>>(
                                frameString,
                                object : TypeToken<MutableList<PhotoFrame>>() {}.type
                            )
                        } catch (_: Exception) {
                            null
                        }
                    }.await()
                    if (photoFrameFrames.isNullOrEmpty()) {
                        binding.rvPhotoFrame.visibility = View.GONE
                        binding.tvPhotoFrame.visibility = View.GONE
                    } else {
                        // The blank PhotoFrame at index 0 is the default that a widget without a
                        // frame selects.
                        photoFrameFrames.add(0, PhotoFrame())
                        showPhotoFrames(this@EditWidgetActivity, widgetInfo, photoFrameFrames)
                        viewModel.preloadFramesBody(photoFrameFrames)
                    }
                } catch (_: Exception) {
                    binding.rvPhotoFrame.visibility = View.GONE
                    binding.tvPhotoFrame.visibility = View.GONE
                }
            }
        }

        updateSubscribeUi(false)
        // An empty saved text shows the prompt string instead.
        if (TextUtils.isEmpty(widgetInfo.text)) binding.textView.text = getString(R.string.photo_please_enter_text)
        else binding.textView.text = widgetInfo.text
        binding.tvEnterText.setOnClickListener(EditWidgetClickListener(this, 5))
        binding.tvTextLocation.setOnClickListener(EditWidgetClickListener(this, 6))
        // The seek bar position is the text size minus 10, truncated; for example, textSize 24.5
        // gives progress 14.
        binding.sbTextSize.progress = (widgetInfo.textSize - 10).toInt()
        binding.sbTextSize.setOnSeekBarChangeListener(SeekBarChangeListener(this, 2))

        val colorsData = arrayListOf(
            "#FFFFFF","#FF8181", "#FF0000", "#FFC181","#FF8200", "#FFF381", "#FFE600",
            "#C2FF81","#83FF00", "#81FFE7","#00FFCE", "#819CFF","#0038FF", "#E381FF",
            "#C700FF","#FF81B9","#FF0071"
        )
        // Matching is exact and case sensitive, so "#ff0000" selects nothing and the adapter keeps
        // its default selection. The 17 colors keep their list order as positions.
        colorsData.forEachIndexed { index, s ->
            if (TextUtils.equals(widgetInfo.textColor, s)) textColorAdapter.selectedPosition = index
        }
        binding.rvTextColor.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
        binding.rvTextColor.adapter = textColorAdapter
        textColorAdapter.setOnItemClickListener(EditWidgetItemListener(this, 4))
        textColorAdapter.setList(colorsData)

        val fonts = arrayListOf("", "bebas", "comfortaa", "damion", "dm", "hf_intimate", "hf_track")
        // Positions follow the fonts list, where the empty string at 0 is also chosen for an empty
        // or unknown font.
        fontAdapter.selectedPosition = if (TextUtils.isEmpty(widgetInfo.font)) 0
        else {
            when (widgetInfo.font) {
                "bebas" -> 1
                "comfortaa" -> 2
                "damion" -> 3
                "dm" -> 4
                "hf_intimate" -> 5
                "hf_track" -> 6
                else -> 0
            }
        }
        binding.rvFont.layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.HORIZONTAL)
        binding.rvFont.adapter = fontAdapter
        fontAdapter.setOnItemClickListener(EditWidgetItemListener(this, 1))
        fontAdapter.setList(fonts)


        // Requests the first gallery page; results arrive through the categories collector set up
        // in initView.
        loadGalleryData(false)

        adViewModel.statusLiveData.observe(this) {
            // Reacts only while unsubscribed and still pending. A filled container clears
            // adPending.
            if (!SubscribeManager.isSubscribed() && adPending && !isDestroyed) {
                if (binding.adContainer.childCount != 0) {
                    adPending = false
                }
            }
        }

        // Both events carry the size name of the resolved widgetSize and the launch source.
        val properties = Bundle()
        properties.putString("size", WidgetManager.getSizeName(widgetSize))
        AnalyticsLogger.logSourcedEvent("edit", "click", properties, source)
        AnalyticsLogger.logSourcedEvent("edit", "show", properties, source)
        AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
    }

    override fun onGemsNotEnough() {
        updateSubscribeUi(true)
    }

    /**
     * Returns a fixed "home" regardless of the source field read from the intent.
     */
    override fun getSource() = "home"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A picked image is copied through UCrop into the cache "photo" folder under a
                // file named by the current time in milliseconds, so each crop gets a new file.
                if (viewModel.pickImageRequestCode == requestCode && uri != null) {
                    app.isResumed = true
                    val copyPhotoPath = Uri.fromFile(
                        File(com.lorvotec.shortcut.common.utils.AppUtils.getCacheFile(ShortCutApplication.instance, "photo"), "${System.currentTimeMillis()}")
                    )

                    val p = WidgetManager.getPreviewSize(widgetSize)
                    UCrop.of(
                        uri,
                        copyPhotoPath
                    ).withAspectRatio(1f, if (WidgetSize.MEDIUM == widgetSize) 0.5f else 1f)
                        .withOptions(UCrop.Options().apply {
                            setCompressionFormat(Bitmap.CompressFormat.JPEG)
                            setCompressionQuality(90)
                        }).withMaxResultSize(p.first.toInt(), p.second.toInt())
                        .start(this)
                    AnalyticsLogger.logSourcedItemEvent("edit_crop", "show", source)
                    return
                }

                // A successful crop is decoded in the background at the preview size. A crop with
                // no output URI shows the failure toast and logs "no".
                if (requestCode == UCrop.REQUEST_CROP && data != null) {
                    val resultUri = UCrop.getOutput(data)
                    if (resultUri != null) {
                        val p = WidgetManager.getPreviewSize(widgetSize)
                        BitmapLoadUtils.decodeBitmapInBackground(
                            this,
                            resultUri,
                            null,
                            p.first.toInt(),
                            p.second.toInt(),
                            com.google.common.reflect.g(this)
                        )
                        AnalyticsLogger.logSourcedItemEvent("edit_crop", "yes", source)
                    } else {
                        try {
                            // Toast failures are swallowed so the analytics call still runs.
                            Toast.makeText(app, R.string.cropped_failed, Toast.LENGTH_SHORT).show()
                        } catch (_: Exception) {
                        }
                        AnalyticsLogger.logSourcedItemEvent("edit_crop", "no", source)
                    }
                    return
                }
            }
            // A crop error toasts and logs only when result data came back; other result codes,
            // such as a cancel, fall through and do nothing.
            UCrop.RESULT_ERROR -> {
                if (data != null) {
                    try {
                        Toast.makeText(app, R.string.cropped_failed, Toast.LENGTH_SHORT).show()
                    } catch (_: Exception) {
                    }
                    AnalyticsLogger.logSourcedItemEvent("edit_crop", "no", source)
                }
                return
            }
        }
    }

    override fun onBackPressed() {
        AnalyticsLogger.logSourcedItemEvent("edit", "close", source)
        val helper = viewModel
        val photoAdapter = this.photoAdapter
        // With clearAdded set, every file added this session is deleted. Otherwise only files not
        // among originalPhotos are deleted, whether they are still in the photo row or only in
        // addedPhotos. Any exception stops the cleanup silently, and the editor still finishes.
        if (helper.clearAdded) {
            helper.addedPhotos.forEach {
                helper.deleteFileIfExists(it)
                AppUtils.removeCachedImage(it)
            }
        } else {
            try {
                photoAdapter.data.forEach {
                    if (it is Photo && !helper.originalPhotos.contains(it.img)) {
                        helper.deleteFileIfExists(it.img)
                        AppUtils.removeCachedImage(it.img)
                    }
                }
                helper.addedPhotos.forEach {
                    if (!helper.originalPhotos.contains(it)) {
                        helper.deleteFileIfExists(it)
                        AppUtils.removeCachedImage(it)
                    }
                }
            } catch (_: Exception) {

            }
        }
        finish()
    }

    override fun onDestroy() {
        // Clears the shared AppHelper push fields when this screen ends after a push launch.
        if (AppHelper.isFromPush) {
            AppHelper.pushId = ""
            AppHelper.pushType = ""
            AppHelper.pushCategory = ""
            AppHelper.pushPubId = -1
            AppHelper.isFromPush = false
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == viewModel.permissionRequestCode) {
            // Only the first result is checked; a grant goes straight to the image picker.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.pickImage(this)
            } else {
                // The permission checked is READ_MEDIA_IMAGES on API 33 and above and
                // READ_EXTERNAL_STORAGE below it. The rationale dialog appears only when the
                // system reports no rationale should be shown, and a second one is not opened
                // while the first is still visible.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (permissionDialog?.dialog?.isShowing == true) return
                    val content = getString(R.string.storage_access_required_photo_widget)
                    permissionDialog = showRationaleDialog(this, content)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val subscribed = SubscribeManager.isSubscribed()
        // A non-subscriber gets a new load while one is pending or the container is empty.
        // Otherwise, the first resume after becoming subscribed empties the container, cancels
        // pending loads and hides it.
        if ((adPending || binding.adContainer.childCount == 0) && !subscribed) {
            loadNativeAd()
        } else {
            if (subscribed != lastSubscribed) {
                lastSubscribed = subscribed
                if (subscribed) {
                    binding.adContainer.removeAllViews()
                    adViewModel.cancelAll()
                    binding.adContainer.visibility = View.GONE
                }
            }
        }
    }

    /** Loads the first (loadMore false) or the next page of the gallery category. */
    fun loadGalleryData(loadMore: Boolean) {
        // Runs in lifecycleScope, so the request is cancelled with the activity.
        lifecycleScope.launch {
            galleryViewModel.loadData(category, loadMore)
        }
    }

    /**
     * The URI is also recorded in addedPhotos, so back can delete its file.
     */
    fun addPhoto(uriString: String) {
        photoAdapter.addData(Photo(uriString))
        viewModel.addedPhotos.add(uriString)
        widgetInfos[0].apply {
            // With no photos yet a new list is created. The pair is rebuilt with the current
            // photoCount, and the newest photo becomes the preview image before the preview row is
            // refreshed.
            val imageUrls = this.photos?.first ?: arrayListOf()
            imageUrls.add(uriString)
            this.photos = imageUrls to photoCount
            this.photoPreview = uriString
        }
        notifyWidgetChanged()
    }
}
