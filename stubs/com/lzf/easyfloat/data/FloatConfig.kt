// Stand-in for EasyFloat's FloatConfig (EasyFloat is not served by any registry): the settings of
// one float, read by floatwindow.FloatHolder.
package com.lzf.easyfloat.data

import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView

class FloatConfig {
    var layoutId: Int? = null
    var layoutView: View? = null
    var floatTag: String? = null
    var dragEnable = true
    var isShow = false
    var touchEnable = true
    var immersionStatusBar = false
    var widthMatch = false
    var heightMatch = false
    var sidePattern = SidePattern.DEFAULT
    var showPattern = ShowPattern.CURRENT_ACTIVITY
    /** Gravity of the window; 0 places it by [locationPair] from the top start corner. */
    var gravity = 0
    var offsetPair = Pair(0, 0)
    var locationPair = Pair(0, 0)
    var layoutChangedGravity = 0
    var invokeView: OnInvokeView? = null
    var floatAnimator: OnFloatAnimator? = null
}
