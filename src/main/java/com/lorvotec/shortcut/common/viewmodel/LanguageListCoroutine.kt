/*
 * Builds a fixed list of language entries, each with a flag drawable, a display name and a locale
 * tag. It then moves the entry whose tag equals the device's default locale tag to the front. Some
 * tags come from toLocaleTag and some are literal strings, so a literal entry only matches if
 * toLocaleTag yields identical text.
 */
package com.lorvotec.shortcut.common.viewmodel

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.model.LanguageBean
import java.util.Locale

fun LanguageSelectorViewModel.LanguageListCoroutine(): List<LanguageBean> {
    // Compared with each entry's languageCode below, so it must use the same toLocaleTag
    // formatting as the entries built from Locale constants.
    val currentLocale = toLocaleTag(Locale.getDefault())

    // Mutable so the matched entry can be moved; several entries share the name English and differ
    // only by tag.
    val localeList = mutableListOf(
        LanguageBean(
            R.drawable.ic_us,
            "English",
            toLocaleTag(Locale.US)
        ),
        LanguageBean(R.drawable.ic_brazil, "Português", "pt-PT"),
        LanguageBean(R.drawable.ic_mexico, "Español", "es-ES"),
        LanguageBean(R.drawable.ic_india, "हिन्दी", "hi-IN"),
        LanguageBean(R.drawable.ic_philippines, "Filipino", "fil-PH"),
        LanguageBean(R.drawable.ic_indonesia, "Indonesia", "in-ID"),
        LanguageBean(R.drawable.ic_uk, "English", toLocaleTag(Locale.UK)),
        LanguageBean(R.drawable.ic_germany, "Deutsch", toLocaleTag(Locale.GERMANY)),
        LanguageBean(R.drawable.ic_canada, "English", toLocaleTag(Locale.CANADA)),
        LanguageBean(R.drawable.ic_australia, "English", "en-AU"),
        LanguageBean(R.drawable.ic_france, "Français", toLocaleTag(Locale.FRANCE)),
        LanguageBean(R.drawable.ic_thailand, "แบบไทย", "th-TH"),
        LanguageBean(R.drawable.ic_arabia, "عربي", "ar"),
        LanguageBean(R.drawable.ic_vietnam, "Tiếng Việt", "vi-VN"),
        LanguageBean(R.drawable.ic_malaysia, "Melayu", "ms-MY"),
        LanguageBean(R.drawable.ic_korea, "한국인", toLocaleTag(Locale.KOREA)),
        LanguageBean(R.drawable.ic_japan, "日本語", toLocaleTag(Locale.JAPAN)),
        LanguageBean(R.drawable.ic_bangladesh, "বাংলা", "bn-BD"),
        LanguageBean(R.drawable.ic_hk, "中文", "zh-HK"),
        LanguageBean(R.drawable.ic_italy, "Italiano", toLocaleTag(Locale.ITALY)),
        LanguageBean(R.drawable.ic_tajikistan, "فارسی", "fa-IR"),
        LanguageBean(R.drawable.ic_russia, "Русский", "ru-RU")
    )

    // Move the device's current language to the top of the list.
    val index = localeList.indexOfFirst { it.languageCode == currentLocale }
    // -1 means no match and 0 means already first, so both keep the order; with a Locale.JAPAN
    // default, the entry at index 16 moves to 0.
    if (index > 0) {
        localeList.add(0, localeList.removeAt(index))
    }

    return localeList
}
