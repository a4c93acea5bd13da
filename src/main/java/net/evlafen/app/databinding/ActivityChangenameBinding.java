/*
 * Binds the activity_changename layout to twenty-two typed fields under a ConstraintLayout root.
 * These include text views, an EditText, a RadioGroup with two radio buttons, a Button, a Barrier,
 * an error ViewStub and a SwipeRefreshLayout. Both inflate methods end in bind. bind checks each
 * id below the root in a fixed order and calls the private constructor only after all twenty-two
 * lookups succeed. A single missing view makes bind throw a NullPointerException naming that view,
 * so no partly filled binding ever exists. The fields are final and set once, so a caller holds
 * the same view objects for the binding's lifetime.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.evlafen.app.R;

public final class ActivityChangenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ConstraintLayout helper view, bound like the others. It must exist under the root, or bind
   * fails.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Looked up with R.id.beikebi, not an id matching the field name. Renaming the id in the layout
   * means changing the lookup in bind, not just this field.
   */
  @NonNull
  public final AppCompatRadioButton beikebiRadio;

  @NonNull
  public final TextView conditionCrimecheck;

  @NonNull
  public final TextView conditionGroupcheck;

  @NonNull
  public final TextView conditionLastcheck;

  @NonNull
  public final TextView conditionMaxcheck;

  @NonNull
  public final TextView editNameConditionTitle;

  @NonNull
  public final TextView editNamePriceTitle;

  @NonNull
  public final TextView editNamePricetypeTitle;

  @NonNull
  public final EditText editNewname;

  @NonNull
  public final TextView editNewnameTitle;

  @NonNull
  public final TextView editUsername;

  @NonNull
  public final TextView editUsernameTitle;

  /**
   * Holds the stub itself. Once ViewStub.inflate replaces it in the hierarchy, this reference no
   * longer points to a view on screen.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final LinearLayout nameCondition;

  @NonNull
  public final TextView namePrice;

  @NonNull
  public final RadioGroup namePricetype;

  @NonNull
  public final Button submit;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tips;

  /**
   * Looked up with R.id.yingbang, so as with beikebiRadio the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatRadioButton yingbangRadio;

  /**
   * Only bind calls this constructor, and only after every argument has been found non-null.
   * Argument order must match the field list exactly, since many parameters share the TextView
   * type and a swap would still compile.
   */
  private ActivityChangenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Barrier barrier,
      @NonNull AppCompatRadioButton beikebiRadio, @NonNull TextView conditionCrimecheck,
      @NonNull TextView conditionGroupcheck, @NonNull TextView conditionLastcheck,
      @NonNull TextView conditionMaxcheck, @NonNull TextView editNameConditionTitle,
      @NonNull TextView editNamePriceTitle, @NonNull TextView editNamePricetypeTitle,
      @NonNull EditText editNewname, @NonNull TextView editNewnameTitle,
      @NonNull TextView editUsername, @NonNull TextView editUsernameTitle,
      @NonNull ViewStub errorLayout, @NonNull LinearLayout nameCondition,
      @NonNull TextView namePrice, @NonNull RadioGroup namePricetype, @NonNull Button submit,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tips,
      @NonNull AppCompatRadioButton yingbangRadio) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.barrier = barrier;
    this.beikebiRadio = beikebiRadio;
    this.conditionCrimecheck = conditionCrimecheck;
    this.conditionGroupcheck = conditionGroupcheck;
    this.conditionLastcheck = conditionLastcheck;
    this.conditionMaxcheck = conditionMaxcheck;
    this.editNameConditionTitle = editNameConditionTitle;
    this.editNamePriceTitle = editNamePriceTitle;
    this.editNamePricetypeTitle = editNamePricetypeTitle;
    this.editNewname = editNewname;
    this.editNewnameTitle = editNewnameTitle;
    this.editUsername = editUsername;
    this.editUsernameTitle = editUsernameTitle;
    this.errorLayout = errorLayout;
    this.nameCondition = nameCondition;
    this.namePrice = namePrice;
    this.namePricetype = namePricetype;
    this.submit = submit;
    this.swipeContainer = swipeContainer;
    this.tips = tips;
    this.yingbangRadio = yingbangRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and no attachment, so the root is created detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the addView below. Any parent passed only shapes the root's
    // layout parameters, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_changename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out to the throw after this block. The ids are checked in the listed
    // order, so if both submit and tips are missing only submit is reported.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches below rootView, so none of these ids may sit on the root view
      // itself.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.beikebi;
      AppCompatRadioButton beikebiRadio = ViewBindings.findChildViewById(rootView, id);
      if (beikebiRadio == null) {
        break missingId;
      }

      id = R.id.condition_crimecheck;
      TextView conditionCrimecheck = ViewBindings.findChildViewById(rootView, id);
      if (conditionCrimecheck == null) {
        break missingId;
      }

      id = R.id.condition_groupcheck;
      TextView conditionGroupcheck = ViewBindings.findChildViewById(rootView, id);
      if (conditionGroupcheck == null) {
        break missingId;
      }

      id = R.id.condition_lastcheck;
      TextView conditionLastcheck = ViewBindings.findChildViewById(rootView, id);
      if (conditionLastcheck == null) {
        break missingId;
      }

      id = R.id.condition_maxcheck;
      TextView conditionMaxcheck = ViewBindings.findChildViewById(rootView, id);
      if (conditionMaxcheck == null) {
        break missingId;
      }

      id = R.id.edit_name_condition_title;
      TextView editNameConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNameConditionTitle == null) {
        break missingId;
      }

      id = R.id.edit_name_price_title;
      TextView editNamePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNamePriceTitle == null) {
        break missingId;
      }

      id = R.id.edit_name_pricetype_title;
      TextView editNamePricetypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNamePricetypeTitle == null) {
        break missingId;
      }

      id = R.id.edit_newname;
      EditText editNewname = ViewBindings.findChildViewById(rootView, id);
      if (editNewname == null) {
        break missingId;
      }

      id = R.id.edit_newname_title;
      TextView editNewnameTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNewnameTitle == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextView editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.edit_username_title;
      TextView editUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (editUsernameTitle == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.name_condition;
      LinearLayout nameCondition = ViewBindings.findChildViewById(rootView, id);
      if (nameCondition == null) {
        break missingId;
      }

      id = R.id.name_price;
      TextView namePrice = ViewBindings.findChildViewById(rootView, id);
      if (namePrice == null) {
        break missingId;
      }

      id = R.id.name_pricetype;
      RadioGroup namePricetype = ViewBindings.findChildViewById(rootView, id);
      if (namePricetype == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.yingbang;
      AppCompatRadioButton yingbangRadio = ViewBindings.findChildViewById(rootView, id);
      if (yingbangRadio == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Another root type that still contains
      // all twenty-two ids fails here with a ClassCastException instead of the missing-view error.
      return new ActivityChangenameBinding((ConstraintLayout) rootView, appBarLayout, barrier,
          beikebiRadio, conditionCrimecheck, conditionGroupcheck, conditionLastcheck,
          conditionMaxcheck, editNameConditionTitle, editNamePriceTitle, editNamePricetypeTitle,
          editNewname, editNewnameTitle, editUsername, editUsernameTitle, errorLayout,
          nameCondition, namePrice, namePricetype, submit, swipeContainer, tips, yingbangRadio);
    }
    // id still names the failing lookup. For example, a layout lacking only name_pricetype passes
    // the first seventeen checks, and the message ends with that id's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
