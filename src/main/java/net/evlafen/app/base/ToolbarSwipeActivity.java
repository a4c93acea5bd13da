package net.evlafen.app.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import net.evlafen.app.R;

/**
 * A screen whose layout ({@link #getLayoutId()}) holds a toolbar (id toolbar) that becomes the
 * action bar, with a back arrow that closes the screen and a tap that scrolls the screen's list
 * back to the top; the subclass says whether a swipe from the edge closes it too.
 */
public abstract class ToolbarSwipeActivity extends BaseSwipeActivity {

    protected Toolbar toolbar;

    protected abstract int getLayoutId();

    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Whether the toolbar shows the back arrow.
     */
    public boolean hasBackButton() {
        return true;
    }

    /**
     * Called when the toolbar is tapped.
     */
    public void scrollToTop() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackButton());
            }
            toolbar.setOnClickListener(v -> scrollToTop());
        }
        setSwipeBackEnable(isSwipeBackEnabled());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
