/*
 * Asks the user for screen-capture permission through MediaProjectionManager and hands the granted
 * result to MediaProjectService. onCreate launches the system consent intent with request code 1.
 * onActivityResult stores the code and data, calls startCapture and then always finishes.
 * startCapture wraps both in ScreenCaptureData and starts the service, as a foreground service
 * from Android O on, passing along the action extra this activity was launched with.
 */
package com.zalrara.controlcenter.screencapture

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ActivityScreenCaptureBinding
import com.zalrara.controlcenter.service.MediaProjectService

class ScreenCaptureActivity : AppCompatActivity() {
    @JvmField
    var resultCode = 0
    @JvmField
    var resultData: Intent? = null

    fun startCapture() {
        // Without granted data there is nothing to project, so no service is started.
        val data = resultData ?: return
        val serviceAction = intent.getStringExtra("control_center_service_action")
        val intent = Intent(this, MediaProjectService::class.java)
        intent.putExtra("control_center_service_action", serviceAction)
        intent.putExtra("data_screen_capture", ScreenCaptureData(resultCode, data))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            startService(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                this.resultCode = resultCode
                this.resultData = data
                startCapture()
            }
            // Finishing even on denial closes the otherwise empty screen.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mpManager =
            ActivityScreenCaptureBinding.inflate(layoutInflater).root.let(::setContentView)
                .run {
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                } ?: let {
                finish()
                return
            }
        // Only taken when the fields were already set, since a fresh activity starts with 0 and
        // null.
        if (this.resultData != null && this.resultCode != 0) {
            startCapture()
            finish()
            return
        }
        startActivityForResult(mpManager.createScreenCaptureIntent(), 1)
    }
}
