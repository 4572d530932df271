/*
 * Publishes theme library data through a shared flow, and loadData starts a coroutine that fills
 * it. dataFlow is the writable side, and data is the read-only view that collectors get. Each load
 * runs in the view model's scope, so clearing the view model cancels it.
 */
package com.lorvotec.shortcut.app.themes.viewmodel;


import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;


public final class ThemeLibraryViewModel extends BaseLibraryViewModel {

    /**
     * With no replay and no buffer, a collector sees only values emitted after it subscribes, and
     * an emission with no collector is dropped.
     */
    public final MutableSharedFlow dataFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /**
     * This wraps the same dataFlow, so collectors see each emission without being able to emit
     * themselves.
     */
    public final SharedFlow data = FlowKt.asSharedFlow(dataFlow);

    public final void loadData(boolean reload) {
        // The reload flag is handed to loadDataRun unchanged and is not checked here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> ThemeLibraryViewModelLoadDataKt.loadDataRun(this, reload, cont));
    }
}
