// Stand-in for EasyFloat's ParentFrameLayout (EasyFloat is not served by any registry): the root
// view of a float window.
package com.lzf.easyfloat.widget

import android.content.Context
import android.widget.FrameLayout

class ParentFrameLayout(context: Context) : FrameLayout(context)
