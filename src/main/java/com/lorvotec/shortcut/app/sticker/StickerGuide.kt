package com.lorvotec.shortcut.app.sticker

/** The sticker guide's pager adapter: one page per guide fragment. */
typealias StickerGuideAdapter = StickerPagerAdapter

/** Closes the sticker guide popup. */
typealias StickerGuideDismissListener = DismissClickListener
