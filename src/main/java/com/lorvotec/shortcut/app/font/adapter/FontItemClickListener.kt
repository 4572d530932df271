/*
 * Starts the rewarded-ad unlock for one font row. A click is ignored while this row shows
 * progress, while any row is loading, or when the adapter intercepts the unlock. Otherwise the row
 * switches to its progress bar and records itself as the loading position. It then asks AdManager
 * to show the unlock reward, passing a FontRewardAdCallback that restores the row later.
 */
package com.lorvotec.shortcut.app.font.adapter

import android.view.View
import app.ui.binding.FontItemBaseBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity

/**
 * 字体列表项的点击监听器，处理广告弹窗显示和逻辑
 */
class FontItemClickListener(
    private val binding: FontItemBaseBinding,
    private val adapter: CoolFontAdapter,
    private val holder: BaseViewHolder,
    private val item: CoolFontResource
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (binding.progressBar.visibility == View.VISIBLE) {
            return
        }
        // A loadingPosition of -1 means no row is waiting for an ad, so only one unlock can run at
        // a time.
        if (adapter.loadingPosition != -1 || adapter.interceptUnlock() == true) {
            return
        }
        binding.statusText.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        // FontRewardAdCallback sets this back to -1 when the ad closes or fails.
        adapter.loadingPosition = holder.layoutPosition

        val viewModel = adapter.fontViewModel ?: return
        val activity = viewModel.fragment
        // The ad is only requested when the view model's fragment is a BaseActivity.
        if (activity is BaseActivity<*>) {
            AdManager.showUnlockRewardWithListener(
                activity,
                FontRewardAdCallback(
                    activity = activity,
                    binding = binding,
                    adapter = adapter,
                    fontResource = item,
                    holder = holder
                ),
            )
        }
    }
}
