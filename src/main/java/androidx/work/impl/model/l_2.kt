package androidx.work.impl.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

import com.lorvotec.shortcut.app.sticker.activity.PostRunnable
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern


/**
 * Shared holder; [a] selects which role the instance plays and what [b] and [c] hold. The one role
 * app code builds is kind 21, a copy of EasyFloat's float-window Builder (b the context, c the
 * FloatConfig, r() shows the window, d() takes the overlay-permission result). R8 also merged
 * library roles into this class (see l_2LibraryCode.kt).
 */
open class l_2 {

    @JvmField
    val a: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /**
     * a is the kind tag. What b and c must hold depends on it, and methods cast them without
     * checking.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        a = kind
        b = first
        c = second
    }

    fun d(granted: Boolean) {
        if (granted) {
            f()
            return
        }
        e("No permission exception. You need to turn on overlay permissions.")
    }

    /**
     * Only the three listed messages throw. Any other message returns silently.
     */
    fun e(message: String) {
        val config = c as FloatConfig
        config.callbacks
        config.floatCallbacks
        when (message) {
            "Context exception. Activity float need to pass in a activity context.",
            "No layout exception. You need to set up the layout file.",
            "Uninitialized exception. You need to initialize in the application." -> {
                throw Exception(message)
            }
        }
    }

    /**
     * A null tag becomes "default", so all untagged configs share one slot. Nothing is created
     * when a window with the same tag is already registered.
     */
    fun f() {
        val floatWindows = wb.c_2.a
        val context = b as ContextWrapper
        val config = c as FloatConfig
        val floatTag = config.floatTag
        config.floatTag = floatTag ?: "default"
        val tag = config.floatTag!!
        if (!floatWindows.containsKey(tag)) {
            val helper = wb.b_2(context, config)
            val callback = androidx.work.impl.model.u(22, config, helper)
            // 如果需要在Activity内展示则需要先申请焦点
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                // 申请焦点获取token
                val tokenActivity: Activity? =
                    if (context is Activity) context else androidx.work.AppUtils.weakReference?.get() as Activity?
                val token = tokenActivity?.window?.decorView?.windowToken
                // With no window token yet, creation is retried by posting to the activity's
                // content view. If there is no activity or content view, nothing is shown.
                if (token == null) {
                    val activity: Activity? =
                        if (context is Activity) context else androidx.work.AppUtils.weakReference?.get() as Activity?
                    if (activity != null) {
                        val contentView = activity.findViewById<View>(android.R.id.content)
                        if (contentView != null) {
                            contentView.post(PostRunnable(18, callback, helper))
                            return
                        }
                    }
                    config.callbacks
                    config.floatCallbacks
                    return
                }
            }
            // 允许显示的floatView使用map集合保存
            if (helper.b()) {
                val savedTag = config.floatTag!!
                floatWindows.put(savedTag, helper)
            }
            return
        }
        config.callbacks
        config.floatCallbacks
    }

    fun r() {
        val floatConfig = c as FloatConfig
        // A missing layout is reported before anything else is checked.
        if (floatConfig.layoutId == null && floatConfig.layoutView == null) {
            e("No layout exception. You need to set up the layout file.")
            return
        }
        // The CURRENT_ACTIVITY pattern skips the permission check entirely.
        if (floatConfig.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            f()
            return
        }
        val context = b as ContextWrapper
        // 判断权限
        if (com.lzf.easyfloat.permission.a_2.c(context)) {
            f()
            return
        }
        if (context is Activity) {
            // 权限申请
            com.lzf.easyfloat.permission.a_2.d(context, this)
            return
        }
        e("Context exception. Request Permission need to pass in a activity context.")
    }

    constructor(activity: ContextWrapper) {
        a = 21
        b = activity
        c = FloatConfig()
    }
}
