/*
 * Applies VIP status to the adapter's edit mode, then requests the gems count and loads icons.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initData1(){
    iconAdapter.editMode = isVip
    commonViewModel.collectGemsCount()
    changeIconViewModel.loadData(icons, isVip)
}
