/*
 * Builds a clickable navigation icon in one of three forms chosen by variant. These are the back
 * drawable with the last flag true, the back drawable with it false, or the close drawable with it
 * true. Each branch first tests whether it can skip. It then remembers an interaction source and a
 * wrapped click callback in two replace groups, and finally hands the painter, source and callback
 * to ClickableIcon. The click handler is wrapped in an OptionalCallbackRunner, so a null onClick
 * yields an icon whose click does nothing.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.work.AppUtils;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavIconLambda implements Function2 {
    /**
     * Variants 0 and 1 both draw ic_back and differ only in the last boolean, while any other
     * value draws ic_close.
     */
    public final int variant;
    /**
     * May be null; OptionalCallbackRunner checks for null before invoking it.
     */
    public final Function0 onClick;

    public NavIconLambda(Function0 onClick, int variant) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Composer composerImpl = composer;
                    // Every branch uses its own numeric keys. Keep each startReplaceGroup paired
                    // with the endReplaceGroup that follows it.
                    composerImpl.startReplaceGroup(1450970036);
                    // rememberedValue returns what was stored at this slot in an earlier
                    // composition, or Composer.Empty the first time. Both remember steps below
                    // compare against Empty to decide whether to create anything.
                    Object cachedSource = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new interaction source is made only when the cached value is the sentinel
                    // Composer.Empty. Otherwise the cached one is reused.
                    MutableInteractionSource interactionSource = cachedSource == empty
                            ? newInteractionSource(composerImpl)
                            : (MutableInteractionSource) cachedSource;
                    composerImpl.endReplaceGroup();
                    // This group caches the callback wrapper, so ClickableIcon gets the same
                    // Function0 instance across recompositions until onClick changes.
                    composerImpl.startReplaceGroup(1450964586);
                    Function0 onClick = this.onClick;
                    // changed compares onClick with the value recorded here last time, so passing
                    // a new lambda forces a new wrapper even when one is already remembered.
                    boolean changed = composerImpl.changed(onClick);
                    Object cachedCallback = composerImpl.rememberedValue();
                    // Example: the first composition sees Empty and builds a wrapper. A later pass
                    // with the same onClick reuses it, and a pass with a different onClick object
                    // builds and stores a new one.
                    if (changed || cachedCallback == empty) {
                        // The variant passed on matches this branch (0 here, 1 and 2 below),
                        // though OptionalCallbackRunner does the same null check for every
                        // variant.
                        cachedCallback = new OptionalCallbackRunner(onClick, 0);
                        composerImpl.updateRememberedValue(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.endReplaceGroup();
                    // Variant 0 tints the icon white.
                    ComposeCallsKt.ClickableIcon(AppUtils.loadPainterResource(R.drawable.ic_back, composerImpl, 0), interactionSource,
                            callback, true, composerImpl, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Composer composerImpl = composer;
                    // Same sequence as variant 0 under this branch's own pair of group keys.
                    composerImpl.startReplaceGroup(1133134820);
                    Object cachedSource = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    MutableInteractionSource interactionSource = cachedSource == empty
                            ? newInteractionSource(composerImpl)
                            : (MutableInteractionSource) cachedSource;
                    composerImpl.endReplaceGroup();
                    composerImpl.startReplaceGroup(1133129370);
                    Function0 onClick = this.onClick;
                    boolean changed = composerImpl.changed(onClick);
                    Object cachedCallback = composerImpl.rememberedValue();
                    if (changed || cachedCallback == empty) {
                        cachedCallback = new OptionalCallbackRunner(onClick, 1);
                        composerImpl.updateRememberedValue(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.endReplaceGroup();
                    // Unlike variant 0, this keeps Icon's default tint.
                    ComposeCallsKt.ClickableIcon(AppUtils.loadPainterResource(R.drawable.ic_back, composerImpl, 0), interactionSource,
                            callback, false, composerImpl, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Composer composerImpl = composer;
                    composerImpl.startReplaceGroup(-363164447);
                    Object cachedSource = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    MutableInteractionSource interactionSource = cachedSource == empty
                            ? newInteractionSource(composerImpl)
                            : (MutableInteractionSource) cachedSource;
                    composerImpl.endReplaceGroup();
                    // Each group key differs from those of the other branches. Changing a key
                    // makes the composer treat the group as new and drop its remembered values.
                    composerImpl.startReplaceGroup(-363169897);
                    Function0 onClick = this.onClick;
                    boolean changed = composerImpl.changed(onClick);
                    Object cachedCallback = composerImpl.rememberedValue();
                    if (changed || cachedCallback == empty) {
                        cachedCallback = new OptionalCallbackRunner(onClick, 2);
                        composerImpl.updateRememberedValue(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.endReplaceGroup();
                    // ic_close instead of ic_back, with the same true flag as variant 0.
                    ComposeCallsKt.ClickableIcon(AppUtils.loadPainterResource(R.drawable.ic_close, composerImpl, 0), interactionSource,
                            callback, true, composerImpl, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }

    // Remembers a new interaction source, as remember { MutableInteractionSource() } does.
    private static MutableInteractionSource newInteractionSource(Composer composer) {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        // Without this store, the next composition would see Empty again and create a fresh source
        // every time.
        composer.updateRememberedValue(source);
        return source;
    }
}
