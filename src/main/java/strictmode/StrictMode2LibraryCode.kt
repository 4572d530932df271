// A copy of androidx.fragment's FragmentStrictMode policy lookup and violation handling; nothing in
// the app calls it, and it needs the library's internal FragmentStrictMode.Flag, so this file stays
// out of the build (kept for reference).
package strictmode

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

/**
 * Decides whether a fragment-reuse violation is reported and applies the policy's penalties; the
 * policy it finds is always DEFAULT_POLICY.
 */
object StrictMode2 {
    val DEFAULT_POLICY = StrictModePolicy.DEFAULT

    /**
     * Walks from the fragment up through its parents, but every path, null included, ends by
     * returning DEFAULT_POLICY.
     */
    fun findPolicy(fragment: Fragment?): StrictModePolicy {
        var futureFragment: Fragment? = fragment
        while (futureFragment != null) {
            if (futureFragment.isAdded) {
                futureFragment.parentFragmentManager
            }
            futureFragment = futureFragment.parentFragment
        }
        return DEFAULT_POLICY
    }
    fun handlePolicyViolation(policy: StrictModePolicy, violation: Violation) {
        val fragment = violation.fragment
        val name = fragment.javaClass.name
        if (policy.flags.contains(FragmentStrictMode.Flag.PENALTY_LOG)) {
        }
        // DEFAULT_POLICY has an empty flag set, so neither penalty fires with it.
        if (policy.flags.contains(FragmentStrictMode.Flag.PENALTY_DEATH)) {
            // Running this rethrows the violation
            val runnable = Runnable { throw violation }
            // Rethrow on the host handler's thread: run directly when already on its looper,
            // otherwise post it there.
            if (fragment.isAdded) {
                val handler: Handler = fragment.parentFragmentManager.host.handler
                if (handler.looper == Looper.myLooper()) {
                    runnable.run()
                } else {
                    handler.post(runnable)
                }
            } else {
                // A fragment that isn't added has no host handler, so this throws on the calling
                // thread.
                runnable.run()
            }
        }
    }
    fun logViolation(violation: Violation) {
        if (FragmentManager.isLoggingEnabled(3)) {
            violation.fragment.javaClass
        }
    }
    fun reportFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        // The violation is built and logged before the policy is looked up, so logging doesn't
        // depend on the policy.
        val violation: Violation = FragmentReuseViolation(fragment, previousFragmentId)
        logViolation(violation)
        val policy = findPolicy(fragment)
        // Reported only when the policy detects reuse and this fragment class doesn't allow the
        // violation.
        if (policy.flags.contains(FragmentStrictMode.Flag.DETECT_FRAGMENT_REUSE) && shouldReport(
                policy,
                fragment.javaClass,
                FragmentReuseViolation::class.java
            )
        ) {
            // Example: with DEFAULT_POLICY the flags are empty, so DETECT_FRAGMENT_REUSE is absent
            // and nothing reaches handlePolicyViolation.
            handlePolicyViolation(policy, violation)
        }
    }

    fun shouldReport(
        policy: StrictModePolicy,
        fragmentClass: Class<*>,
        violationClass: Class<out Violation>
    ): Boolean {
        // The lookup uses the fully qualified class name, so a subclass of an allowed fragment
        // class has no entry of its own.
        val name = fragmentClass.name
        // A fragment class with no entry allows nothing, so every violation is reported.
        val allowedFragmentViolations = policy.allowedViolations[name]
            ?: return true
        // Allowing a violation's direct parent class also suppresses it, unless that parent is
        // Violation itself.
        if (violationClass.superclass != Violation::class.java && allowedFragmentViolations.contains(
                violationClass.superclass
            )
        ) {
            return false
        }
        // Example: with V2 extending V1, which extends Violation, allowing V1 hides V2, but
        // allowing Violation itself does not hide V1, since that superclass check is skipped.
        return !allowedFragmentViolations.contains(violationClass)
    }

}
