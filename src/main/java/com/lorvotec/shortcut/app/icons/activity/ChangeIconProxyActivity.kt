/*
 * Acts as a trampoline that launches another app's activity named by the "packageName" and
 * "mainActivity" string extras. It builds an explicit intent from the two names. It starts that
 * intent in a new task only when the package manager can resolve it, and shows a failure toast
 * otherwise. Exceptions are printed and logged with the package name. The activity finishes in
 * every case, so it never stays on screen.
 */
package com.lorvotec.shortcut.app.icons.activity

import androidx.work.impl.model.app
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class ChangeIconProxyActivity : Activity() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent?.getStringExtra("packageName")
        val mainActivity = intent?.getStringExtra("mainActivity")
        if (!packageName.isNullOrEmpty() && !mainActivity.isNullOrEmpty()) {
            try {
                val intent = Intent()
                val componentName = ComponentName(packageName, mainActivity)
                intent.component = componentName
                // A null result means no installed activity matches this component, so nothing is
                // started.
                val resolvedActivity = packageManager.resolveActivity(intent, 0)
                if (resolvedActivity != null) {
                    // NEW_TASK is set because the target belongs to another app and this activity
                    // finishes right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    try {
                        Toast.makeText(
                            app,
                            R.string.proxy_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (_: java.lang.Exception) {
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                AnalyticsLogger.logLayoutEvent("Proxy", "failed", Bundle().apply {
                    putString("packageName", packageName)
                })
            }
        }
        finish()
    }
}
