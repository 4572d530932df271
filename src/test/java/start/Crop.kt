/*
 * Completes a crop that caller asked for. It builds UCropActivity from the intent the caller
 * started for a result and waits for the picture to load. It then presses the crop menu item,
 * waits for the screen to finish, and delivers its result code and intent back to caller.
 */
package start

import android.app.Activity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.GestureCropImageView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The crop screen that [caller] started: uCrop shows the picture, its crop button crops it, and the result goes back to [caller]. */
fun cropInUCrop(caller: Activity) {
    val request = shadowOf(caller).nextStartedActivityForResult
    val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().visible().get()
    waitFor("the picture in the crop view") { crop.findViewById<GestureCropImageView>(R.id.image_view_crop).drawable != null }
    shadowOf(crop).clickMenuItem(R.id.menu_crop)
    waitFor("the crop") { crop.isFinishing }
    shadowOf(caller).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
}
