/*
 * Feeds one of two flows from ThemeDownloadFragment into its bottom-sheet binding, with the role
 * fixed at construction. Progress updates the bar and label and opens the detail page once
 * complete. Ad emissions load the bottom native ad.
 */
package com.lorvotec.shortcut.app.themes.fragment

import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogBottomSheetThemePreviewBinding
import com.lorvotec.shortcut.common.viewmodel.NativeBigAdViewModel
import kotlinx.coroutines.flow.FlowCollector

// kind 0 = download progress; opens the detail page at 100%
// kind 1 = loadBottomAd
class PermissionDismissListener(
    private val fragment: ThemeDownloadFragment,
    private val binding: DialogBottomSheetThemePreviewBinding
) : FlowCollector<Any?> {
    /**
     * The primary constructor keeps the ad role; the secondary one, with its arguments swapped,
     * sets the progress role.
     */
    private var kind = 1

    constructor(
        binding: DialogBottomSheetThemePreviewBinding,
        fragment: ThemeDownloadFragment,
    ) : this(fragment, binding) {
        kind = 0
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // toInt truncates, so an emitted 99.6 shows as 99% and does not count as complete.
                val progress = (value as Number).toInt()
                binding.progressBar.progress = progress
                binding.progressText.text = "$progress%"
                if (progress == 100) {
                    val fragCompanion = fragment
                    if (fragCompanion.isResumed()) {
                        fragCompanion.startDetailActivity()
                    } else {
                        fragCompanion.lifecycleScope.launchWhenResumed {
                            // Deferred until the fragment resumes, so the detail activity is not
                            // started while the screen is paused.
                            fragCompanion.startDetailActivity()
                        }
                    }
                }
            }

            else -> {
                // Any value other than Unit throws here.
                value as Unit
                val themesFragment = fragment
                if (!com.bumptech.glide.d_2.p0(themesFragment)) {
                    NativeBigAdViewModel.loadBottomAd(
                        themesFragment.commonViewModel,
                        binding.adLayout
                    )
                }
            }
        }
    }
}
