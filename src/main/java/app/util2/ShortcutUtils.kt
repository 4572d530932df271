/*
 * Groups small helpers used across the app. One helper opens the icon detail screen. Two Compose
 * screens are written directly against a Composer with restart groups: WidgetListScreen hands its
 * help title, back icon, fixed colour and content to WidgetTypeScreen, which builds the Scaffold.
 * There is a dp-to-pixel conversion and a child-view lookup, both also exposed as static methods
 * on ShortcutUtils.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.compose.ui.widgets.ContentLambda
import com.lorvotec.shortcut.compose.ui.widgets.ContentWrapper
import com.lorvotec.shortcut.compose.ui.widgets.HelpTextLambda
import com.lorvotec.shortcut.compose.ui.widgets.NavIconLambda
import com.lorvotec.shortcut.compose.ui.widgets.TintedLabelLambda
import com.lorvotec.shortcut.compose.ui.widgets.TopAppBarTitleLambda
import com.lorvotec.shortcut.compose.ui.widgets.WidgetScreenLambdas
import com.lorvotec.shortcut.compose.ui.widgets.callComposable




/**
 * The screen receives the icon under the extra key "icon", so IconDetailActivity must read that
 * same key.
 */
fun openIconDetail(activity: Activity, iconBean: IconBean) {
    activity.startActivity(
        Intent(
            activity,
            IconDetailActivity::class.java
        ).apply {
            putExtra("icon", iconBean)
        })
}

// Help screen: a help title, back navigation and the given content inside WidgetTypeScreen.
fun WidgetListScreen(
    onBackClick: () -> Unit,
    content: ComposableLambda,
    composer: Composer?,
    changed: Int
) {
    // Both branches close this group with endRestartGroup below. A null composer throws here.
    val composerImpl = composer!!.startRestartGroup(-1966316993)
    // Merges the change bits for the help string, the caller's flags and the onBackClick instance.
    // The body is skipped only when the masked result shows no change and the composer allows
    // skipping.
    if ((((if (composerImpl.changed(R.string.help)) 4 else 2) or changed or (if (composerImpl.changedInstance(onBackClick)) 32 else 16)) and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The colour is kept as a Long so it fits WidgetTypeScreen's Long parameter, where it is
        // rebuilt with toULong.
        val containerColor = Color(4280229663L).value.toLong()
        // WidgetTypeScreen hands this modifier to the top bar lambda, capping its height at 48dp.
        val modifier = Modifier.heightIn(max = 48.dp)
        WidgetTypeScreen(
            composableLambda(composerImpl, -493032198, true, HelpTextLambda(0)), modifier,
            composableLambda(composerImpl, 1438093436, true, NavIconLambda(onBackClick, 0)), containerColor,
            WidgetScreenLambdas.widgetLambda, composableLambda(composerImpl, 1128484802, true, ContentWrapper(content, 0)), composerImpl,
            224694
        )
    }
    // A non-null scope gets a lambda holding onBackClick, content and changed, so a later
    // recomposition reruns this screen with the same inputs.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ContentLambda(onBackClick, content, changed, 0) as (Composer, Int) -> Unit)
    }
}

// Scaffold with a top bar built from title, navigation icon and actions, colored with containerColor.
fun WidgetTypeScreen(
    title: ComposableLambda,
    modifier: Modifier?,
    navigationIcon: ComposableLambda?,
    containerColor: Long,
    actions: ComposableLambda?,
    content: ComposableLambda,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer!!.startRestartGroup(530593427)
    // Skips the body only when the masked change bits match and the composer is skipping.
    if ((changed and 0x12493) == 74898 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // A null modifier is replaced by the plain Modifier before it reaches the top bar.
        val topBar = composableLambda(composerImpl, 1755991639, true,
            TopAppBarTitleLambda(Color(containerColor.toULong()), modifier ?: Modifier, navigationIcon, actions, title, 0))
        val body = composableLambda(composerImpl, -1267922590, true, ContentWrapper(content, 1))
        // Scaffold runs inside callComposable with this composer, taking the top bar and body
        // lambdas built above.
        callComposable(composerImpl) {
            Scaffold(topBar = topBar as @Composable () -> Unit, containerColor = Color(containerColor.toULong()),
                content = body as @Composable (PaddingValues) -> Unit)
        }
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart lambda captures every parameter, so recomposition repeats the call
        // unchanged.
        scope.updateScope(TintedLabelLambda(title, modifier, navigationIcon, containerColor, actions, content, changed) as (Composer, Int) -> Unit)
    }
}

/**
 * Uses the system display density, not a Context's. Adding 0.5 then truncating rounds positive
 * values: 10 at density 2.625 gives 26.25 + 0.5 = 26.75, so 26. Negative input truncates toward
 * zero: -10 gives -25.
 */
fun Float.dpToPxRounded(): Int {
    val densityFloat = Resources.getSystem().displayMetrics.density
    return (this * densityFloat + 0.5f).toInt()
}

/**
 * Checks only the parent's children (each child's own subtree), never the parent itself. It
 * returns the first match in child order, or null when the parent is not a ViewGroup or nothing
 * matches.
 */
fun findViewInChildren(id: Int, parent: View?): View? {
    var view: View? = null
    if (parent is ViewGroup) {
        val count: Int = parent.childCount
        for (i in 0 until count) {
            val child: View = parent.getChildAt(i)
            view = child.findViewById(id)
            if (view != null) {
                break
            }
        }
    }
    return view
}

// Java and Kotlin callers reach these helpers as static members of app.util2.ShortcutUtils.
object ShortcutUtils {
    /** ViewBindings.findChildViewById with the id first. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Forwards to the top-level findViewInChildren.
     */
    @JvmStatic
    fun findViewInChildren(id: Int, parent: View?): View? = app.util2.findViewInChildren(id, parent)

    /**
     * Forwards to the Float extension, which uses system density.
     */
    @JvmStatic
    fun dpToPxRounded(dp: Float): Int = dp.dpToPxRounded()
}
