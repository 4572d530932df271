// Stand-in for EasyFloat's OnFloatAnimator (EasyFloat is not served by any registry); the stand-in
// shows and removes floats without animation.
package com.lzf.easyfloat.interfaces

interface OnFloatAnimator
