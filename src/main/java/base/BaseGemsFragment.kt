package base

import android.os.Bundle
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseFragment
import repository.RewardRepository
import androidx.viewbinding.ViewBinding

abstract class BaseGemsFragment<Bind : ViewBinding> : BaseFragment<Bind>() {

    abstract fun getSourceName(): String

    abstract fun showUnlockPrompt()

    /**
     * By default, the unlock flow is enabled only when the layout contains a view with id
     * gemsUnlock.
     */
    open fun hasGemsUnlock(): Boolean {
        return (getBinding().root.findViewById<View>(R.id.gemsUnlock) != null)
    }

    /**
     * This method is final so subclasses cannot skip the observer setup; fragments without the
     * gemsUnlock view never observe.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasGemsUnlock()) {
            val activity = requireActivity()
            val unlockResult = RewardRepository.instance.unlockResult
            // clear any earlier result before observing
            unlockResult.value = null
            // The observer is bound to the fragment's view lifecycle, with the activity and this
            // fragment as extras, so kind 0 can launch and prompt.
            unlockResult.observe(viewLifecycleOwner, FunctionObserver(ActionFunction(0, activity, this)))
        }
    }
}
