package nativead

/**
 * Library list spacer / heading row. LibraryProvider turns [type] 11, 22 and 33 into a localized
 * heading; any other type (0 by default) shows no title.
 */
class SpaceItem(val type: Int = 0)
