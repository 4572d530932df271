package model

/** A list row that shows one picture, loaded from [url]. */
open class ImageItem(val url: String?)
