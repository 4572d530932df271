/*
 * Drives the app's Play in-app update flow against Play's FakeAppUpdateManager. setUp grants the
 * notification permission, clears stored state for version 200 and installs one fake as
 * UpdateHelper's manager. Each home check also hands that fake to home's UpdateViewModel. One test
 * follows accept, download, the completion notification and the splash that finishes; the other
 * counts how often one version is offered.
 */
package update

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import inappupdate.UpdateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import java.time.Duration

@RunWith(AppHostRunner::class)
class InAppUpdateTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var play: FakeAppUpdateManager

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        SystemUtils.cachedFlag1 = null
        // The key is the same 200 as the version code offered below; removing it keeps what an
        // earlier test stored for that version from counting here.
        MmkvStore.remove("200")
        play = FakeAppUpdateManager(app).apply { setUpdateAvailable(200) }
        // Play's manager, as the app keeps it between checks and while a download runs.
        UpdateHelper.instance = UpdateHelper().apply { appUpdateManager = play }
    }

    /** Home's update check with Play's fake manager; returns the home screen. */
    private fun checkFromHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home's view model keeps its own manager, so it gets the same fake and both share one
        // dialog state.
        ViewModelProvider(main)[UpdateViewModel::class.java].appUpdateManager = play
        main.checkAppUpdate()
        // Runs the check's pending main-thread work so the dialog state can be read.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun availableUpdateIsOfferedDownloadedAndCompletedFromTheNotification() {
        val main = checkFromHome()
        assertTrue(play.isConfirmationDialogVisible)

        // The user accepts; Play reports it to home, which then follows the download.
        play.userAcceptsUpdate()
        // Home's own request code with RESULT_OK stands for Play reporting the accepted dialog.
        shadowOf(main).callOnActivityResult(main.renewRequestCode, Activity.RESULT_OK, null)
        play.downloadStarts()
        play.downloadCompletes()
        // Advances the looper clock so the completion's delayed work, including the notification,
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("update_push_notif", tap.getStringExtra("source"))

        // The tap opens the splash, which completes the update and closes.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(tap)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun oneVersionIsOfferedAtMostTwice() {
        repeat(2) {
            checkFromHome()
            assertTrue(play.isConfirmationDialogVisible)
            play.userRejectsUpdate()
        }
        checkFromHome()
        // After two rejections of version 200, the third check offers nothing.
        assertFalse(play.isConfirmationDialogVisible)
    }
}
