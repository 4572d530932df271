/*
 * Holds one slot's id, its ordered list of candidate slot units and a list of optional integers,
 * and picks units by scanning that list in order.
 */
package com.synovik.mediation.model

class Slot  {

    @JvmField
    var slotId: String = ""
    @JvmField
    var slotUnits: List<SlotUnit>? = null
    @JvmField
    var times: List<Int?>? = null
    /**
     * True when at least one unit carries a range; a null or empty list gives false.
     */
    fun isConfigUserValue(): Boolean {
        if (!slotUnits.isNullOrEmpty()) {
            slotUnits?.run {
                for (slotUnit in this) {
                    if (slotUnit.range != null) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns the first unit without a range, else falls back to the last unit; for units [A with
     * range, B without, C with range] it returns B, and a null or empty list gives null.
     */
    fun findDefaultSlotUnit(): SlotUnit? {
        if(!slotUnits.isNullOrEmpty()){
            this.slotUnits?.run {
                for (slotUnit in this) {
                    if(slotUnit.range == null){
                        return slotUnit
                    }
                }
            }
            return slotUnits?.last()
        }
        return null
    }
    /*
     * 查找用户等级满足要求的广告位
     */
    fun findLevelSlotUnit(userLevel: Int): SlotUnit? {
        // Returns the first unit in list order whose reqLevel is at least userLevel: with levels
        // [1, 3, 5] and userLevel 2 it returns the level-3 unit, and no match gives null.
        if (!slotUnits.isNullOrEmpty()) {
            slotUnits?.run {
                for (slotUnit in this) {
                    if (slotUnit.reqLevel >= userLevel) {
                        return slotUnit
                    }
                }
            }
        }
        return null
    }

    override fun toString(): String {
        return "Slot{" +
                "slotId='" + slotId + '\'' +
                ", slotUnits=" + slotUnits +
                ", times=" + times +
                '}'
    }
}
