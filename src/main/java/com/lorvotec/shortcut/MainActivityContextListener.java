/*
 * Performs MainActivity's one-time field injection when its context becomes available. The
 * injected flag prevents repeats, and widgetDetailDialog comes from the singleton component's
 * provider, reached through the activity's generated component.
 */
package com.lorvotec.shortcut;

import android.content.Context;

import com.lorvotec.widget.dialog.WidgetDetailDialog;

public final class MainActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityContextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            activity.widgetDetailDialog = (WidgetDetailDialog) ((ActivityComponentImpl) (HiltEntryPoint) activity.generatedComponent()).singletonComponent.widgetDetailDialogProvider.get();
        }
    }
}
