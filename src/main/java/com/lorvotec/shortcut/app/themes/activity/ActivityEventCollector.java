/*
 * Collects several flows for a SuperPreActivityThree host, with a kind code that picks how each
 * emitted value is handled. Kind 0 stores the ad-loaded state and toggles the ad container, and
 * kind 1 combines a new boolean with that stored state. Kind 2 forwards a download status, and any
 * other kind stores a theme. Kind 1 depends on a value stored earlier by kind 0.
 */
package com.lorvotec.shortcut.app.themes.activity;

import android.view.View;

import com.lorvotec.shortcut.app.themes.model.Theme;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityEventCollector implements FlowCollector {

    public final int kind;
    public final SuperPreActivityThree host;

    public ActivityEventCollector(SuperPreActivityThree host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                boolean isAdLoaded = (boolean) value;
                // Subscribers skip the update entirely, so firstLoad and the container stay as
                // they were.
                if (SubscribeManager.isSubscribed()) {
                    return Unit.INSTANCE;
                }
                host.firstLoad = isAdLoaded;
                // The ad container shows only while an ad is loaded.
                if (isAdLoaded) {
                    host.getBinding().adContainer.setVisibility(View.VISIBLE);
                } else {
                    host.getBinding().adContainer.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 1:
                boolean isSubscribed = (boolean) value;
                // The ad container shows only when firstLoad is set and the emitted value is true.
                if (!host.firstLoad || !isSubscribed) {
                    host.getBinding().adContainer.setVisibility(View.GONE);
                } else {
                    host.getBinding().adContainer.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            case 2:
                // Only the pair's second element is used. It must be a Number, and its int value
                // is passed on; for example, a second element of 3L becomes status 3.
                int state = ((Number) ((Pair<?, ?>) value).getSecond()).intValue();
                Object invokeSuspend = host.updateDownloadingStatus(state, continuation);
                // Returns the suspension marker when the status update suspends; otherwise the
                // emit completes with Unit.
                return invokeSuspend != CoroutineSingletons.COROUTINE_SUSPENDED
                        ? Unit.INSTANCE : invokeSuspend;
            default:
                // Any kind other than 0, 1 or 2 expects a Theme, and any other value type throws
                // ClassCastException.
                Theme t = (Theme) value;
                host.theme = t;
                return Unit.INSTANCE;
        }
    }
}
