/*
 * Shows a review dialog per rate-guide event outside night mode, then marks guiding done.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils

private suspend fun MainActivity.observeRateGuide() {
    RateGuideUtils.eventFlow.collect {
        // The flag is null for a null event and false for install-page events.
        if (!isNightMode) ReviewDialog(this@observeRateGuide, it?.let { rateEvent -> rateEvent.triggerPage != RateEvent.PAGE_INSTALL }).show()
        RateGuideUtils.setDontGuided()
    }
}
