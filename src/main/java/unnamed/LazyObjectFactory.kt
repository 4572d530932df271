/*
 * Acts as the Function0 that a lazy delegate calls once, on first access, and the instance's id
 * picks which value is built. The values are unrelated: a repository value, adapters,
 * ViewModelFactory instances with placement names, ARGB colour ints and a pixel width. The result
 * is typed Any?, so each caller must cast it to the type its id produces. Ids 1 and 22, like any
 * other unmatched id, fall through to else and get an IconListAdapter.
 */
package unnamed

import android.graphics.Color
import business.main.ViewModelFactory
import category.CategoryAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.Gson
import com.lorvotec.shortcut.app.applist.manager.AppIconCache
import app.ui.binder.ThemeFontAdapter
import com.lorvotec.shortcut.app.icons.adapter.ColorAdapter
import com.lorvotec.shortcut.app.icons.adapter.IconListAdapter
import com.lorvotec.shortcut.app.icons.adapter.SelectableStyleAdapter
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.utils.SystemUtils
import repository.RewardRepository

// Shared initializer for lazy values; id selects which object is created
class LazyObjectFactory(private val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (id) {
            // The gems value is read when invoke runs, so the lazy value keeps that first
            // snapshot.
            0 -> RewardRepository.instance.gems
            2 -> Gson()
            3 -> ViewModelFactory("control_center_detail_dialog")
            4 -> ViewModelFactory("control_center_detail")
            5 -> ThemeListAdapter2(null, "control_center")
            6 -> ViewModelFactory("control_center_main_dialog")
            7 -> ViewModelFactory("control_center_main_dialog")
            8 -> LibraryAdapter("control_center")
            9 -> ViewModelFactory("control_center_preview")
            10 -> CategoryAdapter()
            // Color.parseColor turns "#AARRGGBB" text into a packed ARGB int. The same holds for
            // ids 12 to 14.
            11 -> Color.parseColor("#FF969696")
            12 -> Color.parseColor("#FFF4F4F4")
            13 -> Color.parseColor("#FF8E47FF")
            14 -> Color.parseColor("#FF1942FF")
            15 -> -1
            16 -> ViewModelFactory("FeedBottomNativebanner", null)
            17 -> Unit
            18 -> AppIconCache()
            19 -> ViewModelFactory("bottomNativeOrBanner", "diyIcon")
            20 -> ColorAdapter()
            21 -> ColorAdapter()
            // The adapter is given the DIY style item layout resource.
            23 -> SelectableStyleAdapter(R.layout.item_diy_style)
            24 -> ViewModelFactory("bottomNativeOrBanner", "icon")
            // Computes an item width in pixels from the screen width. When the remote config value
            // is exactly "0", the ratio is 0.9; any other value gives 0.466. For example, a 1080
            // px screen gives 972 or 503, because toInt truncates 503.28.
            25 -> {
                val width: Float
                val ratio: Float
                if (RemoteConfigs.getIconColumnsOptimization() == "0") {
                    width = SystemUtils.screenWidth.toFloat()
                    ratio = 0.9f
                } else {
                    width = SystemUtils.screenWidth.toFloat()
                    ratio = 0.466f
                }
                (width * ratio).toInt()
            }
            26 -> ThemeFontAdapter()
            else -> IconListAdapter()
        }
    }
}
