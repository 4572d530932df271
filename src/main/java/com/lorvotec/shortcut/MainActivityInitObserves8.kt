/*
 * Swaps the placeholder for the main layout when true; false changes nothing.
 */
package com.lorvotec.shortcut

import androidx.core.view.isVisible

private fun MainActivity.applyLoadingVisibility(visible: Boolean) {
    if (visible) {
        binding.mainLayout.isVisible = true
        binding.placeholderLayout.isVisible = false
    }
}
