package com.lorvotec.shortcut.app.themes.viewmodel;


import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;


public final class ThemeLibraryViewModel extends BaseLibraryViewModel {

    public final MutableSharedFlow dataFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);

    /**
     * data is built over dataFlow itself, so both refer to the same flow instance.
     */
    public final SharedFlow data = FlowKt.asSharedFlow(dataFlow);

    public final void loadData(boolean reload) {
        // The reload flag is handed to the block unchanged and is not checked here.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, null, new ThemeLibraryViewModel$loadData$1(reload, this, null), 3, null);
    }
}
