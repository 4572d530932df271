/*
 * Flow collector for a SuperPreActivityTwo host, matching the other preview collectors. Kind 0
 * stores an ad-loaded boolean in initialized and toggles the ad container, kind 1 shows the
 * container only if initialized and the new boolean are both true, and other kinds store an
 * emitted Theme. Each branch returns Unit without suspending.
 */
package com.lorvotec.shortcut.app.themes.activity;

import android.view.View;

import com.lorvotec.shortcut.app.themes.model.Theme;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SuperPreTwoCollector implements FlowCollector {

    public final int kind;
    public final SuperPreActivityTwo host;

    public SuperPreTwoCollector(SuperPreActivityTwo host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Shared by kinds 0 and 1; in kind 1 it holds whatever boolean that flow emits.
        boolean isAdLoaded;
        switch (kind) {
            case 0:
                isAdLoaded = (boolean) value;
                // For subscribers, initialized keeps its old value and the container is left
                // unchanged.
                if (SubscribeManager.isSubscribed()) {
                    return Unit.INSTANCE;
                }
                // Read by kind 1; for example, if kind 0 emits true and kind 1 then emits true,
                // the container is visible, and a later false from kind 1 hides it while
                // initialized stays true.
                host.initialized = isAdLoaded;
                if (isAdLoaded) {
                    host.getBinding().adContainer.setVisibility(View.VISIBLE);
                } else {
                    host.getBinding().adContainer.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 1:
                isAdLoaded = (boolean) value;
                // adContainer shows only when host.initialized is set and the emitted value is true.
                // Either one being false hides it.
                if (!host.initialized || !isAdLoaded) {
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
