/*
 * Bridges the consent form's dismissal to a MainActivityFunction. The callback runs on every
 * dismissal, and the dismissal's FormError is ignored.
 */
package com.lorvotec.shortcut.common.ad;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.lorvotec.shortcut.MainActivityFunction;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivityFunction callback;

    public ConsentFormDismissListener(MainActivityFunction mainActivityFunction) {
        this.callback = mainActivityFunction;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Runs whether or not formError is null, so the callback cannot tell a failed form from a
        // successful one.
        this.callback.invoke();
    }
}
