/*
 * A Dialog that, once dismissed, also dismisses the DialogFragment set through setOwner, held
 * weakly so the dialog does not keep it alive. All listener and message setters discard their
 * argument.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

class OwnedDialog(context: Context, style: Int) : Dialog(context, style) {
    private var ownerRef: WeakReference<DialogFragment>? = null

    fun setOwner(fragment: DialogFragment) {
        ownerRef = WeakReference(fragment)
    }

    override fun dismiss() {
        super.dismiss()
        try {
            val owner = ownerRef?.get()
            owner?.dismissAllowingStateLoss()
            // Later dismiss calls then close only the dialog; fragment errors are swallowed after
            // the dialog itself has closed.
            ownerRef = null
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        // Ignored
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        // Ignored
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Ignored
    }

    override fun setCancelMessage(msg: Message?) {
        // Ignored
    }

    override fun setDismissMessage(msg: Message?) {
        // Ignored
    }
}
