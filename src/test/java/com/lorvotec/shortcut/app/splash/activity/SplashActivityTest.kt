/*
 * Checks that the splash adds the PrivacyDialog fragment tagged privacy_policy for a UK SIM
 * country and not for a US one. splashWithSim sets the SIM country ISO on the shadow
 * TelephonyManager before it builds the splash from a launcher intent. It then idles the main
 * looper so that a posted fragment transaction is committed before the lookup.
 */
package com.lorvotec.shortcut.app.splash.activity

import android.content.Intent
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import app.privacy.PrivacyDialog
import com.lorvotec.shortcut.common.activity.LanguageSelectorActivity
import com.lorvotec.shortcut.common.ad.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfig
import start.AppHostRunner
import java.time.Duration

/** The splash screen's privacy dialog, shown by the SIM country. */
@RunWith(AppHostRunner::class)
class SplashActivityTest {

    private fun splashWithSim(country: String): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso(country)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun privacyDialogShowsForUkSimOnly() {
        val uk = splashWithSim("gb")
        // An is-check is false on null, so a missing fragment fails this assertion and passes the
        // next one.
        assertTrue(uk.supportFragmentManager.findFragmentByTag("privacy_policy") is PrivacyDialog)
        // Both splashes share one application, so this call overwrites the country set for the
        // first.
        val us = splashWithSim("us")
        assertFalse(us.supportFragmentManager.findFragmentByTag("privacy_policy") is PrivacyDialog)
    }
}
