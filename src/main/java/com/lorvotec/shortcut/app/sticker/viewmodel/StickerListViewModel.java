package com.lorvotec.shortcut.app.sticker.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.g2_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;

import scheduling.WorkerDispatchers;

public final class StickerListViewModel extends ViewModel {

    public int pageIndex;
    public final m2_2 stateFlow = i_2.a(0,
            7, null);
    public final g2_2 flow = new g2_2(stateFlow);

    /**
     * Follows the suspend convention: COROUTINE_SUSPENDED is passed up while the work is pending,
     * and any completed result becomes Unit.
     */
    public final Object loadData(boolean loadMore, Continuation continuation) {
        // The load runs on WorkerDispatchers.background.
        Object withContext = e0_2.D(WorkerDispatchers.background,
                new StickerListViewModel$loadData$2(loadMore, this, null), continuation);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }
}
