/*
 * Reacts to the privacy dialog result for a MainActivity. Whatever the answer, it launches
 * PrivacyResultCoroutine on the main dispatcher and asks the UMP SDK to refresh consent
 * information, showing the consent form when one is required.
 */
package com.lorvotec.shortcut

import android.content.ContextWrapper
import androidx.lifecycle.lifecycleScope
import app.privacy.PrivacyListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.lorvotec.shortcut.common.ad.ConsentFormDismissListener
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyConsentListener(
    private val activity: ContextWrapper,
) : PrivacyListener {
    override fun onResult(agreed: Boolean) {
        if (agreed. not()) {
            MmkvStore.getBooleanOrFalse("privacy_has_show", true)
        }
        // The wrapped context must be a MainActivity; any other type makes this cast throw.
        val mainActivity = activity as MainActivity
        mainActivity.lifecycleScope. launch(Dispatchers.Main) {
            PrivacyResultCoroutine(mainActivity).invoke()
        }
        // Kind 1 is the permission-gated callback. It runs once the consent form is dismissed, or
        // at once when the consent update fails.
        val callback = MainActivityFunction(mainActivity, 1)
        val requestParameters =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        UserMessagingPlatform.getConsentInformation(mainActivity)
            .requestConsentInfoUpdate(
                mainActivity,
                requestParameters,
                {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        mainActivity, ConsentFormDismissListener(callback)
                    )
                },
                { callback() }
            )
    }
}
