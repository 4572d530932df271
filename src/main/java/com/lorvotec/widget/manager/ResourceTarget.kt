/*
 * Glide target whose callbacks branch on a kind fixed at construction. The three-argument
 * constructor always gives kind 0, which bridges a load into a suspended caller through a
 * CancellableContinuation; the listener constructor takes its kind from the caller. Kinds 1 and 3
 * read a BackgroundBinding, kind 2 a BackgroundHolder and any other kind a BackgroundRequest, each
 * supplying a view and a tag. Failures and clears are acted on only for kind 0.
 */
package com.lorvotec.widget.manager

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import background.BackgroundBinding
import background.BackgroundHolder
import background.BackgroundRequest
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation

// Kind 0 resumes a waiting continuation with the loaded bitmap; the other kinds set a
// view's background when the view's tag still matches the requested one.
class ResourceTarget : CustomTarget<Any> {
    /**
     * Selects which type target is cast to in each callback.
     */
    val kind: Int
    /**
     * Holds the continuation for kind 0 and the view-holding object for the other kinds; its type
     * is checked only by the casts in the callbacks.
     */
    val target: Any?

    constructor(listener: View.OnLayoutChangeListener, kind: Int) : super() {
        this.kind = kind
        target = listener
    }

    private fun onPlaceholderCleared(drawable: Drawable?) {
    }

    private fun onPlaceholderSet(drawable: Drawable?) {
    }

    private fun onStartUnused(drawable: Drawable?) {
    }

    private fun onStopUnused(drawable: Drawable?) {
    }

    constructor(width: Int, height: Int, continuation: CancellableContinuation<Bitmap?>) : super(width, height) {
        kind = 0
        target = continuation
    }

    /**
     * A cleared load resumes the waiter with null so it does not wait forever. It resumes only
     * while the continuation is active and not yet completed.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        if (kind == 0) {
            val continuation = target as CancellableContinuation<Any?>
            if (continuation.isActive && !continuation.isCompleted) {
                continuation.resumeWith(Result.success(null))
                return
            }
            return
        }
    }

    /**
     * For kinds other than 0 the drawable is applied only when the view's tag under
     * R.id.action_container equals the stored tag, so a load finishing after the view was tagged
     * for another request is ignored.
     */
    override fun onResourceReady(o: Any, transition: Transition<in Any>?) {
        when (kind) {
            0 -> {
                val bitmap = o as Bitmap
                val continuation = target as CancellableContinuation<Any?>
                // Only an active continuation is resumed; resuming one that already completed
                // would throw, and a cancelled waiter has nothing to receive the bitmap.
                if (continuation.isActive) {
                    continuation.resumeWith(Result.success(bitmap))
                }
            }
            1 -> {
                val drawable = o as Drawable
                val targetView = (target as BackgroundBinding).view
                if ((targetView.getTag(R.id.action_container) as String).equals((target as BackgroundBinding).tag)) {
                    targetView.setBackground(drawable)
                }
            }
            2 -> {
                val drawable = o as Drawable
                val targetView = (target as BackgroundHolder).view
                if ((targetView.getTag(R.id.action_container) as String).equals((target as BackgroundHolder).tag)) {
                    targetView.setBackground(drawable)
                }
            }
            3 -> {
                val drawable = o as Drawable
                val targetView = (target as BackgroundBinding).view
                if ((targetView.getTag(R.id.action_container) as String).equals((target as BackgroundBinding).tag)) {
                    targetView.setBackground(drawable)
                }
            }
            else -> {
                val drawable = o as Drawable
                val targetView = (target as BackgroundRequest).view
                if ((targetView.getTag(R.id.action_container) as String).equals((target as BackgroundRequest).tag)) {
                    targetView.setBackground(drawable)
                }
            }
        }
    }

    /**
     * Failure is reported to the kind-0 waiter as a null bitmap rather than an exception, so the
     * caller treats a failed load like a missing image.
     */
    override fun onLoadFailed(drawable: Drawable?) {
        if (kind == 0) {
            val continuation = target as CancellableContinuation<Any?>
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(null))
                return
            }
            return
        }
    }
}
