/*
 * Contract for a coin balance: read it, add to it, and spend with a yes-or-no answer so callers
 * can branch on a shortfall.
 */
package repository

/** The user's coin balance. */
interface CoinRepository {
    /** Coins the user holds. */
    val balance: Int

    fun addCoins(amount: Int)

    /** Takes [amount] from the balance; refused (false, nothing spent) when the balance is short. */
    fun spendCoins(amount: Int): Boolean
}
