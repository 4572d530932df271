/*
 * Mutable row model: the derived getters read through icon each time, while name and image are
 * copied once at construction and then belong to the row.
 */
package com.lorvotec.shortcut.app.icons.model

import appinfo.AppInfo

/**
 * One row of the icon changer: an icon of the pack and the installed app it is put on (null until
 * matched or picked). name is the shortcut label; styledName is name in the chosen cool font.
 */
class IconData(
    val icon: Icon?,
    var appInfo: AppInfo? = null,
    var isVip: Boolean = false
) {
    /**
     * The id falls back to url when the icon has no id; with both null it is null.
     */
    val id: String? get() = icon?.id ?: icon?.url
    val iconName: String? get() = icon?.name
    val iconUrl: String? get() = icon?.url ?: icon?.img

    /** Label given to the shortcut: the app name unless renamed. */
    var name: String? = appInfo?.appName
    var styledName: String? = null

    /** The picture the shortcut gets: the icon's URL, or the file of a rendered (DIY) icon. */
    var image: String? = icon?.url ?: icon?.img
    var shortcutId: String? = null
    var isUnlocked: Boolean = false
    var guideShown: Boolean = false

    val isFree: Boolean get() = !isVip
}
