package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.lifecycle.ViewModel;


public final class ThemeDownloadViewModel extends ViewModel {

    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);

    public final void downloadTheme() {
        // Each call passes a new ThemeDownloadViewModel$downloadTheme$1 built with this view
        // model.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, null, new ThemeDownloadViewModel$downloadTheme$1(this, null), 3, null);
    }
}
