/*
 * Takes the photo widget editor from opening to a pinned widget. The test resets the widget state
 * kept in statics, enables pin requests, exact alarms and image access, and writes a 60x60 red PNG
 * to pick. EditWidgetActivity.start records its intent on a plain activity, and that intent is
 * used to build the editor. The add tile's ACTION_OPEN_DOCUMENT result is fed back, cropInUCrop
 * completes the crop, and Save asks the host to pin the widget. The pin completes only after the
 * test sends APPWIDGET_UPDATE to Widget2x2Provider; then WidgetReceiver.widgetInfo is cleared and
 * the editor finishes.
 */
package com.lorvotec.widget.activity

import android.Manifest
import android.app.Activity
import org.robolectric.shadows.ShadowAlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.net.Uri
import android.os.Looper
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.cropInUCrop
import start.waitFor
import java.io.File

/** The photo widget editor: a photo picked and cropped, and the widget pinned to the home screen on save. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditWidgetActivityTest {
    /**
     * Getters, so each use reads the current application and its widget manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val host get() = AppWidgetManager.getInstance(app)

    @Test
    fun photoWidgetOpensThePickerAndIsPinnedOnSave() {
        // The widget library, the helper registry and the pending widget in WidgetReceiver are
        // statics, so they are reset before the editor starts.
        WidgetManager.widgetLibrary = null
        WidgetHelperRegistry.helpers.clear()
        WidgetReceiver.widgetInfo = null
        shadowOf(host).setRequestPinAppWidgetSupported(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = File(app.filesDir, "picked.png").apply {
            val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        // The editor opened on a photo widget that already holds a photo (as from the library).
        val under = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The widget starts with one photo path; the adapter also holds the add tile, which gives
        // the count of 2 checked below.
        val widget = WidgetInfo(id = "ph1", key = "ph1", category = "photo", photos = Pair(arrayListOf(photo.path), 15))
        EditWidgetActivity.start(under, widget, 0, "home_list")
        val activity = Robolectric.buildActivity(EditWidgetActivity::class.java, shadowOf(under).nextStartedActivity).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, activity.photoAdapter.data.size)
        // The text colours show as swatches.
        val swatch = activity.binding.rvTextColor.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.color)
        val drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).also { swatch.background.setBounds(0, 0, 8, 8); swatch.background.draw(Canvas(it)) }
        assertEquals(Color.parseColor("#FF8181"), drawn.getPixel(4, 4))

        // Its add tile opens the system's picker; the picked photo is cropped in uCrop's screen and added.
        activity.binding.rvPhotos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // The picker's result is a file Uri of the PNG written above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        cropInUCrop(activity)
        // Three items means the add tile, the first photo and the newly cropped one.
        waitFor("the cropped photo") { activity.photoAdapter.data.size == 3 }

        activity.binding.tvSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The home screen placed it: the system asks the provider to draw the new widget.
        val ids = host.getAppWidgetIds(ComponentName(app, Widget2x2Provider::class.java))
        assertEquals(1, ids.size)
        // This broadcast plays the home screen's request to draw the new widget.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget2x2Provider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
        // Both must hold: WidgetReceiver has used up the pending widget, and the editor has
        // closed.
        waitFor("the pin") { WidgetReceiver.widgetInfo == null && activity.isFinishing }
        assertEquals("photo", WidgetManager.getWidgetInfo(ids[0], 0)?.category)
        // Saving also marks the edited widget as unlocked.
        assertTrue(WidgetManager.isWidgetUnlocked(activity.widgetInfos[0]))
    }
}
