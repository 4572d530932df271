/*
 * Process-wide holder for icon-screen flows; MutableSharedFlow has no replay here, so only
 * collectors already active at the time of an emit see the value.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.flow.MutableSharedFlow

/** State the icon screens share across fragments. */
object AppState {
    /** The icon whose install just finished; ChangeIconObserver clears it with null once handled. */
    val iconFlow = MutableSharedFlow<IconData?>()

    /** A downward scroll of an icon list asks IconsFragment for its custom-icon guide. */
    suspend fun prefetchAdsOnScroll() {
        IconsFragment.guideFlow.emit(true)
    }
}
