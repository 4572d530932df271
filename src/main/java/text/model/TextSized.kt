package text.model

import item.TextItem

/**
 * Immutable holder pairing text with two read-only numbers.
 */
class TextSized(
    override val text: String,
    val size: Int,
    val count: Int
) : TextItem
