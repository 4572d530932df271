/*
 * Resubmits on each unlock state with the music flag read at that moment, so a music change alone
 * triggers no resubmit.
 */
package activity

internal suspend fun GemsCenterActivity.observeUnlockState() {
    backAdViewModel.unlockState.collect { state ->
        gemsUnlockAdapter.submit(
            unlockState = state,
            isPlaying = BGMPlayer.isPlayingMusic.value
        )
    }
}
