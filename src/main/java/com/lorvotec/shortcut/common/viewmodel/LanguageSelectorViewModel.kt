package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Locale

class LanguageSelectorViewModel : ViewModel() {

    private val _localeFlow = MutableSharedFlow<Any>()
    val localeFlow = _localeFlow.asSharedFlow()

    fun loadLanguageData() {
        // loadLanguageDataTask runs on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            loadLanguageDataTask()
        }
    }

    /**
     * For example, Locale("en", "US") gives "en-US", while Locale("fr") with an empty country
     * gives just "fr".
     */
    fun toLocaleTag(locale: Locale): String = if (locale.country.isNullOrBlank()) {
        locale.language
    } else {
        "${locale.language}-${locale.country}"
    }
}
