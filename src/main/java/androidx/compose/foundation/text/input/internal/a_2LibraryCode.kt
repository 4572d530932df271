// R8 merged these flow-collector branches into text.input.internal.a_2; nothing in the tree constructs
// a_2 with these kinds. Kinds 0-5 and 9 are copies of Compose internals (input-method cursor updates,
// pager/text-field state, Glide's request tracking); the others collected screen state for fragments
// and activities whose collectors are now written in place (theme/control-center/widget lists, the
// download screens' ad tasks, the splash and introduce screens). Kept out of the build for reference.
package androidx.compose.foundation.text.input.internal

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.appcompat.app.q_2
import androidx.compose.runtime.State
import androidx.compose.ui.platform.s1_2
import androidx.work.AppUtils
import business.bean.ControlCenterPageData
import business.fragment.ControlCenterListFragment
import business.fragment.ControlCenterSectionFactory
import business.fragment.ControlCentersFragment
import business.fragment.ControlCentersPageListener
import business.fragment.ControlCentersTabListener
import business.fragment.IdleWiggleHandler
import business.main.ControlCenterMainActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.d_2
import com.google.accompanist.pager.PagerState
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.icons.fragment.TabFragmentFactory
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadOneFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadThreeFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeDownloadTwoFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemesFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemesIdleHandler
import com.lorvotec.shortcut.app.themes.fragment.ThemesPageChangeListener
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.common.activity.IntroduceActivity
import com.lorvotec.shortcut.common.utils.TabUtils
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.fragment.WidgetLibraryFragment
import com.lorvotec.widget.model.WidgetsListBean
import kotlinx.coroutines.flow.FlowCollector
import app.ui.FragmentListStatePagerAdapter
import ads.fetch.AdTask

/**
 * Dispatches one flow emission by kind: target is the collecting owner and value the emitted item,
 * each cast to what that kind expects, so a mismatch throws ClassCastException. Kind 11 and any
 * kind above 20 match no branch and return without doing anything.
 */
