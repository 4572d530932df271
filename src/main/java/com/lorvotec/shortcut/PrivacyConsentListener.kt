package com.lorvotec.shortcut

import android.content.ContextWrapper
import androidx.compose.foundation.text.u0_2
import androidx.constraintlayout.compose.y_2
import androidx.lifecycle.lifecycleScope
import app.privacy.PrivacyListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrivacyConsentListener(
    private val activity: ContextWrapper,
) : PrivacyListener {
    /**
     * A refusal still goes on to the privacy result and the consent update below.
     */
    override fun onResult(agreed: Boolean) {
        if (agreed. not()) {
            MmkvStore.getBooleanOrFalse("privacy_has_show", true)
        }
        // activity must be a MainActivity; any other ContextWrapper throws here.
        val mainActivity = activity as MainActivity
        mainActivity.lifecycleScope. launch(Dispatchers.Main) {
            onPrivacyResult(mainActivity)
        }
        // Kind 1 is the permission-gated callback, handed to both consent update listeners.
        val callback = MainActivityFunction(mainActivity, 1)
        val requestParameters =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        UserMessagingPlatform.getConsentInformation(mainActivity)
            .requestConsentInfoUpdate(
                mainActivity,
                requestParameters,
                u0_2(8, mainActivity, callback),
                y_2(callback, 26)
            )
    }
}
