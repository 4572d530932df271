/*
 * Handles values from font flows for a FontFragment, and mode decides how each value is read. In
 * mode 0 the value is the current font: the unlock control and preview are refreshed and the fonts
 * reload. In mode 1 the value is a flag that opens the theme font screen for the selected font. In
 * any other mode the value is a font to select. The cast in each branch throws if the flow emits
 * another type.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FontFlowCollector(
    private val fragment: FontFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val font = value as CoolFontResource
                // The first adapter item is skipped. A null lock also counts, because a null type
                // is not equal to 0.
                val any = fragment.adapter.data.drop(1).any { it is CoolFontResource && it.lock?.type != 0 }
                fragment.updateUnlockVisibility(any)
                fragment.updatePreviewText(font)
                fragment.lifecycleScope.launch {
                    fragment.fontViewModel.loadData()
                }
            }
            1 -> {
                // Nothing happens on false; on true the font list is reloaded even when no font is
                // selected.
                if (value as Boolean) {
                    val font = fragment.adapter.selectedFont
                    if (font != null) {
                        fragment.activity?.let { activity ->
                            activity.startActivityForResult(Intent(activity, ThemeFontActivity::class.java).also {
                                it.putExtra("source", fragment.getSourceName())
                                it.putExtra("font", font)
                            }, 1123)
                        }
                        fragment.updatePreviewText(font)
                    }
                    fragment.lifecycleScope.launch {
                        fragment.fontViewModel.loadData()
                    }
                }
            }
            else -> {
                val font = value as CoolFontResource
                fragment.adapter.selectedFont = font
                fragment.selectFont(font)
            }
        }
    }
}
