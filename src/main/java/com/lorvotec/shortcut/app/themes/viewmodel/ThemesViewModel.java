/*
 * Loads theme categories and theme data off the main thread and exposes category results through a
 * shared flow. Both suspend functions switch to the IO dispatcher with withContext and run the
 * loading code there. The caller stays suspended until that code ends and then gets Unit.
 */
package com.lorvotec.shortcut.app.themes.viewmodel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ThemesViewModel extends ViewModel {

    /**
     * This is a fixed tag string that callers may pass as the tag argument of loadData.
     */
    public final String newThemeTag = "theme_new";

    /**
     * The flow has no replay and no buffer, so only collectors that are active when a category
     * result is emitted receive it.
     */
    public final MutableSharedFlow categoryFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final SharedFlow categoryState = FlowKt.asSharedFlow(categoryFlow);

    public int currentPage;

    public final Object loadCategory(Continuation continuation) {
        // If the call suspends, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends too; otherwise the result is replaced by Unit.INSTANCE.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> LoadCategoryKt.loadCategory(this, cont), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * reload and tag go to LoadDataKt.loadData unchanged. As in loadCategory, the caller stays
     * suspended until the IO work ends.
     */
    public final Object loadData(boolean reload, String tag, Continuation continuation) {
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> LoadDataKt.loadData(this, reload, tag, cont), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
