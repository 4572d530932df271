/*
 * Flow collector for a SuperPreActivityOne host whose kind picks the handling. Kind 0 takes an
 * ad-loaded boolean, stores it in isFirstLoad and shows or hides the ad container. Kind 1 shows
 * the container only if that stored value and the newly emitted boolean are both true, and other
 * kinds store an emitted Theme. Every branch finishes without suspending and returns Unit.
 */
package com.lorvotec.shortcut.app.themes.activity;

import android.view.View;

import com.lorvotec.shortcut.app.themes.model.Theme;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SuperPreOneCollector implements FlowCollector {

    public final int kind;
    public final SuperPreActivityOne host;

    public SuperPreOneCollector(SuperPreActivityOne host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                boolean isAdLoaded = (boolean) value;
                // For subscribers the value is ignored entirely, so isFirstLoad keeps its previous
                // value.
                if (SubscribeManager.isSubscribed()) {
                    return Unit.INSTANCE;
                }
                // Stored so that later kind 1 emissions require both values; for example, if kind
                // 0 emits false and kind 1 then emits true, the container stays hidden.
                host.isFirstLoad = isAdLoaded;
                if (isAdLoaded) {
                    host.getBinding().adContainer.setVisibility(View.VISIBLE);
                } else {
                    host.getBinding().adContainer.setVisibility(View.GONE);
                }

                return Unit.INSTANCE;
            case 1:
                boolean isSubscribed = (boolean) value;
                // adContainer shows only when host.isFirstLoad is set and the emitted value is true.
                // Either one being false hides it.
                if (!host.isFirstLoad || !isSubscribed) {
                    host.getBinding().adContainer.setVisibility(View.GONE);
                } else {
                    host.getBinding().adContainer.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            default:
                // Expects a Theme; any other value type throws ClassCastException.
                Theme t = (Theme) value;
                host.theme = t;
                return Unit.INSTANCE;
        }
    }
}
