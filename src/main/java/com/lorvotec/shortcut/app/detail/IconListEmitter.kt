package com.lorvotec.shortcut.app.detail

import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import kotlin.jvm.internal.Ref

/**
 * Holds the Ref itself, so whoever shares it can replace the list before execute.
 */
class IconListEmitter(private val resultIcon: Ref.ObjectRef<List<String>>) {
    suspend fun execute() {
        // The list is read when emitting, not when this emitter is created.
        ThemeSuccessActivity.iconSuccessFlow.emit(resultIcon.element)
    }
}
