/*
 * Subclasses Glide's AppGlideModule and overrides nothing, so Glide keeps its defaults.
 */
package com.lorvotec.shortcut.common.glide

import com.bumptech.glide.module.AppGlideModule

class CustomGlideModule : AppGlideModule()
