/*
 * Stateless index arithmetic for banners.
 */
package controlcenter.banner

/**
 * Maps a looping banner's adapter position to the index of its item among [count] items. A
 * looping banner has one extra page at each end (position 0 shows the last item and position
 * count + 1 the first); without [looping], positions map to items directly.
 */
fun wrapIndex(position: Int, count: Int, looping: Boolean): Int {
    if (count <= 0) return 0
    // Without looping, an out-of-range position is clamped: position 5 among 3 items gives 2.
    if (!looping || count == 1) return position.coerceIn(0, count - 1)
    // Kotlin's % keeps the sign of a negative operand, which is why count is added: with count 3,
    // position 0 gives 2 and position 4 gives 0.
    return ((position - 1) % count + count) % count
}
