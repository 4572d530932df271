/*
 * Builds a popup dialog from the fragment arguments, with an optional title, a message, a close
 * icon and an optional positive button. Both controls get a FloatPopButtonListener, which reads
 * this fragment's activityRef and confirmAction when tapped, so callers must set those fields
 * before the user can tap. onStart then sets the window width and logs a show event.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsLogger
import app.multi.MultiAdapter
import app.ui.OwnedDialog
import app.ui.SafeDialogFragment
import business.main.ControlCenterMainActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class FloatPopDialogFragment : SafeDialogFragment() {

    /**
     * Null by default; it is read only when the positive button is tapped, and nothing runs while
     * it is null.
     */
    var confirmAction: com.google.android.material.button.e? = null

    /**
     * Its target is cast to ControlCenterMainActivity for every logged event; leaving it null
     * turns off both show and click logging.
     */
    var activityRef: MultiAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments throw; missing keys fall back to an empty string, which hides the
        // title or the OK button below.
        val arguments = arguments
            ?: throw IllegalArgumentException("title, message, negativeText and positiveText not set")
        val mTitle = arguments.getString("title", "")
        val mMessage = arguments.getString("message", "")
        val positiveText = arguments.getString("positive_text", "")
        val calculatedActivity =
            activity ?: throw IllegalStateException("activity is null")
        val dialog =
            OwnedDialog(calculatedActivity, R.style.MyDialog)
        dialog.setOwner(this@FloatPopDialogFragment)
        val view = View.inflate(context, R.layout.dialog_alert_1, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnOk = view.findViewById<TextView>(R.id.btnOk)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.text = mTitle
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        tvMessage.text = mMessage
        ivClose.setOnClickListener(FloatPopButtonListener(this, dialog, 0))
        // With no positive text only the close icon remains, so the dialog can still be dismissed.
        if (!TextUtils.isEmpty(positiveText)) {
            btnOk.text = positiveText
            btnOk.setOnClickListener(FloatPopButtonListener(this, dialog, 1))
        } else {
            btnOk.visibility = View.GONE
        }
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
            // Width becomes 88% of the screen width while the current height is kept; for example
            // 1080 px gives 950 px, since 950.4 is truncated.
            dialog?.window?.setLayout((displayMetrics.widthPixels * 0.88).toInt(), height)
        }
        activityRef?.let {
            val bundle = (it.target as ControlCenterMainActivity).viewModel.eventBundle()
            AnalyticsLogger.logLayoutEvent("float_pop", "show", bundle)
        }
    }
}
