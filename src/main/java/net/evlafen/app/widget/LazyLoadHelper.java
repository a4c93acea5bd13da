package net.evlafen.app.widget;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Tells a pager's fragment when it really becomes visible to the user and when it stops being so:
 * when the pager shows it while it is resumed, when it resumes or pauses while shown, and, for a
 * fragment inside another pager fragment, only while that parent is shown too (a child shown
 * under a hidden parent waits and is shown with it). The fragment forwards its lifecycle here and
 * loads in {@link LazyLoadCallback#onVisibleToUserChanged}.
 */
public class LazyLoadHelper {

    public interface LazyLoadCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        /** Calls Fragment.setUserVisibleHint itself, past the fragment's own override. */
        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        /** fromLifecycle: the change comes from onResume or onPause, not from the pager. */
        void onVisibleToUserChanged(boolean isVisibleToUser, boolean fromLifecycle);
    }

    private final Fragment fragment;
    private final LazyLoadCallback callback;
    private boolean waitingShowToUser;

    public LazyLoadHelper(Fragment fragment, LazyLoadCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void activityCreated() {
        if (fragment.getUserVisibleHint() && parentHidden()) {
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && parentHidden()) {
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
            return;
        }
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }
        if (!fragment.isAdded()) return;
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (!(child instanceof LazyLoadCallback)) continue;
            LazyLoadCallback childCallback = (LazyLoadCallback) child;
            if (isVisibleToUser && childCallback.isWaitingShowToUser()) {
                childCallback.setWaitingShowToUser(false);
                child.setUserVisibleHint(true);
            } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                childCallback.setWaitingShowToUser(true);
                child.setUserVisibleHint(false);
            }
        }
    }

    private boolean parentHidden() {
        Fragment parent = fragment.getParentFragment();
        return parent != null && !parent.getUserVisibleHint();
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }
}
