/*
 * View model for the sticker list. Its suspend loadData runs the loader on the IO dispatcher, and
 * results are published through a shared flow exposed read-only.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Dispatchers;

public final class StickerListViewModel extends ViewModel {

    public int pageIndex;
    /**
     * Zero replay and zero buffer: an emit suspends until it is collected, and later collectors
     * miss earlier values.
     */
    public final MutableSharedFlow stateFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final SharedFlow flow = FlowKt.asSharedFlow(stateFlow);

    public final Object loadData(boolean loadMore, Continuation continuation) {
        // The load runs on Dispatchers.IO.
        Object withContext = BuildersKt.withContext(Dispatchers.getIO(),
                (scope, cont) -> StickerListViewModelLoadDataKt.loadData(this, loadMore, cont), continuation);
        // Follows the coroutine calling convention: if the IO block suspended, the suspension
        // marker is returned to the caller; otherwise the call has finished and Unit is returned.
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }
}
