/*
 * Static helpers, exposed to Java through @JvmStatic, that build fragments and dialogs, turn
 * drawable resources into Compose painters, size widget text, flatten sectioned lists and read
 * photo metadata. The photo path runs from readPhotoInfo through convertRationalLatLon, once per
 * GPS coordinate, to reverseGeocodeAdminArea. Results are kept in photoInfoCache, keyed by photo
 * path, and removeCachedImage drops an entry only while the remote flag checked by
 * isLocalPhotoEnabled is on. The shared dialog field lets showPreviewDialog refuse to open a
 * second preview while one is showing. The three photo helpers catch exceptions and return null or
 * 0f instead of throwing.
 */
package androidx.work

import analytics.AnalyticsLogger
import android.app.UiModeManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.location.Geocoder
import android.media.ExifInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.impl.model.app
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import java.util.concurrent.ConcurrentHashMap
import business.bean.ControlCenterSection
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.common.reflect.PreviewDialogBinding
import com.lorvotec.shortcut.app.icons.model.IconSection
import com.lorvotec.shortcut.app.sticker.model.StickerSection
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.app.wallpaper.fragment.ThemeUnlockFragment
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSection
import remoteconfig.RemoteConfig
import sticker.guide.GuideStickerFragment
import java.lang.ref.WeakReference
import java.util.Locale
import app.ui.CustomDialog
import app.ui.PopupBuilder

