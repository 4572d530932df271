package com.lorvotec.widget.fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import androidx.fragment.app.FragmentActivity;

import com.lorvotec.widget.model.WidgetInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred item-click handler. Invoking it launches one of two coroutines, both built from the
 * same fragment, owner and widget.
 */
public final class ItemClickAction implements Function0 {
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
    public final Object invoke() {
        // Only 0 picks the first coroutine. Every other value, negative ones included, goes to the
        // second.
        switch (this.action) {
            case 0: {
                // Both branches launch on the owner's lifecycleScope.
                FragmentActivity owner = this.owner;
                BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                        new WidgetLibraryListFragment$itemClick$1$1$1(this.fragment, owner, this.info, null), 3, null);
                return Unit.INSTANCE;
            }
            default: {
                FragmentActivity owner = this.owner;
                BuildersKt.launch$default(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                        new WidgetLibraryListFragment$itemClick$1$2$1(this.fragment, owner, this.info, null), 3, null);
                return Unit.INSTANCE;
            }
        }
    }
}
