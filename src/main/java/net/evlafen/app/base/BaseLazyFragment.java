package net.evlafen.app.base;

/**
 * A fragment of a pager that loads when it is shown: {@link #lazyLoad()} runs each time the pager
 * makes it visible to the user or its parent's show() shows it again (the subclass keeps its own
 * "prepared" and "loaded" flags and also calls it once its view is made),
 * {@link #onVisibilityLost()} when the pager hides it again.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onVisibilityLost();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected void onVisibilityLost() {
    }
}
