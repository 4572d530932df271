/*
 * Handles the clicks on the widget edit screen, with the integer type fixed at construction
 * deciding what a click does, so each control gets its own instance. Several branches open a
 * picker or dialog: the order and time wheels, the gallery bottom sheet, the text input dialog and
 * the text position popup. Each passes the user's choice to an EditWidgetItemListener built with a
 * matching type, which writes it back into the activity. The dialog branches first check the
 * dialog stored on the activity and do nothing while it is still showing, so a repeated tap does
 * not stack a second copy.
 */
package com.lorvotec.widget.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.ui.PopupBuilder
import base.ClickHandler
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.PopTextLocationBinding
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.core.widget.doAfterTextChanged
import com.lorvotec.shortcut.app.vip.VipActivity
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.lorvotec.widget.model.WidgetSize
import repository.RewardRepository
import text.model.TextOnly
import text.model.TextSized
import unnamed.CoinClickLogger
import wheelpicker.WheelPickerDialog

/**
 * Type mapping as coded: 0 order wheel, 1 save, 2 VIP screen, 3 spend photo coins, 4 gallery
 * sheet, 5 text dialog, 6 text position popup, 7 cancel the text dialog, 8 back, and any other
 * value the time wheel.
 */
class EditWidgetClickListener(
    val activity: EditWidgetActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> { //order
                AnalyticsLogger.logSourcedItemEvent("edit", "order_show", activity.source)
                val list = mutableListOf<TextOnly>()
                // The boolean differs between the two entries; the picker receives them in this
                // order, so position 0 is "order" and 1 is "random".
                list.add(TextOnly(activity.getString(R.string.order), false))
                list.add(TextOnly(activity.getString(R.string.random), true))
                val wheelDialog = WheelPickerDialog(activity)
                wheelDialog.data = list
                wheelDialog.defaultPosition = activity.orderType
                // The wheel starts at activity.orderType.
                // Type 7 on the item listener receives the picked entry: position 0 is "order",
                // position 1 is "random".
                wheelDialog.onPickedListener = EditWidgetItemListener(activity, 7)
                wheelDialog.show()
            }

            1 -> { //save
                // Saves from the activity's current fields, so photoCount, photoRandom and
                // timeUnit are whatever the last wheel picks in EditWidgetItemListener.onPicked
                // left there.
                activity.viewModel.saveWidget(
                    activity,
                    activity.widgetListAdapter,
                    activity.widgetSize,
                    activity.source,
                    activity.photoCount,
                    activity.photoRandom,
                    activity.timeUnit
                )
            }

            2 -> {//vip
                VipActivity.start(activity, "edit_widget")
            }

            3 -> {
                CoinClickLogger.logCoinClick("photo")
                // Logs the coin click first, then spends photoCoinsCount converted with toInt().
                RewardRepository.instance.spendCoins(activity.photoCoinsCount.toInt())
            }

            4 -> { // gallery
                val galleryDialog = activity.galleryDialog
                // A new sheet and a new adapter are built on every open; an existing sheet is
                // reused only in the sense that a showing one blocks this branch.
                if (galleryDialog == null || !galleryDialog.isShowing) {
                    AnalyticsLogger.logSourcedItemEvent("edit", "gallery_show", activity.source)
                    activity.galleryDialog = EdgeToEdgeBottomSheetDialog(activity)
                    val contentView = View.inflate(activity, R.layout.dialog_bottom_sheet_gallery, null)
                    activity.galleryDialog?.setContentView(contentView)
                    activity.galleryDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        ?.setBackgroundResource(android.R.color.transparent)
                    val rvGallery = contentView.findViewById<RecyclerView>(R.id.rvGalleryDialog)
                    // twice the status bar height
                    val resources = activity.resources
                    // getIdentifier returns 0 when the dimen is not found, which makes the
                    // subtracted height 0 instead of failing.
                    val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                    val statusBarHeight =
                        (if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0) * 2
                    // The list fills the space below the widget preview, less the margin; e.g.
                    // screen 2000 px, rvWidget bottom at 800 px, status bar 60 px gives 2000 - 800
                    // - 120 = 1080 px.
                    rvGallery.layoutParams.height =
                        SystemUtils.getScreenHeight() - activity.binding.rvWidget.bottom - statusBarHeight
                    activity.galleryAdapter = WidgetAdapter(activity.widgetSize, "edit_widget").apply {
                        // Type 2 on the item listener adds the tapped gallery widget's background
                        // as a photo.
                        setOnItemClickListener(EditWidgetItemListener(activity, 2))
                    }
                    // Small widgets are narrower, so they get three columns; every other size gets
                    // two.
                    val spanCount = if (activity.widgetSize == WidgetSize.SMALL) 3 else 2
                    rvGallery.layoutManager = GridLayoutManager(activity, spanCount)
                    rvGallery.adapter = activity.galleryAdapter
                    activity.galleryAdapter?.let {
                        // Type 0 routes load-more to activity.loadGalleryData(true); enabling
                        // load-more on a page that does not fill the list lets a short first page
                        // keep fetching.
                        it.loadMoreModule.setOnLoadMoreListener(EditWidgetItemListener(activity, 0))
                        it.loadMoreModule.isAutoLoadMore = true
                        it.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
                    }
                    // A dim amount of 0 leaves the screen behind the sheet undimmed.
                    activity.galleryDialog?.window?.setDimAmount(0f)
                    activity.galleryDialog?.show()
                    // The adapter is filled after show() with the gallery data the activity
                    // already holds; later pages arrive through the load-more listener.
                    activity.galleryAdapter?.setList(activity.galleryData)
                    // A dismissed sheet drops its adapter, so pages load into it only while shown.
                    activity.galleryDialog?.setOnDismissListener { activity.galleryAdapter = null }
                }
            }

            5 -> {
                val textDialog = activity.textInputDialog
                // Showing a dialog on a finishing activity can fail with a window token error,
                // hence the isFinishing check.
                if ((textDialog == null || !textDialog.isShowing) && !activity.isFinishing) {
                    // The dialog is built once and kept on the activity; its cancel button gets a
                    // listener of type 7, which logs and dismisses it.
                    if (activity.textInputDialog == null) {
                        val builder = PopupBuilder(activity)
                        builder.setContentView(R.layout.dialog_photo_text)
                        builder.styleRes = R.style.Edit_Dialog
                        builder.width = SystemUtils.screenWidth
                        builder.height = SystemUtils.getScreenHeight()
                        builder.setClickListener(R.id.cancel, EditWidgetClickListener(activity, 7))
                        activity.textInputDialog = builder.create()
                    }
                    // The back key closes the dialog like cancel.
                    activity.textInputDialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            dialog.dismiss()
                            true
                        } else false
                    }
                    val etText = activity.textInputDialog?.findView(R.id.etText) as EditText?
                    val tvCount = activity.textInputDialog?.findView(R.id.tvCount) as TextView?
                    // The counter shows the length of the text typed so far.
                    etText?.doAfterTextChanged { tvCount?.text = (it?.length ?: 0).toString() }
                    // The field is prefilled only with real text: an empty label or the
                    // placeholder string leaves it blank, and the cursor is placed after the last
                    // character.
                    if (!TextUtils.isEmpty(activity.binding.textView.text) &&
                        !TextUtils.equals(
                            activity.binding.textView.text,
                            activity.getString(R.string.photo_please_enter_text)
                        )
                    ) {
                        etText?.setText(activity.binding.textView.text)
                        etText?.setSelection(activity.binding.textView.text.length)
                    }
                    // The OK button goes to ClickHandler with code 9 and the EditText, which
                    // supplies the typed text.
                    activity.textInputDialog?.findView(R.id.ok)
                        ?.setOnClickListener(ClickHandler(9, activity, etText))
                    val sdkInt = Build.VERSION.SDK_INT
                    if ((sdkInt == 26 || sdkInt == 27) && etText != null) {
                        etText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    }
                    activity.textInputDialog?.show()
                    // Focus is requested after show() so the text field is the focused view once
                    // the dialog is up.
                    etText?.requestFocus()
                    AnalyticsLogger.logSourcedItemEvent("text_popup", "show", activity.source)
                }
            }

            6 -> { // 文字位置
                // Reads the first widget info, so widgetInfos must hold at least one entry here.
                val widgetInfo = activity.widgetInfos[0]
                val binding = PopTextLocationBinding.inflate(activity.layoutInflater)
                val popWindow =
                    PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                        // Outside touches dismiss the popup only when it has a background, so an
                        // empty BitmapDrawable is set.
                        setBackgroundDrawable(BitmapDrawable())
                        isFocusable = true
                        isOutsideTouchable = true
                    }

                // Nine gravities in row order for the three-column grid below: index 0 top-left, 4
                // centre, 8 bottom-right; e.g. textGravity END or BOTTOM selects cell 8.
                val gravity = mutableListOf(
                    Gravity.START or Gravity.TOP,
                    Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                    Gravity.END or Gravity.TOP,
                    Gravity.START or Gravity.CENTER_VERTICAL,
                    Gravity.CENTER,
                    Gravity.END or Gravity.CENTER_VERTICAL,
                    Gravity.START or Gravity.BOTTOM,
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                    Gravity.END or Gravity.BOTTOM
                )

                // If the stored gravity matches none of the nine, selectedPosition keeps its
                // previous value.
                gravity.forEachIndexed { index, i ->
                    if (i == widgetInfo.textGravity) activity.sizeAdapter.selectedPosition = index
                }

                binding.rvTextLocation.apply {
                    layoutManager = GridLayoutManager(activity, 3)
                    adapter = activity.sizeAdapter
                }

                // Type 9 writes the tapped gravity into widgetInfos[0].textGravity and onto the
                // preview text.
                activity.sizeAdapter.setOnItemClickListener(EditWidgetItemListener(activity, 9))
                activity.sizeAdapter.setList(gravity)

                // The popup opens below the text position control.
                popWindow.showAsDropDown(activity.binding.tvTextLocation)
                AnalyticsLogger.logSourcedItemEvent("text_location", "click", activity.source)
            }

            7 -> {
                AnalyticsLogger.logSourcedItemEvent("text_popup", "cancel", activity.source)
                // Reached from the cancel button wired in branch 5.
                activity.textInputDialog?.dismiss()
            }

            8 -> {
                activity.onBackPressed()
            }

            else -> {
                // Each entry holds a label, the interval as size and its Calendar unit as count;
                // e.g. "5 minutes" carries size 5 and count 12 (Calendar.MINUTE), while the second
                // entries carry 13 (Calendar.SECOND).
                AnalyticsLogger.logSourcedItemEvent("edit", "time_show", activity.source)
                val list = mutableListOf<TextSized>()
                list.add(TextSized(activity.getString(R.string.seconds, "15"), 15, 13))
                list.add(TextSized(activity.getString(R.string.seconds, "30"), 30, 13))
                list.add(TextSized(activity.getString(R.string.minute, "1"), 1, 12))
                list.add(TextSized(activity.getString(R.string.minutes, "5"), 5, 12))
                list.add(TextSized(activity.getString(R.string.minutes, "30"), 30, 12))
                val wheelDialog = WheelPickerDialog(activity)
                wheelDialog.data = list
                // timeIndex is updated by onPicked, so the wheel reopens on the last chosen
                // interval.
                wheelDialog.defaultPosition = activity.timeIndex
                wheelDialog.onPickedListener = EditWidgetItemListener(activity, 3)
                wheelDialog.show()
            }
        }
    }
}
