/*
 * Holds an activity and, when show is called, starts GuideStickerActivity from it with a plain
 * intent; no dialog window is created here.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.app.Activity
import android.content.Intent
import com.lorvotec.shortcut.app.guide.GuideStickerActivity

/** The sticker help: [show] opens the sticker setup guide screen. */
class StickerIntroduceDialog(private val activity: Activity) {
    fun show() {
        activity.startActivity(Intent(activity, GuideStickerActivity::class.java))
    }
}
