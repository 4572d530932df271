/*
 * Reuses the sticker list layout as a fixed screen: back finishes it, and initData hides the
 * loading view and shows the empty one, with nothing ever loaded.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.os.Bundle
import androidx.core.view.isVisible
import app.ui.binding.StickerListBinding
import com.lorvotec.shortcut.common.base.BaseActivity

/**
 * Sticker history, opened from the sticker list's left title button. No record of past stickers
 * is kept anywhere in the app, so it shows the empty view of the sticker list layout.
 */
class StickerHistoryActivity : BaseActivity<StickerListBinding>() {
    /**
     * BaseActivity.onCreate calls this once, before initView and initData run.
     */
    override fun createBinding(): StickerListBinding = StickerListBinding.inflate(layoutInflater)

    override fun initView() {
        binding.includeTitle.flBack.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.loadingLayout.loadingContainer.isVisible = false
        binding.emptyLayout.emptyContainer.isVisible = true
    }
}
