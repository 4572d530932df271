package com.google.common.reflect

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.WidgetInfo
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import kotlin.Pair
import app.ui.binding.LoadingBinding
import androidx.viewbinding.ViewBindings
import java.util.ArrayList

/**
 * One field, a, holds a different object for each role this class plays: the dialog_ad_loading
 * binding's root (from e) or the EditWidgetActivity that a decoded bitmap is added to. R8 also merged
 * library roles into this class (see gLibraryCode.kt).
 */
open class g : BitmapLoadCallback, ViewBinding {

    @JvmField
    var a: Any? = null

    constructor(o: Any?) : super() {
        a = o
    }

    constructor() : super()

    override fun getRoot(): View {
        return a as ConstraintLayout
    }

    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
        val target = a as EditWidgetActivity
        // UCrop hands over the decoded file's path (it copies content Uris to a file first).
        val path = imageInputPath
        target.photoAdapter.addData(Photo(path))
        val currentWidget = target.widgetInfos[0] as WidgetInfo
        val photos = currentWidget.photos
        // When the widget has no photos yet, a new list is started. The pair is rebuilt with
        // the activity's current photoCount.
        val paths = photos?.first ?: ArrayList()
        paths.add(path)
        currentWidget.photos = Pair(paths, target.photoCount)
        // The preview always shows the most recently added photo.
        currentWidget.photoPreview = path
        // The preview list holds only this widget, so refreshing it refreshes the whole list.
        target.notifyWidgetChanged()
    }

    override fun onFailure(bitmapWorkerException: Exception) {
    }

    companion object {
        @JvmStatic
        fun e(inflater: LayoutInflater): g {
            // The view is inflated with no parent. If loadingLayout is absent, this fails with the
            // resource name instead of returning a partial binding.
            val root = inflater.inflate(R.layout.dialog_ad_loading, null, false)
            val loadingLayout = ViewBindings.findChildViewById<View>(root, R.id.loadingLayout)
            if (loadingLayout == null) {
                val resourceName = root.resources.getResourceName(R.id.loadingLayout)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            LoadingBinding.bind(loadingLayout)
            return g(root as ConstraintLayout)
        }
    }
}
