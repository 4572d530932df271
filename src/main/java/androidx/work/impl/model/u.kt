/*
 * Gives one class three behaviours, selected by the kind passed at construction; b and c hold what
 * that kind needs and never change afterwards. For tasks, e only appends to a private list, and q
 * hands that list to an idle handler on the main looper, which takes one task per idle pass. The
 * location role builds a LocationResultHandler from b and c when a request fails.
 */
package androidx.work.impl.model

import android.os.Looper
import android.view.View
import com.google.android.gms.tasks.OnFailureListener
import com.lorvotec.widget.manager.LocationResultHandler

/**
 * One class serves several roles, chosen by kind:
 * - 10: failure listener of a current-location request; b is the weather repository and c the
 *   result callback.
 * - 14: view holder of a component view; b is the root view and c the image view.
 * - 17: task queue; e adds a task and q runs the queued tasks on the main thread while it is idle.
 */
class u : OnFailureListener {

    /**
     * Fixed at construction and read only by onFailure; e and q work whatever the kind.
     */
    @JvmField
    val kind: Int

    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    private val tasks = ArrayList<Runnable>()

    companion object {
        /**
         * Kind 14 holder for an included layout's root [view] (the data bindings' optional delete
         * layout); its image view is not looked up, as those callers discard the holder.
         */
        @JvmStatic
        fun g(view: View): u = u(14, view, null)
    }

    constructor(kind: Int) : this(kind, null, null)

    constructor(kind: Int, b: Any?, c: Any?) {
        this.kind = kind
        this.b = b
        this.c = c
    }

    /** Kind 17: queues [task]; nothing runs until q is called. */
    fun e(task: Runnable): u {
        // A task added after the idle handler has emptied the list waits for another q call.
        tasks.add(task)
        return this
    }

    /**
     * Kind 17: runs the queued tasks in order on the main thread, one each time its message queue
     * goes idle, so startup and screen work does not delay drawing.
     */
    fun q() {
        if (tasks.isEmpty()) return
        // The lambda's Boolean keeps it registered while tasks remain. With three tasks, three
        // idle passes run one each, and the third pass returns false, which removes the handler.
        Looper.getMainLooper().queue.addIdleHandler {
            if (tasks.isNotEmpty()) {
                tasks.removeAt(0).run()
            }
            // Stays registered until the queue is empty.
            tasks.isNotEmpty()
        }
    }

    /**
     * Kind 10: a failed location request is handled like a request that found no location, so
     * the callback still gets a result through the fallback path of LocationResultHandler.
     */
    override fun onFailure(e: Exception) {
        // Any other kind ignores the failure.
        if (kind == 10) {
            LocationResultHandler(0, b, c).invoke(null)
        }
    }
}
