/*
 * Lets the user design custom shortcut icons on a preview of three sample icons labelled Phone,
 * Mail and Settings. Each icon's background can be a solid colour, a top-to-bottom gradient or a
 * cropped photo, and a solid colour tints each icon. The choices are stored on DiyIconViewModel
 * (colorItem, iconStyle, iconAlpha), which the apply methods read back so the preview bars and
 * transparency stay in step. For a photo, pickImage checks the media or storage permission and
 * requests it when missing, onRequestPermissionsResult retries or shows a rationale dialog, and
 * onActivityResult sends the picked image through UCrop and then decodes the square PNG result in
 * the background. Pressing back opens a full-screen exit dialog.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.work.impl.model.showRationaleDialog
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.compose.foundation.text.input.internal.a_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.font.adapter.FontTitleAdapter
import com.lorvotec.shortcut.app.icons.adapter.ColorAdapter
import com.lorvotec.shortcut.app.icons.adapter.SelectableStyleAdapter
import com.lorvotec.shortcut.app.icons.fragment.IconListener
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.app.icons.ui.GradientDirection
import com.lorvotec.shortcut.app.icons.viewmodel.DiyIconViewModel
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils

import app.drawable.GradientRoundRectDrawable
import app.ui.binding.ActivityDiyIconsBinding
import analytics.AnalyticsLogger
import base.ClickHandler
import dialogs.MessageDialogFragment

import java.io.File

import kotlinx.coroutines.launch

class DiyIconsActivity : DiyIconsBaseActivity(), IconListener {

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes and holds the
     * current colour, tint and alpha that the apply methods read back.
     */
    val viewModel: DiyIconViewModel by viewModels()

    companion object {
        fun startActivity(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, DiyIconsActivity::class.java))
        }

        fun start(context: android.content.Context) = startActivity(context)

        private const val REQUEST_CODE_PERMISSION = 1001
        private const val REQUEST_CODE_PICK_IMAGE = 1002
    }

    val phoneLabel = "Phone"
    val mailLabel = "Mail"
    val settingsLabel = "Settings"

    /**
     * Lazy, so each adapter is built the first time initData touches it, with the item layout
     * passed to its constructor.
     */
    val fontAdapter: FontTitleAdapter by lazy { FontTitleAdapter(R.layout.item_cool_font) }
    val styleAdapter: SelectableStyleAdapter by lazy { SelectableStyleAdapter(R.layout.item_diy_style) }
    var lastSelectedBgPosition: Int = -1
    var selectedIconPosition = -1

    // 颜色选项适配器
    val solidColorAdapter: ColorAdapter by lazy { ColorAdapter() }
    val gradientColorAdapter: ColorAdapter by lazy { ColorAdapter() }
    var permissionDialog: MessageDialogFragment? = null
    /**
     * Only set to true, by the rationale dialog's dismiss listener; nothing in this class resets
     * it.
     */
    var hasRequestedPermission = false

    override fun initObserves() {
        // lifecycleScope cancels this collection when the activity is destroyed, so no separate
        // unsubscribe is needed.
        lifecycleScope.launch {
            viewModel.dataFlow.collect(a_2(this@DiyIconsActivity, 11))
        }
    }

    override fun initData(bundle: Bundle?) {
        binding.tvPhone.text = phoneLabel
        binding.tvPhoto.text = mailLabel
        binding.tvSettings.text = settingsLabel

        binding.includeTitle.tvTitle.text = getString(R.string.custom_icon)
        binding.includeTitle.tvTitle.setTextColor(Color.WHITE)
        binding.includeTitle.flBack.setOnClickListener(DiyClickListener(this, 1))
        binding.diyBgPic.setOnClickListener(DiyClickListener(this, 2))
        binding.diyIconColor.setOnClickListener(DiyClickListener(this, 3))
        binding.diyIvBgColor.setOnClickListener(DiyClickListener(this, 4))
        binding.diyFinish.setOnClickListener(DiyClickListener(this, 5))
        binding.sbIconTrans.setOnSeekBarChangeListener(SeekBarChangeListener(this, 0))
        binding.sbBgTrans.setOnSeekBarChangeListener(SeekBarChangeListener(this, 1))
        // 字体适配
        binding.diyFontList.layoutManager = WrapperLinearLayoutManager(RecyclerView.HORIZONTAL)
        binding.diyFontList.adapter = fontAdapter

        binding.diyStyleList.layoutManager = WrapperLinearLayoutManager(RecyclerView.HORIZONTAL)
        binding.diyStyleList.adapter = styleAdapter

        // 初始化颜色适配器
        binding.diyIconColorList.layoutManager = WrapperLinearLayoutManager(RecyclerView.HORIZONTAL)
        binding.diyIconColorList.adapter = solidColorAdapter
        // Both default lists must be non-empty, because the next steps read data[0] from each
        // adapter.
        solidColorAdapter.setList(viewModel.defaultSolidColors)

        binding.diyBgColorList.layoutManager = WrapperLinearLayoutManager(RecyclerView.HORIZONTAL)
        binding.diyBgColorList.adapter = gradientColorAdapter
        gradientColorAdapter.setList(viewModel.defaultGradientColors)

        // 默认选中第一个渐变色作为背景，第一个纯色作为图标着色
        applyColorItem(gradientColorAdapter.data[0])
        // The cast requires the first default solid colour to be a SolidColor, or it throws.
        // applyIconColorFilter must run before applyGradientBackground, which reads the iconStyle
        // stored by it.
        applyIconColorFilter((solidColorAdapter.data[0] as ColorItem.SolidColor).color)
        applyGradientBackground()

        gradientColorAdapter.setOnItemClickListener(DiyItemClickListener(this, 0))
        solidColorAdapter.setOnItemClickListener(DiyItemClickListener(this, 1))

        styleAdapter.setOnItemClickListener(DiyItemClickListener(this, 2))
        styleAdapter.setList(viewModel.defaultStyleDrawables(this))

        // 字体：读取assets资源并展示
        fontAdapter.setOnItemClickListener(DiyItemClickListener(this, 3))
        fontAdapter.setList(viewModel.readFontResources(this))

        binding.diyFontArrow.setOnClickListener(DiyClickListener(this, 0))

    }


    override fun createBinding(): ActivityDiyIconsBinding = ActivityDiyIconsBinding.inflate(layoutInflater)


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val uri = intent?.data
        if (resultCode == Activity.RESULT_OK) {
            // The crop and decode size is 58dp in pixels, for example 174px at density 3.0 or
            // 116px at density 2.0.
            val cropSize = SystemUtils.dpToPxFloat(58).toInt()

            if (REQUEST_CODE_PICK_IMAGE == requestCode && uri != null) {
                ShortCutApplication.instance.isResumed = true
                // Each crop gets its own file, named with the current time in milliseconds, inside
                // the directory that AppUtils.getCacheFile returns for "icon".
                val destinationUri = Uri.fromFile(
                    File(
                        AppUtils.getCacheFile(ShortCutApplication.instance, "icon"),
                        System.currentTimeMillis().toString()
                    )
                )
                val options = UCrop.Options().apply {
                    setCompressionFormat(Bitmap.CompressFormat.PNG)
                }
                // The crop is forced square and capped at cropSize on each side. Its result comes
                // back into this method with UCrop.REQUEST_CROP.
                UCrop.of(uri, destinationUri)
                    .withAspectRatio(1f, 1f)
                    .withOptions(options)
                    .withMaxResultSize(cropSize, cropSize)
                    .start(this)
            } else if (requestCode == UCrop.REQUEST_CROP && intent != null) {
                val resultUri = UCrop.getOutput(intent)
                if (resultUri != null) {
                    // Decoding happens off the main thread at cropSize bounds, and the bitmap is
                    // delivered to BitmapDecodeCallback.
                    BitmapLoadUtils.decodeBitmapInBackground(
                        this,
                        resultUri,
                        null,
                        cropSize,
                        cropSize,
                        BitmapDecodeCallback(this)
                    )
                } else {
                    // A successful result with no output Uri is treated as a failed crop.
                    try {
                        Toast.makeText(
                            ShortCutApplication.instance,
                            R.string.cropped_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            try {
                // Only a UCrop error shows a toast; a cancelled pick or crop returns silently.
                if (resultCode == UCrop.RESULT_ERROR && intent != null) {
                    Toast.makeText(
                        ShortCutApplication.instance,
                        R.string.cropped_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * super is not called, so pressing back only logs the event and shows the exit dialog instead
     * of closing the screen.
     */
    override fun onBackPressed() {
        AnalyticsLogger.logItemEvent("diy_detail_quit_page", "imp")
        val dialogView = layoutInflater.inflate(R.layout.custom_exit_dialog, null)
        val dialogBuilder = Dialog(this)
        dialogBuilder.setContentView(dialogView)
        // A transparent window at MATCH_PARENT size lets the dialog layout draw its own
        // full-screen backdrop.
        dialogBuilder.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = dialogBuilder.window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogBuilder.window?.attributes = layoutParams

        val tvQuit = dialogView.findViewById<TextView>(R.id.tvQuit)
        tvQuit.setOnClickListener(
            ClickHandler(
                4, dialogBuilder, this@DiyIconsActivity
            )
        )
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val exitLayout = dialogView.findViewById<View>(R.id.exit_layout)
        val customLayout = dialogView.findViewById<View>(R.id.custom_layout)
        tvCancel.setOnClickListener(DialogDismissClickListener(dialogBuilder, 2))
        // Tapping the outer exit_layout dismisses the dialog, just like Cancel.
        exitLayout.setOnClickListener(DialogDismissClickListener(dialogBuilder, 3))
        // Setting even a null listener makes the view clickable, so taps on the inner card are
        // consumed and do not reach exit_layout's dismiss handler.
        customLayout.setOnClickListener(null)

        dialogBuilder.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the first result is checked, since only one permission is requested; pickImage
            // then passes its check and opens the picker.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage()
            } else {
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                val shouldShowRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                // After a denial, a false result usually means the system will not show its prompt
                // again, so the app's own explanation dialog is shown instead.
                if (!shouldShowRationale) {
                    // Prevents stacking a second rationale dialog while one is still on screen.
                    if (permissionDialog?.dialog?.isShowing == true) return
                    permissionDialog = showRationaleDialog(
                        this,
                        getString(R.string.storage_access_required_photo_widget)
                    )
                    permissionDialog?.dialog?.apply {
                        setOnDismissListener {
                            if (!hasRequestedPermission) {
                                hasRequestedPermission = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints the icon-colour bar from the stored iconStyle. With 18dp corners that is a 36px
     * radius at density 2.0.
     */
    fun applyGradientBackground() {
        val color = viewModel.iconStyle
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f, resources.displayMetrics
        )

        // Colour int 0 is fully transparent, so the bar fades from transparent on the left to the
        // chosen tint on the right.
        val gradient: GradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(0, color)
        ).apply {
            cornerRadius = radius
        }
        binding.sbIconColor.background = gradient
    }

    fun pickImage() {
        ShortCutApplication.instance.isResumed = true
        // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES in place of
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // Assigning flags replaces any flags already set on the intent rather than adding to
            // them.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                // If no activity can handle the intent, the exception is caught and nothing is
                // shown.
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
            } catch (e: Exception) {
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE_PERMISSION)
        }
    }

    fun setColorDot(color: Int, item: View) {
        // The 7.5dp value is truncated to int and then doubled for the dot size: at density 1.5 it
        // gives 11.25, then 11, so the oval is 22px.
        val circleSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            7.5f, resources.displayMetrics
        ).toInt()
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setSize(circleSize * 2, circleSize * 2)
        }
        item.background = drawable
    }

    // 应用当前颜色项，直接设置图标背景
    fun applyColorItem(item: ColorItem) {
        when (item) {
            is ColorItem.SolidColor -> {
                val color = item.color
                // setBackgroundColor gives each view its own colour drawable, which the alpha step
                // at the end of this method then adjusts.
                binding.phoneIcon.setBackgroundColor(color)
                binding.photoIcon.setBackgroundColor(color)
                binding.settingsIcon.setBackgroundColor(color)

                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f, resources.displayMetrics
                )

                // The background-colour bar fades from transparent to the solid colour, matching
                // the style of applyGradientBackground.
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(0, color)
                ).apply {
                    this.cornerRadius = cornerRadius
                }
                binding.sbBgColor.background = gradient
                viewModel.colorItem = ColorItem.SolidColor(color)
            }
            is ColorItem.GradientColor -> {
                // Three separate instances, because one drawable shared by several views would
                // share its alpha and bounds state.
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(item.startColor, item.endColor)
                )
                val gradient2 = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(item.startColor, item.endColor)
                )
                val gradient3 = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(item.startColor, item.endColor)
                )
                binding.phoneIcon.background = gradient
                binding.photoIcon.background = gradient2
                binding.settingsIcon.background = gradient3

                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    18f, resources.displayMetrics
                )
                // Unlike the icons, the preview bar gets the gradient top to bottom with
                // transparency varying left to right.
                val coolGradient = GradientRoundRectDrawable(
                    colorDirection = GradientDirection.TOP_TO_BOTTOM,
                    transparencyDirection = GradientDirection.LEFT_TO_RIGHT,
                    startColor = item.startColor,
                    endColor = item.endColor,
                    cornerRadius = cornerRadius
                )
                binding.sbBgColor.background = coolGradient
                viewModel.colorItem = ColorItem.GradientColor(item.startColor, item.endColor)
            }
            // A photo background is put on the icons by DiyBackgroundPhotoTarget.
            is ColorItem.PhotoImage -> viewModel.colorItem = item
        }

        // 保持透明度一致
        val alpha = viewModel.iconAlpha
        // Runs after every branch, so a new background keeps the current transparency; for
        // PhotoImage it reapplies to whatever background the icons already have.
        binding.phoneIcon.background.alpha = alpha
        binding.photoIcon.background.alpha = alpha
        binding.settingsIcon.background.alpha = alpha
    }

    /** A colour from ColorPickerFragment: "icon" tints the icons, anything else is the background. */
    override fun pickColor(color: Int, source: String) {
        if (source == "icon") {
            // The order matters here as well: applyGradientBackground reads the iconStyle that
            // this call stores.
            applyIconColorFilter(color)
            applyGradientBackground()
        } else {
            applyColorItem(ColorItem.SolidColor(color))
        }
    }

    // 应用纯色作为图标着色
    fun applyIconColorFilter(color: Int) {
        binding.phoneIcon.setColorFilter(color)
        binding.photoIcon.setColorFilter(color)
        binding.settingsIcon.setColorFilter(color)
        // Stored so the icon-colour bar and later steps use the same tint.
        viewModel.iconStyle = color
    }

}
