/*
 * Draws a centred row of 8dp round dots, one per page, painting the dot whose index equals
 * currentPage black and the others in a dimmer colour.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The dots over the two-page widget guide (a light page); the dot of [currentPage] is black. */
@Composable
fun HorizontalPageIndicator4Page(currentPage: Int, pageCount: Int = 2) {
    // spacedBy with CenterHorizontally puts 8dp between neighbouring dots and centres the whole
    // group within the full width, whatever pageCount is.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.CenterHorizontally),
    ) {
        // Dots are indexed from 0, so with the default count of 2 they are 0 and 1; a currentPage
        // outside that range, such as 2, leaves every dot dim, and a pageCount of 0 draws none.
        repeat(pageCount) { page ->
            Box(
                Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(if (page == currentPage) Color.Black else Color(0x66000000)),
            )
        }
    }
}
