/*
 * Handles preview and bottom-sheet close clicks, with kind deciding how target is cast and closed.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs

/**
 * Kinds 0 and 1 expect an IconPreviewFragment as target. Any other kind expects a BottomSheetDialog and
 * dismisses it.
 */
class FragmentClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as IconPreviewFragment).closePreview()
            1 -> {
                val fragment = target as IconPreviewFragment
                // The activity is read and the interstitial requested before closePreview runs;
                // requireActivity throws if the fragment has no activity.
                val requireActivity = fragment.requireActivity()
                RemoteConfigs.showInterAd(requireActivity, "icon_previewpop_close")
                fragment.closePreview()
            }
            else -> (target as BottomSheetDialog).dismiss()
        }
    }
}
