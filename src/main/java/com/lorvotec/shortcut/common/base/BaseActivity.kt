/*
 * Holds one binding per activity instance in a private nullable field that onCreate fills, and
 * exposes it through a getter that throws while the field is empty. Subclasses implement
 * createBinding and override whichever hooks they need. All hooks run inside onCreate after
 * setContentView, so they can read binding and its views. A stopped flag follows onStart and
 * onStop.
 */
package com.lorvotec.shortcut.common.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's view-binding activities. onCreate inflates the binding from [createBinding],
 * sets its root as the content view, then runs the hooks in this order: [trackRootView],
 * [initView], [initObserves], [initData].
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    /** The binding [createBinding] returned; it throws before onCreate has run. */
    val binding: VB
        /**
         * JvmName renames the JVM getter to binding(), so it does not clash with the explicit
         * getBinding() below, which would otherwise have the same signature.
         */
        @JvmName("binding") get() = _binding ?: throw IllegalStateException("binding is not created yet")

    /** Same as [binding]; Java callers and some Kotlin ones read it through this getter. */
    fun getBinding(): VB = binding

    /** True between onStop and the next onStart. */
    var isStopped = false
        private set

    abstract fun createBinding(): VB

    /** Called once the content view is set, to fit the root to the system bars. */
    open fun trackRootView() {}

    /** Calls [initView] without arguments unless overridden. */
    open fun initView(savedInstanceState: Bundle?) {
        // A subclass that overrides this Bundle version without calling super skips the
        // no-argument initView.
        initView()
    }

    open fun initView() {}

    open fun initObserves() {}

    open fun initData(savedInstanceState: Bundle?) {}

    /** When true, onCreate hides the status bar. */
    open fun isFullScreen(): Boolean = false

    /** Screens that show a full-bleed preview answer true; the base itself does not read it. */
    open fun isControlCenterPreview(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created = createBinding()
        _binding = created
        setContentView(created.root)
        // Only the status bar is hidden; the navigation bar stays visible.
        if (isFullScreen()) {
            WindowCompat.getInsetsController(window, created.root).hide(WindowInsetsCompat.Type.statusBars())
        }
        trackRootView()
        initView(savedInstanceState)
        initObserves()
        initData(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // isStopped starts false, and only these two callbacks change it.
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    /** Starts [cls] with no extras. */
    fun launchActivity(cls: Class<out Activity>) {
        startActivity(Intent(this, cls))
    }
}
