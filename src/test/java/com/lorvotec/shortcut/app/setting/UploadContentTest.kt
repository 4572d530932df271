/*
 * Opens the upload dialog from the settings screen and walks it through picking a photo, filling
 * in its fields and submitting. The dialog is reached through ImagePickerHelper.pendingDialog, a
 * static field that reset clears before each test so that a dialog from an earlier test can't be
 * picked up. The photo is a real PNG written to the cache dir and handed back as the picker's
 * result. The test then polls until the format hint hides before it types anything.
 */
package com.lorvotec.shortcut.app.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.AppHostRunner
import start.waitFor
import java.io.File

@RunWith(AppHostRunner::class)
// Real image decoding, so the picked photo decodes as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadContentTest {

    @Before
    fun reset() {
        ImagePickerHelper.pendingDialog = null
    }

    /** Taps the settings row labelled [label]. */
    private fun tapRow(activity: MineActivity, label: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // This is the same row search as in SettingsTest: scroll each position into view, idle so
        // it binds, and stop at the first row that shows the label's text.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_item)
                ?.takeIf { it.text.toString() == activity.getString(label) }
        }
        assertTrue(row.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun uploadStaysOffUntilEveryFieldIsFilledThenSubmits() {
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // The read-images permission is granted before the tap, so the flow runs as it would for a
        // user who has already allowed photo access.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        tapRow(activity, R.string.upload_content)
        // The !! fails the test at once if the tap did not set a pending dialog.
        val dialog = ImagePickerHelper.pendingDialog!!
        assertTrue(dialog.isShowing)
        val upload = dialog.findViewById<TextView>(R.id.btnUpload)

        // The photo comes from the system picker.
        dialog.findViewById<View>(R.id.ivPreview).performClick()
        // The picker is started for a result, and the test answers that same request below.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val photo = File(activity.cacheDir, "upload.png")
        // A 40×40 ARGB bitmap compressed to PNG at quality 100 gives a real file for native
        // decoding.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // receiveResult hands the picker's own intent back with RESULT_OK and a file URI, as the
        // system picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val format = dialog.findViewById<View>(R.id.tvUploadFormat)
        // Polls for up to 10 000 ms; a hidden format hint marks the photo as loaded.
        waitFor("the picked photo", 10_000) { format.visibility == View.GONE }

        // An author but no title: submit stays off and does nothing.
        dialog.findViewById<EditText>(R.id.etAutor).setText("Mia")
        // isSelected tracks whether the required fields are filled, and the title is still empty
        // here.
        assertFalse(upload.isSelected)
        upload.performClick()
        assertTrue(dialog.isShowing)

        // With a title it turns on; after agreeing to the terms it submits and closes.
        dialog.findViewById<EditText>(R.id.etTitle).setText("Pink clouds")
        // The title alone selects the button; the terms checkbox is not part of that condition.
        assertTrue(upload.isSelected)
        dialog.findViewById<View>(R.id.cb).performClick()
        upload.performClick()
        // Idling runs the posted submit work, so the toast and the dismissal are visible to the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.upload_successfully), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }
}
