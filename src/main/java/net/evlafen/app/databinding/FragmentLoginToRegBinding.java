/*
 * Binds the fragment_login_to_reg layout, exposing twenty-seven child views of its RelativeLayout
 * root as typed final fields. These are LinearLayout containers, AppCompatEditText inputs,
 * AppCompatImageButton controls, TextViews, two ProgressWheels and one plain View. Both inflate
 * overloads inflate the tree and call bind. bind resolves every child by id in alphabetical order
 * of the id names and builds the binding only when all children are found with the expected types.
 * The binding only stores references and never looks a view up again after bind returns.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class FragmentLoginToRegBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, it is set once in the constructor and is non-null from bind onward.
   * Because nothing re-resolves it, replacing this view in the tree leaves the field pointing at
   * the old instance.
   */
  @NonNull
  public final LinearLayout bindLayout;

  @NonNull
  public final LinearLayout bindSubmit;

  @NonNull
  public final ProgressWheel bindSubmitProgress;

  @NonNull
  public final TextView bindSubmitText;

  /**
   * Typed as plain View, so any view class under R.id.blank_area passes the lookup; this is the
   * one field in the file whose lookup cannot fail on type.
   */
  @NonNull
  public final View blankArea;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LinearLayout contentHolder;

  @NonNull
  public final TextView loginTab;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatImageButton passwordToggle;

  @NonNull
  public final LinearLayout phoneOnlyView;

  @NonNull
  public final AppCompatImageButton questAnswerClear;

  @NonNull
  public final AppCompatEditText questAnswerInput;

  @NonNull
  public final LinearLayout questAnswerLayout;

  @NonNull
  public final TextView questionSelect;

  @NonNull
  public final AppCompatEditText regPasswordInput;

  @NonNull
  public final AppCompatImageButton regPasswordToggle;

  @NonNull
  public final LinearLayout regSubmit;

  @NonNull
  public final ProgressWheel regSubmitProgress;

  @NonNull
  public final TextView regSubmitText;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final TextView registerTab;

  @NonNull
  public final AppCompatImageButton studentNameClear;

  @NonNull
  public final AppCompatEditText studentNameInput;

  @NonNull
  public final AppCompatImageButton usernameClear;

  @NonNull
  public final AppCompatEditText usernameInput;

  @NonNull
  public final TextView welcomeText;

  /**
   * Takes the root and all twenty-seven children in the same order as the fields are declared. The
   * constructor is private and bind is its only caller, so every argument has already passed a
   * null check.
   */
  private FragmentLoginToRegBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bindLayout, @NonNull LinearLayout bindSubmit,
      @NonNull ProgressWheel bindSubmitProgress, @NonNull TextView bindSubmitText,
      @NonNull View blankArea, @NonNull AppCompatImageButton closeButton,
      @NonNull LinearLayout contentHolder, @NonNull TextView loginTab,
      @NonNull AppCompatEditText passwordInput, @NonNull AppCompatImageButton passwordToggle,
      @NonNull LinearLayout phoneOnlyView, @NonNull AppCompatImageButton questAnswerClear,
      @NonNull AppCompatEditText questAnswerInput, @NonNull LinearLayout questAnswerLayout,
      @NonNull TextView questionSelect, @NonNull AppCompatEditText regPasswordInput,
      @NonNull AppCompatImageButton regPasswordToggle, @NonNull LinearLayout regSubmit,
      @NonNull ProgressWheel regSubmitProgress, @NonNull TextView regSubmitText,
      @NonNull LinearLayout registerLayout, @NonNull TextView registerTab,
      @NonNull AppCompatImageButton studentNameClear, @NonNull AppCompatEditText studentNameInput,
      @NonNull AppCompatImageButton usernameClear, @NonNull AppCompatEditText usernameInput,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.bindLayout = bindLayout;
    this.bindSubmit = bindSubmit;
    this.bindSubmitProgress = bindSubmitProgress;
    this.bindSubmitText = bindSubmitText;
    this.blankArea = blankArea;
    this.closeButton = closeButton;
    this.contentHolder = contentHolder;
    this.loginTab = loginTab;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.phoneOnlyView = phoneOnlyView;
    this.questAnswerClear = questAnswerClear;
    this.questAnswerInput = questAnswerInput;
    this.questAnswerLayout = questAnswerLayout;
    this.questionSelect = questionSelect;
    this.regPasswordInput = regPasswordInput;
    this.regPasswordToggle = regPasswordToggle;
    this.regSubmit = regSubmit;
    this.regSubmitProgress = regSubmitProgress;
    this.regSubmitText = regSubmitText;
    this.registerLayout = registerLayout;
    this.registerTab = registerTab;
    this.studentNameClear = studentNameClear;
    this.studentNameInput = studentNameInput;
    this.usernameClear = usernameClear;
    this.usernameInput = usernameInput;
    this.welcomeText = welcomeText;
  }

  /**
   * Returns the same RelativeLayout that bind cast, so callers get the root without a cast of
   * their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is not attached and has no parent from
   * which to build layout parameters.
   */
  @NonNull
  public static FragmentLoginToRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginToRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the explicit addView keeps attachment separate
    // from inflation. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_login_to_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginToRegBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty-seven lookups share one break target, and id is assigned before each search, so
    // whichever lookup returns null first decides the reported id. For example, with bind_layout
    // through password_toggle found and phone_only_view absent, the eleventh lookup breaks with id
    // equal to R.id.phone_only_view, and the sixteen lookups after it never run.
    missingId: {
      // bind_layout is searched first, so a root that lacks it always produces a message naming
      // bind_layout, whichever other views are also absent.
      id = R.id.bind_layout;
      LinearLayout bindLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.bind_submit;
      LinearLayout bindSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bindSubmit == null) {
        break missingId;
      }

      id = R.id.bind_submit_progress;
      // A view under this id that is not a ProgressWheel fails the assignment with
      // ClassCastException instead of taking the break. Type errors and absent views therefore
      // surface as different exceptions.
      ProgressWheel bindSubmitProgress = ViewBindings.findChildViewById(rootView, id);
      if (bindSubmitProgress == null) {
        break missingId;
      }

      id = R.id.bind_submit_text;
      TextView bindSubmitText = ViewBindings.findChildViewById(rootView, id);
      if (bindSubmitText == null) {
        break missingId;
      }

      id = R.id.blank_area;
      View blankArea = ViewBindings.findChildViewById(rootView, id);
      if (blankArea == null) {
        break missingId;
      }

      // The id is close while the field is closeButton, so renaming one does not rename the other.
      id = R.id.close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_holder;
      LinearLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.login_tab;
      TextView loginTab = ViewBindings.findChildViewById(rootView, id);
      if (loginTab == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      AppCompatImageButton passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.phone_only_view;
      LinearLayout phoneOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (phoneOnlyView == null) {
        break missingId;
      }

      id = R.id.quest_answer_clear;
      AppCompatImageButton questAnswerClear = ViewBindings.findChildViewById(rootView, id);
      if (questAnswerClear == null) {
        break missingId;
      }

      id = R.id.quest_answer_input;
      AppCompatEditText questAnswerInput = ViewBindings.findChildViewById(rootView, id);
      if (questAnswerInput == null) {
        break missingId;
      }

      id = R.id.quest_answer_layout;
      LinearLayout questAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (questAnswerLayout == null) {
        break missingId;
      }

      id = R.id.question_select;
      TextView questionSelect = ViewBindings.findChildViewById(rootView, id);
      if (questionSelect == null) {
        break missingId;
      }

      id = R.id.reg_password_input;
      AppCompatEditText regPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (regPasswordInput == null) {
        break missingId;
      }

      id = R.id.reg_password_toggle;
      AppCompatImageButton regPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (regPasswordToggle == null) {
        break missingId;
      }

      id = R.id.reg_submit;
      LinearLayout regSubmit = ViewBindings.findChildViewById(rootView, id);
      if (regSubmit == null) {
        break missingId;
      }

      id = R.id.reg_submit_progress;
      ProgressWheel regSubmitProgress = ViewBindings.findChildViewById(rootView, id);
      if (regSubmitProgress == null) {
        break missingId;
      }

      id = R.id.reg_submit_text;
      TextView regSubmitText = ViewBindings.findChildViewById(rootView, id);
      if (regSubmitText == null) {
        break missingId;
      }

      id = R.id.register_layout;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.register_tab;
      TextView registerTab = ViewBindings.findChildViewById(rootView, id);
      if (registerTab == null) {
        break missingId;
      }

      id = R.id.student_name_clear;
      AppCompatImageButton studentNameClear = ViewBindings.findChildViewById(rootView, id);
      if (studentNameClear == null) {
        break missingId;
      }

      id = R.id.student_name_input;
      AppCompatEditText studentNameInput = ViewBindings.findChildViewById(rootView, id);
      if (studentNameInput == null) {
        break missingId;
      }

      id = R.id.username_clear;
      AppCompatImageButton usernameClear = ViewBindings.findChildViewById(rootView, id);
      if (usernameClear == null) {
        break missingId;
      }

      id = R.id.username_input;
      AppCompatEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // welcome_text is the last lookup, so a message naming it means all twenty-six earlier
      // children were found.
      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all lookups succeed, so a root of another type
      // fails with ClassCastException only once every child has been found.
      return new FragmentLoginToRegBinding((RelativeLayout) rootView, bindLayout, bindSubmit,
          bindSubmitProgress, bindSubmitText, blankArea, closeButton, contentHolder, loginTab,
          passwordInput, passwordToggle, phoneOnlyView, questAnswerClear, questAnswerInput,
          questAnswerLayout, questionSelect, regPasswordInput, regPasswordToggle, regSubmit,
          regSubmitProgress, regSubmitText, registerLayout, registerTab, studentNameClear,
          studentNameInput, usernameClear, usernameInput, welcomeText);
    }
    // Runs only after a break. getResourceName maps the id left by the failing lookup to its full
    // resource name, which is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
