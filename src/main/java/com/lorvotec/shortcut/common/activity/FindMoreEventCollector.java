/*
 * Flow collector that logs the analytics event "mine_findmore_show" with "source" set to
 * "setupsuccessful" for every value it receives, whatever that value holds. One shared instance is
 * exposed through INSTANCE.
 */
package com.lorvotec.shortcut.common.activity;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import analytics.AnalyticsLogger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FindMoreEventCollector implements FlowCollector {
    public static final FindMoreEventCollector INSTANCE = new FindMoreEventCollector();

    @Override
    public final Object emit(Object event, Continuation continuation) {
        Pair pair = (Pair) event;
        Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("source", "setupsuccessful"));
        Unit unit = Unit.INSTANCE;
        AnalyticsLogger.logEvent("mine_findmore_show", bundle);
        // Returning Unit ends this emission without suspending, so the flow moves straight on to
        // its next value.
        return Unit.INSTANCE;
    }
}
