package com.lorvotec.shortcut.app.icons.viewmodel;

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

public final class IconsViewModel extends ViewModel {
    public final MutableSharedFlow dataFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);
    /**
     * Built over dataFlow, so it carries the same emissions.
     */
    public final SharedFlow sharedDataFlow = FlowKt.asSharedFlow(dataFlow);
    public int selectedIndex;
    public final String newIconTag = "icon_new";

    /**
     * Returns the suspension marker while the work is still pending, and Unit when it finished
     * without suspending.
     */
    public final Object loadCategory(Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new IconsViewModel$loadCategory$2(this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object loadData(boolean reload, String key, Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new IconsViewModel$loadData$2(reload, this, key, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
