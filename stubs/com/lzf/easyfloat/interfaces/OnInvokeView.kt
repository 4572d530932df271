// Stand-in for EasyFloat's OnInvokeView (EasyFloat is not served by any registry): called with the
// inflated float layout before the window is added.
package com.lzf.easyfloat.interfaces

import android.view.View

interface OnInvokeView {
    fun invoke(view: View?)
}
