/*
 * Builds a dialog from dialog_alert_1, fills it from the fragment arguments, and routes its two
 * exits to optional callbacks. Both callbacks are plain properties, so they are null after the
 * system recreates the fragment, and the controls then only dismiss. Unlike
 * EditAlertDialogFragment, each handler dismisses first and then calls its callback.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.OwnedDialog
import app.ui.SafeDialogFragment
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/**
 * Explains why a permission is needed: "title", "message" and "positive_text" come from the
 * arguments. The positive button calls [onPositiveClick], the close icon [onNegativeClick].
 */
class PermissionRationaleDialog : SafeDialogFragment() {

    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val dialog = OwnedDialog(requireActivity(), R.style.MyDialog)
        dialog.setOwner(this)
        val view = View.inflate(context, R.layout.dialog_alert_1, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val title = args.getString("title", "")
        view.findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            // An absent or empty title sets the view to GONE, so it takes no space in the layout.
            visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvMessage).text = args.getString("message", "")
        view.findViewById<TextView>(R.id.btnOk).apply {
            // There is no fallback text: without positive_text the button shows empty.
            text = args.getString("positive_text", "")
            setOnClickListener { dismissAllowingStateLoss(); onPositiveClick?.invoke() }
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismissAllowingStateLoss(); onNegativeClick?.invoke() }
        return dialog
    }

    fun showDialog(manager: FragmentManager, tag: String) = showSafely(manager, tag)
}
