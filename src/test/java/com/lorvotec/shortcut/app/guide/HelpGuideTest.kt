/*
 * Walks from the help screen to each of its three guides and checks each guide's layout and exit.
 * The Compose screens are read through their semantics tree: nodes flattens it, texts and tap
 * search it by shown text, and frames advances the paused clock so that recomposition and
 * animation run. Each guide is then built from the intent the help screen actually started, so the
 * test follows real navigation.
 */
package com.lorvotec.shortcut.app.guide

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.binding.ActivityGuideStickerBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import java.time.Duration

@RunWith(AppHostRunner::class)
class HelpGuideTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // The widget guide's button pulses without end: frames run only as the clock advances.
    @Before fun pauseFrames() = ShadowChoreographer.setPaused(true)
    /**
     * Runs pending tasks before unpausing, so nothing the test queued spills into the next test.
     */
    @After fun resumeFrames() { shadowOf(Looper.getMainLooper()).idle(); ShadowChoreographer.setPaused(false) }

    /**
     * Five steps of 20 ms, 100 ms of clock in all, so a paused frame clock still draws a few
     * frames.
     */
    private fun frames() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** Every node of the screen's (merged) Compose semantics tree. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search of the view tree for the first Compose root. It is null when the
        // screen holds none, which the !! below turns into a failure.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = ArrayList<SemanticsNode>()
        // Pre-order: a parent is added before its children, so the list follows the tree's order.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)
        return out
    }

    /**
     * Nodes without a Text property add nothing, through orEmpty.
     */
    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the clickable node that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        // A node must have both the text and a click action, so a plain label with the same words
        // is skipped; first throws when no node matches.
        val node = nodes(activity).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get().also { frames() }

    @Test
    fun helpLeadsToEachGuide() {
        val help = open(HelpComposeActivity::class.java)
        val targets = mapOf(
            R.string.how_to_get_app_icons to GuideIconActivity::class.java,
            R.string.how_to_get_widgets to GuideWidgetActivity::class.java,
            R.string.how_to_setup_stickers to GuideStickerActivity::class.java,
        )
        // mapOf keeps insertion order, so started holds the icon, widget and sticker intents at
        // indices 0, 1 and 2.
        val started = targets.map { (label, type) ->
            tap(help, help.getString(label))
            val next = shadowOf(help).nextStartedActivity ?: error("'${help.getString(label)}' started nothing")
            assertEquals(type.name, next.component?.className)
            next
        }

        // The icon guide lays its parts apart: the method row on top, the OK button below the pages.
        val icons = open(GuideIconActivity::class.java, started[0])
        // boundsInRoot is in the root's coordinates, so the comparisons below hold across nested
        // layouts.
        val bounds = { t: String -> nodes(icons).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == t } }.boundsInRoot }
        assertTrue(bounds(icons.getString(R.string.first_method)).bottom < bounds(icons.getString(R.string.guide_1)).top)
        assertTrue(bounds(icons.getString(R.string.guide_1)).bottom <= bounds(icons.getString(android.R.string.ok)).top)

        // The widget guide draws its pages.
        val widgets = open(GuideWidgetActivity::class.java, started[1])
        assertTrue(texts(widgets).contains(widgets.getString(R.string.step1_content)))
        // Its second page's button, below the first step's pictures, leaves the guide for the widgets.
        nodes(widgets).last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(6)
        frames()
        tap(widgets, widgets.getString(R.string.get_a_widget))
        assertTrue(widgets.isFinishing)

        // The sticker guide is a plain layout with its title and five step images.
        val stickers = open(GuideStickerActivity::class.java, started[2])
        // The cast gives typed access to the layout's title views.
        val binding = stickers.binding as ActivityGuideStickerBinding
        assertEquals(stickers.getString(R.string.how_to_setup_stickers), binding.includeTitle.tvTitle.text.toString())
        binding.includeTitle.flBack.performClick()
        assertTrue(stickers.isFinishing)
    }
}
