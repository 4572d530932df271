// A copy of androidx.fragment's FragmentStrictMode.Policy, used only by StrictMode2LibraryCode.kt; it
// needs the library's internal FragmentStrictMode.Flag, so this file stays out of the build (kept for
// reference).
package strictmode

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

/**
 * Pairs a set of detect and penalty flags with a per-fragment allow list keyed by class name.
 */
class StrictModePolicy(
    val flags: Set<FragmentStrictMode.Flag>,
    allowedViolations: Map<String, Set<Class<out Violation>>>
) {
    /**
     * Entries are copied in, so later changes to the caller's map don't reach this policy.
     */
    val allowedViolations = LinkedHashMap<String, Set<Class<out Violation>>>()

    companion object {
        // No flags and no allowances: this policy detects nothing and penalises nothing.
        val DEFAULT = StrictModePolicy(emptySet(), emptyMap())
    }

    init {
        // Init blocks run in declaration order, so this must stay below the field it fills; the
        // copy is shallow, and the sets are shared with the caller.
        this.allowedViolations.putAll(allowedViolations)
    }
}
