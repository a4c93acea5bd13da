package net.evlafen.app.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import net.evlafen.app.R;

/**
 * An activity with a toolbar as action bar; its back arrow closes the screen and a tap on it
 * scrolls the screen's list back to the top. A subclass either names its layout
 * ({@link #getLayoutId()}), whose toolbar (id toolbar) is then set up here, or sets its own content
 * view, assigns {@link #toolbar} from its binding and calls {@link #setupToolbar()}.
 */
public class ToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;

    protected int getLayoutId() {
        return 0;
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
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            toolbar = findViewById(R.id.toolbar);
            setupToolbar();
        }
    }

    protected void setupToolbar() {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackButton());
        }
        toolbar.setOnClickListener(v -> scrollToTop());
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
