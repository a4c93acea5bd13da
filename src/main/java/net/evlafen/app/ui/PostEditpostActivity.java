/*
 * Shows the thread layout with a back button; it adds no behavior of its own.
 */
package net.evlafen.app.ui;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;

public class PostEditpostActivity extends ToolbarActivity {

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewthread;
    }
}
