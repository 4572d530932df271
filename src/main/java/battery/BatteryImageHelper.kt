/*
 * Maps a charge level to one entry of a per-bucket image list.
 */
package battery

/**
 * Picks a battery widget's image for a charge level. The lists (status, progressS/M/L,
 * backgroundS/M/L) hold one image per level bucket from empty to full, with the same exclusive
 * bounds as the battery layouts and animations: up to 10, > 10, > 20, > 40, > 60 and > 80. A
 * shorter list uses its last image for the higher buckets; an empty or null list gives null.
 */
object BatteryImageHelper {
    fun getBatteryUrl(level: Int, urls: List<String>?): String? {
        if (urls.isNullOrEmpty()) return null
        // Level 55 is over 40 but not over 60, so bucket 3; a level below 0 lands in bucket 0 and
        // one above 100 in bucket 5.
        val bucket = when {
            level > 80 -> 5
            level > 60 -> 4
            level > 40 -> 3
            level > 20 -> 2
            level > 10 -> 1
            else -> 0
        }
        // With three images, level 90's bucket 5 is clamped to index 2.
        return urls[bucket.coerceAtMost(urls.size - 1)]
    }
}
