/*
 * A Runnable that, when run, asks a WidgetLibraryFragment to select the tab for the stored width
 * and height.
 */
package com.lorvotec.shortcut.app.setting;

import kotlinx.coroutines.flow.MutableSharedFlow;
import com.lorvotec.widget.fragment.WidgetLibraryFragment;


public final class WidgetRefreshTask implements Runnable {
    public final WidgetLibraryFragment fragment;
    public final int height;
    public final int width;

    /**
     * Takes width before height, the same order later passed to selectTab.
     */
    public WidgetRefreshTask(WidgetLibraryFragment widgetLibraryFragment, int width, int height) {
        this.fragment = widgetLibraryFragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        MutableSharedFlow refreshFlow = MineFragmentNew.refreshFlow;
        this.fragment.selectTab(this.width, this.height);
    }
}
