package base

import activity.GemsCenterActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import repository.RewardRepository

/**
 * Base class for activities that display a gems entry.
 * Observes the subscription state and the gems balance and keeps the entry views up to date.
 */
abstract class GemsBaseActivity<VB : ViewBinding> : BaseActivity<VB>() {

    /**
     * Read once at construction from the shared RewardRepository.
     */
    val gemsLiveData: MutableLiveData<Int> = RewardRepository.instance.gems
    var showNewBadge = false

    /**
     * A state flow emits its current value when collected, so the entry is refreshed once on start
     * and then on every change, until lifecycleScope ends.
     */
    override fun initObserves() {
        // Refresh the entry whenever the subscription state changes
        SubscribeManager.subscribeStatusFlow.asStateFlow()
            .onEach { isVip ->
                refreshGemsEntry()
                onVipStatusChanged(isVip)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * tvGems starts with the current balance; while it is unset that reads "null", and the first
     * update then skips the animation because "null" does not parse.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initial entry setup
        refreshGemsEntry()
        // Subscribe to gems balance changes
        binding.root.findViewById<TextView>(R.id.tvGems)?.let { tvGems ->
            tvGems.text = gemsLiveData.value.toString()
            // Animate text change
            gemsLiveData.observe(this, ObserverWrapper(CallbackDispatcher(tvGems, 0), 0))
        }
        // Listen to gems notEnough event
        if (getSource() != "gems") {
            // The gems screen skips this, so it never opens the gems center over itself.
            val gemsNotEnough = RewardRepository.instance.gemsNotEnough
            gemsNotEnough.value = null
            // A null value is ignored; true opens the gems center and false calls onGemsNotEnough.
            gemsNotEnough.observe(this, ObserverWrapper(CallbackDispatcher(this, 1), 0))
        }
    }

    /**
     * Refreshing on resume picks up subscription or preference changes made while this screen was
     * paused.
     */
    override fun onResume() {
        super.onResume()
        // Refresh entry visibility on resume
        refreshGemsEntry()
    }

    /** Update the gems entry visibility and badge based on subscription status */
    fun refreshGemsEntry() {
        val source = getSource()
        // The gems screen shows no entry of its own, so the whole refresh is skipped there.
        if (source != "gems"){
        // Views from activity layout (binding root)
        val llEntryNormal = binding.root.findViewById<View>(R.id.rlGemsEntry)
        val llEntryVip = binding.root.findViewById<View>(R.id.llGemsEntry)
        val tvNewBadge = binding.root.findViewById<View>(R.id.tvGemsGuide)
        val spaceTopBar = binding.root.findViewById<View>(R.id.spaceTopBar)
        // Click handlers
        llEntryVip?.setOnClickListener { view ->
            // Navigate to GemsCenterActivity
            val intent = Intent(this, GemsCenterActivity::class.java)
            // Every refresh installs a new click listener carrying this screen's source.
            intent.putExtra("source", source)
            startActivity(intent)
        }

        val subscribed = SubscribeManager.isSubscribed()
        if (subscribed) {
            // Hide entry if user is subscribed
            showNewBadge = false
            tvNewBadge?.visibility = View.GONE
            // Layouts with rlGemsEntry toggle it directly; otherwise the parent of llGemsEntry is
            // toggled, and the catch covers a parent that is not a View. INVISIBLE keeps the
            // entry's space in the layout.
            if (llEntryNormal != null) {
                llEntryNormal.visibility = View.INVISIBLE
            } else {
                llEntryVip?.parent?.let {
                    try {
                        val v = it as View
                        v.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                    }
                }
            }
        } else {
            // Show entry for non-subscribers
            if (llEntryNormal == null) {
                llEntryVip?.parent?.let {
                    try {
                        val v = it as View
                        v.visibility = View.VISIBLE
                    } catch (e: Throwable) {
                    }
                }
            } else {
                llEntryNormal.visibility = View.VISIBLE
            }
            // Determine whether to show the "New" badge
            if (spaceTopBar?.visibility == View.VISIBLE){
                // The badge is considered only while the top bar space is visible, and "gems_new"
                // defaults to true, so it shows until that preference is set false.
                if (MmkvStore.getBoolean("gems_new", true)) {
                    showNewBadge = true
                    tvNewBadge?.visibility = View.VISIBLE
                } else {
                    tvNewBadge?.visibility = View.GONE
                    // The guide check runs asynchronously, so the badge stays hidden until it
                    // answers; then the badge and showNewBadge follow checkGemsGuide.
                    lifecycleScope.launch(block = GemsRefreshEntryLambda(this, tvNewBadge))
                }
            }
        }
        }
    }

    /** Called when the user's subscription status changes */
    open fun onVipStatusChanged(isVip: Boolean) {
        // Subclasses can override
    }

    /** Called when the gems-not-enough event carries false */
    open fun onGemsNotEnough() {
        // Subclasses can override
    }

    /** Return the source name of this screen */
    abstract fun getSource(): String
}
