/*
 * Binds LearnSubjectActivity's view fields to views looked up by id in the given source, and
 * attaches the trial and buy views to the activity's settrial and setTobuy handlers. bind looks up
 * each view with findRequiredView and casts it with castView, passing a description that names the
 * field for the failure message. It returns an unbinder that keeps the two clickable views so
 * their listeners can be removed later. unbind may run once: clearViews nulls every bound field
 * and detaches both listeners, and a second call throws.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.LineViewGroup;

public class LearnSubjectActivity$$ViewBinder<T extends LearnSubjectActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T activity, Object source) {
    // The unbinder is made first so the clickable views can be stored on it as they are bound;
    // createUnbinder is the hook a subclass overrides to supply its own unbinder.
    LearnSubjectUnbinder<T> unbinder = createUnbinder(activity);
    View view;
    activity.stub = (ViewStub) finder.castView(
        finder.findRequiredView(source, R.id.error_layout, "field 'stub'"), R.id.error_layout, "field 'stub'");
    activity.viewPager = (ViewPager) finder.castView(
        finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    activity.tabLayout = (TabLayout) finder.castView(
        finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    activity.imgView = (ImageView) finder.castView(
        finder.findRequiredView(source, R.id.img, "field 'imgView'"), R.id.img, "field 'imgView'");
    activity.typeView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.type, "field 'typeView'"), R.id.type, "field 'typeView'");
    activity.titleView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    activity.teacherlistGroup = (LineViewGroup) finder.castView(
        finder.findRequiredView(source, R.id.teacherlist, "field 'teacherlistGroup'"), R.id.teacherlist, "field 'teacherlistGroup'");
    activity.descView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.desc, "field 'descView'"), R.id.desc, "field 'descView'");
    activity.actionBar = (ConstraintLayout) finder.castView(
        finder.findRequiredView(source, R.id.actionBar, "field 'actionBar'"), R.id.actionBar, "field 'actionBar'");
    // The trial view is both a field and a click target, so the lookup is kept in view and reused
    // for the cast, the unbinder and the listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.trial, "field 'trialView' and method 'settrial'");
    activity.trialView = (TextView) finder.castView(view, R.id.trial, "field 'trialView'");
    unbinder.trialView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap calls
    // settrial once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.settrial();
      }
    });
    view = finder.findRequiredView(source, R.id.tobuy, "field 'tobuy' and method 'setTobuy'");
    activity.tobuy = (TextView) finder.castView(view, R.id.tobuy, "field 'tobuy'");
    // Kept here so clearViews can still reach this view to remove its listener, because the
    // activity field is nulled in the same pass.
    unbinder.tobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.setTobuy();
      }
    });
    return unbinder;
  }

  protected LearnSubjectUnbinder<T> createUnbinder(T activity) {
    return new LearnSubjectUnbinder<>(activity);
  }

  /**
   * Holds the activity until unbind and the two views that got listeners; a null activity marks
   * the bindings as cleared.
   */
  protected static class LearnSubjectUnbinder<T extends LearnSubjectActivity> implements Unbinder {
    private T activity;

    View trialView;

    View tobuyView;

    protected LearnSubjectUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // unbind already ran, so a second call fails here instead of clearing again.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(activity);
      activity = null;
    }

    protected void clearViews(T activity) {
      activity.stub = null;
      activity.viewPager = null;
      activity.tabLayout = null;
      activity.imgView = null;
      activity.typeView = null;
      activity.titleView = null;
      activity.teacherlistGroup = null;
      activity.descView = null;
      activity.actionBar = null;
      // Uses the unbinder's own reference set in bind, so clearViews relies on bind having
      // finished both click bindings.
      trialView.setOnClickListener(null);
      activity.trialView = null;
      tobuyView.setOnClickListener(null);
      activity.tobuy = null;
    }
  }
}
