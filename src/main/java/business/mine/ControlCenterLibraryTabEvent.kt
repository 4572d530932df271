/*
 * Emits true on MainActivity's tab event flow, suspending until delivered.
 */
package business.mine

import com.lorvotec.shortcut.MainActivity

internal suspend fun emitTabEvent() {
    MainActivity.tabEventFlow.emit(true)
}
