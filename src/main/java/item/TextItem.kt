/*
 * Single read-only property; each implementer decides how its string is built.
 */
package item

/** An entry of a WheelPickerDialog: the text shown for it. */
interface TextItem {
    val text: String
}
