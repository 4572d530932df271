/*
 * Handles what the user does in the control center: media buttons, dismiss and hide requests,
 * messages, and the result of a permission request. Media actions first need notification listener
 * access. Without it, the settings screen opens and the touch is cancelled. With it, the manager's
 * media controller toggles play or pause, or skips a track. Hiding fades the background over 400
 * ms and then runs OnHideViewByBackReference, while the component views and the watermark vanish
 * at once.
 */
package com.zalrara.controlcenter.core

import androidx.core.view.isVisible

import android.content.Intent
import android.media.session.PlaybackState
import android.provider.Settings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.screencapture.ScreenCaptureActivity
import com.zalrara.controlcenter.tool.isNotificationListenerEnabled
import com.zalrara.dexter.PermissionRequest
import controlcenter2.ControlCenterListener

class ControlCenterActionListener(
	val manager: ControlCenterManager
) : ControlCenterListener, PermissionRequest.Listener {

	override fun onControlAction(action: String) {
		val context = manager.service
		// Without listener access, the user is sent to its settings screen and the action is
		// dropped. NEW_TASK is set because the activity starts from the manager's service context
		// rather than from an Activity.
		if (!isNotificationListenerEnabled(context)) {
			val notificationListenerIntent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
			}
			context.startActivity(notificationListenerIntent)
			manager.touchActionListener.cancelTouch()
			return
		}
		val mediaController = manager.mediaController
		val transportControls = mediaController?.transportControls
		val playbackState = mediaController?.playbackState
		var stateEnum: Int? = null
		// Nothing happens when there is no media controller or no playback state, and action
		// strings not listed below are ignored too.
		if (transportControls != null && playbackState != null) {
			mediaController?.playbackState?.state?.also {
				stateEnum = it
			}
			when (action) {
				"action_media_control_play" -> {
					// Any state other than STATE_PLAYING, such as paused, stopped or buffering,
					// leads to play(). Only a playing session is paused.
					if (stateEnum != PlaybackState.STATE_PLAYING) {
						transportControls.play()
					} else {
						transportControls.pause()
					}
				}

				"action_media_control_pre" -> {
					mediaController?.transportControls?.skipToPrevious()
				}

				"action_media_control_next" -> {
					mediaController?.transportControls?.skipToNext()
				}
			}
		}
	}

	override fun onDismissRequested() {
		manager.touchActionListener.cancelTouch()
	}

	override fun hideWithAnimation() {
		val hideRunnable = OnHideViewByBackReference(manager)
		val controlCenterView = manager.controlCenterView
		controlCenterView.backgroundView
			?.animate()
			?.alpha(0f)
			?.setDuration(400)
			?.withEndAction { hideRunnable() }
			?.start()
		controlCenterView.componentViews.forEach {
			it.isVisible = false
		}
		controlCenterView.waterMarkView?.let { it.isVisible = false }
	}

	override fun showMessage(text: String) {
		manager::showToast.invoke(text)
	}

	override fun onPermissionRequest(result: PermissionRequest.Result) {
		// Recording starts only when nothing was denied. Otherwise a toast reports microphone and
		// storage as denied.
		if (result.denied.isEmpty()) {
			val controlCenterActivityIntent = Intent(manager.service, ScreenCaptureActivity::class.java).apply {
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
				// This extra tells ScreenCaptureActivity to start a screen recording.
				putExtra("control_center_service_action", "action_start_screen_record")
			}
			manager.service.startActivity(controlCenterActivityIntent)
			manager.touchActionListener.cancelTouch()
		} else {
			manager::showToast.invoke(manager.service.getString(R.string.permission_denied_msg, manager.service.getString(R.string.microphone_and_storage)))
		}
	}
}
