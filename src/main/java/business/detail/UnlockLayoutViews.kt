/*
 * Shortcut accessors for the two child views of an unlock layout.
 */
package business.detail

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

// The unlock layout of the sticker and wallpaper screens (id unlockLayout) holds an unlock text and
// a progress view; RewardedAdListener switches them when a rewarded ad ends.
val View.unlockText: TextView get() = findViewById(R.id.unlockText)
/**
 * Each read searches the receiver's subtree again; nothing is cached.
 */
val View.loadingView: ProgressBar get() = findViewById(R.id.loadingView)
