/*
 * Updates the manager and its control center view in response to system and app broadcasts. A
 * recording status broadcast sets both mediaActive and lowPowerMode from one flag and refreshes
 * the recorder icon. Screen off hides the control center. Volume, do-not-disturb and power changes
 * refresh the matching status, and a screenshot broadcast only shows a toast. Null intents and
 * unlisted actions are ignored.
 */
package com.zalrara.controlcenter.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.custom.SingleComponentView

class ControlCenterBroadcastReceiver(
	val manager: ControlCenterManager
) : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent?) {
		if (intent == null) return
		when (intent.action) {
			"com.bralerix.controlcenter.RecordFilter" -> {
				// A missing extra counts as not recording, so it also shows the success toast.
				val isRecording = intent.getBooleanExtra("extra_record_status", false)
				manager.mediaActive = isRecording
				manager.controlCenterView.apply {
					lowPowerMode = isRecording
					(findComponentView(15) as? SingleComponentView)?.setScreenRecorderIcon(manager.controlCenterView.lowPowerMode, null)
					if (!isRecording) {
						manager.showToast(manager.service.getString(R.string.record_successful))
					}
				}
			}

			Intent.ACTION_SCREEN_OFF -> {
				manager.controlCenterView.hideControlCenter(BroadcastRemoveControlCenterAction(manager))
			}

			"android.media.VOLUME_CHANGED_ACTION" -> {
				try {
					val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
					// Only changes to the music stream matter. A missing stream type reads as -1
					// and is skipped.
					if (streamType == AudioManager.STREAM_MUSIC) {
						val currentVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)
						val previousVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1)
						// A refresh happens only on a real change: 5 to 5 does nothing, and two
						// missing extras both read -1 and also do nothing.
						if (currentVolume != previousVolume) {
							manager.controlCenterView.updateVolumeStatus()
						}
					}
				} catch (error: Exception) {
					// unreadable volume extras are ignored
				}
			}

			"com.bralerix.controlcenter.ScreenshotFilter" -> {
				manager.showToast(manager.service.getString(R.string.screenshot_successful))
			}

			"android.app.action.INTERRUPTION_FILTER_CHANGED" -> {
				manager.controlCenterView.apply {
					updateDndStatus()
					updateVolumeStatus()
				}
			}

			Intent.ACTION_POWER_CONNECTED,
			Intent.ACTION_POWER_DISCONNECTED -> {
				// The battery status is refreshed only while the view is on screen.
				if (manager.controlCenterView.isShown) {
					manager.controlCenterView.updateBatteryStatus()
				}
			}
		}
	}
}
