/*
 * Shows a dialog with a single message and an optional single button, taking both texts from the
 * fragment arguments. The button is wired to a ClickHandler that is given this fragment and the
 * dialog. onStart then widens the window. Unlike the other alert fragments here, it has no title
 * and no close icon.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import app.ui.OwnedDialog
import app.ui.SafeDialogFragment
import base.ClickHandler
import com.lorvotec.shortcut.common.extension.DialogClickAction
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class MessageDialogFragment : SafeDialogFragment() {

    var callback: DialogClickAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before the dialog is created; missing keys fall back to an empty
        // string.
        val arguments = arguments
            ?: throw IllegalArgumentException("title, message, negativeText and positiveText not set")
        val mMessage = arguments.getString("message", "")
        val positiveText = arguments.getString("positive_text", "")
        val calculatedActivity =
            activity ?: throw IllegalStateException("activity is null")
        val dialog =
            OwnedDialog(calculatedActivity, R.style.MyDialog)
        dialog.setOwner(this@MessageDialogFragment)
        val view = View.inflate(context, R.layout.dialog_alert, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnOk = view.findViewById<TextView>(R.id.btnOk)
        tvMessage.text = mMessage
        // Empty or missing positive text hides the button, so the dialog then shows only the
        // message.
        if (!TextUtils.isEmpty(positiveText)) {
            btnOk.text = positiveText
            // ClickHandler receives this fragment and the dialog, so the tap's handling happens
            // there.
            btnOk.setOnClickListener(ClickHandler(11, this, dialog))
        } else {
            btnOk.visibility = View.GONE
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        // The screen is measured only if the activity, its window manager and the display are all
        // present; otherwise the metrics object is left as constructed.
        val calculatedActivity = activity
        if (calculatedActivity != null) {
            val windowManager = calculatedActivity.windowManager
            if (windowManager != null) {
                val display = windowManager.defaultDisplay
                display?.getMetrics(displayMetrics)
            }
        }
        dialog?.window?.attributes?.let { layoutParams ->
            val height = layoutParams.height
            // The window is set to 88% of the measured width, truncated to whole pixels, and keeps
            // the current layout height; 720 px gives 633.
            dialog?.window?.setLayout((displayMetrics.widthPixels * 0.88).toInt(), height)
        }
    }
}
