/*
 * Decides whether the privacy consent dialog is needed and shows it. The decision reads the
 * "privacy_has_show" flag in MmkvStore, which PrivacyDialog sets only when the user accepts. A
 * declined dialog therefore counts as needed again on the next check.
 */
package app.privacy

import analytics.AnalyticsLogger
import androidx.fragment.app.FragmentManager
import android.content.Context
import android.telephony.TelephonyManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import java.util.Locale

object ConsentHelper {

    val euCountryCodes = arrayOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
        "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
        "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"
    )

    // True while the privacy dialog has not been shown; with checkCountry only for countries in the list.
    @JvmStatic
    fun needsPrivacyConsent(context: BaseActivity<*>, checkCountry: Boolean): Boolean {
        if (checkCountry) {
            var countryCode = ""
            try {
                val telephonyManager =
                    context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // With no SIM the code is empty and matches no list entry, so the check returns
                // false. Lowercasing changes nothing, because the comparison below ignores case.
                countryCode = telephonyManager.simCountryIso?.lowercase(Locale.getDefault()) ?: ""
            } catch (e: Exception) {
                // If the telephony lookup or cast throws, the device locale's country is used
                // instead, such as "DE" for a German locale.
                countryCode = Locale.getDefault().country
            }
            for (code in euCountryCodes) {
                if (code.equals(countryCode, ignoreCase = true)) {
                    if (!MmkvStore.getBoolean("privacy_has_show", false)) {
                        return true
                    }
                    // A matched country that has already consented ends the search, since each
                    // code appears once, and falls through to false.
                    break
                }
            }
            return false
        }
        return !MmkvStore.getBoolean("privacy_has_show", false)
    }

    @JvmStatic
    fun showPrivacyDialog(fragmentManager: FragmentManager, listener: PrivacyListener) {
        PrivacyDialog().apply {
            this.listener = listener
        }.showSafely(fragmentManager, "privacy_policy")
        // The show event is logged right after the show request, whatever showSafely did with it.
        AnalyticsLogger.logItemEvent("privacy_policy", "show")
    }
}
