/*
 * Keeps the user's added stickers as a list in MMKV, plus per-sticker x, y, size and rotation
 * values, and shows each sticker as a non-draggable EasyFloat window. Each float is tagged with
 * the sticker's id, or with its key when the id is empty. save and remove read the stored list,
 * change it, assign it to cachedStickers and write it back, and save also emits stickers that are
 * new to the list on stickerEvents. hideSticker and showSticker dismiss or recreate every stored
 * sticker's float on the main thread.
 */
package com.lorvotec.shortcut.app.sticker

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lzf.easyfloat.permission.PermissionUtils
import floatwindow.FloatManager

object StickerHelper {

    /**
     * With no replay, only collectors active at emit time receive a sticker; the extra buffer of 7
     * lets emit return without waiting on slow collectors until 7 are pending.
     */
    val stickerEvents = MutableSharedFlow<Sticker>(extraBufferCapacity = 7)
    val halfScreenWidth = lazy { SystemUtils.dpToPxFloat(174).toInt() }
    private val stickerBaseSize = lazy { SystemUtils.dpToPxFloat(140).toInt() }
    /**
     * Set from a fresh MMKV read in save and remove; getStickerList never reads it and always goes
     * to storage.
     */
    var cachedStickers: MutableList<Sticker>? = null

    /** The stickers the user added, kept in MMKV under "stickers"; empty before the first add. */
    suspend fun getStickerList(): MutableList<Sticker>? = withContext(Dispatchers.IO) {
        MmkvStore.getList<Sticker>("stickers") ?: mutableListOf()
    }

    suspend fun loadStickerList(): MutableList<Sticker>? = getStickerList()

    suspend fun saveSticker(sticker: Sticker) = save(sticker)

    /** Deleting a sticker from the library: its float goes away and the saved list drops it. */
    fun remove(sticker: Sticker) {
        // The same id-or-key choice is the float tag in showFloatingSticker, so dismiss targets
        // the float that was shown for this sticker.
        val stickerKey = if (TextUtils.isEmpty(sticker.id)) sticker.key else sticker.id
        FloatManager.dismiss(stickerKey, true)
        AppScope.launch {
            val list = getStickerList() ?: return@launch
            // Removes the first entry equal to sticker, so matching depends on Sticker's equality;
            // the per-sticker _x, _y, _size and _rotation values stay stored.
            list.remove(sticker)
            cachedStickers = list
            MmkvStore.saveObject("stickers", list)
        }
    }

    /** Removes every added sticker's float, for example while the screen is in landscape. */
    fun hideSticker() {
        AppScope.launch(Dispatchers.Main) {
            getStickerList()?.forEach { FloatManager.dismiss(if (TextUtils.isEmpty(it.id)) it.key else it.id, true) }
        }
    }

    /** Shows every added sticker again when the overlay permission is held. */
    fun showSticker() {
        AppScope.launch(Dispatchers.Main) {
            if (!PermissionUtils.checkPermission(ShortCutApplication.instance)) return@launch
            getStickerList()?.forEach { showFloatingSticker(it) }
        }
    }

    fun getStickerBaseSize() = stickerBaseSize.value

    /**
     * Default when no "<key>_x" is stored: half the screen width minus half of halfScreenWidth and
     * half the base size, so a 1080 px screen with 522 and 420 gives 540 − (261 + 210) = 69.
     */
    fun getStickerXPosition(key: String?) =
        MmkvStore.getFloat(
            "${key}_x",
            SystemUtils.screenWidth / 2f - (halfScreenWidth.value / 2f).plus(getStickerBaseSize() / 2f)
        )

    /**
     * Default is 0.3 times the screen width, so 1080 gives 324.
     */
    fun getStickerYPosition(key: String?) = MmkvStore.getFloat(
        "${key}_y",
        SystemUtils.screenWidth * 0.3f
    )

    fun init() {
        // At start-up the added stickers float again.
        showSticker()
    }

    fun showFloatingSticker(sticker: Sticker?) {
        sticker ?: return

        val stickerKey = if (TextUtils.isEmpty(sticker.id)) sticker.key else sticker.id
        // Any float already shown for this sticker is removed first.
        FloatManager.dismiss(stickerKey, true)
        // The layout callback receives the sticker itself and uses it to size, rotate and load the
        // image.
        val builder = EasyFloat.with(ShortCutApplication.instance)
            .setLayout(R.layout.layout_floating_sticker, StickerLibraryClickListener(sticker))
            .setShowPattern(ShowPattern.ALL_TIME)
            .setSidePattern(SidePattern.DEFAULT)
            .setTag(stickerKey)
            .setDragEnable(false)
            .setImmersionStatusBar(true)
            .setLayoutChangedGravity(Gravity.START)
            .setAnimator(null)
        // Fractional positions are truncated toward zero.
        val stickerX = sticker.x.toInt()
        val stickerY = sticker.y.toInt()
        // Offset y by the status bar height
        val context: Context = ShortCutApplication.instance
        val resources = context.resources
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
        // For example, y 500 with a 72 px status bar places the float at 428; if the dimen is not
        // found the offset is 0.
        val adjustedY = stickerY - statusHeight
        builder.setLocation(stickerX, adjustedY)
            .show()
    }

    suspend fun save(sticker: Sticker) {
        val list = getStickerList()
        cachedStickers = list
        // Only a sticker not equal to any stored entry is emitted, so re-saving an existing
        // sticker updates it without a new event.
        if (list != null && !list.contains(sticker)) {
            stickerEvents.emit(sticker)
        }

        runCatching {
            // Removing here and adding again below replaces any equal entry and moves the sticker
            // to the end, so the list holds it once.
            cachedStickers?.remove(sticker)
        }

        val stickerKey = if (TextUtils.isEmpty(sticker.id)) sticker.key else sticker.id
        if (stickerKey != null) {
            MmkvStore.putFloat("${stickerKey}_x", sticker.x)
            MmkvStore.putFloat("${stickerKey}_y", sticker.y)
            MmkvStore.putInt("${stickerKey}_size", sticker.size)
            MmkvStore.putFloat("${stickerKey}_rotation", sticker.rotation)
        }
        cachedStickers?.add(sticker)
        cachedStickers?.let { MmkvStore.saveObject("stickers", it) }
    }
}
