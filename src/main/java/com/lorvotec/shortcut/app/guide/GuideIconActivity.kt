package com.lorvotec.shortcut.app.guide

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.tiktok.appevents.CommonUtils

class GuideIconActivity : ComponentActivity() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate; a failure is ignored so the guide still opens.
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } catch (e: Exception) {

        }
        super.onCreate(savedInstanceState)
        CommonUtils.applyViewInsets(window.decorView)
        setContent {
            // Only index 0 closes the screen; any other index leaves it open.
            GuideIconPage { index ->
                if (index == DEFAULT_INDEX) {
                    finish()
                }
            }
        }
    }
}
