/*
 * View model for the sticker library. It starts loads in its own coroutine scope and exposes
 * results to the UI as a read-only shared flow backed by the mutable one.
 */
package com.lorvotec.shortcut.app.sticker.viewmodel;


import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;


public final class StickerLibraryViewModel extends BaseLibraryViewModel {
    /**
     * No replay, no buffer and SUSPEND on overflow, so an emit waits until collectors take the
     * value, and a collector that subscribes later gets no earlier values.
     */
    public final MutableSharedFlow stateFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final SharedFlow flow;

    public StickerLibraryViewModel() {
        super();
        // Read-only view of stateFlow; every value emitted there reaches collectors of this flow.
        flow = FlowKt.asSharedFlow(stateFlow);
    }

    public final void loadData(boolean loadMore) {
        // Runs in viewModelScope, so a load still running when the view model is cleared is
        // cancelled; loadMore is passed through to the loader unchanged.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> StickerLibraryViewModelLoadDataKt.loadData(this, loadMore, cont));
    }
}
