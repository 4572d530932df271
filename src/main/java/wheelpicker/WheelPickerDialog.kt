/*
 * Builds a fresh NumberPicker over the texts in data inside an AlertDialog each time show is
 * called. data, defaultPosition and onPickedListener are read at show or click time, so set them
 * before calling show.
 */
package wheelpicker

import android.app.Activity
import android.app.AlertDialog
import android.widget.NumberPicker
import item.TextItem

/**
 * A dialog picking one entry of data on a wheel. OK hands the picked position and entry to
 * onPickedListener; the wheel starts at defaultPosition.
 */
class WheelPickerDialog(private val activity: Activity) {
    var data: List<TextItem> = emptyList()
    var defaultPosition = 0
    var onPickedListener: OnPickedListener? = null

    fun interface OnPickedListener {
        fun onPicked(position: Int, item: TextItem)
    }

    fun show() {
        // An empty list shows nothing, which also keeps maxValue from going below 0.
        if (data.isEmpty()) return
        val wheel = NumberPicker(activity).apply {
            minValue = 0
            maxValue = data.size - 1
            displayedValues = data.map { it.text }.toTypedArray()
            // Out-of-range defaults are clamped: -3 starts at 0, and 9 with five entries starts at
            // 4.
            value = defaultPosition.coerceIn(0, data.size - 1)
            // With wrapping off, the wheel stops at its first and last entries.
            wrapSelectorWheel = false
        }
        // Cancel only dismisses; the listener is never called for it.
        AlertDialog.Builder(activity)
            .setView(wheel)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onPickedListener?.onPicked(wheel.value, data[wheel.value])
            }
            .show()
    }
}
