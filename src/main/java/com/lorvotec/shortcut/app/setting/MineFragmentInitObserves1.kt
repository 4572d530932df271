/*
 * Collects MineFragmentNew.refreshFlow into MineFragmentCollector(fragment, 0), suspending while
 * collection runs.
 */
package com.lorvotec.shortcut.app.setting

class MineFragmentInitObserves1(private val fragment: MineFragmentNew) {
    suspend operator fun invoke() {
        MineFragmentNew.refreshFlow.collect(MineFragmentCollector(fragment, 0))
    }
}
