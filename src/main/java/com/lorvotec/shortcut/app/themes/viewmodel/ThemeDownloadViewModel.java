/*
 * Holds a shared flow that carries a theme download's progress and starts the download work in the
 * view model's coroutine scope. Clearing the view model cancels that scope, and with it any
 * download still running. Readers collect the progress through getDownloadProgress, which returns
 * the same flow object as events.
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
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.lifecycle.ViewModel;


public final class ThemeDownloadViewModel extends ViewModel {

    /**
     * The flow has no replay and no extra buffer. A value emitted while nobody collects is lost,
     * and with collectors the emitter suspends until each one has taken the value.
     */
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /** The download's progress in percent, as the download sheet reads it. */
    @SuppressWarnings("unchecked")
    public final MutableSharedFlow<Integer> getDownloadProgress() {
        // The cast is unchecked. The flow holds whatever is emitted into it, and the Integer
        // element type is only what readers assume.
        return (MutableSharedFlow<Integer>) events;
    }

    public final void downloadTheme() {
        // Each call starts one simulated download (downloadThemeRun) in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> ThemeDownloadViewModelDownloadThemeKt.downloadThemeRun(this, cont));
    }
}
