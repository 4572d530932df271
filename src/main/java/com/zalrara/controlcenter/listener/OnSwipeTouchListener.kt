/*
 * Declares VectorTouch, naming a swipe direction: none, horizontal or vertical.
 */
package com.zalrara.controlcenter.listener

internal class OnSwipeTouchListener {

    internal enum class VectorTouch {
        NULL,

        HORIZONTAL,

        VERTICAL
    }
}
