/*
 * Draws each adapter UI state into the icon preview views and the bottom ads.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun DiyChangeIconFragment.collectUiState() {
    iconAdapter.uiState.collect { state ->
        binding.let {
            it.vRound.isVisible = state.showRoundOnCreate
            it.ivIconBg.setImageResource(state.iconBgResId)
            it.tvIconText.setText(state.iconTextResId)
            it.tvIconText.setTextColor(appCtx.getColor(state.iconTextColorResId))
            it.vRoundLine.isVisible = state.showRoundStrokeOnCreate
        }
        updateBottomRelateAds(state.adsState)
        // When the stroke shows, a separate coroutine hides it 1500 ms later, so the delay does
        // not block this collector.
        if (state.showRoundStrokeOnCreate) {
            viewLifecycleScope.launch {
                delay(1500L)
                binding.vRoundLine.isVisible = false
            }
        }
    }
}
