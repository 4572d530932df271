package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Measurer
import com.lorvotec.shortcut.app.splash.activity.ConstraintSetDescription
import com.lorvotec.shortcut.compose.ui.page.help.ConstraintMeasurePolicy

/**
 * Body of the centered top app bars: a full-size ConstraintLayout with the bar's background,
 * holding the title, start and end content. [variant] 0 is TopAppBarNewCenter, any other value TopAppBarCenter.
 */
class TopAppBarTitleLambda(
    val backgroundColor: Color,
    val modifier: Modifier,
    val titleContent: ComposableLambda,
    val startContent: ComposableLambda,
    val endContent: ComposableLambda,
    val variant: Int
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: androidx.compose.runtime.Composer, changedFlags: Int) {
        when(variant) {
            0 -> {
                if ((changedFlags and 3) != 2 || !composer.skipping) {
                    composer.startReplaceGroup(-1027023240)
                    val rememberedContent = composer.rememberedValue()
                    val content = (if (rememberedContent != Composer.Empty) rememberedContent else {
                        // Remembered with no key, so it is built once per call site and reused on
                        // every later run.
                        val created = ConstraintSetDescription(4)
                        composer.updateRememberedValue(created)
                        created
                    }) as ConstraintSetScope.() -> Unit
                    composer.endReplaceGroup()
                    // A new ConstraintSet is built on every run that is not skipped, from the same
                    // remembered content.
                    val measureScope = ConstraintSet(content)
                    // The caller's modifier comes after fillMaxSize and background, so padding
                    // passed in sits inside the painted background, not outside it.
                    val layoutId = Modifier.fillMaxSize().background(backgroundColor, RectangleShape).then(modifier)
                    composer.startReplaceGroup(-1999053668)
                    // Each rememberedValue call reads the next slot in order. This long-state
                    // entry keeps the later slots aligned, and removing or moving it would hand
                    // the tracker read a long state, failing the cast.
                    if (composer.rememberedValue() == Composer.Empty) {
                        composer.updateRememberedValue(mutableLongStateOf(0L))
                    }
                    val rememberedTracker = composer.rememberedValue()
                    val contentTracker = (if (rememberedTracker == Composer.Empty) {
                        // neverEqualPolicy makes every write of Unit notify readers, even though
                        // the value is always the same. The same state goes to the measure policy
                        // and to the unscaled content lambda.
                        val created = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(created)
                        created
                    } else rememberedTracker) as MutableState<Unit>
                    val density = composer.consume(LocalDensity)
                    val rememberedMeasurer = composer.rememberedValue()
                    val objHolder = (if (rememberedMeasurer != Composer.Empty) rememberedMeasurer else {
                        // Created once with the density seen at first composition. Later density
                        // changes do not replace this Measurer, because no key is passed.
                        val created = Measurer(density)
                        composer.updateRememberedValue(created)
                        created
                    }) as Measurer
                    // Writes true on first composition or whenever changed() reports the set as
                    // different. The slot must stay in place for the reads after it.
                    val changed = composer.changed(measureScope)
                    val setRemembered = composer.rememberedValue()
                    if (changed || setRemembered == Composer.Empty) {
                        composer.updateRememberedValue(true)
                    }
                    // Plain `or` is used so all three changed calls run. Each one takes a slot, so
                    // short-circuiting would shift every later read. The constant 257 never
                    // differs after the first composition but still takes its slot.
                    val policyChanged = composer.changedInstance(objHolder) or composer.changed(measureScope) or composer.changed(257)
                    var superMeasure = composer.rememberedValue()
                    if (policyChanged || superMeasure == Composer.Empty) {
                        // The last argument is 1 here and 2 in the other variant. The policy is
                        // rebuilt only when the measurer instance or the constraint set changes.
                        superMeasure = ConstraintMeasurePolicy(contentTracker, objHolder, measureScope, 1)
                        composer.updateRememberedValue(superMeasure)
                    }
                    val constraintMeasurePolicy = superMeasure as MeasurePolicy
                    val kCreateRefsFor = objHolder.forcedScaleFactor
                    // NaN means no forced scale, which takes the plain path. A value such as 0.5
                    // draws the layout at half size around its center.
                    if (!kCreateRefsFor.isNaN()) {
                        // A forced scale factor wraps the layout in a scaled Box that also draws the debug bounds.
                        composer.startReplaceGroup(-1997939559)
                        val scaleFactor = objHolder.forcedScaleFactor
                        val scaledModifier = layoutId.scale(scaleFactor, scaleFactor)
                        val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val compositeKeyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        // The Box itself gets an empty modifier; the scale is applied to the inner
                        // layout.
                        val boxModifier = composer.materializeModifier(Modifier)
                        val factory = ComposeUiNode.Constructor
                        // When inserting, a new Box node is created; otherwise the existing node
                        // at this position is reused.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is pushed to the node only when inserting or when it
                        // differs from the stored one, which saves the apply on unchanged runs.
                        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                            composer.updateRememberedValue(compositeKeyHash)
                            composer.apply(compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
                        val boxScope = BoxScopeInstance
                        val semanticsChanged = composer.changedInstance(objHolder)
                        var semanticsBlock = composer.rememberedValue()
                        // The semantics block is rebuilt only when the measurer instance changes.
                        if (semanticsChanged || semanticsBlock == Composer.Empty) {
                            semanticsBlock = `NewTitleKt$TopAppBarNewCenter$1$invoke$$inlined$ConstraintLayout$5`(objHolder)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        // Each of the two paths keeps its own lambda key, 1131308473 here and
                        // -207512644 below, so their remembered content never mixes.
                        MultiMeasureLayout(
                            modifier = scaledModifier.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit),
                            content = rememberComposableLambda(
                                1131308473,
                                true,
                                `NewTitleKt$TopAppBarNewCenter$1$invoke$$inlined$ConstraintLayout$6`(objHolder, titleContent, startContent, endContent)
                            ),
                            measurePolicy = constraintMeasurePolicy
                        )
                        composer.startReplaceGroup(-1729486855)
                        // Composed after the layout inside the same Box, so the debug bounds come
                        // after it in child order.
                        with(objHolder) { boxScope.drawDebugBounds(kCreateRefsFor) }
                        composer.endReplaceGroup()
                        // The node must close before its enclosing group, the reverse of the order
                        // in which they opened.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1997387480)
                        val semanticsChanged = composer.changedInstance(objHolder)
                        var semanticsBlock = composer.rememberedValue()
                        if (semanticsChanged || semanticsBlock == Composer.Empty) {
                            semanticsBlock = `NewTitleKt$TopAppBarNewCenter$1$invoke$$inlined$ConstraintLayout$7`(objHolder)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        MultiMeasureLayout(
                            modifier = layoutId.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit),
                            content = rememberComposableLambda(
                                -207512644,
                                true,
                                `NewTitleKt$TopAppBarNewCenter$1$invoke$$inlined$ConstraintLayout$8`(contentTracker, objHolder, titleContent, startContent, endContent)
                            ),
                            measurePolicy = constraintMeasurePolicy
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    return
                }
                // Reached only when nothing changed and the composer is skipping, so the earlier
                // output stays as it was.
                composer.skipToGroupEnd()
            }
            else -> {
                if ((changedFlags and 3) != 2 || !composer.skipping) {
                    composer.startReplaceGroup(-1819709704)
                    val rememberedContent = composer.rememberedValue()
                    val content = (if (rememberedContent != Composer.Empty) rememberedContent else {
                        // Same sequence as variant 0 but with argument 8. Every slot read below
                        // follows the same order as above, so both stay aligned.
                        val created = ConstraintSetDescription(8)
                        composer.updateRememberedValue(created)
                        created
                    }) as ConstraintSetScope.() -> Unit
                    composer.endReplaceGroup()
                    val measureScope = ConstraintSet(content)
                    val layoutId = Modifier.fillMaxSize().background(backgroundColor, RectangleShape).then(modifier)
                    // This group key matches the one in variant 0, and so does the order of
                    // remembered slots inside it.
                    composer.startReplaceGroup(-1999053668)
                    if (composer.rememberedValue() == Composer.Empty) {
                        composer.updateRememberedValue(mutableLongStateOf(0L))
                    }
                    val rememberedTracker = composer.rememberedValue()
                    val contentTracker = (if (rememberedTracker == Composer.Empty) {
                        val created = mutableStateOf(Unit, neverEqualPolicy())
                        composer.updateRememberedValue(created)
                        created
                    } else rememberedTracker) as MutableState<Unit>
                    val density = composer.consume(LocalDensity)
                    val rememberedMeasurer = composer.rememberedValue()
                    val objHolder = (if (rememberedMeasurer != Composer.Empty) rememberedMeasurer else {
                        val created = Measurer(density)
                        composer.updateRememberedValue(created)
                        created
                    }) as Measurer
                    val changed = composer.changed(measureScope)
                    val setRemembered = composer.rememberedValue()
                    if (changed || setRemembered == Composer.Empty) {
                        composer.updateRememberedValue(true)
                    }
                    // Uses `or` for the same reason as in variant 0, so that every changed call
                    // takes its slot.
                    val policyChanged = composer.changedInstance(objHolder) or composer.changed(measureScope) or composer.changed(257)
                    var superMeasure = composer.rememberedValue()
                    if (policyChanged || superMeasure == Composer.Empty) {
                        // Argument 2 separates this policy from the variant 0 one; otherwise the
                        // inputs are the same.
                        superMeasure = ConstraintMeasurePolicy(contentTracker, objHolder, measureScope, 2)
                        composer.updateRememberedValue(superMeasure)
                    }
                    val constraintMeasurePolicy = superMeasure as MeasurePolicy
                    val kCreateRefsFor = objHolder.forcedScaleFactor
                    // NaN again selects the unscaled path, with the same group keys as in variant
                    // 0.
                    if (!kCreateRefsFor.isNaN()) {
                        // A forced scale factor wraps the layout in a scaled Box that also draws the debug bounds.
                        composer.startReplaceGroup(-1997939559)
                        val scaleFactor = objHolder.forcedScaleFactor
                        val scaledModifier = layoutId.scale(scaleFactor, scaleFactor)
                        val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val compositeKeyHash = composer.compoundKeyHash
                        val localMap = composer.currentCompositionLocalMap
                        val boxModifier = composer.materializeModifier(Modifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                            composer.updateRememberedValue(compositeKeyHash)
                            composer.apply(compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
                        val boxScope = BoxScopeInstance
                        val semanticsChanged = composer.changedInstance(objHolder)
                        var semanticsBlock = composer.rememberedValue()
                        if (semanticsChanged || semanticsBlock == Composer.Empty) {
                            semanticsBlock = `TItleKt$TopAppBarCenter$1$invoke$$inlined$ConstraintLayout$5`(objHolder)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        MultiMeasureLayout(
                            modifier = scaledModifier.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit),
                            content = rememberComposableLambda(
                                1131308473,
                                true,
                                `TItleKt$TopAppBarCenter$1$invoke$$inlined$ConstraintLayout$6`(objHolder, titleContent, startContent, endContent)
                            ),
                            measurePolicy = constraintMeasurePolicy
                        )
                        composer.startReplaceGroup(-1729486855)
                        // Composed after the layout and before endNode, matching the order used in
                        // variant 0.
                        with(objHolder) { boxScope.drawDebugBounds(kCreateRefsFor) }
                        composer.endReplaceGroup()
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1997387480)
                        val semanticsChanged = composer.changedInstance(objHolder)
                        var semanticsBlock = composer.rememberedValue()
                        if (semanticsChanged || semanticsBlock == Composer.Empty) {
                            semanticsBlock = `TItleKt$TopAppBarCenter$1$invoke$$inlined$ConstraintLayout$7`(objHolder)
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        MultiMeasureLayout(
                            modifier = layoutId.semantics(false, semanticsBlock as SemanticsPropertyReceiver.() -> Unit),
                            content = rememberComposableLambda(
                                -207512644,
                                true,
                                `TItleKt$TopAppBarCenter$1$invoke$$inlined$ConstraintLayout$8`(contentTracker, objHolder, titleContent, startContent, endContent)
                            ),
                            measurePolicy = constraintMeasurePolicy
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    return
                }
                // Skipped runs keep the earlier composition unchanged.
                composer.skipToGroupEnd()
            }
        }
    }

}
