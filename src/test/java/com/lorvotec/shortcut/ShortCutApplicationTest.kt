/*
 * Checks what the application sets up on its own and what runStartupTasks adds. The instance and
 * the control center context both point at the application, and the version code is stored. The
 * startup tasks start ConfigurationService, install CrashReportingHandler and load the widget
 * fonts, which the test polls for up to 10 s.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.sticker.ConfigurationService
import com.lorvotec.shortcut.common.utils.CrashReportingHandler
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.zalrara.controlcenter.ControlCenterConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.runStartupTasks

@RunWith(AppHostRunner::class)
class ShortCutApplicationTest {

    @Test
    fun applicationStartsAndRunsItsStartupTasks() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ShortCutApplication)
        assertSame(app, ShortCutApplication.instance)
        // 3229 is the value the application stored under APP_VERSIONCODE. The number must change
        // together with the build's version code.
        assertEquals(3229, MmkvStore.getInt("APP_VERSIONCODE", 0))
        assertSame(app, ControlCenterConstants.context)

        runStartupTasks()
        // Pops every started service intent as a class name. The list is used as the failure
        // message, which shows what did start if ConfigurationService is missing.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ConfigurationService::class.java.name in started)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashReportingHandler)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls with real sleeps and does not pump the main looper while it waits for
        // fontsLoaded.
        while (!WidgetManager.fontsLoaded.value && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(WidgetManager.fontsLoaded.value)
    }
}
