package com.synovik.mediation.model

import com.bluelinelabs.logansquare.LoganSquare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad slot configuration: the bundled default_adm asset through the app's own mappers. */
@RunWith(RobolectricTestRunner::class)
class SlotConfigTest {

    @Test
    fun bundledDefaultConfigParsesIntoSlots() {
        val json = RuntimeEnvironment.getApplication().assets.open("default_adm").bufferedReader().readText()
        val slots = LoganSquare.parseList(json, Slot::class.java).associateBy { it.slotId }
        val splash = slots.getValue("splashAppopen")
        val unit = splash.findDefaultSlotUnit()
        assertNotNull(unit)
        assertEquals("admob", unit!!.adSource)
        assertEquals(listOf(8000), splash.times)
        assertTrue(slots.containsKey("unlockReward"))
        assertTrue(slots.containsKey("detailInterstitial"))
    }

    @Test
    fun defaultUnitIsTheFirstWithoutRangeElseTheLast() {
        val slot = LoganSquare.parse(
            """{"slotId":"s","slotUnits":[{"unitId":"a","range":{"min":1,"max":2}},{"unitId":"b"},{"unitId":"c"}]}""",
            Slot::class.java
        )
        assertTrue(slot.isConfigUserValue())
        assertEquals("b", slot.findDefaultSlotUnit()!!.unitId)

        val allRanged = LoganSquare.parse(
            """{"slotId":"s","slotUnits":[{"unitId":"a","range":{"min":1}},{"unitId":"z","range":{"min":3}}]}""",
            Slot::class.java
        )
        assertEquals("z", allRanged.findDefaultSlotUnit()!!.unitId)

        val empty = LoganSquare.parse("""{"slotId":"s","slotUnits":[]}""", Slot::class.java)
        assertFalse(empty.isConfigUserValue())
        assertNull(empty.findDefaultSlotUnit())
    }

    @Test
    fun nonObjectEntryYieldsNoSlot() {
        assertNull(LoganSquare.parse("[1]", Slot::class.java))
    }
}
