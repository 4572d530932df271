package adsdk

import com.applovin.impl.communicator.MessagingServiceImpl
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import java.util.concurrent.ThreadFactory

/**
 * Kind 0 numbers threads from AdManager's shared counter with the "ADMSDK #" label. Kind 1
 * delegates thread creation. Any other kind uses ExecutorHolder's counter with "AsyncTask #". Each
 * counter is atomic, so numbers stay unique across threads.
 */
class AdThreadFactory(val kind: Int) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return when (kind) {
            0 -> Thread(
                r,
                androidx.privacysandbox.ads.adservices.java.internal.a_2.j(
                    AdManager.threadNumber.getAndIncrement(),
                    "ADMSDK #"
                )
            )

            1 -> MessagingServiceImpl.e(r)

            else -> Thread(
                r,
                androidx.privacysandbox.ads.adservices.java.internal.a_2.j(
                    ExecutorHolder.threadCounter.getAndIncrement(),
                    "AsyncTask #"
                )
            )
        }
    }
}
