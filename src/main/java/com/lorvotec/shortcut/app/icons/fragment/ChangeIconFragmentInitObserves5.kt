/*
 * Turns the create-icon layout on or off with each boolean the icon adapter emits.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves5() = iconAdapter.createIconEnabled.collect {
    ChangeIconLog.logDebug("异常失败:${it}")
    mBinding.llCreateIcon.isEnabled = it
}
