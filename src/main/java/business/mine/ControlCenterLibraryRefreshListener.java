package business.mine;

import loadmore.LoadMoreCallback;

public final class ControlCenterLibraryRefreshListener implements LoadMoreCallback {
    public final ControlCenterLibraryFragment fragment;

    public ControlCenterLibraryRefreshListener(ControlCenterLibraryFragment controlCenterLibraryFragment) {
        this.fragment = controlCenterLibraryFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.loadData(true);
    }
}
