/*
 * Function0 with two roles chosen by kind: it builds the fragment's theme list adapter, or it
 * refreshes the native ad slot in the existing list.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2;
import nativead.AdPlaceholderItem;

public final class ThemeListInitializer implements Function0 {

    public ThemeListInitializer(ThemeListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Creates a new adapter on each call, tagged "theme" and bound to the fragment's
                // shared view model.
                return new ThemeListAdapter2(this.fragment.getSharedViewModel(), "theme");
            default:
                ThemeListFragment listFragment = this.fragment;
                List list = listFragment.getThemeAdapter().getData();
                // Refresh only when the ad slot still holds an ad item.
                if (CollectionsKt.getOrNull(list, listFragment.getAdPosition()) instanceof AdPlaceholderItem) {
                    listFragment.refreshAdItem();
                    // Runs after the refresh, so the shared view model drops its ad only once the
                    // list item has been updated.
                    listFragment.getSharedViewModel().setNativeAd(null);
                }
                return Unit.INSTANCE;
        }
    }

    public final int kind;
    public final ThemeListFragment fragment;
}
