/*
 * Singleton coin store: the balance lives in MmkvStore under one key, and every change goes
 * through setBalance, which writes it and posts it to gems. spendCoins also posts its outcome to
 * unlockResult and gemsNotEnough so unlock screens can react. Adding and spending are
 * synchronized, so their read-modify-write of the stored balance doesn't interleave across threads
 * through this instance.
 */
package repository

import androidx.lifecycle.MutableLiveData
import com.lorvotec.shortcut.common.utils.MmkvStore
import java.util.concurrent.atomic.AtomicInteger

/** Coin balance kept in MMKV, with the events of the gems centre and of coin unlocks. */
class RewardRepository private constructor() : CoinRepository {

    /**
     * Read from storage on every access, so a write made elsewhere under the same key shows up
     * here too.
     */
    override val balance: Int
        get() = MmkvStore.getInt(KEY_BALANCE, 0)

    /** The balance, for the screens that show it. */
    val gems = MutableLiveData(balance)

    /**
     * Outcome of the last coin unlock, as its observers read it (BaseGemsFragment, ThemeUnlockFragment):
     * true refused for lack of coins (the gems centre opens), false spent (the item unlocks).
     */
    val unlockResult = MutableLiveData<Boolean?>()

    /**
     * Set true when a coin unlock is refused for lack of coins, false when it is spent (the gems
     * screens then unlock through onGemsNotEnough).
     */
    val gemsNotEnough = MutableLiveData<Boolean?>()

    /** Rewarded videos watched in the gems centre's current run. */
    val adCounter: Lazy<AtomicInteger> = lazyOf(AtomicInteger(0))

    /** Videos per run that raise the video reward; each adds 10 coins to it. */
    val maxCount = 3

    /** Largest video reward, computed by the gems centre; -1 until then. */
    var rewardThreshold = -1

    @Synchronized
    override fun addCoins(amount: Int) {
        // Zero and negative amounts are ignored, so addCoins never lowers the balance.
        if (amount <= 0) return
        setBalance(balance + amount)
    }

    @Synchronized
    override fun spendCoins(amount: Int): Boolean {
        // Example: with a balance of 250, spending 300 is refused, both LiveData get true and 250
        // remains; spending 250 leaves 0 and posts false. A negative amount is refused too, so
        // spending can't raise the balance, while zero succeeds.
        if (amount < 0 || amount > balance) {
            // postValue delivers on the main thread later, so observers see the outcome after this
            // call has returned.
            unlockResult.postValue(true)
            gemsNotEnough.postValue(true)
            return false
        }
        setBalance(balance - amount)
        unlockResult.postValue(false)
        gemsNotEnough.postValue(false)
        return true
    }

    /** Whether the gems entry shows its guide badge: a daily gift is waiting to be announced. */
    suspend fun checkGemsGuide(): Boolean = isNotify()

    private fun setBalance(value: Int) {
        // Stored before posting, so an observer that rereads balance sees the new value.
        MmkvStore.putInt(KEY_BALANCE, value)
        gems.postValue(value)
    }

    companion object {
        private const val KEY_BALANCE = "gems_balance"

        /**
         * JvmName renames the property getter, which would otherwise clash with getInstance() on
         * the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: RewardRepository by lazy { RewardRepository() }

        @JvmStatic
        fun getInstance(): RewardRepository = instance
    }
}
