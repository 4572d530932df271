/*
 * A predicate that matches local items sharing the given item's key.
 */
package com.zalrara.controlcenter.data

internal class ControlCenterItemFilter(
    private val item: ControlCenterLocalItem,
) : (ControlCenterLocalItem) -> Boolean {

    override fun invoke(obj: ControlCenterLocalItem): Boolean {
        return obj.key == item.key
    }
}
