/*
 * Handles the rate dialog's submit button. With no star chosen it only shows a toast. Otherwise it
 * closes the dialog, sends the user to email feedback or the store page depending on the rating,
 * and later signals starEnableFlow.
 */
package com.lorvotec.shortcut.common.rate

import androidx.activity.ComponentActivity

import androidx.work.impl.model.app
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.base.BaseActivity
import analytics.AnalyticsLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description Submit button click listener
 */
class SubmitClickListener(private val adapter: StarRatingAdapter, private val activity: ComponentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // -1 is the starting value from initStarAdapter, so the dialog stays open until a star is
        // tapped.
        if (adapter.rating == -1) {
            try {
                Toast.makeText(app, R.string.rate_submit_toast, Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {
            }
            return
        }
        RateDialogHelper.dialog?.dismiss()
        // Ratings 0 to 3 (the first four stars) lead to email feedback, and only 4 (the fifth
        // star) leads to the store page.
        if (adapter.rating <= 3) {
            SystemUtils.sendEmail(activity, activity.getString(R.string.feedback_email), activity.getString(R.string.feedback))
            AnalyticsLogger.logItemEvent("rate_email", "click")
        } else {
            SystemUtils.openPlayStoreApp(activity, "https://play.google.com/store/apps/details?id=com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k&referrer=utm_source%3Drate_us")
            AnalyticsLogger.logItemEvent("rate_GP", "click")
        }
        // This runs in the activity's lifecycleScope, so if the activity is destroyed within the
        // 800 ms the signal is never sent.
        activity.lifecycleScope.launch {
            delay(800)
            RateDialogHelper.starEnableFlow.emit(true)
        }
    }

}
