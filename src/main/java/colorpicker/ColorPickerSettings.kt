/*
 * Global holder for the picker dialogs' DialogColor; it stays null until something assigns it.
 */
package colorpicker

import com.lorvotec.picker.dialog.DialogColor

/** App-wide look of picker dialogs, set once in ShortCutApplication.onCreate. */
object ColorPickerSettings {
    @JvmField
    var dialogColor: DialogColor? = null
}
