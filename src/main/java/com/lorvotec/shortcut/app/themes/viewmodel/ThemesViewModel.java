package com.lorvotec.shortcut.app.themes.viewmodel;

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

public final class ThemesViewModel extends ViewModel {

    public final String newThemeTag = "theme_new";

    public final MutableSharedFlow categoryFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);

    public final SharedFlow categoryState = FlowKt.asSharedFlow(categoryFlow);

    public int currentPage;

    public final Object loadCategory(Continuation continuation) {
        // If the call suspends, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends too; otherwise the result is replaced by Unit.INSTANCE.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new ThemesViewModel$loadCategory$2(this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object loadData(boolean reload, String tag, Continuation continuation) {
        // This follows the same pattern as loadCategory, and reload and tag reach the block
        // unchanged.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new ThemesViewModel$loadData$2(reload, this, tag, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
