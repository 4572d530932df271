package com.lorvotec.shortcut.app.sticker.viewmodel;

import androidx.lifecycle.m_2;

import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.g2_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;

public final class StickerLibraryViewModel extends BaseLibraryViewModel {
    public final m2_2 stateFlow = i_2.a(0, 7, null);
    public final g2_2 flow;

    public StickerLibraryViewModel() {
        super();
        flow = new g2_2(stateFlow);
    }

    /**
     * Nothing is returned. loadMore and this view model are passed to the load block, so results
     * reach callers only through the flows.
     */
    public final void loadData(boolean loadMore) {
        e0_2.x(m_2.j(this),
                null, null, new StickerLibraryViewModel$loadData$1(loadMore, this, null), 3);
    }
}
