/*
 * Suspends while collecting the icon adapter's iconsFlow into an IconFlowCollector for this
 * fragment.
 */
package com.lorvotec.shortcut.app.icons.fragment

private suspend fun ChangeIconFragment.collectIconAdapter(){
    getIconAdapter().iconsFlow.collect(IconFlowCollector(this))
}
