/*
 * Routes each emitted flow value to a handler chosen by kind; only kind 11 is handled, opening
 * DiyIconDetailActivity for the emitted DiyIconData from a DiyIconsActivity target, and other
 * kinds throw.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Intent

import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.icons.model.DiyIconData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector shared by several screens; [kind] selects which handler receives the emitted values.
 */
class a_2(val target: Any?, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        when (kind) {
            11 -> {
                // Both casts throw if the value or target is null or of another type.
                val data = value as DiyIconData
                val activity = target as DiyIconsActivity
                val intent = Intent(activity, DiyIconDetailActivity::class.java)
                intent.putExtra("icon", data)
                activity.startActivity(intent)
                // Finishing after the launch removes the list screen from the back stack.
                activity.finish()
            }
            else -> throw IllegalArgumentException("a_2 kind $kind")
        }
    }
}
