package com.lorvotec.shortcut.app.icons.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.g2_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;
import kotlinx.coroutines.m0_2;

import xe.d_2;
import xe.e_2;

public final class IconsViewModel extends ViewModel {
    public final m2_2 dataFlow = i_2.a(0, 7, null);
    /**
     * Built over dataFlow, so it carries the same emissions.
     */
    public final g2_2 sharedDataFlow = new g2_2(dataFlow);
    public int selectedIndex;
    public final String newIconTag = "icon_new";

    /**
     * Returns the suspension marker while the work is still pending, and Unit when it finished
     * without suspending.
     */
    public final Object loadCategory(Continuation<? super Unit> continuation) {
        e_2 defaultDispatcher = m0_2.a;
        Object result = e0_2.D(d_2.c, new IconsViewModel$loadCategory$2(this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object loadData(boolean reload, String key, Continuation<? super Unit> continuation) {
        e_2 defaultDispatcher = m0_2.a;
        Object result = e0_2.D(d_2.c, new IconsViewModel$loadData$2(reload, this, key, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
