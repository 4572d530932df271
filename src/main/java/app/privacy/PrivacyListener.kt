/*
 * Single-method callback reporting the user's privacy-dialog choice as a Boolean.
 */
package app.privacy

/**
 * Told whether the privacy dialog was accepted (Yes) or rejected (No).
 */
fun interface PrivacyListener {
    fun onResult(agreed: Boolean)
}
