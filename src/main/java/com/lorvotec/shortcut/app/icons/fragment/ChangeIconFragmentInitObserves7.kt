/*
 * Adds each uploaded custom icon to the category data of both icon adapters, the main adapter
 * first.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves7() = iconAdapter.customIconUploaded.collect {
    ChangeIconLog.logDebug("checkCustomFirstInit: 自定义图标上传成功！")
    iconAdapter.uploadToCategoryBean(it)
    iconWidgetAdapter.uploadToCategoryBean(it)
}
