/*
 * Turns dragging of the sticker editor's seek bars into live changes. Each onSeeking call converts
 * the 0–100 progress into a rotation, size or x/y coordinate, stores it on the view model's
 * sticker, and copies it onto the floating view that FloatManager holds under the sticker's key.
 * The formulas are the inverses of those ActivityRunnable uses to position the bars. As a
 * permission callback, it shows the floating sticker on the main dispatcher once permission is
 * granted.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.view.View
import android.widget.ImageView

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.lzf.easyfloat.interfaces.OnPermissionResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import floatwindow.FloatManager


/**
 * Applies seek bar changes to the edited sticker and its floating view;
 * [mode] 1 is rotation, 2 size, 3 x position, anything else y position.
 */
class StickerSeekBarListener(
    val activity: StickerActivity,
    val mode: Int
) : OnSeekChangeListener, OnPermissionResult {
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onSeeking(seekParams: SeekParams) {
        val a = this.activity
        when (this.mode) {
            1 -> {
                val vm = a.stickerViewModel
                // Progress 0..100 maps to -180..180 degrees, so 25 gives -90. With no sticker or
                // no floating holder, the matching update is skipped.
                val rotation = (seekParams.progress / 100f) * 360f - 180
                vm.sticker?.rotation = rotation
                FloatManager.getHolder(vm.sticker?.key)?.config?.layoutView?.findViewById<View>(
                    R.id.rootView
                )?.rotation = rotation

            }
            2 -> {
                val vm = a.stickerViewModel
                val value = seekParams.progress
                // Progress 0..100 maps to 0..2 * halfScreenWidth; with 540, a progress of 50 gives
                // 540. An unchanged size returns early and skips the layout update.
                val size = (StickerHelper.halfScreenWidth.value * (value / 100f * 2f)).toInt()
                if (size == vm.sticker?.size) return
                vm.sticker?.size = size
                FloatManager.getHolder(vm.sticker?.key)?.config?.layoutView
                    ?.findViewById<ImageView>(R.id.ivSticker)?.let { sticker ->
                        sticker.layoutParams?.let {
                            it.width = size
                            it.height = size
                            // Reassigning the layout params makes the view apply the new width and
                            // height.
                            sticker.layoutParams = it
                        }
                    }
            }
            3 -> {
                val vm = a.stickerViewModel
                val percentage = seekParams.progress / 100f
                vm.sticker?.let {
                    val w = it.size
                    val baseSize = StickerHelper.getStickerBaseSize()
                    val minX = -w / 2 - baseSize
                    val maxX =
                        SystemUtils.screenWidth - w / 2 - baseSize
                    // The position is linear between minX and maxX, a span equal to the screen
                    // width. With width 1080, size 200 and baseSize 50, a progress of 50 gives 0.5
                    // * 1080 - 150 = 390.
                    val index = (percentage * (maxX - minX) + minX)
                    vm.sticker?.x = index
                    FloatManager.getHolder(vm.sticker?.key)?.config?.layoutView
                        ?.findViewById<View>(R.id.rootView)?.x = index
                }
            }
            else -> {
                val vm = a.stickerViewModel
                val percentage = seekParams.progress / 100f
                vm.sticker?.let {
                    val screenHeight = SystemUtils.getScreenHeight()
                    val baseSize = StickerHelper.getStickerBaseSize()
                    // Uses the same mapping as x, but with the screen height: minY plus (maxY -
                    // minY) times the percentage. Height 2000, size 200, baseSize 50 and progress
                    // 50 give 850.
                    val index =
                        -(it.size) / 2 + -baseSize + (screenHeight - it.size / 2 - baseSize - (-(it.size) / 2 + -baseSize)) * percentage
                    vm.sticker?.y = index
                    FloatManager.getHolder(vm.sticker?.key)?.config?.layoutView
                        ?.findViewById<View>(R.id.rootView)?.y = index
                }
            }
        }
    }

    override fun permissionResult(isOpen: Boolean) {
        // Nothing happens when permission is refused.
        if (isOpen) {
            AppScope.scope.launch(Dispatchers.Main) {
                activity.stickerViewModel.showFloatingSticker(activity)
            }
        }
    }
}
