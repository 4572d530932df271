/*
 * A bottom sheet dialog on the context's default theme that opens fully expanded and never lets
 * dismiss errors escape.
 */
package com.lorvotec.widget.dialog

import android.content.Context
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class EdgeToEdgeBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, 0) {

    private val edgeToEdgeEnabled: Boolean

    init {
        // Reads enableEdgeToEdge from the context theme, false when the attribute is unset.
        edgeToEdgeEnabled =
            this.context.theme.obtainStyledAttributes(intArrayOf(R.attr.enableEdgeToEdge))
                .getBoolean(0, false)
    }

    /**
     * Any exception thrown while dismissing is swallowed, so callers never see a failed dismiss.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onStart() {
        super.onStart()
        // Forces the expanded state each time the sheet starts, instead of the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
