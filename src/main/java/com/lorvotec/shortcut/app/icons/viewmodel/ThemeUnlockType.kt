/*
 * Plain enum with no data; ThemeUnlockViewModel keeps one value and emits changes through
 * unlockTypeFlow.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

/**
 * How a theme's paid content is unlocked, as ThemeUnlockViewModel decides it: ORIGINAL for a free
 * (non-IAP) theme, IAP or SUBSCRIPTION for the offer shown to a locked theme, UNLOCK once it is
 * unlocked.
 */
enum class ThemeUnlockType {
    ORIGINAL,
    IAP,
    SUBSCRIPTION,
    UNLOCK,
}
