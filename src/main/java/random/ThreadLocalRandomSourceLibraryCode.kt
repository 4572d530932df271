// A copy of the Kotlin stdlib's JDK 8 platform random (ThreadLocalRandom behind kotlin.random.Random);
// nothing in the app constructs it, and it extends the stdlib's internal AbstractPlatformRandom, so
// this file stays out of the build (kept for reference).
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Each call draws from the calling thread's own generator, so one instance can serve many threads.
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
   /**
    * AbstractPlatformRandom sends the methods not overridden here, such as nextInt() and
    * nextBytes, through impl.
    */
   override val impl: Random
      get() {
         // Not cached: the returned generator belongs to whichever thread asked.
         val tlr = ThreadLocalRandom.current()
         return tlr
      }

   /**
    * until must be positive, or ThreadLocalRandom throws IllegalArgumentException.
    */
   override fun nextDouble(until: Double): Double {
      return ThreadLocalRandom.current().nextDouble(until)
   }

   override fun nextInt(from: Int, until: Int): Int {
      // Half-open: from is included and until is not, so nextInt(0, 3) gives 0, 1 or 2; from >=
      // until throws.
      return ThreadLocalRandom.current().nextInt(from, until)
   }

   override fun nextLong(until: Long): Long {
      return ThreadLocalRandom.current().nextLong(until)
   }

   override fun nextLong(from: Long, until: Long): Long {
      // Same bounds rule as the Int version, widened to Long.
      return ThreadLocalRandom.current().nextLong(from, until)
   }
}
