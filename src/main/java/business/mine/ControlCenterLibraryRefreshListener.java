/*
 * Load-more callback that asks the library fragment to load data, passing true each time the list
 * adapter triggers it.
 */
package business.mine;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class ControlCenterLibraryRefreshListener implements OnLoadMoreListener {
    public final ControlCenterLibraryFragment fragment;

    public ControlCenterLibraryRefreshListener(ControlCenterLibraryFragment controlCenterLibraryFragment) {
        this.fragment = controlCenterLibraryFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.loadData(true);
    }
}
