/*
 * Publishes wallpaper library pages through a shared flow and loads them in the view model's
 * coroutine scope. dataFlow is written by the loader, and data is its read-only view for
 * collectors.
 */
package com.lorvotec.shortcut.app.wallpaper.viewmodel;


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


public final class WallpaperLibraryViewModel extends BaseLibraryViewModel {

    /**
     * There is no replay and no buffer, so emissions reach only collectors that are active at that
     * moment.
     */
    public final MutableSharedFlow dataFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    public final SharedFlow data = FlowKt.asSharedFlow(dataFlow);

    public final void loadData(boolean reload) {
        // Each call launches a separate coroutine, so calls made close together can load at the
        // same time. The reload flag passes to loadDataPage unchanged.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> LoadDataPageKt.loadDataPage(this, reload, cont));
    }
}
