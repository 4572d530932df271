/*
 * Builds the language list on Dispatchers.IO, then emits it to _localeFlow after withContext
 * returns to the caller's context.
 */
package com.lorvotec.shortcut.common.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LanguageSelectorViewModel.LoadLanguageDataCoroutine() {
    withContext(Dispatchers.IO) {
        LanguageListCoroutine()
    }.let { _localeFlow.emit(it) }
}
