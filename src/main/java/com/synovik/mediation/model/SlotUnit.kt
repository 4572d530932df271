/*
 * Holds one configured ad unit of a slot: the source and ad type that serve it, its unit id, the
 * user levels for requesting and impressing, an optional value range and a user group. Its public
 * JvmFields are filled by SlotUnit$$JsonObjectMapper.
 */
package com.synovik.mediation.model

class SlotUnit {
    /*
     * 要求的最小用户等级
     * */
    @JvmField
    var reqLevel: Int = 0

    /*
     * 关联的广告商
     * */
    @JvmField
    @AdSource
    var adSource: String? = null

    /*
     * 广告类型
     * */
    @JvmField
    @AdType
    var adtype: String? = null

    /*
     * 广告单元标识
     * */
    @JvmField
    var unitId: String = ""

    /*
     * 曝光广告的用户等级
     * */
    @JvmField
    var impressLevel: Int = 0

    /*
     * 用户某个指标的取值范围
     * */
    @JvmField
    var range: ValueRange? = null

    /*
     * 用户组
     * */
    @JvmField
    var userGroup: String? = null


    override fun toString(): String {
        return "SlotUnit{" +
                "reqLevel=" + reqLevel +
                ", adSource='" + adSource + '\'' +
                ", adtype='" + adtype + '\'' +
                ", unitId='" + unitId + '\'' +
                ", impressLevel=" + impressLevel +
                ", range=" + range +
                ", userGroup='" + userGroup + '\'' +
                '}'
    }
}
