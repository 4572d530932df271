/*
 * Runs one of several small functions behind a single Function1, picked by the index given to the
 * constructor, so one class can be passed wherever a one-argument lambda is expected. The
 * constraint-set cases create id-based references and hand nested LambdaDispatcher instances to
 * constrain as per-widget blocks: 2 uses 3, 4 uses 5 to 7, 8 uses 9 to 11. The last cases test or
 * cast a coroutine context element.
 */
package com.lorvotec.shortcut.app.splash.activity

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp
import com.lorvotec.shortcut.compose.ui.page.help.HelpPageBlock
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Holds the bodies of several small lambdas; [index] selects which one runs.
 */
class LambdaDispatcher(val index: Int) : Function1<Any?, Any?> {
    /**
     * The unchecked casts to ConstrainScope.() -> Unit work because a receiver lambda is a
     * Function1 taking the receiver as its one argument, so the ConstrainScope arrives here as p1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (index) {
            // Cases 0 and 1 only cast p1 and return Unit; any other argument type throws
            // ClassCastException.
            0 -> return with(p1 as OnBackPressedCallback) {

                Unit

            }
            1 -> return with(p1 as OnBackPressedCallback) {

                Unit

            }
            2 -> return with(p1 as ConstraintSetScope) {

                val pagerIndicator = ConstrainedLayoutReference("pagerIndicator")
                val viewPager = ConstrainedLayoutReference("viewPager")

                // Index 3 pins the indicator to the parent top and centers it horizontally.
                constrain(pagerIndicator, LambdaDispatcher(3) as ConstrainScope.() -> Unit)
                // The viewPager's block is a HelpPageBlock that receives the pagerIndicator
                // reference.
                constrain(viewPager, HelpPageBlock(pagerIndicator, 0) as ConstrainScope.() -> Unit)
                // The icon guide's parts (GuideIconPage names them so): the method row at the top,
                // the OK button at the bottom, above it the caption and the page dots, and the
                // pager in the height left between.
                val methods = ConstrainedLayoutReference("methods")
                val pager = ConstrainedLayoutReference("pager")
                val guide = ConstrainedLayoutReference("guide")
                val indicator = ConstrainedLayoutReference("indicator")
                val button = ConstrainedLayoutReference("button")
                // The row starts 16dp below the parent top and is 44dp tall, so its bottom sits at
                // 60dp.
                constrain(methods) {
                    top.linkTo(parent.top, 16.dp)
                    centerHorizontallyTo(parent)
                    height = Dimension.value(44.dp)
                }
                // The bottom group stacks upward: each element's bottom links to the top of the
                // one below it, starting 24dp above the parent bottom.
                constrain(button) { bottom.linkTo(parent.bottom, 24.dp); centerHorizontallyTo(parent) }
                constrain(guide) { bottom.linkTo(button.top, 16.dp); centerHorizontallyTo(parent) }
                constrain(indicator) { bottom.linkTo(guide.top, 12.dp); centerHorizontallyTo(parent) }
                // fillToConstraints sizes the pager to the gap between its links: with the methods
                // bottom at 60dp its top is at 72dp, and it ends 12dp above the indicator.
                constrain(pager) {
                    top.linkTo(methods.bottom, 12.dp)
                    bottom.linkTo(indicator.top, 12.dp)
                    height = Dimension.fillToConstraints
                }
                Unit

            }
            // Linking both start and end to the parent centers the view horizontally, and only its
            // top edge is pinned.
            3 -> return with(p1 as ConstrainScope) {

                val builder = parent
                start.linkTo(builder.start)
                end.linkTo(builder.end)
                top.linkTo(builder.top)
                Unit

            }
            // Cases 4 and 8 build the same three-part bar; only the inner indices differ, and
            // those cases match pairwise.
            4 -> return with(p1 as ConstraintSetScope) {

                val title = ConstrainedLayoutReference("title")
                val navigationIcon = ConstrainedLayoutReference("navigationIcon")
                val actions = ConstrainedLayoutReference("actions")

                constrain(title, LambdaDispatcher(5) as ConstrainScope.() -> Unit)
                constrain(navigationIcon, LambdaDispatcher(6) as ConstrainScope.() -> Unit)
                constrain(actions, LambdaDispatcher(7) as ConstrainScope.() -> Unit)
                Unit

            }
            // All four edges linked to the parent center the title in both axes.
            5 -> return with(p1 as ConstrainScope) {

                val builder = parent
                start.linkTo(builder.start)
                end.linkTo(builder.end)
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                Unit

            }
            // Only top and bottom are linked, so the navigation icon is centered vertically with
            // no horizontal constraint set here.
            6 -> return with(p1 as ConstrainScope) {

                val builder = parent
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                Unit

            }
            // The actions are centered vertically and pinned to the parent end.
            7 -> return with(p1 as ConstrainScope) {

                val builder = parent
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                end.linkTo(builder.end)
                Unit

            }
            8 -> return with(p1 as ConstraintSetScope) {

                val title = ConstrainedLayoutReference("title")
                val navigationIcon = ConstrainedLayoutReference("navigationIcon")
                val actions = ConstrainedLayoutReference("actions")

                constrain(title, LambdaDispatcher(9) as ConstrainScope.() -> Unit)
                constrain(navigationIcon, LambdaDispatcher(10) as ConstrainScope.() -> Unit)
                constrain(actions, LambdaDispatcher(11) as ConstrainScope.() -> Unit)
                Unit

            }
            9 -> return with(p1 as ConstrainScope) {

                val builder = parent
                start.linkTo(builder.start)
                end.linkTo(builder.end)
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                Unit

            }
            10 -> return with(p1 as ConstrainScope) {

                val builder = parent
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                Unit

            }
            11 -> return with(p1 as ConstrainScope) {

                val builder = parent
                top.linkTo(builder.top)
                bottom.linkTo(builder.bottom)
                end.linkTo(builder.end)
                Unit

            }
            // Returns a Boolean: true only for a null argument.
            12 -> return ((p1 === null))
            // p1 must be null or a CoroutineContext.Element, else the first cast throws; the safe
            // cast then yields the dispatcher or null.
            13 -> return p1 as CoroutineContext.Element? as? CoroutineDispatcher
            // Same pattern as case 13, narrowed to ExecutorCoroutineDispatcher.
            14 -> return p1 as CoroutineContext.Element? as? ExecutorCoroutineDispatcher
            else -> return p1
        }
    }
}
