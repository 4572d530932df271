/*
 * A single Robolectric test that boots the app and replays the steps given in the start.steps
 * system property, playing launcher, user and phone. Each step is parsed by runStep. follow then
 * acts on what the app queued (activities, services, finishes, pin requests), keeping the back
 * stack in stack, the activities left behind in stopped, and the results owed in callers. show
 * prints and saves the top windows, and news reports toasts, shortcuts and widgets not yet seen.
 * The seen-sets and counters carry across steps, so each thing is reported once.
 */
package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.graphics.Rect
import android.os.Process
import android.view.Gravity
import android.view.KeyEvent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host that starts the app here: Robolectric loads the application from the manifest, and this
 * class plays the launcher and the user. Run it with `bash build/start.sh [step ...]`.
 *
 * Steps: `launch` (the manifest's launcher activity; the default when no step opens one),
 * `open:<activity class>[?key=value&...]`, `tap:<view id name or shown text>`, `type:<id name>=<text>`,
 * `back`, `wait:<ms>`, `widget:<provider class>`, `broadcast:<action>[?key=value&...]`,
 * `service:<service class>`, `allow` (the permission dialog), `pick:<file>` (in a picker), and the phone's state:
 * `install:<package>=<label>`, `grant:<permission>`, `clock:<ms>`. After each step the activities and services that the app started are started in
 * turn (the one below is paused and stopped, and resumed when the top one ends), and the window on
 * top is printed (its texts) and saved as a PNG, with the toasts, shortcuts and widgets that the
 * step brought. Each step begins with a moment of the phone's clock (see [setClock]); each pin the
 * app asks for is confirmed as the launcher does (see [confirmPins]).
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's own packages are instrumented, so that their System.currentTimeMillis reads Robolectric's
// clock as the framework's does (see setClock), and the application is created once the clock is set;
// PictureTexts notes the texts drawn into pictures (a widget's).
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [PictureTexts::class], instrumentedPackages = ["activity.", "adcallback.", "adprefs.", "ads.", "ads2.",
    "adsdk.", "alarm.", "analytics.", "app.", "appinfo.", "background.", "base.", "battery.", "binder.", "binding.", "bindings.",
    "business.", "category.", "colorpicker.", "compat.", "config.", "container.", "controlcenter.", "controlcenter2.", "coroutine.",
    "databinding.", "db.", "dialog.", "dialogs.", "entrypoint.", "entrypoints.", "fontstyle.", "helpers.", "inappupdate.", "item.",
    "listener.", "math.", "media.", "mediation.", "model.", "nativead.", "navigation.", "network.", "promo.", "registry.",
    "remoteconfig.", "repository.", "resourceloader.", "rewardedads.", "scaffold.", "settings.", "statusbar.", "sticker.", "task.",
    "text.", "tool.", "topbar.", "transformations.", "unnamed.", "update.", "viewmodel.", "viewmodel2.", "wheelpicker.", "widget.",
    "com.anime.", "com.bralerix.", "com.lorvotec.", "com.synovik.", "com.xm.", "com.zalrara."])
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartCommand {
    /**
     * Read fresh each time; with LazyApplication on, the first read creates the application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The activities the app has open, bottom first; top() is the last.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Activities in the stack that were paused and stopped behind another screen; resumeBelow and
     * backToApp take them out when they return to the front.
     */
    private val stopped = HashSet<ActivityController<out Activity>>()
    /** Another app's screen (settings, a store, a chooser) that the app opened: on top until `back`. */
    private var outside: Intent? = null
    /**
     * True when the screen in outside was started for a result (request code 0 or more), so
     * leaving it owes the app a result.
     */
    private var outsideAsked = false
    /** Who started an activity for a result, and with which intent. */
    private val callers = HashMap<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()
    private val widgets get() = AppWidgetManager.getInstance(app)
    /**
     * shortcutsSeen, widgetsSeen and toastsSeen keep news from reporting the same pin, widget or
     * toast after every step.
     */
    private val shortcutsSeen = HashSet<String>()
    private val widgetsSeen = HashSet<Int>()
    private var toastsSeen = 0
    /**
     * Screenshots go to the start.out directory, or target/start when the property is unset; the
     * directory is created here.
     */
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    /**
     * Counts screenshots, giving each PNG a two-digit order prefix such as 01-.
     */
    private var shot = 0

    @Test
    fun start() {
        setClock()
        println("application: ${app.javaClass.name}")
        // The app's content backend: its stand-in, on the address that the app calls.
        println("content server: " + stubs.server.ContentServer.start(helpers.BatteryImageHelper.nativeGetBaseUrl().substringAfterLast(':').toInt()))
        // Frames come at their vsync times as the clock moves, not at once: an endless animation
        // on screen (MainActivity's native ads pulse their button, restarting every second) would
        // otherwise keep every idle pass drawing frames.
        ShadowChoreographer.setPaused(true)
        // A home screen that takes pinned widgets, with the manifest's widget providers.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        // Installed at start and not only in placeWidget, so widgets the app pins during a step
        // are seen by confirmPins and news.
        installWidgetProviders(widgets)
        // A phone's settings hold a screen brightness (the control-center panel reads it).
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        // Steps are split on spaces and newlines and empty pieces are dropped, so no step can hold
        // a space; names use _ for it.
        val steps = (System.getProperty("start.steps") ?: "").split(' ', '\n').filter { it.isNotBlank() }.toMutableList()
        // Without a launch or open step, launch is put first; a run of taps alone would have no
        // screen to tap.
        if (steps.none { it == "launch" || it.startsWith("open:") }) steps.add(0, "launch")
        for (step in steps) {
            println("== $step")
            aMoment()
            runStep(step)
            // Locales are applied before follow, so activities recreated by a language change are
            // in place before their starts are followed and show captures the screen.
            followAppLocales(app, stack)
            follow()
            show()
            news()
        }
    }

    /**
     * One clock for the app and the framework: Robolectric's, which the app's instrumented code reads
     * too, set to the machine's date and time before the application is created. Only the steps move
     * it: `wait:`, `clock:` and [aMoment].
     */
    private fun setClock() {
        // Copies the machine's wall time into Robolectric's clock, so dates the app computes match
        // the machine's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /** The moment a user takes before each step (a second), so that a button guarded against double taps answers the next tap. */
    private fun aMoment() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun runStep(step: String) {
        // A step is verb:arg, e.g. "tap:ok_button" gives tap and ok_button; a step without a colon
        // (launch, back, allow) gets an empty arg.
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "launch" -> {
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                // setPackage limits the query to the app's own package, so launcher apps added by
                // install: are never picked.
                val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()
                    ?: error("the manifest names no launcher activity")
                intent.component = ComponentName(app, info.activityInfo.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            "open" -> {
                // "open:a.B?x=int:2" gives class a.B with an int extra x of 2; the query part is
                // read by withExtras and cut from the class name.
                val intent = withExtras(Intent(), arg).setClassName(app, arg.substringBefore('?'))
                startActivity(intent)
            }
            "tap" -> find(arg)?.let { touch(it, arg) } ?: println("no view '$arg' within reach")
            "swipe" -> find(arg.substringBefore('='))?.let { swipe(it.view, arg.substringAfter('=')) } ?: println("no view '${arg.substringBefore('=')}' within reach")
            "type" -> (find(arg.substringBefore('='))?.view as? EditText)?.setText(arg.substringAfter('='))
                ?: println("no field '${arg.substringBefore('=')}' within reach")
            "back" -> when {
                // back first leaves another app's screen, then closes a dialog or sheet that holds
                // focus, and otherwise backs the top activity.
                outside != null -> backToApp(granted = false)
                // Compared by identity with the top activity's own window, so any other focusable
                // window, such as a dialog, gets the keys.
                focused() !== top()?.get()?.window?.decorView -> focused()?.let {
                    // A dialog or sheet on top takes the key, as on a phone.
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                else -> top()?.let {
                    @Suppress("DEPRECATION")
                    it.get().onBackPressed()
                }
            }
            // Time passes on the main looper in steps, with some real time for the app's background work.
            "wait" -> repeat((arg.toLong() / 100).toInt().coerceAtLeast(1)) {
                // Each round moves the main looper at most 100 ms: wait:250 gives two rounds of
                // 100 ms, and wait:40 gives one round of 40 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(100, arg.toLong())))
                Thread.sleep(10)
                // Pins asked for during the wait are confirmed at once, pausing and resuming the
                // top activity as the launcher's dialog would.
                confirmPins()
            }
            "widget" -> placeWidget(arg)
            "broadcast" -> app.sendBroadcast(withExtras(Intent(arg.substringBefore('?')).setPackage(app.packageName), arg))
            "service" -> app.startService(Intent().setClassName(app, arg))
            // The permission dialog's Allow: every permission it asks for is granted.
            "allow" -> if (outside?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) backToApp(granted = true) else println("no permission dialog on screen")
            // In another app's picker (a gallery, files) that the app opened for a result: choose a file.
            "pick" -> if (outside != null && outsideAsked) backToApp(granted = false, picked = File(arg).absoluteFile) else println("no picker on screen")
            "install" -> installLauncherApp(arg.substringBefore('='), arg.substringAfter('=').replace('_', ' '))
            "grant" -> when (arg) {
                // What the settings app grants on its own screens.
                "overlay" -> ShadowSettings.setCanDrawOverlays(true)
                "exact_alarms" -> ShadowAlarmManager.setCanScheduleExactAlarms(true)
                "notification_policy" -> shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
                "write_settings" -> shadowOf(app.getSystemService(AppOpsManager::class.java))
                    .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
                else -> shadowOf(app).grantPermissions(if ('.' in arg) arg else "android.permission.$arg")
            }
            // The phone's clock moves on (a day, an hour) without the time passing in between.
            "clock" -> ShadowSystemClock.advanceBy(Duration.ofMillis(arg.toLong()))
            else -> error("unknown step '$step'")
        }
        // One frame, so what the step changed is laid out and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
    }

    /**
     * A finger on the middle of [view]: a down and an up at that point of its window, so the touch
     * lands where it would on a phone (the row or tab that holds a text, a view drawn over it). A view
     * out of sight is scrolled into it first, as a user would; one that can't be seen can't be tapped.
     */
    private fun touch(hit: Hit, name: String) {
        val view = hit.view
        // A Compose node carries its own bounds in the window, so it is pressed at their centre
        // with no visibility check; the view that holds it gives only the root.
        hit.node?.boundsInWindow?.let { return press(view.rootView, it.center.x, it.center.y) }
        // isShown is false when any parent is hidden, so a view inside a gone container counts as
        // off screen.
        if (!view.isShown || view.width == 0 || view.height == 0) return println("'$name' is not on screen (hidden or of no size)")
        // Scrolled into sight first when its lists or scroll views clip it.
        val seen = Rect()
        // The visible rect is shorter or narrower than the view when something clips it, e.g. a
        // 100 px row with 40 px showing.
        if (!view.getGlobalVisibleRect(seen) || seen.height() < view.height || seen.width() < view.width) {
            // true asks for an immediate scroll rather than a smooth one, so the single frame
            // below is enough to reach the new position.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            if (!view.getGlobalVisibleRect(seen)) return println("'$name' can't be brought into sight")
        }
        // Presses the centre of the visible part, not of the whole view, so a half-clipped view is
        // hit where it shows.
        press(view.rootView, seen.exactCenterX(), seen.exactCenterY())
    }

    /** A finger drawn a third of the screen from the middle of [view] towards [direction] (left, right, up, down). */
    private fun swipe(view: View, direction: String) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // The reach is a third of the screen width in every direction: on this 360dp xhdpi screen,
        // 720 px wide, that is 240 px.
        val reach = app.resources.displayMetrics.widthPixels / 3f
        // Any direction other than left, right or up swipes down.
        val (dx, dy) = when (direction) { "left" -> -reach to 0f; "right" -> reach to 0f; "up" -> 0f to -reach; else -> 0f to reach }
        val root = view.rootView
        val t = SystemClock.uptimeMillis()
        // Eleven events 16 ms apart: DOWN at the start, nine MOVEs a tenth of the reach each, and
        // UP at the full reach, all dispatched from the root so whichever view is under the finger
        // gets them.
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(t, t + i * 16, action, x + dx * i / 10, y + dy * i / 10, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /**
     * DOWN and UP at one point and one time go to the root, so the view under that point receives
     * a plain tap with no hold.
     */
    private fun press(root: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(t, t, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Extras written as `?key=value&key2=value2`, strings unless marked `int:`, `long:` or `bool:` (`?index=int:2`). */
    private fun withExtras(intent: Intent, arg: String): Intent {
        // Pieces without = are skipped, and the split with limit 2 keeps any later = in the value:
        // ?q=a=b puts "a=b".
        arg.substringAfter('?', "").split('&').filter { '=' in it }.forEach {
            val (k, v) = it.split('=', limit = 2)
            when (v.substringBefore(':')) {
                "int" -> intent.putExtra(k, v.substringAfter(':').toInt())
                "long" -> intent.putExtra(k, v.substringAfter(':').toLong())
                "bool" -> intent.putExtra(k, v.substringAfter(':').toBoolean())
                else -> intent.putExtra(k, v)
            }
        }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    private fun startActivity(intent: Intent) {
        // Needs an explicit component; the !! throws on an intent that names none.
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // A single-top activity already on top gets the intent instead of a second copy.
        val mode = app.packageManager.getActivityInfo(intent.component!!, 0).launchMode
        // The single-top path applies only when the very class on top is started again, with the
        // manifest's launch mode or the intent flag.
        if (top()?.get()?.javaClass == cls && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)) {
            top()!!.newIntent(intent)
            return
        }
        // An activity already stopped behind another screen is not paused or stopped a second
        // time.
        val below = top()?.takeIf { it !in stopped }
        below?.pause()
        // setup() creates, starts, resumes and shows the new activity before the one below is
        // stopped, the order Android keeps.
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        // stop() returns the same controller, which is remembered so resumeBelow can restart it.
        below?.stop()?.let { stopped.add(it) }
    }

    /** The screen on top went away: the activity below comes back to the front. */
    private fun resumeBelow(below: ActivityController<out Activity>) {
        // Only an activity in stopped is restarted; one that was never stopped is left as it is.
        if (stopped.remove(below)) below.restart().resume().topActivityResumed(true)
    }

    /**
     * Back from another app's screen: from the permission dialog with its answer, from a screen
     * started for a result with [picked] (a file chosen there) or cancelled.
     */
    private fun backToApp(granted: Boolean, picked: File? = null) {
        // outside is cleared first, so a second back or allow finds no outside screen.
        val intent = outside ?: return
        outside = null
        // This local app is the top activity's controller; this.app below is the application.
        val app = top() ?: return
        if (intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) {
            // Only a screen started for a result answers: RESULT_OK with the picked file's Uri as
            // data, or RESULT_CANCELED with none.
            if (outsideAsked) shadowOf(app.get()).receiveResult(intent, if (picked != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                picked?.let { Intent().setData(Uri.fromFile(it)) })
            return resumeBelow(app)
        }
        val request = shadowOf(app.get()).lastRequestedPermission
        // Granting in the shadow before the callback means a later permission check agrees with
        // the answer the activity gets.
        if (granted) shadowOf(this.app).grantPermissions(*request.requestedPermissions)
        val answers = IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers)
        // The permission dialog only paused the activity (see follow), so it is resumed rather
        // than restarted.
        stopped.remove(app)
        app.resume().topActivityResumed(true)
    }

    private fun top(): ActivityController<out Activity>? = stack.lastOrNull()

    /** The host's part: starts what the app asked to start, and closes what it finished. */
    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        // At most 20 passes, each ending the loop early when nothing moved, so a chain of starts
        // and finishes is followed until it settles.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            var moved = false
            val appShadow = shadowOf(app)
            while (true) {
                // The application's queue holds every start in order, and each read takes one
                // entry, so no start is handled twice.
                val next = appShadow.nextStartedActivity ?: break
                val caller = top()
                // The same start with its request code (-1 when no result is asked for).
                val request = caller?.let { shadowOf(it.get()).nextStartedActivityForResult }
                val name = next.component?.className
                // A start without a component, or naming another package, is treated as another
                // app's screen, and nothing is built for it.
                if (name == null || next.component?.packageName != app.packageName) {
                    println("started outside the app: $next")
                    // The app goes to the background; the permission dialog only pauses it.
                    if (outside == null) top()?.takeIf { it !in stopped }?.let {
                        it.pause()
                        if (next.action != PackageManager.ACTION_REQUEST_PERMISSIONS) it.stop()
                        stopped.add(it)
                    }
                    outside = next
                    // No caller or request code -1 means no result is owed, so back returns
                    // without one.
                    outsideAsked = (request?.requestCode ?: -1) >= 0
                } else {
                    // An in-app start is built on top; when its caller asked for a result, the new
                    // controller is mapped to that caller and intent in callers.
                    startActivity(next)
                    if (caller == null) shadowOf(top()!!.get()).nextStartedActivityForResult
                    else if (request!!.requestCode >= 0) callers[top()!!] = caller to next
                }
                moved = true
            }
            while (true) {
                val svc = appShadow.nextStartedService ?: break
                val name = svc.component?.className ?: break
                println("service started: $name")
                // Each service is created and sent one start command with start id 1; it is not
                // stopped or destroyed here.
                val controller = Robolectric.buildService(Class.forName(name) as Class<out Service>, svc).create()
                controller.startCommand(0, 1)
                moved = true
            }
            // filter makes a copy, so removing from stack inside forEach is allowed.
            stack.filter { it.get().isFinishing }.forEach {
                println("finished: ${it.get().javaClass.name}")
                // wasTop and running are read before the removal changes top() and stopped.
                val wasTop = it === top()
                val running = it !in stopped
                if (running) it.pause()
                stack.remove(it)
                // What it was started for goes back to the screen that asked.
                callers.remove(it)?.let { (caller, asked) ->
                    if (caller in stack) shadowOf(caller.get()).receiveResult(asked, shadowOf(it.get()).resultCode, shadowOf(it.get()).resultIntent)
                }
                // Only a finish of the top activity, with no other app in front, brings the one
                // below back; a finish further down changes nothing on screen.
                if (wasTop && outside == null) top()?.let { below -> resumeBelow(below) }
                // Stopped after the one below resumes, the order Android uses for a closing
                // screen.
                if (running) it.stop()
                it.destroy()
                stopped.remove(it)
                moved = true
            }
            // A confirmed pin paused and resumed the top activity, so another pass follows what
            // that caused.
            if (confirmPins()) moved = true
            if (!moved) return
        }
    }

    /** Shortcuts and widgets on the home screen that the launcher has already asked about (or placed). */
    private val pinsAsked = HashSet<String>()

    /**
     * The launcher's pin confirmation: on a phone, each new shortcut or widget that the app asks to pin
     * shows the launcher's dialog over the app, which pauses the activity on top and resumes it after
     * the answer (here: accepted; the pin is printed with the step's news). True when there was one.
     */
    private fun confirmPins(): Boolean {
        // Pins are keyed as "shortcut <id>" or "widget <id>", so shortcut and widget ids cannot
        // collide in one set.
        val pins = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.map { "shortcut ${it.id}" } +
            widgets.installedProviders.flatMap { p -> widgets.getAppWidgetIds(p.provider).map { "widget $it" } }
        // add is true only for a key not seen before, so asked counts the new pins: two new
        // shortcuts give 2.
        val asked = pins.count { pinsAsked.add(it) }
        if (asked == 0) return false
        // Nothing is paused when another app is in front or the top is already stopped, yet the
        // new pins are still marked as asked.
        top()?.takeIf { outside == null && it !in stopped }?.let { activity ->
            repeat(asked) { activity.pause(); activity.resume().topActivityResumed(true) }
        }
        return true
    }

    /**
     * The launcher's part: the widget providers of the manifest (receivers with
     * `android.appwidget.provider` meta-data, which Robolectric does not read) are installed, then a
     * widget is bound and sent APPWIDGET_UPDATE, and the view it draws is shown.
     */
    private fun placeWidget(providerName: String) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(providerName) as Class<out AppWidgetProvider>
        val manager = AppWidgetManager.getInstance(app)
        if (manager.installedProviders.isEmpty()) installWidgetProviders(manager)
        val info = manager.installedProviders.firstOrNull { it.provider.className == providerName }
            ?: error("the manifest declares no widget provider $providerName")
        // Shows the initial layout, binds a new id and sends it APPWIDGET_UPDATE (onReceive -> onUpdate).
        val id = shadowOf(manager).createWidget(cls, info.initialLayout)
        // Marked as asked, so confirmPins does not treat this placement as a pin the app
        // requested.
        pinsAsked.add("widget $id")
        // The provider draws on background threads; give them a few seconds, as a home screen would.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        // The !! throws when the provider gave the widget no view.
        val view = onHomeScreen(id, info)!!
        println("widget $id of ${cls.simpleName} (${info.minWidth}x${info.minHeight} px): ${widgetTexts(view)}")
        // Added to widgetsSeen, so news does not report it again as a pinned widget.
        widgetsSeen.add(id)
        saveWidget(view, info)
    }

    private fun installWidgetProviders(manager: AppWidgetManager) {
        val flags = PackageManager.GET_RECEIVERS or PackageManager.GET_META_DATA
        for (receiver in app.packageManager.getPackageInfo(app.packageName, flags).receivers.orEmpty()) {
            // Receivers without android.appwidget.provider meta-data give null and are skipped.
            val parser = receiver.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) ?: continue
            // Moves the parser to the first start tag, the provider element whose attributes are
            // read next.
            while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
            val attrs = intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout,
                android.R.attr.resizeMode, android.R.attr.widgetCategory).sortedArray()
            val a = app.resources.obtainAttributes(parser, attrs)
            val info = AppWidgetProviderInfo().apply {
                provider = ComponentName(receiver.packageName, receiver.name)
                providerInfo = receiver
                minWidth = a.getDimensionPixelSize(attrs.indexOf(android.R.attr.minWidth), 0)
                minHeight = a.getDimensionPixelSize(attrs.indexOf(android.R.attr.minHeight), 0)
                initialLayout = a.getResourceId(attrs.indexOf(android.R.attr.initialLayout), 0)
                resizeMode = a.getInt(attrs.indexOf(android.R.attr.resizeMode), 0)
                // A missing widgetCategory defaults to the home screen; missing sizes give 0,
                // which later code raises to 1 pixel.
                widgetCategory = a.getInt(attrs.indexOf(android.R.attr.widgetCategory), AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)
            }
            a.recycle()
            shadowOf(manager).addInstalledProvider(info)
        }
    }

    /**
     * The app's windows a user sees, the topmost last: the top activity's window and those shown
     * over it (dialogs, sheets, popups, overlays).
     */
    private fun windows(): List<View> {
        val activity = top()?.get() ?: return emptyList()
        val decor = activity.window.decorView
        val mine = arrayListOf(decor)
        val overlays = ArrayList<View>()
        // Every view the window manager holds, including the home-screen widgets; the loop keeps
        // those that belong to the top activity.
        for (v in WindowManagerGlobal.getInstance().windowViews) {
            val lp = v.layoutParams as? WindowManager.LayoutParams ?: continue
            // Skips the activity's own window, already first, and any hidden or detached window.
            if (v === decor || v.visibility != View.VISIBLE || !v.isAttachedToWindow) continue
            when {
                // Overlays go last, above the activity's dialogs, whatever their order in the
                // window manager.
                lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY -> overlays.add(v)
                // A dialog names the activity's token; a popup, the window it drops from.
                lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION &&
                    (lp.token == activity.window.attributes.token || mine.any { it.windowToken == lp.token }) -> mine.add(v)
            }
        }
        return mine + overlays
    }

    /** The window that keys go to: the topmost that takes focus (not an overlay's handle or a popup). */
    private fun focused(): View? = windows().lastOrNull { w ->
        ((w.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
    }

    /**
     * A view by id name or shown text (`_` stands for a space), in the topmost window that has it; a
     * dialog on top keeps the windows under it out of reach.
     */
    private fun find(name: String): Hit? {
        // While another app is in front, nothing of the app can be reached.
        if (outside != null) return null
        // `name#3`: the third such view (a row of a list), counted from the top.
        val key = name.substringBefore('#')
        // name#3 gives index 2; without # the first match, index 0.
        val nth = name.substringAfter('#', "1").toInt() - 1
        // getIdentifier gives 0 when no id has that name, which turns the id searches off.
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        val text = key.replace('_', ' ')
        val reachable = ArrayList<View>()
        // Windows are collected from the topmost down, stopping at the first that is focusable and
        // touch-modal, since it takes every touch meant for those below.
        for (root in windows().reversed()) {
            reachable.add(root)
            val flags = (root.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
            if (flags and (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) break
        }
        val named = { t: String? -> t == key || t == text }
        // In sight first (a view on a pager's other page is shown but out of sight), then scrolled away.
        val inSight = { v: View -> v.isShown && v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(Rect()) }
        val seen = { v: View -> v.isShown && v.width > 0 && v.height > 0 }
        // In each window, views in sight are tried before merely shown ones, and within each pass
        // an id match beats a text match, which beats a content description.
        for (root in reachable) for (ok in listOf(inSight, seen)) {
            if (id != 0) all(root).filter { it.id == id && ok(it) }.getOrNull(nth)?.let { return Hit(it) }
            all(root).filter { it is TextView && ok(it) && named(it.text?.toString()) }.getOrNull(nth)?.let { return Hit(it) }
            all(root).filter { ok(it) && named(it.contentDescription?.toString()) }.getOrNull(nth)?.let { return Hit(it) }
        }
        // Compose screens are searched only after all views; the first semantics node whose text
        // or content description matches is taken, ignoring #n.
        for (root in reachable) {
            for (compose in all(root).filterIsInstance<RootForTest>()) {
                nodes(compose.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n ->
                    n.config.getOrNull(SemanticsProperties.Text)?.any { named(it.text) } == true ||
                        n.config.getOrNull(SemanticsProperties.ContentDescription)?.any(named) == true
                }?.let { return Hit(compose as View, it) }
            }
        }
        // Last, by id even when hidden or of no size; touch then reports it as not on screen.
        for (root in reachable) if (id != 0) root.findViewById<View>(id)?.let { return Hit(it) }
        // A window that is one view of the app's own (an overlay's handle), by its class.
        return windows().lastOrNull { it.javaClass.simpleName == key }?.let { Hit(it) }
    }

    /**
     * Depth first, parent before children, so matches come in tree order from the top.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Shown non-blank TextView texts come first, then the texts of every Compose semantics node,
     * in tree order.
     */
    private fun texts(v: View): List<String> =
        all(v).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }.map { (it as TextView).text.toString() } +
            all(v).filterIsInstance<RootForTest>().flatMap { c ->
                nodes(c.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            }

    /** A Compose screen's semantics nodes, the parts it shows and the words they carry. */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** What a step names on screen: a view, or a node of a Compose screen inside [view]. */
    private class Hit(val view: View, val node: SemanticsNode? = null)

    private fun show() {
        /**
         * With another app in front, only a line naming it is printed, and no screenshot is taken.
         */
        outside?.let {
            if (it.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                return println("screen: the permission dialog for ${top()?.get()?.let { a -> shadowOf(a).lastRequestedPermission?.requestedPermissions?.toList() }}; `allow` or `back` (deny)")
            }
            return println("screen: another app's (${it.action ?: it.component}); `back` returns to the app")
        }
        val activity = top()?.get() ?: return println("no activity on screen")
        // The next frame lays out and draws what the step started.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        val windows = windows()
        println("screen: ${activity.javaClass.name}")
        /**
         * Windows over the activity are printed topmost first, then the activity's own texts.
         */
        for (w in windows.drop(1).reversed()) println("window on top (${w.javaClass.simpleName}): ${texts(w)}")
        println("texts: ${texts(activity.window.decorView)}")
        val dm = activity.resources.displayMetrics
        /**
         * The screenshot covers the activity's window and every window over it, at the screen's
         * size in pixels.
         */
        save(windows, activity.javaClass.simpleName, dm.widthPixels, dm.heightPixels)
    }

    /** What a step brought besides the screen: a toast, pinned shortcuts and widgets (drawn). */
    private fun news() {
        // Only the latest toast is printed when a step showed several, and the count then moves
        // past all of them.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            val toast = ShadowToast.getLatestToast()
            // A toast with a custom view has no text of its own, so the texts of its view are
            // printed instead.
            println("toast: " + (ShadowToast.getTextOfLatestToast() ?: toast?.view?.let { texts(it) }))
        }
        for (s in app.getSystemService(ShortcutManager::class.java).pinnedShortcuts) {
            if (shortcutsSeen.add(s.id)) println("shortcut pinned: ${s.shortLabel} -> ${s.intent}")
        }
        for (info in widgets.installedProviders) {
            for (id in widgets.getAppWidgetIds(info.provider)) {
                // Each widget id is handled once; placeWidget marks its own.
                if (!widgetsSeen.add(id)) continue
                // The home screen asks the provider to draw a widget it has just placed.
                // (Robolectric would hand a broadcast to every provider whose filter matches: the one named gets it.)
                if (shadowOf(widgets).getViewFor(id) == null) (Class.forName(info.provider.className).getDeclaredConstructor().newInstance() as AppWidgetProvider)
                    .onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
                // Three seconds of real time for the provider's background drawing, as in
                // placeWidget.
                repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
                val view = onHomeScreen(id, info)
                println("widget pinned: $id of ${info.provider.shortClassName}" + (view?.let { " " + widgetTexts(it) } ?: ""))
                if (view != null) saveWidget(view, info)
            }
        }
        // Runs after new pins are placed, so their drawing is recorded before the comparison and
        // they are not reported as redrawn.
        redrawnWidgets()
    }

    /** The home screen's widgets, each shown in a window of its own as a launcher shows it (a TextClock keeps time only in a window). */
    private val homeScreen = HashMap<Int, View>()
    /** The drawing (the app's last RemoteViews) that each widget on the home screen was shown with. */
    private val widgetDrawings = HashMap<Int, Any?>()

    /**
     * Reads the shadow's private widgetInfos map and that widget's lastRemoteViews by reflection,
     * giving null for an unknown id.
     */
    private fun drawing(id: Int): Any? =
        ReflectionHelpers.getField<Map<Int, Any>>(shadowOf(widgets), "widgetInfos")[id]?.let { ReflectionHelpers.getField<Any?>(it, "lastRemoteViews") }

    /** Puts widget [id] on the home screen, in its window (again when the app's update made a new view), and returns its view. */
    private fun onHomeScreen(id: Int, info: AppWidgetProviderInfo): View? {
        val view = shadowOf(widgets).getViewFor(id) ?: return null
        // The current drawing is recorded even when the view is unchanged, so redrawnWidgets
        // compares against the latest.
        widgetDrawings[id] = drawing(id)
        // The same view already sits in its window, so nothing is added again.
        if (homeScreen[id] === view) return view
        val manager = app.getSystemService(WindowManager::class.java)
        // put returns the previous view, whose frame window is removed before the new one is
        // added, so each widget has one window.
        homeScreen.put(id, view)?.let { manager.removeView(it.parent as View) }
        // The launcher's frame around the widget (an update is applied within the view's parent).
        manager.addView(FrameLayout(app).apply { addView(view) }, WindowManager.LayoutParams(maxOf(info.minWidth, 1), maxOf(info.minHeight, 1), WindowManager.LayoutParams.TYPE_BASE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT).apply { gravity = Gravity.TOP or Gravity.START })
        // One frame lays out and draws the widget in its new window.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        return view
    }

    /** A widget's picture, at its provider's size. */
    private fun saveWidget(view: View, info: AppWidgetProviderInfo) =
        save(listOf(view), "widget-${info.provider.className.substringAfterLast('.')}", maxOf(info.minWidth, 1), maxOf(info.minHeight, 1))

    /** What a widget shows: its texts, then the texts that the app drew into each of its pictures. */
    private fun widgetTexts(view: View): String = texts(view).toString() + all(view).filter { it is ImageView && it.isShown }
        .map { PictureTexts.drawnIn(((it as ImageView).drawable as? BitmapDrawable)?.bitmap) }.filter { it.isNotEmpty() }.joinToString("") { " picture $it" }

    /** A widget on the home screen that the app drew again (a time-zone or locale broadcast, a weather or battery update) is shown again. */
    private fun redrawnWidgets() {
        for (id in homeScreen.keys.toList()) {
            // Compared by identity: only a new drawing object from the app counts as a redraw.
            if (drawing(id) === widgetDrawings[id]) continue
            // A widget the manager no longer knows is skipped.
            val info = widgets.getAppWidgetInfo(id) ?: continue
            val view = onHomeScreen(id, info) ?: continue
            println("widget redrawn: $id of ${info.provider.shortClassName} ${widgetTexts(view)}")
            saveWidget(view, info)
        }
    }

    /**
     * Draws [windows] one over the other: as the window manager laid them out, each at its place,
     * with the dim that a dialog asks for; a view not in a window is measured and laid out first.
     */
    private fun save(windows: List<View>, name: String, w: Int, h: Int) {
        // Widget sizes of 0 arrive raised to 1, since createBitmap needs a width and height above
        // zero.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // White first, so transparent parts show white in the PNG.
        canvas.drawColor(Color.WHITE)
        for (view in windows) {
            // A view outside a window, or not yet laid out, is measured at exactly w by h and laid
            // out at the origin.
            if (!view.isAttachedToWindow || view.width == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, w, h)
            }
            val lp = view.layoutParams as? WindowManager.LayoutParams
            // The dim is drawn over everything painted so far, before the window itself: a
            // dimAmount of 0.6 gives alpha 153.
            if (view !== windows.first() && lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            // The first window keeps its own place; the ones over it are placed here by gravity
            // and offsets.
            if (view !== windows.first() && lp != null) {
                // The window manager's place for a window smaller than the screen, by its gravity.
                at[0] = when (lp.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.LEFT, Gravity.START -> lp.x
                    // A 600 px wide dialog with RIGHT and x = 20 on a 720 px screen lands at 720 -
                    // 600 - 20 = 100.
                    Gravity.RIGHT, Gravity.END -> w - view.width - lp.x
                    else -> (w - view.width) / 2
                }
                at[1] = when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.TOP -> lp.y
                    Gravity.BOTTOM -> h - view.height - lp.y
                    else -> (h - view.height) / 2
                }
            }
            // save and restore keep each window's translation from moving the next one.
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // shot numbers files across the whole run, so the third picture saved, of a screen named
        // Main, is 03-Main.png.
        val file = File(out, "%02d-%s.png".format(++shot, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
