/*
 * Enumerates six theme states, including download, reward unlock, free and applied.
 */
package com.lorvotec.shortcut.common.model

enum class ThemeStatus {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING,
    REWARD_UNLOCK,
    FREE
}
