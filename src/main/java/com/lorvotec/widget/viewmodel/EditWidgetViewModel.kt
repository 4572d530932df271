/*
 * The view model behind the widget editor. saveWidget checks the first adapter item, writes the
 * chosen shuffle, time unit and delay into it and logs analytics. It then either refreshes a
 * widget already on the home screen and opens the success screen, or asks the launcher to pin a
 * new one, falling back to the manual guide screen. pickImage opens the system image picker once
 * the media read permission is held, and requests that permission otherwise. preloadFrames
 * downloads any uncached frame files off the main thread. The photo lists and the saving flag are
 * state shared with the activity.
 */
package com.lorvotec.widget.viewmodel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.canScheduleExactAlarms
import androidx.work.impl.model.requestExactAlarmPermission
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class EditWidgetViewModel : ViewModel() {
    /**
     * Results of the permission request and the picker reach the activity's result callbacks
     * tagged with these two codes, so the values must stay distinct.
     */
    val permissionRequestCode = 1001
    val pickImageRequestCode = 1002

    /**
     * Set to true as soon as saveWidget is entered, before any check that can return early.
     */
    var saving = false

    val photoPaths = arrayListOf<String>()
    val frameUrls = arrayListOf<String>()

    /** The widget's photos when the editor opened; leaving without saving keeps only these. */
    val originalPhotos = arrayListOf<String>()

    /** Photos added in this session (picked or cropped, or taken from the gallery). */
    val addedPhotos = arrayListOf<String>()

    /** Set when every photo added in this session is to be deleted on leaving. */
    var clearAdded = false

    /**
     * Called by preloadFrames for each URL. A URL that is already cached costs no network call.
     */
    suspend fun downloadFrames(url: String) {
        if (AppUtils.isCached(ShortCutApplication.instance, url)) return
        AppUtils.downloadFile(ShortCutApplication.instance, url)
    }

    /**
     * Empty paths are skipped, and any exception from the file check or the delete is swallowed,
     * so cleanup never throws to the caller.
     */
    fun deleteFileIfExists(path: String) {
        try {
            if (path.isNotEmpty() && File(path).exists()) File(path).delete()
        } catch (_: Exception) {
        }
    }

    fun saveWidget(
        activity: EditWidgetActivity,
        adapter: WidgetAdapter?,
        widgetSize: WidgetSize,
        source: String,
        delay: Int,
        shuffle: Boolean,
        timeUnit: Int
    ) {
        saving = true

        AnalyticsLogger.logItemEvent("edit", "save")

        // Only the item at index 0 is saved. A null adapter or null data ends the save silently.
        val data = adapter?.data?.get(0) ?: return
        if (data is WidgetInfo) {
            // A save needs either a single image or a photo list whose first entry is non-empty.
            // For example, img "" with photos null shows the toast and stops.
            if (TextUtils.isEmpty(data.img) && data.photos?.first.isNullOrEmpty()) {
                try {
                    Toast.makeText(
                        ShortCutApplication.instance,
                        R.string.please_add_photos_to_save,
                        Toast.LENGTH_LONG
                    ).show()
                } catch (_: Exception) {
                }
                return
            }
            // This check runs before the item is changed. When the permission is missing, the save
            // stops after the request and has to be started again.
            if (!canScheduleExactAlarms(activity)) {
                requestExactAlarmPermission(activity)
                return
            }
            data.photoPreview = null
            data.photoRandom = shuffle
            data.timeUnit = timeUnit
            if (data.photos != null) {
                // photos pairs the photo list with the delay. Only the delay is replaced, and null
                // photos stay null.
                data.photos = Pair(data.photos!!.first, delay)
            }

            val manufacturer = Build.MANUFACTURER.lowercase()
            Bundle().apply {
                putString("size", WidgetManager.getSizeName(widgetSize))
                putString("category", data.widgetCategory)
                putString("name", data.widgetName)
            }.also {
                AnalyticsLogger.logSourcedEvent(
                    "widget",
                    "save",
                    it,
                    source
                )
            }

            // The Facebook save event is sent only once
            if (AnalyticsHolder.appEventsLogger != null && !MmkvStore.getBoolean("sng_save_fb", false)) {
                AnalyticsHolder.appEventsLogger?.logEvent("sng_save_fb")
                MmkvStore.putBoolean("sng_save_fb", true)
            }

            // A failed lookup is handled the same as a widget that was never placed.
            val w = try {
                WidgetManager.getWidgetInfo(data.widgetId, widgetSize.ordinal)
            } catch (e: Exception) {
                null
            }

            // A widgetId of 0 marks a widget that is not on the home screen, as
            // clearStaleWidgetIds sets it for stale entries.
            if (w != null && w.widgetId != 0) {
                // The widget is already placed: update it in place
                val appWidgetId = w.widgetId
                data.widgetId = appWidgetId
                WidgetManager.saveWidgetLibrary(16, data, widgetSize)
                // Queues an update work request with this app widget id, so the placed widget
                // redraws with the saved data.
                WidgetWorkHelper.enqueue(
                    activity,
                    "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                    "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                    widgetSize.ordinal,
                    null,
                    appWidgetId
                )

                SuccessActivityLauncher.startLibrarySuccess(
                    activity,
                    data,
                    widgetSize.ordinal,
                    "edit_widget"
                )
                try {
                    activity.finish()
                } catch (e: Exception) {
                }
            } else {
                // Pin requests need API 26 (O) or later. The manufacturer name is lowercased, so
                // "Xiaomi" also matches and takes the manual path below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manufacturer != "xiaomi" && manufacturer != "vivo") {
                    val success = WidgetManager.requestPinWidget(activity, widgetSize, data)
                    // A false result means the launcher refused or cannot pin, so the user gets
                    // the manual guide instead.
                    if (!success) {
                        openWidgetGuide(activity)
                        AnalyticsLogger.logSourcedItemEvent(
                            "help_widget",
                            "click", source
                        )
                    }
                } else {
                    WidgetManager.addUnlockWidget(data)
                    WidgetManager.saveWidgetLibrary(16, data, widgetSize)
                    // Persisting runs in viewModelScope, so it is cancelled if the view model is
                    // cleared first.
                    viewModelScope.launch {
                        WidgetManager.persistWidgets()
                    }
                    openWidgetGuide(activity)
                    AnalyticsLogger.logSourcedItemEvent(
                        "help_widget",
                        "click", source
                    )
                }
            }
        }
    }

    /** The manual guide for adding the widget to the home screen. */
    private fun openWidgetGuide(activity: EditWidgetActivity) {
        activity.startActivity(Intent(activity, GuideWidgetActivity::class.java).putExtra("source", "widget_detail"))
    }

    fun pickImage(activity: EditWidgetActivity) {
        ShortCutApplication.instance.isResumed = true
        // Android 13 (TIRAMISU) replaced external storage reads with READ_MEDIA_IMAGES for images.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // CATEGORY_OPENABLE limits results to URIs that can be opened as streams.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            // When no app can handle the intent, the exception is swallowed and nothing opens.
            try {
                activity.startActivityForResult(intent, pickImageRequestCode)
            } catch (e: Exception) {
            }
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(permission),
                permissionRequestCode
            )
        }
    }

    suspend fun preloadFrames(frameUrls: List<String>) {
        // The whole loop runs on the IO dispatcher, and the frames download one after another in
        // list order.
        withContext(Dispatchers.IO) {
            frameUrls.forEach { downloadFrames(it) }
        }
    }
}
