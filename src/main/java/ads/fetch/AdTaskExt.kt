package ads.fetch

/** Releases the ad (same as [AdTask.execute]). */
fun AdTask.destroy() = execute()
