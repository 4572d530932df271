/*
 * Decides whether to show the rate guide, and offers a shared flow for its events.
 */
package com.lorvotec.shortcut.app.icons.manager;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import android.os.Build;

import com.lorvotec.shortcut.common.utils.MmkvStore;


public abstract class RateGuideUtils {
    /**
     * The flow has no replay and no buffer, so emit suspends until every current subscriber takes
     * the value.
     */
    public static final MutableSharedFlow<Boolean> eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public static boolean shouldShowRateGuide(boolean force) {
        if (MmkvStore.getBoolean("show_rate_guide", false)) {
            return false;
        }
        // Never shown on API 24, 25 and 27.
        int i = Build.VERSION.SDK_INT;
        // For example, force false with widget_save_success at 0 gives false, while force true
        // skips the count check.
        return (i == 25 || i == 24 || i == 27 || (!force && MmkvStore.getInt("widget_save_success", 0) < 1)) ? false : true;
    }
}
