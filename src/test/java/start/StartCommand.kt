package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.pm.PackageManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.robolectric.shadows.ShadowChoreographer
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
 * `service:<service class>`. After each step the activities and services that the app started
 * are started in turn, and the screen on top is printed (its class and texts) and saved as a PNG.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartCommand {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        println("application: ${app.javaClass.name}")
        // The app's content backend: its stand-in, on the address that the app calls.
        println("content server: " + stubs.server.ContentServer.start(helpers.BatteryImageHelper.nativeGetBaseUrl().substringAfterLast(':').toInt()))
        // Frames come at their vsync times as the clock moves, not at once: an endless animation
        // on screen (MainActivity's native ads pulse their button, restarting every second) would
        // otherwise keep every idle pass drawing frames.
        ShadowChoreographer.setPaused(true)
        val steps = (System.getProperty("start.steps") ?: "").split(' ', '\n').filter { it.isNotBlank() }.toMutableList()
        if (steps.none { it == "launch" || it.startsWith("open:") }) steps.add(0, "launch")
        for (step in steps) {
            println("== $step")
            runStep(step)
            follow()
            show()
        }
    }

    private fun runStep(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "launch" -> {
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()
                    ?: error("the manifest names no launcher activity")
                intent.component = ComponentName(app, info.activityInfo.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            "open" -> {
                val intent = withExtras(Intent(), arg).setClassName(app, arg.substringBefore('?'))
                startActivity(intent)
            }
            "tap" -> {
                val view = find(arg) ?: error("no view '$arg' on screen")
                if (!view.performClick()) view.callOnClick()
            }
            "type" -> {
                val view = find(arg.substringBefore('=')) as? EditText ?: error("no field '${arg.substringBefore('=')}'")
                view.setText(arg.substringAfter('='))
            }
            "back" -> top()?.let {
                @Suppress("DEPRECATION")
                it.get().onBackPressed()
            }
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.toLong()))
            "widget" -> placeWidget(arg)
            "broadcast" -> app.sendBroadcast(withExtras(Intent(arg.substringBefore('?')).setPackage(app.packageName), arg))
            "service" -> app.startService(Intent().setClassName(app, arg))
            else -> error("unknown step '$step'")
        }
        // One frame, so what the step changed is laid out and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
    }

    /** Extras written as `?key=value&key2=value2`; a value of true/false or a whole number keeps that type. */
    private fun withExtras(intent: Intent, arg: String): Intent {
        arg.substringAfter('?', "").split('&').filter { '=' in it }.forEach {
            val (k, v) = it.split('=', limit = 2)
            when {
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                else -> intent.putExtra(k, v)
            }
        }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    private fun startActivity(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun top(): ActivityController<out Activity>? = stack.lastOrNull()

    /** The host's part: starts what the app asked to start, and closes what it finished. */
    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            var moved = false
            val appShadow = shadowOf(app)
            val sources = listOf<Context>(app) + stack.map { it.get() }
            for (source in sources) {
                val next = (if (source is Activity) shadowOf(source).nextStartedActivity else appShadow.nextStartedActivity) ?: continue
                val name = next.component?.className
                if (name == null || next.component?.packageName != app.packageName) {
                    println("started outside the app: $next")
                } else startActivity(next)
                moved = true
            }
            while (true) {
                val svc = appShadow.nextStartedService ?: break
                val name = svc.component?.className ?: break
                println("service started: $name")
                val controller = Robolectric.buildService(Class.forName(name) as Class<out Service>, svc).create()
                controller.startCommand(0, 1)
                moved = true
            }
            stack.filter { it.get().isFinishing }.forEach {
                println("finished: ${it.get().javaClass.name}")
                it.pause().stop().destroy()
                stack.remove(it)
                moved = true
            }
            if (!moved) return
        }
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
        // The provider draws on background threads; give them a few seconds, as a home screen would.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        val view = shadowOf(manager).getViewFor(id)
        // Not in a window, so isShown is false: list the visible texts.
        val shown = all(view).filter { it is TextView && it.visibility == View.VISIBLE && !it.text.isNullOrBlank() }.map { (it as TextView).text.toString() }
        println("widget $id of ${cls.simpleName} (${info.minWidth}x${info.minHeight} px): $shown")
        save(view, "widget-${cls.simpleName}", maxOf(info.minWidth, 1), maxOf(info.minHeight, 1))
    }

    private fun installWidgetProviders(manager: AppWidgetManager) {
        val flags = PackageManager.GET_RECEIVERS or PackageManager.GET_META_DATA
        for (receiver in app.packageManager.getPackageInfo(app.packageName, flags).receivers.orEmpty()) {
            val parser = receiver.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) ?: continue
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
                widgetCategory = a.getInt(attrs.indexOf(android.R.attr.widgetCategory), AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN)
            }
            a.recycle()
            shadowOf(manager).addInstalledProvider(info)
            println("widget provider: ${receiver.name}")
        }
    }

    private fun find(key: String): View? {
        val root = top()?.get()?.window?.decorView ?: return null
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        if (id != 0) root.findViewById<View>(id)?.let { return it }
        return all(root).firstOrNull { it is TextView && it.isShown && it.text?.toString() == key }
            ?: all(root).firstOrNull { it.isShown && it.contentDescription?.toString() == key }
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun texts(v: View): List<String> =
        all(v).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }.map { (it as TextView).text.toString() }

    private fun show() {
        val activity = top()?.get() ?: return println("no activity on screen")
        val decor = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        println("texts: ${texts(decor)}")
        val dm = activity.resources.displayMetrics
        save(decor, activity.javaClass.simpleName, dm.widthPixels, dm.heightPixels)
    }

    private fun save(view: View, name: String, w: Int, h: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        val file = File(out, "%02d-%s.png".format(++shot, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
