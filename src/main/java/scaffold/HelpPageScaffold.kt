/*
 * Composable frame that places content inside the shared top bar, in a black box that fills the
 * space the bar leaves. content always receives an empty PaddingValues, so it must not rely on
 * this frame for insets.
 */
package scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import topbar.TopAppBar

/**
 * Frame of the help pages: the back-arrow top bar over [content], on black (its rows are light), which
 * is handed no extra padding because the bar sits above it.
 */
@Composable
fun HelpPageScaffold(onBackClick: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    TopAppBar(onBackClick = onBackClick) {
        Box(Modifier.fillMaxSize().background(Color.Black)) { content(PaddingValues()) }
    }
}
