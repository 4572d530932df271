package com.lorvotec.shortcut.common.glide

import kotlin.reflect.z_2

/**
 * Declared with no body, so all behaviour comes from the superclass.
 */
class CustomGlideModule : z_2()
