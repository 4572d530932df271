/*
 * Calls showLoading for Requesting and GoogleLaunching; Idle triggers nothing, so no loading is
 * hidden here.
 */
package activity

internal suspend fun GemsCenterActivity.observePurchaseFlow() {
    viewModel.flow.collect { state ->
        when (state) {
            is PurchaseFlowState.Requesting -> {
                state.showLoading()
            }

            is PurchaseFlowState.GoogleLaunching -> {
                state.showLoading()
            }

            PurchaseFlowState.Idle -> Unit
        }
    }
}
