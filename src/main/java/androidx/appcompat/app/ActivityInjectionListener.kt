/*
 * Registered on a ComponentActivity, this listener casts the activity to the class its kind
 * selects. Guarded by that activity's own flag, it either asks the Hilt component manager for the
 * ActivityComponentImpl or pulls a fresh WidgetDetailDialog through it from the singleton
 * component. The activity must implement GeneratedComponentManager, or the cast in
 * activityComponent throws.
 */
package androidx.appcompat.app

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import com.lorvotec.shortcut.ActivityComponentImpl
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.vip.VipActivity
import com.lorvotec.shortcut.common.activity.LibrarySuccessActivity
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.dialog.WidgetDetailDialog
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Field injection of an activity, run once its context is available (MainActivity has its own
 * MainActivityContextListener). kind 2 is ThemeDetailActivity, 4 DiyIconsActivity, 6 VipActivity,
 * 7 LibrarySuccessActivity and 8 EditWidgetActivity. Each activity's flag keeps injection to one
 * run; activities with nothing injected still build their component here.
 */
class ActivityInjectionListener(private val activity: ComponentActivity, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // A kind that does not match the activity's real class throws ClassCastException at its
        // cast. Any kind not listed, such as 1 or 3, does nothing.
        when (kind) {
            2 -> (activity as ThemeDetailActivity).run {
                if (!injected) {
                    // The flag is set before the dialog is built, so a repeated onContextAvailable
                    // call keeps the first dialog.
                    injected = true
                    widgetDetailDialog = newWidgetDetailDialog()
                }
            }
            4 -> (activity as DiyIconsActivity).run {
                if (!injected) {
                    injected = true
                    activityComponent()
                }
            }
            6 -> (activity as VipActivity).run {
                // VipActivity is guarded by initialized instead of injected.
                if (!initialized) {
                    initialized = true
                    activityComponent()
                }
            }
            7 -> (activity as LibrarySuccessActivity).run {
                if (!injected) {
                    injected = true
                    widgetDetailDialog = newWidgetDetailDialog()
                }
            }
            8 -> (activity as EditWidgetActivity).run {
                if (!injected) {
                    injected = true
                    widgetDetailDialog = newWidgetDetailDialog()
                }
            }
        }
    }

    /**
     * The generated component is cast to ActivityComponentImpl, so every activity routed here must
     * have that component class.
     */
    private fun activityComponent() =
        (activity as GeneratedComponentManager<*>).generatedComponent() as ActivityComponentImpl

    /** A new dialog from the app component (the dialog binding is unscoped). */
    private fun newWidgetDetailDialog() =
        activityComponent().singletonComponent.widgetDetailDialogProvider.get() as WidgetDetailDialog
}
