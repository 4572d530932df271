package com.lorvotec.shortcut.app.font.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * CoolFont 原始数据
 * @param key 字体唯一标识
 * @param title 字体名称
 * @param type 字体类型
 * @param author 作者信息
 * @param lock 加锁模型
 * @param coolfontContent 字体内容数组封装类
 */
@Parcelize
data class CoolFontResource(
    val key: String?,
    val title: String?,
    val type: Int?,
    val author: Author?,
    val lock: Lock?,
    val coolfontContent: CoolfontContent?
) : Parcelable {

    // lowCaseArray 不为空时支持小写
    val isSupportLowCase: Boolean
        get() = !lowCaseArray.isNullOrEmpty()

    /**
     * True only for a non-null, non-empty upperCase list.
     */
    val isSupportUpperCase: Boolean
        get() = !upperCaseArray.isNullOrEmpty()

    /**
     * Null when coolfontContent or lowerCase is null. Getter-only, so it is not written to the
     * parcel.
     */
    val lowCaseArray get() = coolfontContent?.lowerCase

    val upperCaseArray get() = coolfontContent?.upperCase
}
