/*
 * Starts the icon proxy for a package that is not installed. It checks that the proxy shows the
 * proxy_failed toast, whose text contains "uninstalled", starts no activity and finishes.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.content.Intent
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppHostRunner

/** A pinned icon tapped after its app was uninstalled says so and opens nothing. */
@RunWith(AppHostRunner::class)
class ChangeIconProxyActivityTest {
    @Test
    fun aPinnedIconWhoseAppIsGoneSaysTheAppMayBeUninstalled() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ChangeIconProxyActivity::class.java)
            .putExtra("packageName", "com.example.gone").putExtra("mainActivity", "com.example.gone.MainActivity")
        val proxy = Robolectric.buildActivity(ChangeIconProxyActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.proxy_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("uninstalled"))
        // nextStartedActivity is null when the proxy started nothing.
        assertNull(shadowOf(proxy).nextStartedActivity)
        assertTrue(proxy.isFinishing)
    }
}
