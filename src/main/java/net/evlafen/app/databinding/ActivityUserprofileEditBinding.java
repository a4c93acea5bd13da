/*
 * Holds typed references to the views of the activity_userprofile_edit layout, so callers read
 * fields instead of searching the view tree themselves. Callers can inflate the layout through
 * either inflate overload, and both end in bind, or they can hand an already inflated root
 * straight to bind. bind looks up 34 IDs in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names that resource. The private constructor runs only when
 * every lookup has returned a view, and all fields are final, so a built instance never changes
 * which views it refers to.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ActivityUserprofileEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as ConstraintLayout because bind casts the root it is
   * given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final ImageView arrow5;

  @NonNull
  public final ImageView arrow6;

  @NonNull
  public final ImageView arrow7;

  @NonNull
  public final ShapeableImageView editAvt;

  @NonNull
  public final AppCompatImageButton editAvtBtn;

  @NonNull
  public final TextView editBio;

  @NonNull
  public final ConstraintLayout editBioBtn;

  @NonNull
  public final TextView editBioTitle;

  @NonNull
  public final TextView editBirthday;

  @NonNull
  public final RelativeLayout editBirthdayBtn;

  @NonNull
  public final TextView editBirthdayTitle;

  @NonNull
  public final TextView editGender;

  @NonNull
  public final RelativeLayout editGenderBtn;

  @NonNull
  public final TextView editGenderTitle;

  @NonNull
  public final TextView editInterest;

  @NonNull
  public final RelativeLayout editInterestBtn;

  @NonNull
  public final TextView editInterestTitle;

  @NonNull
  public final TextView editNikename;

  @NonNull
  public final RelativeLayout editNikenameBtn;

  @NonNull
  public final TextView editNikenameTitle;

  @NonNull
  public final TextView editQq;

  @NonNull
  public final RelativeLayout editQqBtn;

  @NonNull
  public final TextView editQqTitle;

  @NonNull
  public final TextView editUsername;

  @NonNull
  public final RelativeLayout editUsernameBtn;

  @NonNull
  public final TextView editUsernameTitle;

  /**
   * A ViewStub draws nothing until its inflate() is called, and inflating it removes the stub from
   * the hierarchy. After that, this field still points at the detached stub and not at the
   * inflated content.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView zhuceshijian;

  private ActivityUserprofileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView arrow1, @NonNull ImageView arrow2,
      @NonNull ImageView arrow3, @NonNull ImageView arrow4, @NonNull ImageView arrow5,
      @NonNull ImageView arrow6, @NonNull ImageView arrow7, @NonNull ShapeableImageView editAvt,
      @NonNull AppCompatImageButton editAvtBtn, @NonNull TextView editBio,
      @NonNull ConstraintLayout editBioBtn, @NonNull TextView editBioTitle,
      @NonNull TextView editBirthday, @NonNull RelativeLayout editBirthdayBtn,
      @NonNull TextView editBirthdayTitle, @NonNull TextView editGender,
      @NonNull RelativeLayout editGenderBtn, @NonNull TextView editGenderTitle,
      @NonNull TextView editInterest, @NonNull RelativeLayout editInterestBtn,
      @NonNull TextView editInterestTitle, @NonNull TextView editNikename,
      @NonNull RelativeLayout editNikenameBtn, @NonNull TextView editNikenameTitle,
      @NonNull TextView editQq, @NonNull RelativeLayout editQqBtn, @NonNull TextView editQqTitle,
      @NonNull TextView editUsername, @NonNull RelativeLayout editUsernameBtn,
      @NonNull TextView editUsernameTitle, @NonNull ViewStub errorLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView zhuceshijian) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow4 = arrow4;
    this.arrow5 = arrow5;
    this.arrow6 = arrow6;
    this.arrow7 = arrow7;
    this.editAvt = editAvt;
    this.editAvtBtn = editAvtBtn;
    this.editBio = editBio;
    this.editBioBtn = editBioBtn;
    this.editBioTitle = editBioTitle;
    this.editBirthday = editBirthday;
    this.editBirthdayBtn = editBirthdayBtn;
    this.editBirthdayTitle = editBirthdayTitle;
    this.editGender = editGender;
    this.editGenderBtn = editGenderBtn;
    this.editGenderTitle = editGenderTitle;
    this.editInterest = editInterest;
    this.editInterestBtn = editInterestBtn;
    this.editInterestTitle = editInterestTitle;
    this.editNikename = editNikename;
    this.editNikenameBtn = editNikenameBtn;
    this.editNikenameTitle = editNikenameTitle;
    this.editQq = editQq;
    this.editQqBtn = editQqBtn;
    this.editQqTitle = editQqTitle;
    this.editUsername = editUsername;
    this.editUsernameBtn = editUsernameBtn;
    this.editUsernameTitle = editUsernameTitle;
    this.errorLayout = errorLayout;
    this.swipeContainer = swipeContainer;
    this.zhuceshijian = zhuceshijian;
  }

  /**
   * Returns the same root on every call, which is the view bind received, typed as
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no container to build the root's layout_ attributes
   * against, and the new view is left unattached.
   */
  @NonNull
  public static ActivityUserprofileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserprofileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. parent is still passed so the root's layout parameters are created for that
    // container.
    View root = inflater.inflate(R.layout.activity_userprofile_edit, parent, false);
    // Attaching is done separately with addView, which means parent has to be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a freshly inflated layout gets the same lookups and the same
    // missing-view check as a root passed in from elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityUserprofileEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the code after the block can still read the ID of
    // the lookup that just failed.
    int id;
    // Each failed lookup breaks out to the throw below. The block cannot end normally, because its
    // last statement returns.
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent. For
      // example, if both arrow3 and edit_bio are missing, the arrow3 check runs first, breaks out,
      // and the message names arrow3 only.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      // findChildViewById is generic, so the result is cast to the declared variable type at this
      // assignment. A view with this ID but of another class would throw ClassCastException here
      // instead of reaching the null check.
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow4;
      ImageView arrow4 = ViewBindings.findChildViewById(rootView, id);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.arrow5;
      ImageView arrow5 = ViewBindings.findChildViewById(rootView, id);
      if (arrow5 == null) {
        break missingId;
      }

      id = R.id.arrow6;
      ImageView arrow6 = ViewBindings.findChildViewById(rootView, id);
      if (arrow6 == null) {
        break missingId;
      }

      id = R.id.arrow7;
      ImageView arrow7 = ViewBindings.findChildViewById(rootView, id);
      if (arrow7 == null) {
        break missingId;
      }

      id = R.id.edit_avt;
      // The avatar image must be a ShapeableImageView in the layout; a plain ImageView with this
      // ID would fail the cast described above.
      ShapeableImageView editAvt = ViewBindings.findChildViewById(rootView, id);
      if (editAvt == null) {
        break missingId;
      }

      id = R.id.edit_avt_btn;
      // Looked up as an AppCompatImageButton, which is a separate view from the editAvt image.
      AppCompatImageButton editAvtBtn = ViewBindings.findChildViewById(rootView, id);
      if (editAvtBtn == null) {
        break missingId;
      }

      id = R.id.edit_bio;
      TextView editBio = ViewBindings.findChildViewById(rootView, id);
      if (editBio == null) {
        break missingId;
      }

      id = R.id.edit_bio_btn;
      // Unlike the other *Btn rows, which are RelativeLayout, this row is looked up as a
      // ConstraintLayout. Changing either the layout or this type alone breaks the cast.
      ConstraintLayout editBioBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBioBtn == null) {
        break missingId;
      }

      id = R.id.edit_bio_title;
      TextView editBioTitle = ViewBindings.findChildViewById(rootView, id);
      if (editBioTitle == null) {
        break missingId;
      }

      // From here on, each field is looked up as three views in turn: the value TextView, its row
      // container, and its title TextView.
      id = R.id.edit_birthday;
      TextView editBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editBirthday == null) {
        break missingId;
      }

      id = R.id.edit_birthday_btn;
      RelativeLayout editBirthdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBirthdayBtn == null) {
        break missingId;
      }

      id = R.id.edit_birthday_title;
      TextView editBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (editBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.edit_gender;
      TextView editGender = ViewBindings.findChildViewById(rootView, id);
      if (editGender == null) {
        break missingId;
      }

      id = R.id.edit_gender_btn;
      RelativeLayout editGenderBtn = ViewBindings.findChildViewById(rootView, id);
      if (editGenderBtn == null) {
        break missingId;
      }

      id = R.id.edit_gender_title;
      TextView editGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (editGenderTitle == null) {
        break missingId;
      }

      id = R.id.edit_interest;
      TextView editInterest = ViewBindings.findChildViewById(rootView, id);
      if (editInterest == null) {
        break missingId;
      }

      id = R.id.edit_interest_btn;
      RelativeLayout editInterestBtn = ViewBindings.findChildViewById(rootView, id);
      if (editInterestBtn == null) {
        break missingId;
      }

      id = R.id.edit_interest_title;
      TextView editInterestTitle = ViewBindings.findChildViewById(rootView, id);
      if (editInterestTitle == null) {
        break missingId;
      }

      id = R.id.edit_nikename;
      TextView editNikename = ViewBindings.findChildViewById(rootView, id);
      if (editNikename == null) {
        break missingId;
      }

      id = R.id.edit_nikename_btn;
      RelativeLayout editNikenameBtn = ViewBindings.findChildViewById(rootView, id);
      if (editNikenameBtn == null) {
        break missingId;
      }

      id = R.id.edit_nikename_title;
      TextView editNikenameTitle = ViewBindings.findChildViewById(rootView, id);
      if (editNikenameTitle == null) {
        break missingId;
      }

      id = R.id.edit_qq;
      TextView editQq = ViewBindings.findChildViewById(rootView, id);
      if (editQq == null) {
        break missingId;
      }

      id = R.id.edit_qq_btn;
      RelativeLayout editQqBtn = ViewBindings.findChildViewById(rootView, id);
      if (editQqBtn == null) {
        break missingId;
      }

      id = R.id.edit_qq_title;
      TextView editQqTitle = ViewBindings.findChildViewById(rootView, id);
      if (editQqTitle == null) {
        break missingId;
      }

      id = R.id.edit_username;
      TextView editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.edit_username_btn;
      RelativeLayout editUsernameBtn = ViewBindings.findChildViewById(rootView, id);
      if (editUsernameBtn == null) {
        break missingId;
      }

      id = R.id.edit_username_title;
      TextView editUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (editUsernameTitle == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Succeeds only while the stub is still in the hierarchy. A root whose stub has already been
      // inflated no longer holds a ViewStub under this ID, so binding it again fails at this
      // point.
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // Looked up by ID like the others, so the refresh container can sit anywhere under the root
      // and does not have to be its direct child.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.zhuceshijian;
      // Final lookup. If this is the only absent view, every earlier check has passed and the
      // message names this ID.
      TextView zhuceshijian = ViewBindings.findChildViewById(rootView, id);
      if (zhuceshijian == null) {
        break missingId;
      }

      // The cast runs only after all lookups have succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here, even though every child view was found.
      return new ActivityUserprofileEditBinding((ConstraintLayout) rootView, appBarLayout, arrow1,
          arrow2, arrow3, arrow4, arrow5, arrow6, arrow7, editAvt, editAvtBtn, editBio,
          editBioBtn, editBioTitle, editBirthday, editBirthdayBtn, editBirthdayTitle, editGender,
          editGenderBtn, editGenderTitle, editInterest, editInterestBtn, editInterestTitle,
          editNikename, editNikenameBtn, editNikenameTitle, editQq, editQqBtn, editQqTitle,
          editUsername, editUsernameBtn, editUsernameTitle, errorLayout, swipeContainer,
          zhuceshijian);
    }
    // Reached only by a break, when id still holds the failed lookup. getResourceName returns the
    // full package:type/entry form, for example net.evlafen.app:id/arrow3, which makes the message
    // point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so bind
    // never returns a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
