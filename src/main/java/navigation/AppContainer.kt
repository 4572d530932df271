/*
 * Builds, without starting, the intent for the control-center detail screen; callers start it
 * themselves. Each argument becomes one extra under a fixed key, and the source goes on through
 * c_2.o. createDetailIntent forwards its arguments unchanged, so both names give equal intents.
 */
package navigation

import android.content.Context
import android.content.Intent
import business.detail.ControlCenterDetailActivity
import com.google.android.play.core.appupdate.c_2

/** Builds the intents that open the control-center screens, with the extras they read. */
object AppContainer {

    /** Opens ControlCenterDetailActivity for [key]; [showTips] is its "tips" extra. */
    fun buildControlCenterIntent(
        context: Context,
        key: String,
        source: String?,
        free: Boolean,
        coinCount: Int,
        showTips: Boolean,
    ): Intent = Intent(context, ControlCenterDetailActivity::class.java).apply {
        putExtra("extra_control_center_detail_key", key)
        putExtra("extra_control_center_detail_free", free)
        putExtra("extra_control_center_coin_count", coinCount)
        putExtra("extra_control_center_detail_tips", showTips)
        // A null source is handed on as it is.
        c_2.o(this, source)
    }

    /** Same as [buildControlCenterIntent]. */
    fun createDetailIntent(
        context: Context,
        key: String,
        source: String?,
        free: Boolean,
        coinCount: Int,
        showTips: Boolean,
    ): Intent = buildControlCenterIntent(context, key, source, free, coinCount, showTips)
}
