package com.lorvotec.shortcut.common.viewmodel

import com.lorvotec.shortcut.common.model.LanguageBean

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Locale

class LanguageSelectorViewModel : ViewModel() {

    internal val _localeFlow = MutableSharedFlow<List<LanguageBean>>()
    val localeFlow = _localeFlow.asSharedFlow()

    fun loadLanguageData() {
        // LoadLanguageDataCoroutine runs on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            LoadLanguageDataCoroutine()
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
