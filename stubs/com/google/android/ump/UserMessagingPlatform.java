// Stand-in for com.google.android.ump:user-messaging-platform's UserMessagingPlatform (not served here).
// Consent is never required, so no form is shown: the update succeeds at once and the form
// listener is told it was dismissed without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION =
            (activity, params, onSuccess, onFailure) -> onSuccess.onConsentInfoUpdateSuccess();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
