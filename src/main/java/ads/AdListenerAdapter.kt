package ads

import adcallback.AdListener2

abstract class AdListenerAdapter : AdListener2() {
    /**
     * Empty by default, so listeners that ignore rewards need not override it.
     */
    open fun onAdRewarded(unitId: String) {}
}
