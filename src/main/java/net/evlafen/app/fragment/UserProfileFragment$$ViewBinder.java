/*
 * Binds a UserProfileFragment's view fields and click handlers from a view hierarchy, and returns
 * an Unbinder that undoes both. bind looks up each required view by id through the Finder, casts
 * it to the field's type and stores it on the target. Three more views get debouncing click
 * listeners that call openCrimes, openSpecialMedal and openSpecialNormal on the target. Those
 * three views are kept on the ViewUnbinder so that unbind can later detach their listeners, while
 * clearFields nulls every view field on the target. Each bind result can be unbound exactly once.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

/**
 * The type parameter accepts UserProfileFragment or any subclass, so the same bindings serve
 * subclasses that keep these fields.
 */
public class UserProfileFragment$$ViewBinder<T extends net.evlafen.app.fragment.UserProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the click views found below can be stored on it
    // as binding proceeds.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the description string when the id is absent
    // from source; castView reuses the id and description so a wrong view type is reported the
    // same way.
    target.baseData = finder.castView(finder.findRequiredView(source, R.id.userBaseData, "field 'baseData'"), R.id.userBaseData, "field 'baseData'");
    target.otherData = finder.castView(finder.findRequiredView(source, R.id.userOtherData, "field 'otherData'"), R.id.userOtherData, "field 'otherData'");
    target.userVerify = finder.castView(finder.findRequiredView(source, R.id.userVerify, "field 'userVerify'"), R.id.userVerify, "field 'userVerify'");
    target.userMedal = finder.castView(finder.findRequiredView(source, R.id.userMedal, "field 'userMedal'"), R.id.userMedal, "field 'userMedal'");
    target.mycreditsCrimes = finder.castView(finder.findRequiredView(source, R.id.mycredits_crimes, "field 'mycreditsCrimes'"), R.id.mycredits_crimes, "field 'mycreditsCrimes'");
    target.specialmedal = finder.castView(finder.findRequiredView(source, R.id.specialmedal, "field 'specialmedal'"), R.id.specialmedal, "field 'specialmedal'");
    target.normalmedal = finder.castView(finder.findRequiredView(source, R.id.normalmedal, "field 'normalmedal'"), R.id.normalmedal, "field 'normalmedal'");
    target.userRosettaDataView = finder.castView(finder.findRequiredView(source, R.id.userRosettaData, "field 'userRosettaDataView'"), R.id.userRosettaData, "field 'userRosettaDataView'");
    target.rosettaBg = finder.castView(finder.findRequiredView(source, R.id.rosetta_bg, "field 'rosettaBg'"), R.id.rosetta_bg, "field 'rosettaBg'");
    target.rosettaLevelText = finder.castView(finder.findRequiredView(source, R.id.rosetta_level_text, "field 'rosettaLevelText'"), R.id.rosetta_level_text, "field 'rosettaLevelText'");
    target.rosettaPointText = finder.castView(finder.findRequiredView(source, R.id.rosetta_point_text, "field 'rosettaPointText'"), R.id.rosetta_point_text, "field 'rosettaPointText'");
    target.rosettaUsetimeText = finder.castView(finder.findRequiredView(source, R.id.rosetta_usetime_text, "field 'rosettaUsetimeText'"), R.id.rosetta_usetime_text, "field 'rosettaUsetimeText'");
    target.rosettaUsetimeTextUnit = finder.castView(finder.findRequiredView(source, R.id.rosetta_usetime_text_unit, "field 'rosettaUsetimeTextUnit'"), R.id.rosetta_usetime_text_unit, "field 'rosettaUsetimeTextUnit'");
    target.userTurtlesoupDataView = finder.castView(finder.findRequiredView(source, R.id.userTurtlesoupData, "field 'userTurtlesoupDataView'"), R.id.userTurtlesoupData, "field 'userTurtlesoupDataView'");
    target.turtlesoupBg = finder.castView(finder.findRequiredView(source, R.id.turtle_soup_bg, "field 'turtlesoupBg'"), R.id.turtle_soup_bg, "field 'turtlesoupBg'");
    target.turtlesoupLevelText = finder.castView(finder.findRequiredView(source, R.id.turtle_soup_level_text, "field 'turtlesoupLevelText'"), R.id.turtle_soup_level_text, "field 'turtlesoupLevelText'");
    target.turtlesoupPointText = finder.castView(finder.findRequiredView(source, R.id.turtle_soup_point_text, "field 'turtlesoupPointText'"), R.id.turtle_soup_point_text, "field 'turtlesoupPointText'");
    target.turtlesoupUsetimeText = finder.castView(finder.findRequiredView(source, R.id.turtle_soup_usetime_text, "field 'turtlesoupUsetimeText'"), R.id.turtle_soup_usetime_text, "field 'turtlesoupUsetimeText'");
    target.turtlesoupUsetimeTextUnit = finder.castView(finder.findRequiredView(source, R.id.turtle_soup_usetime_text_unit, "field 'turtlesoupUsetimeTextUnit'"), R.id.turtle_soup_usetime_text_unit, "field 'turtlesoupUsetimeTextUnit'");
    // The click view is held only by the unbinder, not the fragment, because the fragment has no
    // field for it and clearFields needs it to remove the listener.
    unbinder.crimesShadowView = (View) finder.findRequiredView(source, R.id.crimesdataShadow, "method 'openCrimes'");
    // ButterKnife's debouncing listener suppresses a second click that arrives in quick
    // succession, so a double tap does not open the same screen twice.
    unbinder.crimesShadowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures target, so the fragment stays reachable from this view until
        // clearFields sets the listener to null.
        target.openCrimes();
      }
    });
    unbinder.specialMedalView = (View) finder.findRequiredView(source, R.id.userSpecialMedalData, "method 'openSpecialMedal'");
    unbinder.specialMedalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openSpecialMedal();
      }
    });
    unbinder.normalMedalView = (View) finder.findRequiredView(source, R.id.userNormalMedalDataShadow, "method 'openSpecialNormal'");
    unbinder.normalMedalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openSpecialNormal();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return a ViewUnbinder subclass that carries extra
   * state.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and the three click views for the lifetime of one binding.
   */
  protected static class ViewUnbinder<T extends net.evlafen.app.fragment.UserProfileFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private T target;

    View crimesShadowView;

    View specialMedalView;

    View normalMedalView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object reaches this with target null and throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the fragment be collected even if this unbinder is still held.
      target = null;
    }

    /**
     * Nulls all nineteen bound fields so later access shows up as a NullPointerException rather
     * than touching a detached view.
     */
    protected void clearFields(T target) {
      target.baseData = null;
      target.otherData = null;
      target.userVerify = null;
      target.userMedal = null;
      target.mycreditsCrimes = null;
      target.specialmedal = null;
      target.normalmedal = null;
      target.userRosettaDataView = null;
      target.rosettaBg = null;
      target.rosettaLevelText = null;
      target.rosettaPointText = null;
      target.rosettaUsetimeText = null;
      target.rosettaUsetimeTextUnit = null;
      target.userTurtlesoupDataView = null;
      target.turtlesoupBg = null;
      target.turtlesoupLevelText = null;
      target.turtlesoupPointText = null;
      target.turtlesoupUsetimeText = null;
      target.turtlesoupUsetimeTextUnit = null;

      // Removing the listeners breaks the view-to-fragment reference created in bind.
      crimesShadowView.setOnClickListener(null);
      specialMedalView.setOnClickListener(null);
      normalMedalView.setOnClickListener(null);
    }
  }
}
