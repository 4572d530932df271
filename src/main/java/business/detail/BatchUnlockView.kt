/*
 * A horizontal LinearLayout that holds the dialog's row of unlock-progress icons.
 */
package business.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BatchUnlockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }
}
