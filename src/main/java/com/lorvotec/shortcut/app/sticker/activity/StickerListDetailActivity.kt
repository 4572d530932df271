package com.lorvotec.shortcut.app.sticker.activity

/** The sticker detail screen opened from the sticker list. */
typealias StickerListDetailActivity = StickerActivity
