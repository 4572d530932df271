// A copy of androidx.activity's ActivityResultContract; its synchronous-result type names a class that
// is not in the tree (IconActivityBinding) and nothing in the app extends it, so this file stays out
// of the build (kept for reference).
package app.activity.contract

import android.content.Context
import android.content.Intent
import com.lorvotec.shortcut.app.icons.activity.IconActivityBinding

abstract class ActivityContract<I : Any?, O : Any?> {

    abstract fun createIntent(context: Context, intent: I): Intent

    /**
     * The base returns null, so no fallback is offered unless a subclass overrides it.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun getFallbackActivity(context: Context, intent: I): IconActivityBinding? = null

    /**
     * Null means the result carried nothing usable.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O?

}
