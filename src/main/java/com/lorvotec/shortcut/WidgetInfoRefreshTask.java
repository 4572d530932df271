/*
 * Runnable that shows one WidgetInfo in MainActivity's widgets fragment; every kind does the same
 * thing. The fragment is read when run() executes, not when the task is built. A fragment attached
 * after construction is therefore used, and a missing one makes the run a no-op.
 */
package com.lorvotec.shortcut;

import com.lorvotec.widget.fragment.WidgetsFragment;
import com.lorvotec.widget.model.WidgetInfo;

public final class WidgetInfoRefreshTask implements Runnable {
    public final MainActivity activity;
    public final WidgetInfo info;
    public final int kind;

    public WidgetInfoRefreshTask(MainActivity activity, WidgetInfo info, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            {
                WidgetsFragment fragment = activity.widgetsFragment;
                if (fragment != null) {
                    fragment.showWidget(info);
                }
                break;
            }
            case 2:
            {
                WidgetsFragment fragment = activity.widgetsFragment;
                if (fragment != null) {
                    fragment.showWidget(info);
                }
                break;
            }
            default:
            {
                WidgetsFragment fragment = activity.widgetsFragment;
                if (fragment != null) {
                    fragment.showWidget(info);
                }
                break;
            }
        }
    }
}
