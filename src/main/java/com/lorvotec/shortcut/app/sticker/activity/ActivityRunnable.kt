/*
 * Pushes one sticker's state into the editing screen. Case 0 turns its rotation, size and x/y
 * position into 0–100 seek bar positions, hooks a StickerSeekBarListener onto each bar so that
 * drags write back through the inverse formulas, and then has the view model show the floating
 * sticker. Any other case does nothing.
 */
package com.lorvotec.shortcut.app.sticker.activity


import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.SystemUtils
import databinding.ActivityStickerBinding

/**
 * Runnable whose action is selected by [caseIndex], applied to [owner] and [payload].
 */
class ActivityRunnable(
    val caseIndex: Int,
    val owner: Any,
    val payload: Any
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val activity = owner as StickerActivity
                val sticker = payload as Sticker
                val binding = activity.binding as ActivityStickerBinding
                // Maps rotation from -180..180 onto 0..100; for example, a rotation of 90 gives
                // 270 * 100 / 360 = 75.
                binding.rotationSeekBar.setProgress((sticker.rotation + 180) * 100f / 360f)
                // Size is taken as a share of two half screen widths; with halfScreenWidth 540, a
                // size of 270 gives 270 / 540 * 100 / 2 = 25.
                binding.sizeSeekBar.setProgress(
                    sticker.size.toFloat() / StickerHelper.halfScreenWidth.value * 100f / 2f
                )
                val screenHeight = SystemUtils.getScreenHeight()
                var baseSize = StickerHelper.getStickerBaseSize()
                val minY = -sticker.size / 2 - baseSize
                val maxY =
                    screenHeight - sticker.size / 2 - baseSize
                // The span maxY - minY always equals the screen height. With size 200, baseSize 50
                // and height 2000, minY is -150, and a y of 850 gives (850 + 150) / 2000 * 100 =
                // 50.
                var progress = (100 * ((sticker.y - minY) / (maxY - minY))).toInt()
                binding.ySeekBar.setProgress(progress.toFloat())
                baseSize = StickerHelper.getStickerBaseSize()
                val minX = -sticker.size / 2 - baseSize
                val maxX =
                    SystemUtils.screenWidth - sticker.size / 2 - baseSize
                progress = (100 * ((sticker.x - minX) / (maxX - minX))).toInt()
                binding.xSeekBar.setProgress(progress.toFloat())

                // Listeners are attached only after the bars are positioned, so the setProgress
                // calls above do not reach these listeners and write back into the sticker.
                binding.rotationSeekBar.setOnSeekChangeListener(
                    StickerSeekBarListener(activity, 1)
                )
                binding.sizeSeekBar.setOnSeekChangeListener(
                    StickerSeekBarListener(activity, 2)
                )
                binding.xSeekBar.setOnSeekChangeListener(
                    StickerSeekBarListener(activity, 3)
                )
                binding.ySeekBar.setOnSeekChangeListener(
                    StickerSeekBarListener(activity, 4)
                )

                activity.stickerViewModel.showFloatingSticker(activity)
            }
            // The other kinds were R8-merged lambdas of libraries (Vungle, WorkManager, EasyFloat,
            // kotlinx.coroutines, ...); nothing in the app builds them. Their bodies are kept in
            // ActivityRunnableLibraryCode.kt.
            else -> {}
        }
    }
}
