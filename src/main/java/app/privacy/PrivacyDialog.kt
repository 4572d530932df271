/*
 * Shows a consent dialog that cannot be cancelled. Its yes and no buttons report the choice to the
 * PrivacyListener, which ConsentHelper.showPrivacyDialog assigns before showing. Only yes stores
 * the "privacy_has_show" flag; both buttons log an analytics event and dismiss the dialog. Without
 * a listener by onCreate, the dialog dismisses itself. onDestroy drops the listener so the caller
 * is not held after the dialog ends.
 */
package app.privacy

import analytics.AnalyticsLogger
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.SafeDialogFragment
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.MmkvStore

class PrivacyDialog : SafeDialogFragment(), DialogInterface.OnKeyListener {

    var listener: PrivacyListener? = null

    /**
     * These make up the analytics events, for example "action_yes" under "privacy_policy".
     */
    val tagName = "privacy_policy"
    val yesKey = "yes"
    val noKey = "no"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with a recreated activity, the dialog has no listener: that activity asks again
        // with a new one, so this copy goes.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val context = context ?: throw IllegalStateException("context is null")
        val contentView = View.inflate(context, R.layout.privacy_dialog, null)
        contentView.findViewById<TextView>(R.id.yes).setOnClickListener {
            AnalyticsLogger.logItemEvent(tagName, "action_" + yesKey)
            // The flag is stored before the listener runs, so a needsPrivacyConsent call made from
            // onResult already sees consent as given.
            MmkvStore.putBoolean("privacy_has_show", true)
            listener?.onResult(true)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.no).setOnClickListener {
            AnalyticsLogger.logItemEvent(tagName, "action_" + noKey)
            listener?.onResult(false)
            dismiss()
        }
        val span = SpannableStringBuilder()
        span.append(getString(R.string.privacy_toast))
        span.append(" ")
        // startIndex marks where the policy text begins, so the link and colour spans cover that
        // text and its trailing period but not the lead-in. For example, a 20-character lead-in
        // plus the space gives start 21.
        val startIndex = span.length
        span.append(getString(R.string.privacy_policy))
        span.append(".")
        val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_blue))
        val clickableSpan: ClickableSpan = PrivacyLinkSpan()
        span.setSpan(clickableSpan, startIndex, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(color, startIndex, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentView.findViewById<TextView>(R.id.text_url).run {
            text = span
            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        contentView.findViewById<TextView>(R.id.content).run {
            text = getString(R.string.privacy_title, getString(R.string.app_name)) + "\n\n" + getString(R.string.privacy_content)
            movementMethod = LinkMovementMethod.getInstance()
            // For every event except ACTION_DOWN, the parent is asked not to intercept, so drags
            // scroll this text instead of being taken by the parent. The event still goes to the
            // view's own handling, whose result is returned.
            setOnTouchListener { v, event ->
                var isClick = false
                if (event.action == MotionEvent.ACTION_DOWN) {
                    isClick = true
                }
                if (!isClick) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                v.onTouchEvent(event)
            }
        }
        dialog.setContentView(contentView)
        // Together with onKey consuming Back, this leaves yes or no as the only way to close the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(this)
        return dialog
    }

    override fun onDestroy() {
        if (listener != null) {
            listener = null
        }
        super.onDestroy()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true for Back on both down and up consumes it. Any other key is passed on.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog's window exists. The window is widened to full
        // width and made transparent, so the layout's own background shows.
        dialog?.window?.run {
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

}
