/*
 * Composable wrappers that run a content lambda inside a clickable Box. labeledContent is a plain
 * function that takes the composer and changed mask explicitly and passes them, together with its
 * other arguments, to WidgetTypeScreen.
 */
package container

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.util2.WidgetTypeScreen

/** Compose containers that ContentLambda picks between. */
object AppContainer {

    /** Shows [content] in a box that runs [onClick] when it is tapped. */
    @JvmStatic
    @Composable
    fun contentWithAction(onClick: () -> Unit, content: ComposableLambda) {
        // The lambda is invoked directly with the current composer and 0 as its changed mask.
        Box(Modifier.clickable(onClick = onClick)) { content(currentComposer, 0) }
    }

    /**
     * Shows [content] in a box that runs [onClick] when it is tapped, like [contentWithAction].
     * [variant] is passed by ActionBarLambda and picks nothing here.
     */
    @JvmStatic
    @Composable
    fun actionBar(variant: Int, modifier: Modifier?, onClick: () -> Unit, content: ComposableLambda) {
        // A null modifier falls back to the empty Modifier before clickable is added, so callers
        // may pass null.
        Box((modifier ?: Modifier).clickable(onClick = onClick)) { content(currentComposer, 0) }
    }

    /** The scaffold with a tinted top bar that LabeledLambda re-runs; see WidgetTypeScreen. */
    @JvmStatic
    fun labeledContent(
        title: ComposableLambda,
        modifier: Modifier?,
        navigationIcon: ComposableLambda?,
        containerColor: Long,
        actions: ComposableLambda?,
        content: ComposableLambda,
        composer: Composer?,
        changed: Int
    ) = WidgetTypeScreen(title, modifier, navigationIcon, containerColor, actions, content, composer, changed)
}
