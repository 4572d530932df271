/*
 * Builds a dialog from dialog_alert_new that does not cancel on an outside touch. Its texts come
 * from the fragment arguments, with fallbacks for absent keys. Each button reports the choice to
 * an optional listener before dismissing. listener is a plain property, so a fragment recreated by
 * the system starts with it null, and its buttons then only dismiss.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.ui.OwnedDialog
import app.ui.SafeDialogFragment
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/**
 * Two-button alert used while editing: "message", "left_btn_text" and "right_btn_text" come from the
 * arguments, and each button dismisses the dialog after calling [listener].
 */
class EditAlertDialogFragment : SafeDialogFragment() {

    interface OnBtnClickListener {
        fun onLeftBtnClick()
        fun onRightBtnClick()
    }

    var listener: OnBtnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val dialog = OwnedDialog(requireActivity(), R.style.MyDialog)
        dialog.setOwner(this)
        val view = View.inflate(context, R.layout.dialog_alert_new, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tvMessage).text = args.getString("message", "")
        view.findViewById<TextView>(R.id.btnLeft).apply {
            // Falls back to the ok string when the key is absent or maps to null. An empty string
            // is kept and shows a blank button.
            text = args.getString("left_btn_text") ?: getString(R.string.ok)
            setOnClickListener { listener?.onLeftBtnClick(); dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.btnRight).apply {
            text = args.getString("right_btn_text") ?: getString(R.string.continue_s)
            setOnClickListener { listener?.onRightBtnClick(); dismissAllowingStateLoss() }
        }
        return dialog
    }

    fun showDialog(manager: FragmentManager, tag: String) = showSafely(manager, tag)
}
