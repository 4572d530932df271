package scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import topbar.TopAppBar

/**
 * Frame of the help pages: the back-arrow top bar over [content], which is handed no extra
 * padding because the bar sits above it.
 */
@Composable
fun HelpPageScaffold(onBackClick: () -> Unit, content: @Composable (PaddingValues) -> Unit) {
    TopAppBar(onBackClick = onBackClick) {
        content(PaddingValues())
    }
}
