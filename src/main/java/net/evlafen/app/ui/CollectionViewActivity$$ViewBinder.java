/*
 * Looks up each view the collection screen needs by resource id, casts it into the matching field
 * of the activity, and wires the follow button's click to toFollow. bind returns an unbinder that
 * keeps the target and the follow button view. A single unbind call nulls every bound field and
 * removes the click listener, and any later call throws. createUnbinder is the hook through which
 * a subclass can supply its own unbinder.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.evlafen.app.R;

public class CollectionViewActivity$$ViewBinder<T extends net.evlafen.app.ui.CollectionViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target from the start, so releaseViews can clear exactly the fields
    // assigned below.
    CollectionUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source layout, and the quoted
    // description names the field in that error. castView checks that the found view fits the
    // field's type.
    target.app_bar_layout = finder.castView(finder.<View>findRequiredView(source, R.id.app_bar_layout, "field 'app_bar_layout'"), R.id.app_bar_layout, "field 'app_bar_layout'");
    target.collapsingToolbar = finder.castView(finder.<View>findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbar'"), R.id.collapsing_toolbar_layout, "field 'collapsingToolbar'");
    target.collectionInfoMain = finder.castView(finder.<View>findRequiredView(source, R.id.collection_main, "field 'collectionInfoMain'"), R.id.collection_main, "field 'collectionInfoMain'");
    target.collectionImage = finder.castView(finder.<View>findRequiredView(source, R.id.collection_image, "field 'collectionImage'"), R.id.collection_image, "field 'collectionImage'");
    target.stub_error = finder.castView(finder.<View>findRequiredView(source, R.id.error_layout, "field 'stub_error'"), R.id.error_layout, "field 'stub_error'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.rv, "field 'mRecyclerView'"), R.id.rv, "field 'mRecyclerView'");
    target.collectionTitle = finder.castView(finder.<View>findRequiredView(source, R.id.collection_title, "field 'collectionTitle'"), R.id.collection_title, "field 'collectionTitle'");
    target.collectionDesc = finder.castView(finder.<View>findRequiredView(source, R.id.collection_desc, "field 'collectionDesc'"), R.id.collection_desc, "field 'collectionDesc'");
    target.collectionFollowNum = finder.castView(finder.<View>findRequiredView(source, R.id.collection_follow_num, "field 'collectionFollowNum'"), R.id.collection_follow_num, "field 'collectionFollowNum'");
    // The follow button is found once and used for both the field and the click binding, so the
    // description names both.
    view = finder.<View>findRequiredView(source, R.id.collection_follow_btn, "field 'followBtn' and method 'toFollow'");
    target.followBtn = finder.castView(view, R.id.collection_follow_btn, "field 'followBtn'");
    // The raw view is kept here so releaseViews can detach the listener even after the field has
    // been cleared.
    unbinder.view = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so one burst of taps sends one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toFollow();
      }
    });
    return unbinder;
  }

  protected CollectionUnbinder<T> createUnbinder(T target) {
    return new CollectionUnbinder<>(target);
  }

  protected static class CollectionUnbinder<T extends net.evlafen.app.ui.CollectionViewActivity> implements Unbinder {
    private T target;

    View view;

    protected CollectionUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind fails loudly
      // rather than touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.app_bar_layout = null;
      target.collapsingToolbar = null;
      target.collectionInfoMain = null;
      target.collectionImage = null;
      target.stub_error = null;
      target.mRecyclerView = null;
      target.collectionTitle = null;
      target.collectionDesc = null;
      target.collectionFollowNum = null;
      // Clearing the listener breaks the link from the button to the anonymous listener, which
      // holds the activity.
      view.setOnClickListener(null);
      target.followBtn = null;
    }
  }
}
