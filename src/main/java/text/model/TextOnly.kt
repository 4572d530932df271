package text.model

import item.TextItem

/**
 * Immutable holder; both properties are read-only.
 */
class TextOnly(
    override val text: String,
    val enabled: Boolean
) : TextItem
