package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.m_2;

import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.g2_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;

public final class ThemeLibraryViewModel extends BaseLibraryViewModel {

    public final m2_2 dataFlow = i_2.a(0, 7, null);

    /**
     * data is built over dataFlow itself, so both refer to the same flow instance.
     */
    public final g2_2 data = new g2_2(dataFlow);

    public final void loadData(boolean reload) {
        // The reload flag is handed to the block unchanged and is not checked here.
        e0_2.x(m_2.j(this), null, null, new ThemeLibraryViewModel$loadData$1(reload, this, null), 3);
    }
}
