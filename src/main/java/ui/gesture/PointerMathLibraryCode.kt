// A copy of Compose UI's velocity-tracker math (least-squares polynomial fit and pointer helpers);
// nothing in the app calls it, and it needs Compose's internal pointer classes (R8 names c_2, m_2,
// o_2), so this file stays out of the build (kept for reference).
package ui.gesture

import androidx.compose.ui.input.pointer.c_2
import androidx.compose.ui.input.pointer.m_2
import androidx.compose.ui.input.pointer.o_2
import geometry.OffsetUtil
import kotlin.math.sqrt

/**
 * Stateless helpers; fitPolynomial writes into an array the caller supplies instead of allocating
 * a result.
 */
object PointerMath {
    /**
     * Least-squares fit of a polynomial of degree min(2, n - 1) using QR. It writes m + 1
     * coefficients, lowest power first. x and y need at least n values. Example: two points give a
     * line, so only coefficients[0] and [1] are written.
     */
    inline fun fitPolynomial(
        x: FloatArray,
        y: FloatArray,
        n: Int,
        coefficients: FloatArray,
    ) {
        val m = 2.coerceAtMost(n - 1)

        if (n == 0) {
            throw IllegalArgumentException("At least one point must be provided")
        }

        // vandermondeMatrix[i][j] = x[j] ^ i
        val vandermondeMatrix = Array(m + 1) { FloatArray(n) }
        // Column h holds 1, x[h] and x[h]^2, each power built from the one before it.
        for (h in 0 until n) {
            vandermondeMatrix[0][h] = 1.0f
            for (i in 1..m) {
                vandermondeMatrix[i][h] = vandermondeMatrix[i - 1][h] * x.get(h)
            }
        }

        // Build Q and R from the Vandermonde matrix, using the Gram-Schmidt algorithm.
        // Q will be constructed by adding one orthogonal column at a time.
        // R is upper triangular, and is built as Q is built.

        val qColumns = Array(m + 1) { FloatArray(n) }
        // R is (m+1)x(m+1), and one row is filled in each outer iteration.
        val r = Array(m + 1) { FloatArray(m + 1) }

        for (i in 0 .. m) {
            val qi = qColumns[i]
            // Each Q column starts as the matching Vandermonde row. The loop below removes its
            // projection on every earlier column, and each dot product uses the already-updated
            // qi.
            System.arraycopy(vandermondeMatrix[i], 0, qi, 0, n)
            for (j in 0 until i) {
                val qj = qColumns[j]
                val dot = dot(qi, qj)
                for (h in 0 until n) {
                    qi[h] -= dot * qj[h]
                }
            }

            val norm = sqrt(dot(qi, qi))
            // Clamps tiny norms, for example when all x are equal. A dependent column is then
            // scaled by 1e6 instead of being divided by zero.
            val invNorm = if (norm < 1e-6f) 1 / 1e-6f else 1 / norm
            for (h in 0 until n) {
                qi[h] *= invNorm
            }

            val ri = r[i]
            for (j in 0..m) {
                // R[i][j] is the projection of Vandermonde row j on q_i. Entries below the
                // diagonal are zero, which leaves R upper triangular for the back-substitution.
                ri[j] = if (j < i) 0f else dot(qi, vandermondeMatrix[j])
            }
        }

        // Solve R * beta = Q' y for beta.  Instead of inverting R, just do back-substitution.

        for (i in m downTo 0) {
            // Example with points (0, 1) and (1, 3): R = [[1.414, 0.707], [0, 0.707]], which gives
            // coefficients[1] = 1.414 / 0.707 = 2, then coefficients[0] = (2.828 - 0.707 * 2) /
            // 1.414 = 1, so y = 1 + 2x.
            var s = dot(qColumns[i], y)

            val ri = r[i]
            // The higher coefficients are already solved, because the outer loop runs from m down.
            for (j in m downTo i + 1) {
                s -= ri[j] * coefficients[j]
            }

            coefficients[i] = s / ri[i]
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun dot(a: FloatArray, b: FloatArray): Float {
        var sum = 0f
        for (i in a.indices) {
            sum += a[i] * b[i]
        }
        return sum
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun VelocityTracker.addPointerEvent(
        event: o_2,
    ) {
        // The reset happens before this event's samples are added, so they start a fresh series.
        if (m_2.a(event)) {
            resetTracking()
        }

        if (!m_2.c(event)) {
            // A null event.k adds no entries; event.l is still added.
            val changes = event.k ?: emptyList<c_2>()
            // Entries of event.k go in before event.l, which keeps event.b as the newest sample
            // time.
            changes.forEach { change ->
                val position = change.c
                // Every entry feeds both trackers, with its own a as the time.
                xTracker.addDataPoint(OffsetUtil.getX(position), change.a)
                yTracker.addDataPoint(OffsetUtil.getY(position), change.a)
            }
            val position = event.l
            xTracker.addDataPoint(OffsetUtil.getX(position), event.b)
            yTracker.addDataPoint(OffsetUtil.getY(position), event.b)
        }

        // On release, discard the samples if the pointer rested too long before lifting
        if (m_2.c(event)) {
            // Example: last sample at 100, this event at 150. The gap of 50 exceeds 40, so the
            // samples are discarded.
            if (event.b - lastEventTime > 40L) {
                // The gap is measured against lastEventTime from the previous call, because
                // lastEventTime is overwritten only after this check.
                resetTracking()
            }
        }

        // Updated on every event, including right after a reset.
        lastEventTime = event.b
    }
}
