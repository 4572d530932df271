/*
 * Extends ImageItem, so any list that draws one picture per row can show a promo; the promo adds
 * the name, app id and referrer tag. The companion's current() returns null, so no promo row comes
 * from it, and canOpenStore reports whether the store package is present.
 */
package promo

import android.content.pm.PackageManager
import model.ImageItem

/**
 * A row in the theme list that advertises another app: its picture is [url], a tap opens the
 * Play Store page of [appId] with [utmSource] as the referrer.
 */
class PromoAppItem(
    val name: String,
    val appId: String,
    val utmSource: String,
    url: String?,
) : ImageItem(url) {
    companion object {
        /** The app to advertise next; no promoted app is configured in this build, so none. */
        fun current(): PromoAppItem? = null

        /** True when the Play Store app is installed, so the promo's store link can open. */
        fun canOpenStore(packageManager: PackageManager?): Boolean = try {
            // A missing package throws NameNotFoundException, caught as false; a null manager also
            // gives false, because null != null is false.
            packageManager?.getPackageInfo("com.android.vending", 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
