/*
 * A LayoutStyle entry that carries only a title string.
 */
package app.layout

class TitleItem (val title: String) : LayoutStyle()
