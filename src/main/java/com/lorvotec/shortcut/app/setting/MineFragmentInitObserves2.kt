/*
 * Collects MineFragmentNew.dismissFlow into MineFragmentCollector(fragment, 1), suspending while
 * collection runs.
 */
package com.lorvotec.shortcut.app.setting

class MineFragmentInitObserves2(private val fragment: MineFragmentNew) {
    suspend operator fun invoke() {
        MineFragmentNew.dismissFlow.collect(MineFragmentCollector(fragment, 1))
    }
}
