/*
 * Builds a two-button alert whose message and button labels come from the fragment arguments, with
 * string resources as fallback labels. Taps are routed through ResetPopButtonListener, which
 * relies on this fragment's callback being set before the user taps. The dialog is made
 * non-cancelable and gets a key listener. onStart widens its window in the same way as the other
 * alert fragments.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import app.ui.OwnedDialog
import app.ui.SafeDialogFragment
import business.main.ControlCenterAlertAction
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.fragment.BackKeyFilter

class TwoButtonDialogFragment : SafeDialogFragment() {

    var callback: ControlCenterAlertAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments
            ?: throw IllegalArgumentException("title, message, negativeText and positiveText not set")
        val mMessage = arguments.getString("message", "")
        // A null default lets a missing key fall back to a resource string below, while an empty
        // string passed in is kept and shows as an empty label.
        var mLeftText = arguments.getString("left_btn_text", null)
        var mRightText = arguments.getString("right_btn_text", null)
        val calculatedActivity =
            activity ?: throw IllegalStateException("activity is null")
        val dialog =
            OwnedDialog(calculatedActivity, R.style.MyDialog)
        dialog.setOwner(this@TwoButtonDialogFragment)
        val view = View.inflate(context, R.layout.dialog_alert_new, null)
        dialog.setContentView(view)
        // Together with the outside-touch flag, this stops ordinary cancelling, so closing is left
        // to the button handlers and the key listener.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyFilter(2))
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        // The view named Negative is the right button and gets action 0; the Positive one is the
        // left button and gets action 1.
        val tvNegative = view.findViewById<TextView>(R.id.btnRight)
        val tvPositive = view.findViewById<TextView>(R.id.btnLeft)
        if (mLeftText == null) {
            mLeftText = getString(R.string.ok)
        }
        tvPositive.text = mLeftText
        if (mRightText == null) {
            mRightText = getString(R.string.continue_s)
        }
        tvNegative.text = mRightText
        tvMessage.text = mMessage
        tvNegative.setOnClickListener(ResetPopButtonListener(this, dialog, 0))
        tvPositive.setOnClickListener(ResetPopButtonListener(this, dialog, 1))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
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
            // The window uses 88% of the screen width, as in the other dialogs, and its height is
            // unchanged.
            dialog?.window?.setLayout((displayMetrics.widthPixels * 0.88).toInt(), height)
        }
    }
}
