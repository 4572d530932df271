/*
 * Thread that repeatedly takes AsyncTimeout's shared lock, fetches a node from c_2.a(), and
 * releases the lock before calling timedOut on any non-null node. When the fetched node is
 * AsyncTimeout's head, it clears the head and ends the thread.
 */
package okio;

import java.util.concurrent.locks.Lock;

import kotlin.Unit;

public final class d_2 extends Thread {
    public d_2(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    AsyncTimeout.Companion.getClass();
                    Lock lock = AsyncTimeout.access$getLock$cp();
                    lock.lock();
                    AsyncTimeout timeoutNode;
                    try {
                        timeoutNode = c_2.a();
                        if (timeoutNode == AsyncTimeout.access$getHead$cp()) {
                            AsyncTimeout.access$setHead$cp(null);
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        lock.unlock();
                    }
                    // timedOut runs without the lock held, since the finally block has already
                    // released it.
                    if (timeoutNode != null) {
                        timeoutNode.timedOut();
                    }
                }
            } catch (InterruptedException e) {
                // interrupted while waiting; keep watching
            }
        }
    }
}
