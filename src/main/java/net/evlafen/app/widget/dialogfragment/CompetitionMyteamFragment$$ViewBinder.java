/*
 * Wires CompetitionMyteamFragment to its inflated layout. bind looks up the required member
 * container and close view, stores the container in the fragment, and sends debounced clicks on
 * the close view to close(). The returned unbinder keeps the close view so that unbind can detach
 * its listener and null the fragment's field, and it can run only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CompetitionMyteamFragment$$ViewBinder<T extends CompetitionMyteamFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that the close view found below can be stored in it for
        // clear() to reach later.
        MyteamUnbinder<T> unbinder = createUnbinder(target);
        target.teamMembersContent = finder.castView(finder.findRequiredView(source, R.id.team_members_content, "field 'teamMembersContent'"), R.id.team_members_content, "field 'teamMembersContent'");
       unbinder.closeView = finder.findRequiredView(source, R.id.action_close, "method 'close'");
        unbinder.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        return unbinder;
    }

    protected MyteamUnbinder<T> createUnbinder(T target) {
        return new MyteamUnbinder<>(target);
    }

    protected static class MyteamUnbinder<T extends CompetitionMyteamFragment> implements Unbinder {
        private T target;
         View closeView;

        protected MyteamUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target was nulled by the first unbind, so a second call fails here instead of
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clear(target);
            target = null;
        }

        protected void clear(T target) {
            target.teamMembersContent = null;
            closeView.setOnClickListener(null);
        }
    }
}
