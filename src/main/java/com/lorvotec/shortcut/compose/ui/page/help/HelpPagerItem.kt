/*
 * Draws one pager page as an image filling the page, taken from iconResIds at the page index with
 * 18 dp of horizontal padding.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerScope

class HelpPagerItem(val iconResIds: List<Int>) {
    @Composable
    operator fun invoke(scope: PagerScope,
        page: Int) {
        // Page must lie within iconResIds; a null content description leaves the image without a
        // spoken label.
        Image(painter = painterResource(iconResIds[page]),
            contentDescription = null, modifier = Modifier.padding(horizontal = 18.dp).fillMaxSize())
    }
}
