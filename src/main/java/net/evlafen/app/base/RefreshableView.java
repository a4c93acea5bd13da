package net.evlafen.app.base;

/**
 * A screen with pull-to-refresh: starts a refresh, shows or hides the spinner and places it.
 */
public interface RefreshableView {
    void startRefresh();

    void setRefreshing(boolean refreshing);

    void setProgressViewOffset(boolean scale, int start, int end);
}