abstract class AppUtils {
    companion object {
        @JvmField
        var uiModeManager: UiModeManager? = null

        /**
         * Holds the last preview dialog created by showPreviewDialog, which reads it to skip
         * showing a new one while this one is still visible.
         */
        @JvmField
        var dialog: CustomDialog? = null

        @JvmField
        var pendingCount = 0

        @JvmField
        var weakReference: WeakReference<Any?>? = null

        // Shot time and place read from a photo's EXIF data, by photo path (see readPhotoInfo).
        private val photoInfoCache by lazy { ConcurrentHashMap<String, Pair<String?, String?>>() }

        /**
         * The fragment reads its index from the "pos" argument, so the key must match what
         * GuideStickerFragment expects.
         */
        @JvmStatic
        fun createPositionFragment(position: Int): GuideStickerFragment {
            val fragment = GuideStickerFragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Returns a vector painter for XML resources and a BitmapPainter for anything else, so
         * raster resources skip painterResource's own loading.
         */
        @Composable
        @JvmStatic
        fun loadPainterResource(@DrawableRes id: Int): Painter {
            val context = LocalContext.current
            val resources = context.resources
            val value = remember { TypedValue() }
            // Resolving with resolveRefs true follows aliases, so value.string holds the final
            // file path, for example "res/drawable/icon.xml", whose extension picks the branch
            // below.
            resources.getValue(id, value, true)
            val path = value.string
            if (path?.endsWith(".xml") == true) {
                // Only attempt to load the resource as a vector resource if its file type is .xml
                return painterResource(id)
            }
            val theme = context.theme
            // Keyed on path, id and theme, so the bitmap is decoded again only when one of these
            // changes and reused on recomposition otherwise.
            val imageBitmap = remember(path, id, theme) {
                // The fast path casts straight to BitmapDrawable; any other drawable type makes
                // the cast throw and falls through to the general conversion below.
                runCatching {
                    val bitmap = (resources.getDrawable(id, null) as BitmapDrawable).bitmap
                    bitmap.asImageBitmap()
                }.getOrElse {
                    val drawable = ContextCompat.getDrawable(context, id) ?: throw IllegalArgumentException(
                        "not found drawable, path: $path"
                    )
                    val intrinsicWidth = drawable.intrinsicWidth
                    val intrinsicHeight = drawable.intrinsicHeight
                    val bitmap =
                        if (drawable is BitmapDrawable) {
                            if (drawable.bitmap == null) {
                                throw IllegalArgumentException("bitmap is null")
                            } else if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height) {
                                drawable.bitmap
                            } else {
                                Bitmap.createScaledBitmap(
                                    /* src = */ drawable.bitmap,
                                    /* dstWidth = */ intrinsicWidth,
                                    /* dstHeight = */ intrinsicHeight,
                                    /* filter = */ true
                                )
                            }
                        } else {
                            // The bounds are saved because drawing at intrinsic size means
                            // changing them, and other users of the same drawable instance rely on
                            // the old bounds.
                            val oldLeft = drawable.bounds.left
                            val oldTop = drawable.bounds.top
                            val oldRight = drawable.bounds.right
                            val oldBottom = drawable.bounds.bottom

                            Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                                .also {
                                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                                    drawable.draw(Canvas(it))
                                    // Restores the saved bounds so the drawable looks the same to
                                    // other users after being rendered into the bitmap.
                                    drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
                                }
                        }
                    bitmap.asImageBitmap()
                }
            }
            return BitmapPainter(imageBitmap)
        }

        /**
         * Returns the pair (EXIF date-time, admin area), where either part may be null, or returns
         * null if reading the file throws. Geocoding blocks while the lookup runs.
         */
        @JvmStatic
        fun readPhotoInfo(
            url: String
        ): Pair<String?, String?>? {
            val photoCache = photoInfoCache
            val cached = photoCache[url]
            if (cached != null) return cached

            return try {
                val exif = ExifInterface(url)
                val shotTime = exif.getAttribute(ExifInterface.TAG_DATETIME)
                val latStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val lonStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                val latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                val lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

                // All four GPS tags must be present; with any one missing no location is looked up
                // and the second value stays null.
                val result = if (
                    latStr != null && latRef != null &&
                    lonStr != null && lonRef != null
                ) {
                    val lat = convertRationalLatLon(latStr, latRef)
                    val lon = convertRationalLatLon(lonStr, lonRef)
                    reverseGeocodeAdminArea(lat.toDouble(), lon.toDouble())
                } else null

                val pair = shotTime to result
                // A pair is cached unless all GPS tags were present but geocoding gave no area, so
                // a failed lookup is tried again on the next call instead of staying cached as
                // null.
                if (result != null || latStr == null || latRef == null || lonStr == null || lonRef == null) {
                    photoCache[url] = pair
                }
                pair
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Converts an EXIF "deg/den,min/den,sec/den" string to signed decimal degrees, with south
         * and west made negative. Malformed input, such as fewer than three parts, makes it return
         * 0f.
         */
        @JvmStatic
        fun convertRationalLatLon(rational: String, ref: String): Float {
            return try {
                val parts = rational.split(",")
                fun parseRational(value: String): Double {
                    val v = value.trim { it <= ' ' }
                    return v.toDouble()
                }

                val degreePart = parts[0].split("/")
                val degrees = parseRational(degreePart[0]) / parseRational(degreePart[1])

                val minutePart = parts[1].split("/")
                val minutes = parseRational(minutePart[0]) / parseRational(minutePart[1])

                val secondPart = parts[2].split("/")
                val seconds = parseRational(secondPart[0]) / parseRational(secondPart[1])

                // Example: "30/1,15/1,3600/100" gives 30 + 15/60 + 36/3600 = 30.26, which becomes
                // -30.26 when ref is "S".
                var result = degrees + minutes / 60.0 + seconds / 3600.0
                if (ref == "S" || ref == "W") {
                    result = -result
                }
                result.toFloat()
            } catch (e: Exception) {
                0f
            }
        }

        /**
         * Cache entries are only dropped while the remote flag is on; with the flag off, the
         * stored info for img stays.
         */
        @JvmStatic
        fun removeCachedImage(img: String) {
            if (isLocalPhotoEnabled()) {
                photoInfoCache.remove(img)
            }
        }

        /**
         * The dp value is turned into pixels here and passed with COMPLEX_UNIT_PX, so the widget
         * host applies no further scaling.
         */
        @JvmStatic
        fun setTextSizeDp(
            views: RemoteViews,
            viewId: Int,
            sizeDp: Int
        ) {
            views.setTextViewTextSize(viewId,
                TypedValue.COMPLEX_UNIT_PX, SystemUtils.dpToPxFloat(sizeDp))
        }

        /**
         * Logs the unlock click through one of two reporters, chosen by whether source is "theme",
         * then shows the unlock dialog. The fragment is returned so the caller can act on it after
         * it is shown.
         */
        @JvmStatic
        fun showThemeUnlockDialog(
            fragmentManager: FragmentManager,
            themeType: String,
            themeCost: Int,
            source: String,
            pageName: String,
            resourceName: String?
        ): ThemeUnlockFragment {
            if (source == "theme") {
                ThemeDetailReporter.reportThemeName("theme_unlockbutton_click", source)
            } else {
                AnalyticsLogger.logSourcedItemEvent("theme_unlockbutton", "click", source)
            }

            val themeUnlockFragment = ThemeUnlockFragment()
            themeUnlockFragment.arguments = bundleOf(
                "theme_type" to themeType,
                "page_name" to pageName,
            ).also {
                // When resourceName is null, pageName is stored under "resource_name" as well.
                it.putString("resource_name", resourceName ?: pageName)
                it.putInt("theme_cost", themeCost)
            }
            themeUnlockFragment.show(fragmentManager, "theme_unlock_dialog")
            return themeUnlockFragment
        }

        /**
         * The dialog is not cancelable and is sized to the full screen width and height; onShow
         * runs from the show listener, after the dialog is on screen.
         */
        @JvmStatic
        fun showPreviewDialog(context: FragmentActivity, onShow: () -> Unit) {
            // Returns without calling onShow when a preview is already visible.
            if (dialog?.isShowing == true) {
                return
            }
            val binding = PreviewDialogBinding.inflate(LayoutInflater.from(context))
            val builder = PopupBuilder(context).apply {
                setContentView(binding.root)
                fullscreen = false
                cancelable = false
                styleRes = R.style.Dialog
                width = SystemUtils.screenWidth
                height = SystemUtils.getScreenHeight()
            }
            dialog = builder.create().apply {
                setOnShowListener { onShow() }
            }
            dialog?.show()
        }

        /**
         * Items are appended in section order; sections whose item list is null add nothing. The
         * icon, sticker and theme-pack versions below work the same way.
         */
        @JvmStatic
        fun flattenControlCenterItems(sections: List<ControlCenterSection>): ArrayList<Any> {
            return ArrayList<Any>().apply {
                sections.forEach { section -> addAll(section.items ?: emptyList()) }
            }
        }

        @JvmStatic
        fun flattenIconItems(sections: List<IconSection>): ArrayList<Any> {
            return ArrayList<Any>().apply {
                sections.forEach { section -> addAll(section.items ?: emptyList()) }
            }
        }

        @JvmStatic
        fun flattenStickerItems(sections: List<StickerSection>): ArrayList<Any> {
            return ArrayList<Any>().apply {
                sections.forEach { section -> addAll(section.items ?: emptyList()) }
            }
        }

        @JvmStatic
        fun flattenThemePackItems(sections: List<ThemePackSection>): ArrayList<Any> {
            return ArrayList<Any>().apply {
                sections.forEach { section -> addAll(section.items ?: emptyList()) }
            }
        }

        /**
         * Each item is mapped through geiWidgetInfo, and null results are dropped along with
         * sections that have no items.
         */
        @JvmStatic
        fun flattenWidgetInfos(sections: List<WidgetSection>): ArrayList<WidgetInfo> {
            return ArrayList<WidgetInfo>().apply {
                sections.forEach { section ->
                    addAll(section.items?.mapNotNull { it.geiWidgetInfo() } ?: emptyList())
                }
            }
        }

        /**
         * Asks the platform geocoder for at most one address in the default locale and returns its
         * admin area. An empty result, or any exception such as a failed network lookup, gives
         * null.
         */
        @JvmStatic
        fun reverseGeocodeAdminArea(
            latitude: Double,
            longitude: Double
        ): String? {
            return try {
                val geocoder = Geocoder(app, Locale.getDefault())
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    addresses[0].adminArea
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * On only when the remote value is exactly "1"; a missing key falls back to "0", so the
         * flag is off by default.
         */
        @JvmStatic
        fun isLocalPhotoEnabled(): Boolean =
            "1" == RemoteConfig.getString("photo_local_show", "0")

    }
}

