/*
 * Connects the lesson screen's view fields to the views in its inflated layout and forwards clicks
 * on five of them to the activity's handler methods. bind looks up each view by id and casts it to
 * the field's type. For clickable views, it attaches a debouncing listener that calls the matching
 * handler and records the view in the returned unbinder. The unbinder later removes those
 * listeners and nulls every field that bind filled. It refuses to run a second time.
 */
package net.evlafen.app.ui.home;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;

public class LearnLessonActivity$$ViewBinder<T extends LearnLessonActivity> implements ViewBinder<T> {
  /**
   * Overridable factory, so a subclass binder can return its own unbinder subtype while bind stays
   * unchanged.
   */
  protected LearnLessonUnbinder<T> createUnbinder(T target) {
    return new LearnLessonUnbinder<T>(target);
  }

  /**
   * Each lookup must succeed: findRequiredView takes the id plus a description of the field and
   * method that need it, and that description goes into the error it raises when the view is
   * absent. castView then checks the view against the field's declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LearnLessonUnbinder<T> unbinder = createUnbinder(target);

    target.actionBar = finder.castView(finder.<View>findRequiredView(
        source, R.id.actionBar, "field 'actionBar'"), R.id.actionBar, "field 'actionBar'");

    // One local is reused for every view that is both a field and a click source, so the same
    // instance can be cast into the field, kept in the unbinder and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.prev, "field 'prevBtn' and method 'toPrev'");
    target.prevBtn = finder.castView(view, R.id.prev, "field 'prevBtn'");
    // The unbinder keeps its own reference because the target's field is nulled during unbinding,
    // and the listener still has to be removed from this view.
    unbinder.prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrev();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'nextBtn' and method 'toNext'");
    target.nextBtn = finder.castView(view, R.id.next, "field 'nextBtn'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'commentBtn' and method 'toComment'");
    target.commentBtn = finder.castView(view, R.id.comment, "field 'commentBtn'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menuBtn' and method 'toMenu'");
    target.menuBtn = finder.castView(view, R.id.menu, "field 'menuBtn'");
    unbinder.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMenu();
      }
    });
    // Both status panels are bound as ViewStubs; the activity inflates them later, on demand.
    target.stub = finder.castView(finder.<View>findRequiredView(
        source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
    target.stubNobuy = finder.castView(finder.<View>findRequiredView(
        source, R.id.nobuy_layout, "field 'stubNobuy'"), R.id.nobuy_layout, "field 'stubNobuy'");
    target.mWebView = finder.castView(finder.<View>findRequiredView(
        source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.mSwipeLayout = finder.castView(finder.<View>findRequiredView(
        source, R.id.swipe_container, "field 'mSwipeLayout'"), R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tobuy, "field 'tobuyBtn' and method 'toBuyBtn'");
    target.tobuyBtn = finder.castView(view, R.id.tobuy, "field 'tobuyBtn'");
    unbinder.tobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuyBtn();
      }
    });
    return unbinder;
  }

  /**
   * Holds the target until unbind and keeps the clickable views so their listeners can be
   * detached. The target reference becomes null after the first unbind.
   */
  protected static class LearnLessonUnbinder<T extends LearnLessonActivity> implements Unbinder {
    private T target;

    /**
     * The views below are set by bind, one for each view that received a click listener.
     */
    View prevView;

    View nextView;

    View commentView;

    View menuView;

    View tobuyView;

    protected LearnLessonUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared on the stored view references rather than through the target's fields,
     * which are nulled around them. This relies on bind having filled all five stored views.
     */
    protected void unbindViews(T target) {
      target.actionBar = null;

      prevView.setOnClickListener(null);

      target.prevBtn = null;

      nextView.setOnClickListener(null);

      target.nextBtn = null;

      commentView.setOnClickListener(null);

      target.commentBtn = null;

      menuView.setOnClickListener(null);

      target.menuBtn = null;

      target.stub = null;

      target.stubNobuy = null;

      target.mWebView = null;

      target.mSwipeLayout = null;

      tobuyView.setOnClickListener(null);

      target.tobuyBtn = null;
    }

    /**
     * Final, so the double-unbind check cannot be skipped; subclasses customise only unbindViews.
     */
    @Override public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }
  }
}
