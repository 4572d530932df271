// R8 merged these branches into AdCallbackWrapper; nothing in the tree constructs kinds 15, 17, 18
// or 19 (the AdLoadTimer-gated slot listeners), whose target classes are not in the tree. Kept out
// of the build for reference.
package com.lorvotec.shortcut.app.icons.activity

import ads.fetch.LoadCallbackRelay
import adloader.SlotAdListener
import ads.loader2.SlotRequest
import adslot.SlotEventListener
import app.ads.timeout.AdLoadTimer

// From AdCallbackWrapper.onAdClosed:
            // Kinds 15 to 19 forward only while the AdLoadTimer is active, so callbacks arriving
            // after it stops are dropped. None of them call super.
            15 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotAdListener).onAdClosed(adUnitId)
            }
            /**
             * For kind 17 the target is a SlotRequest, while host must still be an AdLoadTimer or
             * the cast throws ClassCastException.
             */
            17 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotRequest).notifyLoadSuccess(adUnitId)
            }
            /**
             * Kind 18 forwards to a SlotEventListener under the same active-timer check.
             */
            18 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotEventListener).onAdClosed(adUnitId)
            }
            /**
             * Kind 19 forwards to a LoadCallbackRelay; an inactive timer drops the event without
             * any other effect.
             */
            19 -> if ((host as AdLoadTimer).isActive) {
                (target as LoadCallbackRelay).onClosed(adUnitId)
            }

// Overrides of AdCallbackWrapper that only these kinds used:
    /**
     * Only kinds 15, 17, 18 and 19 forward shown events, each gated on the timer being active. All
     * other kinds call super.
     */
    override fun onAdShown(adUnitId: String) {
        // Dispatch is on kind alone, and host is cast to AdLoadTimer only inside branches 15 to
        // 19, so every other kind may carry any host and goes to super.
        when (kind) {
            15 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotAdListener).onAdShown(adUnitId)
            }
            17 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotRequest).notifyClosed(adUnitId)
            }
            18 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotEventListener).onAdShown(adUnitId)
            }
            // Each cast is made per event, so a target of the wrong type fails only when its first
            // event arrives.
            19 -> if ((host as AdLoadTimer).isActive) {
                (target as LoadCallbackRelay).onFailed(adUnitId)
            }
            else -> super.onAdShown(adUnitId)
        }
    }

    /**
     * Click events follow the same gating as shown events. Unlisted kinds call super.
     */
    override fun onAdClicked2(adUnitId: String) {
        // Kind 16 is not listed here, so it reaches super like any other unlisted kind.
        when (kind) {
            15 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotAdListener).onAdClicked2(adUnitId)
            }
            // When the timer is inactive nothing runs, and unlike the else branch, super is not
            // called either.
            17 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotRequest).notifyLoadFailed(adUnitId)
            }
            18 -> if ((host as AdLoadTimer).isActive) {
                (target as SlotEventListener).onAdClicked2(adUnitId)
            }
            19 -> if ((host as AdLoadTimer).isActive) {
                (target as LoadCallbackRelay).onClicked(adUnitId)
            }
            else -> super.onAdClicked2(adUnitId)
        }
    }
