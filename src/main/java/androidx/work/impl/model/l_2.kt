package androidx.work.impl.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern


/**
 * Shared holder; [a] selects which role the instance plays and what [b] and [c] hold. R8 merged
 * library roles into this class (see l_2LibraryCode.kt, which also keeps kind 21, a copy of
 * EasyFloat's float-window Builder that app code no longer builds: it uses the EasyFloat stand-in).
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
}
