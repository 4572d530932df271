/*
 * Collects ThemeDownloadOneFragment's download progress or its bottom-ad signal, depending on
 * which constructor built it. Progress updates the bar and text and hands off to the detail page
 * once it reaches 100.
 */
package com.lorvotec.shortcut.app.themes.fragment

import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogBottomThemeOneBinding
import com.lorvotec.shortcut.common.viewmodel.NativeBigAdViewModel
import kotlinx.coroutines.flow.FlowCollector

// kind 0 = download progress
// kind 1 = loadBottomAd
class ThemeFlowCollector(
    private val fragment: ThemeDownloadOneFragment,
    private val binding: DialogBottomThemeOneBinding
) : FlowCollector<Any?> {
    /**
     * Left at 1 by the primary constructor, so only the binding-first constructor yields a
     * progress collector.
     */
    private var kind = 1

    constructor(
        binding: DialogBottomThemeOneBinding,
        fragment: ThemeDownloadOneFragment,
    ) : this(fragment, binding) {
        kind = 0
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val progress = (value as Number).toInt()
                binding.progressBar.progress = progress
                binding.progressText.text = "$progress%"
                // Values past 100 never open the page; only an exact 100 does.
                if (progress == 100) {
                    val f = fragment
                    if (f.isResumed()) {
                        f.startDetailActivity()
                    } else {
                        f.lifecycleScope.launchWhenResumed {
                            f.startDetailActivity()
                        }
                    }
                }
            }

            else -> {
                // The ad branch expects Unit emissions, and the load is skipped when p0 returns
                // true for the fragment.
                value as Unit
                val f = fragment
                if (!com.bumptech.glide.d_2.p0(f)) {
                    NativeBigAdViewModel.loadBottomAd(f.commonViewModel, binding.adLayout)
                }
            }
        }
    }
}
