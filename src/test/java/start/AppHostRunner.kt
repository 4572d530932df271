/*
 * A Robolectric runner that keeps three classes out of bytecode instrumentation and, before each
 * test, turns on the creation of the merged manifest's content providers. A helper lets the app's
 * startup task runner take its five tasks by idling the main looper once per task.
 */
package start

import android.os.Handler
import android.os.Looper
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, with the one part of the host's start that it leaves out by default: the content
 * providers of the merged manifest (Firebase, androidx.startup, ...) are created before the
 * application's onCreate, as Android does.
 */
class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Where the app's packages are instrumented (the start command), these classes stay as compiled:
     * Robolectric's rewrite of their constructors, which branch or catch before calling the other
     * constructor, makes classes that the JVM refuses (a VerifyError, duplicated local variables).
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentClass("com.lorvotec.shortcut.common.model.PageItem")
            .doNotInstrumentClass("com.lorvotec.shortcut.app.sticker.model.Sticker")
            .doNotInstrumentClass("business.permission.PermissionItemLayout")
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is found by reflection on the test environment's class and switched on before
        // super.beforeTest, which creates the application, so the providers exist before its
        // onCreate.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** Runs the app's five startup tasks: the task runner takes one each time the main looper goes idle after a message. */
fun runStartupTasks() = repeat(5) {
    // The empty post gives the looper a message, so the idle that follows ends one busy spell and
    // lets the runner take its next task: five rounds, five tasks.
    Handler(Looper.getMainLooper()).post {}
    shadowOf(Looper.getMainLooper()).idle()
}
