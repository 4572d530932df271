// Stand-in for EasyFloat's float-window helper (R8 names it floatwindow.FloatHolder; EasyFloat is
// not served by any registry): one float's view, window parameters and window manager. It adds
// the window, moves it while dragged (when dragEnable) and removes it.
package floatwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.widget.ParentFrameLayout

class FloatHolder(private val context: Context, val config: FloatConfig) {
    private val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams()
    var view: ParentFrameLayout? = null

    /** Set by animation listeners while an enter or exit animation runs. */
    var isAnimating = false

    fun layoutParams(): WindowManager.LayoutParams = params

    fun windowManager(): WindowManager = manager

    /** Inflates the layout, runs invokeView and adds the window; false when adding fails. */
    @SuppressLint("ClickableViewAccessibility")
    fun createWindow(): Boolean {
        if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
            params.token = (context as? Activity)?.window?.decorView?.windowToken
        } else {
            params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        if (config.immersionStatusBar) params.flags = params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if (!config.touchEnable) params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        params.width = if (config.widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = if (config.heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        if (config.gravity != 0) {
            params.gravity = config.gravity
            params.x = config.offsetPair.first
            params.y = config.offsetPair.second
        } else {
            params.gravity = Gravity.START or Gravity.TOP
            params.x = config.locationPair.first
            params.y = config.locationPair.second
        }

        val root = ParentFrameLayout(context)
        val content = config.layoutView
            ?: LayoutInflater.from(context).inflate(config.layoutId ?: return false, root, false)
        root.addView(content)
        config.layoutView = content
        config.invokeView?.invoke(content)
        if (config.dragEnable) root.setOnTouchListener(DragListener())
        return try {
            manager.addView(root, params)
            view = root
            config.isShow = true
            config.floatAnimator?.let { animator -> runEnterAnimation(animator, root) }
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Runs [animator]'s enter animation once the window is laid out; hidden until then. */
    private fun runEnterAnimation(animator: com.lzf.easyfloat.interfaces.OnFloatAnimator, root: ParentFrameLayout) {
        root.visibility = android.view.View.INVISIBLE
        root.post {
            if (view !== root) return@post
            isAnimating = true
            animator.a(root, params, manager, config.sidePattern).apply {
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(a: android.animation.Animator) {
                        isAnimating = false
                    }
                })
                start()
            }
            root.visibility = android.view.View.VISIBLE
        }
    }

    fun remove() {
        val root = view ?: return
        try {
            manager.removeViewImmediate(root)
        } catch (e: Exception) {
        }
        view = null
        config.isShow = false
    }

    /** Moves the window with the finger. */
    private inner class DragListener : android.view.View.OnTouchListener {
        private var lastX = 0f
        private var lastY = 0f

        override fun onTouch(v: android.view.View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    params.x += (event.rawX - lastX).toInt()
                    params.y += (event.rawY - lastY).toInt()
                    lastX = event.rawX
                    lastY = event.rawY
                    manager.updateViewLayout(v, params)
                }
            }
            return false
        }
    }
}
