package adsdk

import com.lorvotec.shortcut.common.utils.ExecutorHolder
import java.util.concurrent.ThreadFactory

/**
 * Kind 0 numbers threads from AdManager's shared counter with the "ADMSDK #" label. Kind 1 makes
 * an unnamed thread. Any other kind uses ExecutorHolder's counter with "AsyncTask #". Each
 * counter is atomic, so numbers stay unique across threads.
 */
class AdThreadFactory(val kind: Int) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return when (kind) {
            0 -> Thread(r, "ADMSDK #" + AdManager.threadNumber.getAndIncrement())

            1 -> Thread(r)

            else -> Thread(r, "AsyncTask #" + ExecutorHolder.threadCounter.getAndIncrement())
        }
    }
}
