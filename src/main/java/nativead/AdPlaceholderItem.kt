package nativead

/**
 * A list row without data of its own: with null text it holds the place of a native ad, with a
 * text it is a section title (the settings list and the font list bind [text] into a title row).
 */
class AdPlaceholderItem(val text: String?)
