package net.evlafen.app.base;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * An activity with the toolbar of its layout as action bar, whose back arrow closes the screen.
 * The subclass assigns {@link #toolbar} from its binding, then calls {@link #setupToolbar()}.
 */
public class ToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;

    protected void setupToolbar() {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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
