package com.lorvotec.shortcut.app.sticker.viewmodel;


import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;


public final class StickerLibraryViewModel extends BaseLibraryViewModel {
    public final MutableSharedFlow stateFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);
    public final SharedFlow flow;

    public StickerLibraryViewModel() {
        super();
        flow = FlowKt.asSharedFlow(stateFlow);
    }

    /**
     * Nothing is returned. loadMore and this view model are passed to the load block, so results
     * reach callers only through the flows.
     */
    public final void loadData(boolean loadMore) {
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this),
                null, null, new StickerLibraryViewModel$loadData$1(loadMore, this, null), 3, null);
    }
}
