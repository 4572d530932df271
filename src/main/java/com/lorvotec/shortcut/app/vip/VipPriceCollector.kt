/*
 * Formats each price emitted into it and writes it to one VipActivity text view. Types 0, 1 and 2
 * append a slash and the month, week or year string, so "4.99" on type 1 becomes "4.99/" followed
 * by that string. Any other type writes the lifetime price unchanged.
 */
package com.lorvotec.shortcut.app.vip

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import app.ui.binding.VipBinding
import kotlinx.coroutines.flow.FlowCollector

/** 按 type 把收集到的价格文本写进 VipActivity 对应的价格视图。 */
class VipPriceCollector(private val activity: VipActivity, private val type: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                (activity.binding as VipBinding).tvVipMonth.text =
                    "${value as String?}/${activity.getString(R.string.month)}"
            }

            1 -> {
                (activity.binding as VipBinding).tvVipWeek.text =
                    "${value as String?}/${activity.getString(R.string.week)}"
            }

            2 -> {
                (activity.binding as VipBinding).tvVipYear.text =
                    "${value as String?}/${activity.getString(R.string.year)}"
            }

            else -> {
                (activity.binding as VipBinding).tvLifeMemberPrice.text = value as String?
            }
        }
    }
}
