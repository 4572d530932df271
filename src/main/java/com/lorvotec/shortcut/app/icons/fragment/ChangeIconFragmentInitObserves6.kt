/*
 * Sets whether the use button is enabled from each boolean the icon adapter emits.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves6() = iconAdapter.useEnabled.collect {
    ChangeIconLog.logDebug("异常失败:允许使用吗：${it}")
    mBinding.btUse.isEnabled = it
}
