/*
 * Shows the icon setup guide as a Compose page in a window flagged FLAG_SECURE, which keeps its
 * content out of screenshots and non-secure displays, then hands the decor view to a_2.d after
 * super.onCreate.
 */
package com.lorvotec.shortcut.app.guide

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lorvotec.shortcut.compose.ui.page.help.GuideIconPage
import com.tiktok.appevents.a_2

class GuideIconActivity : ComponentActivity() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any exception from setting the flag is swallowed, so the guide still opens without it.
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (e: Exception) {

        }
        super.onCreate(savedInstanceState)
        a_2.d(window.decorView)
        setContent {
            // The page's OK button closes the screen.
            GuideIconPage { finish() }
        }
    }
}
