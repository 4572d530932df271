package com.lorvotec.widget.fragment;

import androidx.fragment.app.FragmentActivity;

import com.lorvotec.widget.model.WidgetInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred item-click handler for gif widgets: invoking it adds (action 0) or saves the widget
 * once its images are cached.
 */
public final class ItemClickAction implements Function0<Unit> {
    // Selects which item-click coroutine gets launched.
    public final int action;
    public final FragmentActivity owner;
    public final WidgetLibraryListFragment fragment;
    public final WidgetInfo info;

    public ItemClickAction(FragmentActivity owner, WidgetLibraryListFragment fragment, WidgetInfo info, int action) {
        this.action = action;
        this.owner = owner;
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final Unit invoke() {
        // Only 0 binds the widget to the pending home-screen widget id. Every other value,
        // negative ones included, pins it as a new widget. Both run on the fragment's
        // lifecycleScope once the images are cached.
        switch (this.action) {
            case 0:
                this.fragment.addWidgetAfterPreCache(this.owner, this.info);
                break;
            default:
                this.fragment.saveWidgetAfterPreCache(this.owner, this.info);
                break;
        }
        return Unit.INSTANCE;
    }
}
