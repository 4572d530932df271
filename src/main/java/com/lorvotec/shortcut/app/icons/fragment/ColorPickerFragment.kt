/*
 * Shows a bottom sheet colour picker that reads "source" and "color" from its arguments and seeds
 * the picker with that colour. Each colour the user drags to is sent straight to pickerCallback,
 * tagged with the source, so there is no separate apply step. The title depends on whether the
 * source is "icon". The sheet ignores outside taps, the back key and dragging. Only the close and
 * OK buttons dismiss it, and OK also logs a confirm event.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvotec.shortcut.app.icons.ui.CustomFlag
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ColorPickerFragment : BottomSheetDialogFragment() {
    lateinit var colorPickerView: ColorPickerView
    private var selectedColor = 0
    var pickerCallback: IconListener? = null
    /**
     * Arguments must be supplied: without them source is never assigned and its first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var source: String

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        arguments?.let {
            // A missing "source" key becomes the text "null", which gets the background colour
            // title.
            source = it.getString("source").toString()
            // A missing "color" key gives 0.
            selectedColor = it.getInt("color")
        }
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_select_color, null)
        dialog.setContentView(contentView)
        colorPickerView = contentView.findViewById(R.id.colorPickerView)
        colorPickerView.setSelectorDrawable(
            requireContext().getDrawable(R.drawable.ic_diy_select_color)
        )
        colorPickerView.setInitialColor(selectedColor)
        // Only user-driven changes reach the callback, so the initial colour set above is not
        // echoed back as a pick.
        colorPickerView.setColorListener(ColorEnvelopeListener { envelope, fromUser ->
            if (fromUser) {
                // The hex code gets a "#" prefix so parseColor accepts it, e.g. "FFFF0000" becomes
                // "#FFFF0000".
                pickerCallback?.pickColor(
                    Color.parseColor("#${envelope.hexCode}"),
                    source
                )
            }
        })

        // Only the exact value "icon" gets the icon colour title; any other source gets the
        // background colour title.
        if (source == "icon") {
            (contentView.findViewById<View>(R.id.tv_select_title) as AppCompatTextView).text =
                getString(R.string.icon_color)
        } else {
            (contentView.findViewById<View>(R.id.tv_select_title) as AppCompatTextView).text =
                getString(R.string.icon_bg_color)
        }

        colorPickerView.flagView = CustomFlag(requireContext())

        contentView.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }

        // The colour was already delivered while picking, so OK only closes the sheet and logs,
        // e.g. "diy_icon_color" for source "icon".
        contentView.findViewById<AppCompatTextView>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
            AnalyticsLogger.logItemEvent("diy_${source}_color", "confirm")
        }
        // Together with the back key handler and the non-draggable sheet, this leaves the two
        // buttons as the only ways to close.
        dialog.setCanceledOnTouchOutside(false)
        // The back key does not close the sheet
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        // design_bottom_sheet is the Material sheet container; turning off dragging stops the
        // sheet from being swiped shut.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).apply {
            isDraggable = false
        }
        return dialog
    }
}
