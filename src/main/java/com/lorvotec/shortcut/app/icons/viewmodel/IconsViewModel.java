/*
 * Loads icon categories and icon data on the IO dispatcher. Results go out through a no-buffer
 * shared flow, and the category load state through a state flow.
 */
package com.lorvotec.shortcut.app.icons.viewmodel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Dispatchers;

public final class IconsViewModel extends ViewModel {
    /**
     * No replay and no buffer: emit suspends until every subscriber receives, and values sent
     * while none is subscribed are dropped.
     */
    public final MutableSharedFlow<Object> dataFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * A read-only view of dataFlow for collectors.
     */
    public final SharedFlow<Object> sharedDataFlow = FlowKt.asSharedFlow(dataFlow);
    /**
     * The category load's state for IconsFragment; set by loadCategory and its emit functions.
     */
    public final MutableStateFlow<LoadState> dataState = StateFlowKt.MutableStateFlow(LoadState.Progress.INSTANCE);
    public int selectedIndex;
    public final String newIconTag = "icon_new";

    public final Object loadCategory(Continuation<? super Unit> continuation) {
        // The state is reset to Progress before switching threads, so observers see loading at
        // once.
        dataState.setValue(LoadState.Progress.INSTANCE);
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> LoadCategoryFetchKt.LoadCategoryFetch(this, cont), continuation);
        // Returns the suspension marker while the fetch is still running, and Unit otherwise.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object loadData(boolean reload, String key, Continuation<? super Unit> continuation) {
        // Unlike loadCategory, this leaves dataState untouched.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> LoadDataFetchKt.LoadDataFetch(this, reload, key, cont), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