suspend fun a_2EmitUnused(target: Any?, kind: Int, value: Any?) { when (kind) {
            0 -> {
                // The target is cast to d0_2 and then to e0_2, so it must be both.
                val manager = (target as d0_2) as e0_2
                // Below API level 34 this kind does nothing with the emission.
                if (Build.VERSION.SDK_INT >= 34) {
                    l_2.a.a(manager.a(), manager.a)
                }
            }
            // Kind 1 ignores the value and only calls a() on the target.
            1 -> {
                (target as o_2).a()
            }
            2 -> {
                // The value must be a non-null CursorAnchorInfo; a null emission fails at this
                // cast.
                val info = value as CursorAnchorInfo
                val manager = (target as v_2).c as p_2
                // manager.a is passed along with each new info to updateCursorAnchorInfo on
                // whatever manager.b() returns.
                manager.b().updateCursorAnchorInfo(manager.a, info)
            }
            3 -> {
                // The State's current value is read at each emission, so whichever callback it
                // holds at that moment receives the Boolean. A null or non-Boolean value fails at
                // the cast.
                @Suppress("UNCHECKED_CAST")
                ((target as State<*>).value as (Boolean) -> Unit).invoke(value as Boolean)
            }
            // Any Number is accepted and narrowed to Float, so an emitted Double 0.25 is stored as
            // 0.25f.
            4 -> {
                (target as s1_2).a.floatValue = (value as Number).toFloat()
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as kotlinx.coroutines.channels.r_2<Any?>) as kotlinx.coroutines.channels.h<Any?>).d.v(value)
            }
            6 -> {
                // A null page is allowed; every later step reads it through safe calls or null
                // checks.
                val data = value as ControlCenterPageData?
                val fragment = target as ControlCenterListFragment
                val sections = data?.sections
                // Null sections leave the collection null, and the isNullOrEmpty checks below
                // treat that exactly like an empty list.
                val collection = if (sections != null) AppUtils.flattenControlCenterItems(sections) else null
                // A load-more page only appends, and an empty page appends nothing; any other page
                // replaces the list.
                if (data != null && data.isLoadMore) {
                    if (!collection.isNullOrEmpty()) {
                        fragment.listAdapter.d(collection)
                    }
                } else if (!collection.isNullOrEmpty()) {
                    fragment.statusViewModel.showContent()
                    fragment.listAdapter.t(collection)
                } else if (fragment.listAdapter.j.isEmpty()) {
                    fragment.statusViewModel.showEmpty()
                } else {
                    // For example, a null page that arrives after 20 rows keeps all 20 and shows
                    // content.
                    fragment.statusViewModel.showContent()
                }
                // Refresh and loading indicators are stopped on every emission, including a null
                // page.
                fragment.binding.swipeRefreshLayout.isRefreshing = false
                // finishLoading runs after the status has been chosen, so the loading indicator
                // clears whichever state was picked.
                fragment.statusViewModel.finishLoading()
                // A null page counts as having no more pages, so loadMoreEnd is called for it.
                if (data != null && data.hasLoadMore) {
                    fragment.listAdapter.l().loadMoreComplete()
                } else {
                    // loadMoreEnd is also reached for a load-more page whose hasLoadMore is false,
                    // which ends paging after its rows are appended.
                    fragment.listAdapter.l().loadMoreEnd()
                }
                // A detached fragment has no activity, so the load-more enable state is left
                // unchanged.
                val activity: Context? = fragment.activity
                if (activity != null) {
                    var info: NetworkInfo? = null
                    try {
                        // Any failure here is swallowed and leaves info null, which is treated the
                        // same as no connection.
                        info = (activity.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    } catch (e: Exception) {
                    }
                    // On a connected network the page's own hasLoadMore decides, so a null page
                    // turns load-more off and hasLoadMore true keeps it on.
                    if (info != null && info.isConnected) {
                        fragment.listAdapter.l().setEnableLoadMore(data?.hasLoadMore ?: false)
                    } else {
                        // Without a connection, keep load-more enabled so it can be retried
                        fragment.listAdapter.l().setEnableLoadMore(true)
                    }
                }
            }
            7 -> {
                val data = value as ControlCenterPageData?
                val fragment = target as ControlCentersFragment
                val sections = data?.sections
                // A null page and a page with an empty section list both take the empty-state
                // branch.
                if (!sections.isNullOrEmpty()) {
                    // The sections are stored on the fragment first, since the category step below
                    // reads them back from fragment.sections.
                    fragment.sections = sections
                    fragment.binding.loadingLayout.loadingView.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyIcon.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyText.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyButton.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.VISIBLE
                    // titles and factories are rebuilt from scratch on each emission that has
                    // sections.
                    val titles = ArrayList<String>()
                    val factories = ArrayList<ControlCenterSectionFactory>()
                    // The loop is index-based over size, so i is both the factory's position and
                    // the title's slot.
                    val size = sections.size
                    for (i in 0 until size) {
                        val section = sections[i]
                        val key = section.key
                        factories.add(ControlCenterSectionFactory(i, key, section))
                        // Every section adds exactly one title, falling back from the locale title
                        // to the title to an empty string, so titles stay index-aligned with
                        // factories.
                        var title: String?
                        if (TextUtils.isEmpty(section.localeLanguageTitle)) {
                            title = section.title
                        } else {
                            title = section.localeLanguageTitle
                        }
                        if (title == null) {
                            title = ""
                        }
                        titles.add(title)
                    }
                    // Factories and titles are passed in the same order, so for sections [A, B]
                    // the second tab is built by factory 1 and titled from B.
                    fragment.binding.viewPager.adapter =
                        FragmentListStatePagerAdapter(fragment.childFragmentManager, factories, titles)
                    // setupWithViewPager builds the tabs from the adapter's titles, so it must
                    // follow the adapter assignment; kind 18 keeps the same order.
                    fragment.binding.tabLayout.setupWithViewPager(fragment.binding.viewPager)
                    TabUtils.setupTabStyle(fragment.binding.tabLayout)
                    fragment.binding.headerView.visibility = View.VISIBLE
                    // Looper.myQueue() is the calling thread's queue, so IdleWiggleHandler runs
                    // once that thread next has no pending messages.
                    Looper.myQueue().addIdleHandler(IdleWiggleHandler(fragment))
                    fragment.binding.viewPager.addOnPageChangeListener(ControlCentersPageListener(fragment))
                    // ControlCentersTabListener is built with 0 here and with 1 in kind 18.
                    fragment.binding.tabLayout.a(ControlCentersTabListener(fragment, 0))
                    // The pending category is cleared before the post, so it is consumed at most
                    // once and only after the pager adapter and tab wiring above exist.
                    if (!TextUtils.isEmpty(fragment.category)) {
                        // The category is copied before the field is cleared, so the posted q_2
                        // receives the original value.
                        val category = fragment.category
                        val current = fragment.sections
                        if (!current.isNullOrEmpty()) {
                            fragment.category = ""
                            // post queues q_2 on the pager's message queue, so it runs after this
                            // emission has finished wiring the adapter and tabs.
                            fragment.binding.viewPager.post(q_2(7, fragment, category))
                        } else {
                            // Sections not loaded yet; keep the category pending
                            fragment.category = category
                        }
                    }
                } else {
                    // The empty branch hides loading, header and tabs and shows the empty icon,
                    // text and button. It does not reset a pager adapter or sections set by an
                    // earlier page.
                    fragment.binding.headerView.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.GONE
                    fragment.binding.loadingLayout.loadingView.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyIcon.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.emptyText.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.emptyButton.visibility = View.VISIBLE
                }
                // This runs in both branches; when no tab exists at index 0 the styling is
                // skipped.
                val firstTab = fragment.binding.tabLayout.h(0)
                if (firstTab != null) {
                    fragment.setTabStyle(firstTab, false)
                }
            }
            8 -> {
                // The value must be a non-null List; a null emission fails at this cast before the
                // icon is touched.
                val items = value as List<*>
                val activity = target as ControlCenterMainActivity
                // An empty selection shows the disabled add icon; the selection is stored either
                // way.
                activity.binding.addButton.setImageResource(
                    if (items.isEmpty()) R.drawable.ic_control_edit_add_disabled else R.drawable.ic_control_edit_add
                )
                activity.viewModel.selectedItems = items
            }
            9 -> {
                (target as PagerState).k()
            }
            // Kinds 10 and 13 ignore the value and only notify their target activity.
            10 -> {
                (target as GuideWidgetActivity).onWidgetStateChanged()
            }
            12 -> {
                (target as ThemeUnlockViewModel).textFlow.emit(value as String)
            }
            13 -> {
                (target as SplashActivity).startNext()
            }
            14 -> {
                // The value is cast before the d_2.p0 check, so a null or wrong-typed emission
                // fails even when the task would have been dropped.
                val task = value as AdTask
                val fragment = target as ThemeDownloadFragment
                // The ad task is dropped whenever d_2.p0 returns true for the fragment; kinds 15
                // to 17 repeat this check for the other download fragments.
                if (!d_2.p0(fragment)) {
                    fragment.viewModel.handleAdTask(task)
                }
            }
            15 -> {
                val task = value as AdTask
                val fragment = target as ThemeDownloadOneFragment
                if (!d_2.p0(fragment)) {
                    fragment.viewModel.handleAdTask(task)
                }
            }
            16 -> {
                val task = value as AdTask
                val fragment = target as ThemeDownloadThreeFragment
                if (!d_2.p0(fragment)) {
                    fragment.viewModel.handleAdTask(task)
                }
            }
            17 -> {
                val task = value as AdTask
                val fragment = target as ThemeDownloadTwoFragment
                if (!d_2.p0(fragment)) {
                    fragment.viewModel.handleAdTask(task)
                }
            }
            18 -> {
                // A null ThemePackData is allowed and, like an empty section list, takes the
                // empty-state branch.
                val data = value as ThemePackData?
                val fragment = target as ThemesFragment
                val sections = data?.sections
                if (!sections.isNullOrEmpty()) {
                    fragment.sections = sections
                    fragment.binding.loadingLayout.loadingView.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyIcon.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyText.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyButton.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.VISIBLE
                    val titles = ArrayList<String>()
                    val factories = ArrayList<TabFragmentFactory>()
                    val size = sections.size
                    for (i in 0 until size) {
                        val section = sections[i]
                        var key = section.key
                        // A null section key becomes an empty string before it reaches the
                        // factory.
                        if (key == null) {
                            key = ""
                        }
                        // The third factory argument is always 1 here, whereas kind 7's factory
                        // receives the section itself.
                        factories.add(TabFragmentFactory(i, key, 1))
                        // As in kind 7, the locale title wins when it is non-empty:
                        // localeLanguageTitle "" with title "Cute" gives "Cute", and both null
                        // give "".
                        var title: String?
                        if (TextUtils.isEmpty(section.localeLanguageTitle)) {
                            title = section.title
                        } else {
                            title = section.localeLanguageTitle
                        }
                        if (title == null) {
                            title = ""
                        }
                        titles.add(title)
                    }
                    fragment.binding.viewPager.adapter =
                        FragmentListStatePagerAdapter(fragment.childFragmentManager, factories, titles)
                    fragment.binding.tabLayout.setupWithViewPager(fragment.binding.viewPager)
                    TabUtils.setupTabStyle(fragment.binding.tabLayout)
                    fragment.binding.headerView.visibility = View.VISIBLE
                    // Each emission with sections registers its own ThemesIdleHandler and
                    // ThemesPageChangeListener on the current queue and pager.
                    Looper.myQueue().addIdleHandler(ThemesIdleHandler(fragment))
                    fragment.binding.viewPager.addOnPageChangeListener(ThemesPageChangeListener(fragment))
                    // This wiring runs only when sections are present; unlike kind 7, there is no
                    // pending-category step and no first-tab styling.
                    fragment.binding.tabLayout.a(ControlCentersTabListener(fragment, 1))
                } else {
                    fragment.binding.headerView.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.GONE
                    fragment.binding.loadingLayout.loadingView.visibility = View.GONE
                    fragment.binding.emptyLayout.emptyIcon.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.emptyText.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.emptyButton.visibility = View.VISIBLE
                }
            }
            19 -> {
                // Only a false value tears down the ad views; true leaves them as they are.
                if (!(value as Boolean)) {
                    // The target is cast only inside this branch, so a true value never checks the
                    // target's type.
                    val activity = target as IntroduceActivity
                    activity.binding.adContainer.removeAllViews()
                    activity.binding.adContainer.visibility = View.GONE
                    activity.binding.adLayout.visibility = View.GONE
                    // isAdShowing is cleared only after the views have been emptied and hidden.
                    activity.isAdShowing = false
                }
            }
            20 -> {
                // bean may be null. flattenWidgetInfos runs only when bean has sections; otherwise
                // widgets stays null and is treated as empty.
                val bean = value as WidgetsListBean?
                val sections = bean?.sections
                val widgets = if (sections != null) AppUtils.flattenWidgetInfos(sections) else null
                // listAdapter is nullable, so each adapter call below is skipped while it is null.
                val activity = target as EditWidgetActivity
                // A load-more page only appends to the list and does not touch the category, the
                // recommendation rows or allWidgets.
                if (bean != null && bean.isLoadMore) {
                    // An empty load-more page appends nothing but still reaches the load-more
                    // calls below.
                    if (!widgets.isNullOrEmpty()) {
                        activity.listAdapter?.d(widgets)
                    }
                } else {
                    // Every non-load-more page copies the view model's category, whether or not it
                    // carries widgets.
                    activity.currentCategory = activity.viewModel.currentCategory
                    if (!widgets.isNullOrEmpty()) {
                        activity.binding.recommendTitle.visibility = View.VISIBLE
                        activity.binding.recommendList.visibility = View.VISIBLE
                        // allWidgets is appended to, not replaced, on each non-load-more page.
                        activity.allWidgets.addAll(widgets)
                        // The preview shows at most the first five widgets
                        if (widgets.size > 5) {
                            // With 8 widgets the preview gets indices 0 to 4; with 3 it gets all
                            // of them.
                            activity.previewAdapter.t(widgets.subList(0, 5))
                        } else {
                            activity.previewAdapter.t(widgets.subList(0, widgets.size))
                        }
                    } else {
                        // An empty or null full page hides the recommendation rows but leaves the
                        // main list and allWidgets as they were.
                        activity.binding.recommendTitle.visibility = View.GONE
                        activity.binding.recommendList.visibility = View.GONE
                    }
                }
                // As in kind 6, a null bean ends load-more, and this happens before the network
                // check.
                if (bean != null && bean.hasLoadMore) {
                    activity.listAdapter?.l()?.loadMoreComplete()
                } else {
                    activity.listAdapter?.l()?.loadMoreEnd()
                }
                // Unlike kind 6, no attachment check is needed, since the target activity is
                // itself the Context asked for the service.
                var info: NetworkInfo? = null
                try {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so the cast to
                    // ConnectivityManager matches the service returned.
                    info = (activity.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                } catch (e: Exception) {
                }
                if (info != null && info.isConnected) {
                    activity.listAdapter?.l()?.setEnableLoadMore(bean?.hasLoadMore ?: false)
                    // Returning here skips the offline fallback below, which forces load-more on.
                    return
                }
                // Without a connection, keep load-more enabled so it can be retried
                activity.listAdapter?.l()?.setEnableLoadMore(true)
            }
} }

// The former default branch (kind 21). Its only constructor call, WidgetLibraryObservers'
// collectUpdateEvents, has no caller and collects (tab, widget id) pairs, not Booleans, and
// WidgetLibraryFragment has no refreshVipState.
suspend fun a_2EmitDefaultUnused(target: Any?, value: Any?) {
                // Any kind not listed above lands here; a value that is not a Boolean throws
                // before the refresh runs.
                value as Boolean
                (target as WidgetLibraryFragment).refreshVipState()
}
