/*
 * Composes a page as a full-size Column: a black bar holding a back button, then the caller's
 * content below it.
 */
package topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/** A full-screen page: a 56 dp bar on black holding the back arrow, then [content] on the window's background. */
@Composable
fun TopAppBar(onBackClick: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        // statusBarsPadding comes after background and before height. The black fills the status
        // bar inset too, and the 56 dp bar sits below that inset, so the total height is the inset
        // plus 56 dp.
        Box(Modifier.fillMaxWidth().background(Color.Black).statusBarsPadding().height(56.dp), contentAlignment = Alignment.CenterStart) {
            TextButton(onClick = onBackClick, modifier = Modifier.padding(start = 4.dp)) {
                // With a null contentDescription, only the "Back" text labels the button for
                // accessibility.
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                )
                // The label is a fixed English string, not a string resource.
                Text("Back", color = Color.White)
            }
        }
        // content is placed in the Column under the bar; this function gives it no size or
        // background of its own.
        content()
    }
}
