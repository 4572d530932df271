/*
 * Emits true into the view model's flow.
 */
package viewmodel

suspend fun WidgetTaskViewModel.emitTrue() {
    flow.emit(true)
}
