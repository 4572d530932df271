// R8 merged the mediation SDK's slot-listener callbacks (modes 2 to 5: the levelled slot loaders
// and their listeners) into AdEventDispatcher; nothing in the app builds those modes, so these
// branches were moved here unchanged and this file stays out of the build (kept for reference).
package com.lorvotec.shortcut.common.activity

import com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener
import app.extras.TaggedHolder
import ads.loader2.LevelledAdLoader

// from AdEventDispatcher.onAdLoaded2
            3 -> {
                (this.ctx as LevelledAdLoader).levelByslot.remove((this.owner as Slot).slotId)
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }

// from AdEventDispatcher.onAdFailed
            3 -> {
                // On a failed load, this steps the slot's request level. An existing entry either
                // climbs by one or is cleared once it reaches the default unit's level, and a slot
                // without an entry may be seeded from its ad revenue. In both cases the ad unit is
                // then recorded on the timer.
                val levels = (this.ctx as LevelledAdLoader).levelByslot
                val slot = this.owner as Slot
                val slotId = slot.slotId
                if (levels.containsKey(slotId)) {
                    // A stored null counts as level 1.
                    val current = levels[slotId] ?: 1
                    val unit = slot.findDefaultSlotUnit()
                    // For example, current 2 with a default unit at reqLevel 3 stores 3, and the
                    // next failure finds 3 equal and removes the entry. With no default unit the
                    // level keeps rising.
                    if (unit != null && unit.reqLevel == current) {
                        levels.remove(slotId)
                    } else {
                        levels[slotId] = current + 1
                    }
                } else {
                    // Only a revenue above 0.0 seeds a level; zero, a negative value or NaN leaves
                    // the slot without an entry.
                    val uplift = AdUnitRevenueData.getSlotUnitAdRevenue(slotId)
                    if (uplift > 0.0) {
                        val units = slot.slotUnits
                        if (units != null) {
                            var i = 0
                            while (i < units.size) {
                                val unit = units[i]
                                val range = unit.range
                                // Units are checked in list order and the first whose range holds
                                // uplift wins, so a match at reqLevel 2 stores 3. Units with a
                                // null range are skipped, and when nothing matches nothing is
                                // stored.
                                if (range != null && range.isInRange(uplift)) {
                                    levels[slotId] = unit.reqLevel + 1
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                levels[slotId].toString()
                (this.state as AdLoadTimer).markUnitExists(adUnitId)
            }

// from AdEventDispatcher.onAdClosed
            2 -> {
                // Every forwarding branch below checks the timer's active flag first, so a
                // callback that arrives after it goes inactive is dropped. Modes 2 and 4 forward
                // to StickerSlotAdListener, and modes 3 and 5 forward to TaggedHolder.
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdClosed(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClosed
            3 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdStarted(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClosed
            4 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdClosed(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClosed
            5 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdStarted(adUnitId)
                }
            }

// from AdEventDispatcher.onAdShown
            2 -> {
                // In onAdShown, modes 2 and 4 forward to onAdShown, while mode 3 and the default
                // branch call notifyAdClicked on TaggedHolder.
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdShown(adUnitId)
                }
            }

// from AdEventDispatcher.onAdShown
            3 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdClicked(adUnitId)
                }
            }

// from AdEventDispatcher.onAdShown
            4 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdShown(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClicked2
            2 -> {
                // In onAdClicked2, the TaggedHolder modes 3 and 5 call notifyAdFailed with the
                // unit id.
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdClicked2(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClicked2
            3 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdFailed(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClicked2
            4 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as StickerSlotAdListener).onAdClicked2(adUnitId)
                }
            }

// from AdEventDispatcher.onAdClicked2
            5 -> {
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdFailed(adUnitId)
                }
            }

// from AdEventDispatcher.onAdShown
            else -> {
                // Mode 5 and any other unlisted mode land here, so they need a TaggedHolder in
                // extra.
                if ((this.state as AdLoadTimer).active) {
                    (this.extra as TaggedHolder).notifyAdClicked(adUnitId)
                }
            }
