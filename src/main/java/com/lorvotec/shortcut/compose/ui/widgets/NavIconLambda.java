package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.foundation.interaction.m_2;
import androidx.compose.foundation.layout.b2_2;
import androidx.compose.material3.e3_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.v0_2;
import androidx.compose.ui.graphics.y_2;
import androidx.compose.ui.q_2;
import androidx.work.v_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variants 0 and 1 draw ic_back and any other variant draws ic_close. Each icon gets a clickable
 * modifier whose handler calls onClick through OptionalCallbackRunner.
 */
public final class NavIconLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;

    public NavIconLambda(Function0 onClick, int variant) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                j_2 composer = (j_2) composerObj;
                n_2 skipComposer;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && (skipComposer = (n_2) composer).y()) {
                    skipComposer.O();
                } else {
                    q_2 sizedModifier = b2_2.l(androidx.compose.ui.n_2.a, 17);
                    n_2 composerImpl = (n_2) composer;
                    // Every branch uses its own numeric keys. Keep each U call paired with the
                    // q(false) that follows it.
                    composerImpl.U(1450970036);
                    Object cachedSource = composerImpl.K();
                    v0_2 empty = i_2.a;
                    // A new interaction source is made only when the cached value is the sentinel
                    // i_2.a. Otherwise the cached one is reused.
                    m_2 interactionSource = (m_2) (cachedSource == empty
                            ? androidx.privacysandbox.ads.adservices.java.internal.a_2.h(composerImpl)
                            : cachedSource);
                    composerImpl.q(false);
                    composerImpl.U(1450964586);
                    Function0 onClick = this.onClick;
                    boolean changed = composerImpl.f(onClick);
                    Object cachedCallback = composerImpl.K();
                    // The callback is rebuilt when onClick changed or nothing is cached yet. A new
                    // handler is never missed, and an unchanged one is not reallocated.
                    if (changed || cachedCallback == empty) {
                        // A null onClick still yields a runner, which then does nothing on click.
                        cachedCallback = new OptionalCallbackRunner(onClick, 0);
                        composerImpl.e0(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.q(false);
                    q_2 clickableModifier = androidx.compose.foundation.o_2.b(sizedModifier, interactionSource, null,
                            false, null, callback, 28);
                    // Variant 0 passes y_2.c with flags 3120 and 0.
                    e3_2.a(v_2.C(composerImpl, R.drawable.ic_back), null, clickableModifier, y_2.c, composerImpl,
                            3120, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                j_2 composer = (j_2) composerObj;
                n_2 skipComposer;
                if ((((Number) changedObj).intValue() & 3) == 2 && (skipComposer = (n_2) composer).y()) {
                    skipComposer.O();
                } else {
                    q_2 sizedModifier = b2_2.l(androidx.compose.ui.n_2.a, 17);
                    n_2 composerImpl = (n_2) composer;
                    composerImpl.U(1133134820);
                    Object cachedSource = composerImpl.K();
                    v0_2 empty = i_2.a;
                    m_2 interactionSource = (m_2) (cachedSource == empty
                            ? androidx.privacysandbox.ads.adservices.java.internal.a_2.h(composerImpl)
                            : cachedSource);
                    composerImpl.q(false);
                    composerImpl.U(1133129370);
                    Function0 onClick = this.onClick;
                    boolean changed = composerImpl.f(onClick);
                    Object cachedCallback = composerImpl.K();
                    if (changed || cachedCallback == empty) {
                        cachedCallback = new OptionalCallbackRunner(onClick, 1);
                        composerImpl.e0(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.q(false);
                    q_2 clickableModifier = androidx.compose.foundation.o_2.b(sizedModifier, interactionSource, null,
                            false, null, callback, 28);
                    // Unlike variant 0, this passes 0L in place of y_2.c, with flags 48 and 8.
                    e3_2.a(v_2.C(composerImpl, R.drawable.ic_back), null, clickableModifier, 0L, composerImpl, 48,
                            8);
                }
                return Unit.INSTANCE;
            }
            default: {
                j_2 composer = (j_2) composerObj;
                n_2 skipComposer;
                if ((((Number) changedObj).intValue() & 3) == 2 && (skipComposer = (n_2) composer).y()) {
                    skipComposer.O();
                } else {
                    q_2 sizedModifier = b2_2.l(androidx.compose.ui.n_2.a, 17);
                    n_2 composerImpl = (n_2) composer;
                    composerImpl.U(-363164447);
                    Object cachedSource = composerImpl.K();
                    v0_2 empty = i_2.a;
                    m_2 interactionSource = (m_2) (cachedSource == empty
                            ? androidx.privacysandbox.ads.adservices.java.internal.a_2.h(composerImpl)
                            : cachedSource);
                    composerImpl.q(false);
                    composerImpl.U(-363169897);
                    Function0 onClick = this.onClick;
                    boolean changed = composerImpl.f(onClick);
                    Object cachedCallback = composerImpl.K();
                    if (changed || cachedCallback == empty) {
                        // Variant 2 is given to the runner to match this default branch.
                        cachedCallback = new OptionalCallbackRunner(onClick, 2);
                        composerImpl.e0(cachedCallback);
                    }
                    Function0 callback = (Function0) cachedCallback;
                    composerImpl.q(false);
                    q_2 clickableModifier = androidx.compose.foundation.o_2.b(sizedModifier, interactionSource, null,
                            false, null, callback, 28);
                    // Only this branch uses ic_close. The rest matches variant 0.
                    e3_2.a(v_2.C(composerImpl, R.drawable.ic_close), null, clickableModifier, y_2.c, composerImpl,
                            3120, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
