// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): only the members this app
// calls. A float is a ParentFrameLayout added to the WindowManager by floatwindow.FloatManager;
// side patterns and layout-change gravity are kept in the config but not applied; an animator set
// in the config runs its enter animation when the float is shown (no exit animation).
package com.lzf.easyfloat

import android.app.Activity
import android.content.Context
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import floatwindow.FloatManager

object EasyFloat {

    @JvmStatic
    fun with(context: Context): Builder = Builder(context)

    /** Removes the float registered under [tag] ("default" when null). */
    @JvmStatic
    @JvmOverloads
    fun dismiss(tag: String? = null, force: Boolean = false) = FloatManager.dismiss(tag, force)

    class Builder(private val context: Context) {
        val config = FloatConfig()

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            config.layoutId = layoutId
            config.invokeView = invokeView
        }

        fun setShowPattern(showPattern: ShowPattern) = apply { config.showPattern = showPattern }

        fun setSidePattern(sidePattern: SidePattern) = apply { config.sidePattern = sidePattern }

        fun setTag(floatTag: String?) = apply { config.floatTag = floatTag }

        fun setDragEnable(dragEnable: Boolean) = apply { config.dragEnable = dragEnable }

        fun setImmersionStatusBar(immersionStatusBar: Boolean) = apply { config.immersionStatusBar = immersionStatusBar }

        fun setLayoutChangedGravity(layoutChangedGravity: Int) = apply { config.layoutChangedGravity = layoutChangedGravity }

        fun setAnimator(floatAnimator: OnFloatAnimator?) = apply { config.floatAnimator = floatAnimator }

        fun setLocation(x: Int, y: Int) = apply { config.locationPair = Pair(x, y) }

        /**
         * Floats shown outside the current activity need the overlay permission; an activity
         * context asks for it first, any other context without it shows nothing.
         */
        fun show() {
            if (config.layoutId == null && config.layoutView == null) {
                throw Exception("No layout exception. You need to set up the layout file.")
            }
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY || PermissionUtils.checkPermission(context)) {
                FloatManager.create(context, config)
                return
            }
            if (context is Activity) {
                PermissionUtils.requestPermission(context, object : OnPermissionResult {
                    override fun permissionResult(isOpen: Boolean) {
                        if (isOpen) FloatManager.create(context, config)
                    }
                })
            }
        }
    }
}
