/*
 * Applies each event from the adapter's fragment event flow to this fragment as it arrives:
 * round-line visibility, color selection, or a refresh of collected state.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.res.ColorStateList
import androidx.core.view.isVisible

internal suspend fun DiyChangeIconFragment.collectFragmentEvents() {
    iconAdapter.fragmentEvents.collect {
        when (it) {
            is DiyChangeIconFragmentUiEvent.ShowRoundLine -> binding.vRoundLine.isVisible =
                it.show

            is DiyChangeIconFragmentUiEvent.ColorSelect -> binding.let { binding ->
                binding.vRound.backgroundTintList = ColorStateList.valueOf(it.color)
                // The selected color tints the round preview and also becomes the icon text color,
                // sent along with the chosen background resource.
                viewModel.updateIconTextColor(it.color)
                viewModel.updateIconBgRes(it.bgResId)
            }

            is DiyChangeIconFragmentUiEvent.CollectUpdate -> {
                refreshCollectedState()
            }
        }
    }
}
