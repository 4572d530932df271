// Stand-in for com.google.android.ump:user-messaging-platform's FormError (not served here).
// The stand-in never reports an error, so none is ever created.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
