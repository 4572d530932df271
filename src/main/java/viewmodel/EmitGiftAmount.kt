/*
 * Suspends to push the given style's layoutMode value into amountState.
 */
package viewmodel

import app.layout.SpacedLayoutStyle

suspend fun GemsDailyGiftViewModel.emitGiftAmount(data: SpacedLayoutStyle) {
    amountState.emit(data.layoutMode)
}
