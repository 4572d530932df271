/*
 * A clickable text span that opens the privacy policy page through SystemUtils.openUrl when
 * tapped.
 */
package app.privacy

import android.text.style.ClickableSpan
import android.view.View
import com.lorvotec.shortcut.common.utils.SystemUtils

class PrivacyLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        SystemUtils.openUrl(widget.context, "https://www.vendor.example/app_privacy_policy.html")
    }
}
