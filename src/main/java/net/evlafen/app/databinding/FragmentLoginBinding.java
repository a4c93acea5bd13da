/*
 * Holds typed references to the views of the fragment_login layout, built either by inflating that
 * layout or by binding a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up each required child by resource id in a fixed order through
 * ViewBindings.findChildViewById, then passes every result to the private constructor in one call.
 * If any lookup returns null, bind stops at that id and throws a NullPointerException that names
 * the resource, so a binding only exists when all of its fields are non-null. The root
 * RelativeLayout is stored twice: as rootView for getRoot and as the public rootLayout field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

/**
 * Every field is final and set once by the private constructor, so a reference never changes after
 * construction. Callers can only get instances through inflate or bind, and each instance stays
 * tied to the one view tree its views were found in.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it by casting the view it was given,
   * so it is the same object that rootLayout holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is non-null whenever a binding exists, because bind throws
   * instead of building an instance with a missing view.
   */
  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView actionInphone;

  /**
   * Typed as plain View, so through this reference callers see only View methods, whatever class
   * the layout declares for this id.
   */
  @NonNull
  public final View actionInphoneLine;

  @NonNull
  public final TextView actionInphoneTip;

  @NonNull
  public final TextView actionInpw;

  @NonNull
  public final View actionInpwLine;

  /**
   * The field name copies the layout id as it stands. and2 is a separate view with its own id, and
   * both must be present.
   */
  @NonNull
  public final TextView and;

  @NonNull
  public final TextView and2;

  /**
   * The binding copies no view state. Read the checked state from this reference at the moment it
   * is needed, not from any value saved at bind time.
   */
  @NonNull
  public final AppCompatCheckBox checkRule;

  @NonNull
  public final AppCompatCheckBox checkRule2;

  @NonNull
  public final TextView findpasswordBacklogin;

  @NonNull
  public final LinearLayout findpasswordEmail;

  @NonNull
  public final LinearLayout findpasswordEmailButton;

  /**
   * A type from the app's own widget package. bind only requires that a view with this id exists
   * and that its class can be assigned to this field.
   */
  @NonNull
  public final ProgressWheel findpasswordEmailButtonProw;

  @NonNull
  public final TextView findpasswordEmailButtonText;

  @NonNull
  public final AppCompatImageButton findpasswordEmailEndicon;

  @NonNull
  public final AppCompatEditText findpasswordEmailInput;

  /**
   * A ConstraintLayout Group, so one visibility change on it reaches every view it references.
   * Which views those are is set in the layout, not in this class.
   */
  @NonNull
  public final Group findpasswordEmailPart;

  @NonNull
  public final TextView findpasswordEmailTip;

  /**
   * Another Group. It must exist in the tree like any input, and bind fails if it is absent.
   */
  @NonNull
  public final Group findpasswordHead;

  @NonNull
  public final TextView findpasswordInphone;

  @NonNull
  public final View findpasswordInphoneLine;

  @NonNull
  public final TextView findpasswordInpw;

  @NonNull
  public final View findpasswordInpwLine;

  @NonNull
  public final LinearLayout findpasswordPhonenumber;

  @NonNull
  public final LinearLayout findpasswordPhonenumberButton;

  @NonNull
  public final ProgressWheel findpasswordPhonenumberButtonProw;

  @NonNull
  public final TextView findpasswordPhonenumberButtonText;

  @NonNull
  public final AppCompatImageButton findpasswordPhonenumberEndicon;

  @NonNull
  public final TextView findpasswordPhonenumberGetsec;

  @NonNull
  public final AppCompatEditText findpasswordPhonenumberInput;

  /**
   * Group for the phone-number branch of the findpassword views. Its membership comes from the
   * layout.
   */
  @NonNull
  public final Group findpasswordPhonenumberPart;

  @NonNull
  public final LinearLayout findpasswordPhonenumberSeccode;

  @NonNull
  public final AppCompatImageButton findpasswordPhonenumberSeccodeEndicon;

  @NonNull
  public final AppCompatEditText findpasswordPhonenumberSeccodeInput;

  @NonNull
  public final LinearLayout loginAnwser;

  @NonNull
  public final AppCompatImageButton loginAnwserEndicon;

  @NonNull
  public final AppCompatEditText loginAnwserInput;

  @NonNull
  public final LinearLayout loginButton;

  @NonNull
  public final ProgressWheel loginButtonProw;

  @NonNull
  public final TextView loginButtonText;

  /**
   * The only ConstraintLayout reference held here. It is found by id like the others, so it must
   * sit below the root and cannot be the root itself.
   */
  @NonNull
  public final ConstraintLayout loginContent;

  @NonNull
  public final TextView loginHeader;

  @NonNull
  public final TextView loginHeader2;

  @NonNull
  public final LinearLayout loginPassword;

  @NonNull
  public final AppCompatImageButton loginPasswordEndicon;

  /**
   * This class sets no input type or text transformation. Whatever the layout declares for this
   * field applies unchanged.
   */
  @NonNull
  public final AppCompatEditText loginPasswordInput;

  @NonNull
  public final AppCompatImageButton loginQq;

  @NonNull
  public final TextView loginQuestion;

  @NonNull
  public final TextView loginTogetpw;

  @NonNull
  public final LinearLayout loginUsername;

  @NonNull
  public final AppCompatImageButton loginUsernameEndicon;

  @NonNull
  public final AppCompatEditText loginUsernameInput;

  @NonNull
  public final AppCompatImageButton loginWeibo;

  @NonNull
  public final LinearLayout phoneLoginButton;

  @NonNull
  public final ProgressWheel phoneLoginButtonProw;

  @NonNull
  public final TextView phoneLoginButtonText;

  @NonNull
  public final TextView phoneLoginGetsec;

  @NonNull
  public final LinearLayout phoneLoginPhonenumber;

  @NonNull
  public final AppCompatImageButton phoneLoginPhonenumberEndicon;

  @NonNull
  public final AppCompatEditText phoneLoginPhonenumberInput;

  @NonNull
  public final LinearLayout phoneLoginSeccode;

  @NonNull
  public final AppCompatImageButton phoneLoginSeccodeEndicon;

  @NonNull
  public final AppCompatEditText phoneLoginSeccodeInput;

  /**
   * One of several Group fields (phoneloginPart, pwloginPart, resetpasswordPart, thirdbindPart).
   * Nothing here ties them together, so any rule about which ones are visible at the same time has
   * to be kept by the caller.
   */
  @NonNull
  public final Group phoneloginPart;

  @NonNull
  public final Group pwloginPart;

  @NonNull
  public final LinearLayout resetpasswordButton;

  @NonNull
  public final ProgressWheel resetpasswordButtonProw;

  @NonNull
  public final TextView resetpasswordButtonText;

  @NonNull
  public final Group resetpasswordPart;

  @NonNull
  public final LinearLayout resetpasswordPw1;

  @NonNull
  public final AppCompatImageButton resetpasswordPw1Endicon;

  @NonNull
  public final AppCompatEditText resetpasswordPw1Input;

  @NonNull
  public final LinearLayout resetpasswordPw2;

  @NonNull
  public final AppCompatImageButton resetpasswordPw2Endicon;

  @NonNull
  public final AppCompatEditText resetpasswordPw2Input;

  /**
   * rootBackground and rootBackground2 have separate ids, and both must be found for bind to
   * succeed.
   */
  @NonNull
  public final ImageView rootBackground;

  @NonNull
  public final ImageView rootBackground2;

  /**
   * Not looked up by id. bind assigns the root view itself, because findChildViewById only
   * searches below the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Also plain View: any view class under status_bar_bg passes the lookup, and only its absence
   * fails.
   */
  @NonNull
  public final View statusBarBg;

  @NonNull
  public final Group thirdbindPart;

  @NonNull
  public final TextView toPrivacy;

  @NonNull
  public final TextView toPrivacy2;

  @NonNull
  public final TextView toRule;

  @NonNull
  public final TextView toRule2;

  /**
   * Private, so only bind creates instances. It stores each argument unchanged and checks nothing,
   * relying on bind to have rejected null lookups first. Many parameters share a type, so swapping
   * two of them in the call inside bind would still compile; the argument order there must match
   * this list exactly.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView actionInphone,
      @NonNull View actionInphoneLine, @NonNull TextView actionInphoneTip,
      @NonNull TextView actionInpw, @NonNull View actionInpwLine, @NonNull TextView and,
      @NonNull TextView and2, @NonNull AppCompatCheckBox checkRule,
      @NonNull AppCompatCheckBox checkRule2, @NonNull TextView findpasswordBacklogin,
      @NonNull LinearLayout findpasswordEmail, @NonNull LinearLayout findpasswordEmailButton,
      @NonNull ProgressWheel findpasswordEmailButtonProw,
      @NonNull TextView findpasswordEmailButtonText,
      @NonNull AppCompatImageButton findpasswordEmailEndicon,
      @NonNull AppCompatEditText findpasswordEmailInput, @NonNull Group findpasswordEmailPart,
      @NonNull TextView findpasswordEmailTip, @NonNull Group findpasswordHead,
      @NonNull TextView findpasswordInphone, @NonNull View findpasswordInphoneLine,
      @NonNull TextView findpasswordInpw, @NonNull View findpasswordInpwLine,
      @NonNull LinearLayout findpasswordPhonenumber,
      @NonNull LinearLayout findpasswordPhonenumberButton,
      @NonNull ProgressWheel findpasswordPhonenumberButtonProw,
      @NonNull TextView findpasswordPhonenumberButtonText,
      @NonNull AppCompatImageButton findpasswordPhonenumberEndicon,
      @NonNull TextView findpasswordPhonenumberGetsec,
      @NonNull AppCompatEditText findpasswordPhonenumberInput,
      @NonNull Group findpasswordPhonenumberPart,
      @NonNull LinearLayout findpasswordPhonenumberSeccode,
      @NonNull AppCompatImageButton findpasswordPhonenumberSeccodeEndicon,
      @NonNull AppCompatEditText findpasswordPhonenumberSeccodeInput,
      @NonNull LinearLayout loginAnwser, @NonNull AppCompatImageButton loginAnwserEndicon,
      @NonNull AppCompatEditText loginAnwserInput, @NonNull LinearLayout loginButton,
      @NonNull ProgressWheel loginButtonProw, @NonNull TextView loginButtonText,
      @NonNull ConstraintLayout loginContent, @NonNull TextView loginHeader,
      @NonNull TextView loginHeader2, @NonNull LinearLayout loginPassword,
      @NonNull AppCompatImageButton loginPasswordEndicon,
      @NonNull AppCompatEditText loginPasswordInput, @NonNull AppCompatImageButton loginQq,
      @NonNull TextView loginQuestion, @NonNull TextView loginTogetpw,
      @NonNull LinearLayout loginUsername, @NonNull AppCompatImageButton loginUsernameEndicon,
      @NonNull AppCompatEditText loginUsernameInput, @NonNull AppCompatImageButton loginWeibo,
      @NonNull LinearLayout phoneLoginButton, @NonNull ProgressWheel phoneLoginButtonProw,
      @NonNull TextView phoneLoginButtonText, @NonNull TextView phoneLoginGetsec,
      @NonNull LinearLayout phoneLoginPhonenumber,
      @NonNull AppCompatImageButton phoneLoginPhonenumberEndicon,
      @NonNull AppCompatEditText phoneLoginPhonenumberInput,
      @NonNull LinearLayout phoneLoginSeccode,
      @NonNull AppCompatImageButton phoneLoginSeccodeEndicon,
      @NonNull AppCompatEditText phoneLoginSeccodeInput, @NonNull Group phoneloginPart,
      @NonNull Group pwloginPart, @NonNull LinearLayout resetpasswordButton,
      @NonNull ProgressWheel resetpasswordButtonProw, @NonNull TextView resetpasswordButtonText,
      @NonNull Group resetpasswordPart, @NonNull LinearLayout resetpasswordPw1,
      @NonNull AppCompatImageButton resetpasswordPw1Endicon,
      @NonNull AppCompatEditText resetpasswordPw1Input, @NonNull LinearLayout resetpasswordPw2,
      @NonNull AppCompatImageButton resetpasswordPw2Endicon,
      @NonNull AppCompatEditText resetpasswordPw2Input, @NonNull ImageView rootBackground,
      @NonNull ImageView rootBackground2, @NonNull RelativeLayout rootLayout,
      @NonNull View statusBarBg, @NonNull Group thirdbindPart, @NonNull TextView toPrivacy,
      @NonNull TextView toPrivacy2, @NonNull TextView toRule, @NonNull TextView toRule2) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionInphone = actionInphone;
    this.actionInphoneLine = actionInphoneLine;
    this.actionInphoneTip = actionInphoneTip;
    this.actionInpw = actionInpw;
    this.actionInpwLine = actionInpwLine;
    this.and = and;
    this.and2 = and2;
    this.checkRule = checkRule;
    this.checkRule2 = checkRule2;
    this.findpasswordBacklogin = findpasswordBacklogin;
    this.findpasswordEmail = findpasswordEmail;
    this.findpasswordEmailButton = findpasswordEmailButton;
    this.findpasswordEmailButtonProw = findpasswordEmailButtonProw;
    this.findpasswordEmailButtonText = findpasswordEmailButtonText;
    this.findpasswordEmailEndicon = findpasswordEmailEndicon;
    this.findpasswordEmailInput = findpasswordEmailInput;
    this.findpasswordEmailPart = findpasswordEmailPart;
    this.findpasswordEmailTip = findpasswordEmailTip;
    this.findpasswordHead = findpasswordHead;
    this.findpasswordInphone = findpasswordInphone;
    this.findpasswordInphoneLine = findpasswordInphoneLine;
    this.findpasswordInpw = findpasswordInpw;
    this.findpasswordInpwLine = findpasswordInpwLine;
    this.findpasswordPhonenumber = findpasswordPhonenumber;
    this.findpasswordPhonenumberButton = findpasswordPhonenumberButton;
    this.findpasswordPhonenumberButtonProw = findpasswordPhonenumberButtonProw;
    this.findpasswordPhonenumberButtonText = findpasswordPhonenumberButtonText;
    this.findpasswordPhonenumberEndicon = findpasswordPhonenumberEndicon;
    this.findpasswordPhonenumberGetsec = findpasswordPhonenumberGetsec;
    this.findpasswordPhonenumberInput = findpasswordPhonenumberInput;
    this.findpasswordPhonenumberPart = findpasswordPhonenumberPart;
    this.findpasswordPhonenumberSeccode = findpasswordPhonenumberSeccode;
    this.findpasswordPhonenumberSeccodeEndicon = findpasswordPhonenumberSeccodeEndicon;
    this.findpasswordPhonenumberSeccodeInput = findpasswordPhonenumberSeccodeInput;
    this.loginAnwser = loginAnwser;
    this.loginAnwserEndicon = loginAnwserEndicon;
    this.loginAnwserInput = loginAnwserInput;
    this.loginButton = loginButton;
    this.loginButtonProw = loginButtonProw;
    this.loginButtonText = loginButtonText;
    this.loginContent = loginContent;
    this.loginHeader = loginHeader;
    this.loginHeader2 = loginHeader2;
    this.loginPassword = loginPassword;
    this.loginPasswordEndicon = loginPasswordEndicon;
    this.loginPasswordInput = loginPasswordInput;
    this.loginQq = loginQq;
    this.loginQuestion = loginQuestion;
    this.loginTogetpw = loginTogetpw;
    this.loginUsername = loginUsername;
    this.loginUsernameEndicon = loginUsernameEndicon;
    this.loginUsernameInput = loginUsernameInput;
    this.loginWeibo = loginWeibo;
    this.phoneLoginButton = phoneLoginButton;
    this.phoneLoginButtonProw = phoneLoginButtonProw;
    this.phoneLoginButtonText = phoneLoginButtonText;
    this.phoneLoginGetsec = phoneLoginGetsec;
    this.phoneLoginPhonenumber = phoneLoginPhonenumber;
    this.phoneLoginPhonenumberEndicon = phoneLoginPhonenumberEndicon;
    this.phoneLoginPhonenumberInput = phoneLoginPhonenumberInput;
    this.phoneLoginSeccode = phoneLoginSeccode;
    this.phoneLoginSeccodeEndicon = phoneLoginSeccodeEndicon;
    this.phoneLoginSeccodeInput = phoneLoginSeccodeInput;
    this.phoneloginPart = phoneloginPart;
    this.pwloginPart = pwloginPart;
    this.resetpasswordButton = resetpasswordButton;
    this.resetpasswordButtonProw = resetpasswordButtonProw;
    this.resetpasswordButtonText = resetpasswordButtonText;
    this.resetpasswordPart = resetpasswordPart;
    this.resetpasswordPw1 = resetpasswordPw1;
    this.resetpasswordPw1Endicon = resetpasswordPw1Endicon;
    this.resetpasswordPw1Input = resetpasswordPw1Input;
    this.resetpasswordPw2 = resetpasswordPw2;
    this.resetpasswordPw2Endicon = resetpasswordPw2Endicon;
    this.resetpasswordPw2Input = resetpasswordPw2Input;
    this.rootBackground = rootBackground;
    this.rootBackground2 = rootBackground2;
    this.rootLayout = rootLayout;
    this.statusBarBg = statusBarBg;
    this.thirdbindPart = thirdbindPart;
    this.toPrivacy = toPrivacy;
    this.toPrivacy2 = toPrivacy2;
    this.toRule = toRule;
    this.toRule2 = toRule2;
  }

  /**
   * Covariant override of ViewBinding.getRoot. It returns the concrete RelativeLayout, so callers
   * need no cast to reach RelativeLayout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. With a null parent, LayoutInflater cannot build LayoutParams
   * for the root, so layout_ attributes on the root of fragment_login are not applied until the
   * view is later added somewhere.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_login against parent and optionally attaches it. When attachToParent is
   * true, parent must be non-null, because the root is added through parent.addView directly.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root instead of
    // parent. Passing parent still lets the inflater build the root's LayoutParams from its
    // layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated RelativeLayout, which
    // is the view bind needs to cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated and whose root must be a RelativeLayout; any other root
   * class throws ClassCastException at the cast to rootLayout. Every id below is required. The
   * first lookup that returns null leaves the labeled block and leads to the NullPointerException
   * at the end, so no partial binding is ever returned.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search so that, after a
    // break, it still names the view that was not found.
    int id;
    // A labeled block used as a forward jump: break missingId skips every later lookup and the
    // return, and lands on the error path. The label and the String missingId declared later live
    // in different Java namespaces, so the two names do not clash.
    missingId: {
      id = R.id.action_close;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches. Its generic result is cast to the local's
      // declared type on assignment, so a view of an unrelated class under this id throws
      // ClassCastException instead of counting as missing.
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      // This null check enforces the required-view rule. For example, a configuration-specific
      // copy of fragment_login without action_close would fail here, before any other lookup.
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_inphone;
      TextView actionInphone = ViewBindings.findChildViewById(rootView, id);
      if (actionInphone == null) {
        break missingId;
      }

      id = R.id.action_inphone_line;
      // Declared as View, so only the absence of action_inphone_line can fail this step.
      View actionInphoneLine = ViewBindings.findChildViewById(rootView, id);
      if (actionInphoneLine == null) {
        break missingId;
      }

      id = R.id.action_inphone_tip;
      TextView actionInphoneTip = ViewBindings.findChildViewById(rootView, id);
      if (actionInphoneTip == null) {
        break missingId;
      }

      id = R.id.action_inpw;
      TextView actionInpw = ViewBindings.findChildViewById(rootView, id);
      if (actionInpw == null) {
        break missingId;
      }

      id = R.id.action_inpw_line;
      View actionInpwLine = ViewBindings.findChildViewById(rootView, id);
      if (actionInpwLine == null) {
        break missingId;
      }

      // The lookup order does not change the result when all views exist; it only decides which id
      // the error reports. If and and and2 were both absent, the message would name and, because
      // it is checked first.
      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.and2;
      TextView and2 = ViewBindings.findChildViewById(rootView, id);
      if (and2 == null) {
        break missingId;
      }

      // Resource ids keep the spelling used in the layout. checkRule, rootBackground and toPrivacy
      // are already camelCase, while snake_case ids such as action_close become camelCase fields
      // such as actionClose.
      id = R.id.checkRule;
      AppCompatCheckBox checkRule = ViewBindings.findChildViewById(rootView, id);
      if (checkRule == null) {
        break missingId;
      }

      id = R.id.checkRule2;
      AppCompatCheckBox checkRule2 = ViewBindings.findChildViewById(rootView, id);
      if (checkRule2 == null) {
        break missingId;
      }

      id = R.id.findpassword_backlogin;
      TextView findpasswordBacklogin = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordBacklogin == null) {
        break missingId;
      }

      id = R.id.findpassword_email;
      LinearLayout findpasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmail == null) {
        break missingId;
      }

      id = R.id.findpassword_email_button;
      LinearLayout findpasswordEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailButton == null) {
        break missingId;
      }

      id = R.id.findpassword_email_button_prow;
      ProgressWheel findpasswordEmailButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailButtonProw == null) {
        break missingId;
      }

      id = R.id.findpassword_email_button_text;
      TextView findpasswordEmailButtonText = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailButtonText == null) {
        break missingId;
      }

      id = R.id.findpassword_email_endicon;
      AppCompatImageButton findpasswordEmailEndicon = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailEndicon == null) {
        break missingId;
      }

      id = R.id.findpassword_email_input;
      AppCompatEditText findpasswordEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailInput == null) {
        break missingId;
      }

      id = R.id.findpassword_email_part;
      // Group views are found like any other child, so a missing Group fails the whole bind just
      // as a missing input would.
      Group findpasswordEmailPart = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailPart == null) {
        break missingId;
      }

      id = R.id.findpassword_email_tip;
      TextView findpasswordEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordEmailTip == null) {
        break missingId;
      }

      id = R.id.findpassword_head;
      Group findpasswordHead = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordHead == null) {
        break missingId;
      }

      id = R.id.findpassword_inphone;
      TextView findpasswordInphone = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordInphone == null) {
        break missingId;
      }

      id = R.id.findpassword_inphone_line;
      View findpasswordInphoneLine = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordInphoneLine == null) {
        break missingId;
      }

      id = R.id.findpassword_inpw;
      TextView findpasswordInpw = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordInpw == null) {
        break missingId;
      }

      id = R.id.findpassword_inpw_line;
      View findpasswordInpwLine = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordInpwLine == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber;
      LinearLayout findpasswordPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumber == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_button;
      LinearLayout findpasswordPhonenumberButton = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberButton == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_button_prow;
      ProgressWheel findpasswordPhonenumberButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberButtonProw == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_button_text;
      TextView findpasswordPhonenumberButtonText = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberButtonText == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_endicon;
      AppCompatImageButton findpasswordPhonenumberEndicon = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberEndicon == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_getsec;
      TextView findpasswordPhonenumberGetsec = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberGetsec == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_input;
      AppCompatEditText findpasswordPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_part;
      Group findpasswordPhonenumberPart = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberPart == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_seccode;
      LinearLayout findpasswordPhonenumberSeccode = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberSeccode == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_seccode_endicon;
      AppCompatImageButton findpasswordPhonenumberSeccodeEndicon = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberSeccodeEndicon == null) {
        break missingId;
      }

      id = R.id.findpassword_phonenumber_seccode_input;
      AppCompatEditText findpasswordPhonenumberSeccodeInput = ViewBindings.findChildViewById(rootView, id);
      if (findpasswordPhonenumberSeccodeInput == null) {
        break missingId;
      }

      id = R.id.login_anwser;
      LinearLayout loginAnwser = ViewBindings.findChildViewById(rootView, id);
      if (loginAnwser == null) {
        break missingId;
      }

      id = R.id.login_anwser_endicon;
      AppCompatImageButton loginAnwserEndicon = ViewBindings.findChildViewById(rootView, id);
      if (loginAnwserEndicon == null) {
        break missingId;
      }

      id = R.id.login_anwser_input;
      AppCompatEditText loginAnwserInput = ViewBindings.findChildViewById(rootView, id);
      if (loginAnwserInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      LinearLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_prow;
      ProgressWheel loginButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonProw == null) {
        break missingId;
      }

      id = R.id.login_button_text;
      TextView loginButtonText = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonText == null) {
        break missingId;
      }

      id = R.id.login_content;
      // The result must be a ConstraintLayout or one of its subclasses, or the assignment throws
      // ClassCastException.
      ConstraintLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.login_header;
      TextView loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.login_header2;
      TextView loginHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader2 == null) {
        break missingId;
      }

      id = R.id.login_password;
      LinearLayout loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_password_endicon;
      AppCompatImageButton loginPasswordEndicon = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEndicon == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      AppCompatEditText loginPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_qq;
      AppCompatImageButton loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_question;
      TextView loginQuestion = ViewBindings.findChildViewById(rootView, id);
      if (loginQuestion == null) {
        break missingId;
      }

      id = R.id.login_togetpw;
      TextView loginTogetpw = ViewBindings.findChildViewById(rootView, id);
      if (loginTogetpw == null) {
        break missingId;
      }

      id = R.id.login_username;
      LinearLayout loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_username_endicon;
      AppCompatImageButton loginUsernameEndicon = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameEndicon == null) {
        break missingId;
      }

      id = R.id.login_username_input;
      AppCompatEditText loginUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameInput == null) {
        break missingId;
      }

      id = R.id.login_weibo;
      AppCompatImageButton loginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (loginWeibo == null) {
        break missingId;
      }

      id = R.id.phone_login_button;
      LinearLayout phoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButton == null) {
        break missingId;
      }

      id = R.id.phone_login_button_prow;
      ProgressWheel phoneLoginButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButtonProw == null) {
        break missingId;
      }

      id = R.id.phone_login_button_text;
      TextView phoneLoginButtonText = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButtonText == null) {
        break missingId;
      }

      id = R.id.phone_login_getsec;
      TextView phoneLoginGetsec = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginGetsec == null) {
        break missingId;
      }

      id = R.id.phone_login_phonenumber;
      LinearLayout phoneLoginPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginPhonenumber == null) {
        break missingId;
      }

      id = R.id.phone_login_phonenumber_endicon;
      AppCompatImageButton phoneLoginPhonenumberEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginPhonenumberEndicon == null) {
        break missingId;
      }

      id = R.id.phone_login_phonenumber_input;
      AppCompatEditText phoneLoginPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.phone_login_seccode;
      LinearLayout phoneLoginSeccode = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginSeccode == null) {
        break missingId;
      }

      id = R.id.phone_login_seccode_endicon;
      AppCompatImageButton phoneLoginSeccodeEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginSeccodeEndicon == null) {
        break missingId;
      }

      id = R.id.phone_login_seccode_input;
      AppCompatEditText phoneLoginSeccodeInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginSeccodeInput == null) {
        break missingId;
      }

      id = R.id.phonelogin_part;
      // Field names follow the underscores of each id. phonelogin_part becomes phoneloginPart,
      // while phone_login_button becomes phoneLoginButton, so similar-looking fields are not a
      // typo to correct by renaming one side alone.
      Group phoneloginPart = ViewBindings.findChildViewById(rootView, id);
      if (phoneloginPart == null) {
        break missingId;
      }

      id = R.id.pwlogin_part;
      Group pwloginPart = ViewBindings.findChildViewById(rootView, id);
      if (pwloginPart == null) {
        break missingId;
      }

      id = R.id.resetpassword_button;
      LinearLayout resetpasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordButton == null) {
        break missingId;
      }

      id = R.id.resetpassword_button_prow;
      ProgressWheel resetpasswordButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordButtonProw == null) {
        break missingId;
      }

      id = R.id.resetpassword_button_text;
      TextView resetpasswordButtonText = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordButtonText == null) {
        break missingId;
      }

      id = R.id.resetpassword_part;
      Group resetpasswordPart = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPart == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw1;
      LinearLayout resetpasswordPw1 = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw1 == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw1_endicon;
      AppCompatImageButton resetpasswordPw1Endicon = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw1Endicon == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw1_input;
      AppCompatEditText resetpasswordPw1Input = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw1Input == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw2;
      LinearLayout resetpasswordPw2 = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw2 == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw2_endicon;
      AppCompatImageButton resetpasswordPw2Endicon = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw2Endicon == null) {
        break missingId;
      }

      id = R.id.resetpassword_pw2_input;
      AppCompatEditText resetpasswordPw2Input = ViewBindings.findChildViewById(rootView, id);
      if (resetpasswordPw2Input == null) {
        break missingId;
      }

      id = R.id.rootBackground;
      // After this lookup, id still holds rootBackground2's id through the cast below. No break
      // happens in between, so that stale value is never reported.
      ImageView rootBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground == null) {
        break missingId;
      }

      id = R.id.rootBackground2;
      ImageView rootBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground2 == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, because that search only covers children, so
      // the root itself is cast and reused. If rootView is not a RelativeLayout, this throws
      // ClassCastException before the remaining lookups run, and no id is reported.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // id is set again after the cast, so any failure from here on reports status_bar_bg or a
      // later id.
      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.thirdbind_part;
      Group thirdbindPart = ViewBindings.findChildViewById(rootView, id);
      if (thirdbindPart == null) {
        break missingId;
      }

      id = R.id.toPrivacy;
      TextView toPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (toPrivacy == null) {
        break missingId;
      }

      id = R.id.toPrivacy2;
      TextView toPrivacy2 = ViewBindings.findChildViewById(rootView, id);
      if (toPrivacy2 == null) {
        break missingId;
      }

      id = R.id.toRule;
      TextView toRule = ViewBindings.findChildViewById(rootView, id);
      if (toRule == null) {
        break missingId;
      }

      id = R.id.toRule2;
      TextView toRule2 = ViewBindings.findChildViewById(rootView, id);
      if (toRule2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to RelativeLayout repeats the one on
      // rootLayout and cannot fail here, since that line already passed. The arguments are
      // positional and must stay aligned with the constructor's parameter list.
      return new FragmentLoginBinding((RelativeLayout) rootView, actionClose, actionInphone,
          actionInphoneLine, actionInphoneTip, actionInpw, actionInpwLine, and, and2, checkRule,
          checkRule2, findpasswordBacklogin, findpasswordEmail, findpasswordEmailButton,
          findpasswordEmailButtonProw, findpasswordEmailButtonText, findpasswordEmailEndicon,
          findpasswordEmailInput, findpasswordEmailPart, findpasswordEmailTip, findpasswordHead,
          findpasswordInphone, findpasswordInphoneLine, findpasswordInpw, findpasswordInpwLine,
          findpasswordPhonenumber, findpasswordPhonenumberButton, findpasswordPhonenumberButtonProw,
          findpasswordPhonenumberButtonText, findpasswordPhonenumberEndicon,
          findpasswordPhonenumberGetsec, findpasswordPhonenumberInput, findpasswordPhonenumberPart,
          findpasswordPhonenumberSeccode, findpasswordPhonenumberSeccodeEndicon,
          findpasswordPhonenumberSeccodeInput, loginAnwser, loginAnwserEndicon, loginAnwserInput,
          loginButton, loginButtonProw, loginButtonText, loginContent, loginHeader, loginHeader2,
          loginPassword, loginPasswordEndicon, loginPasswordInput, loginQq, loginQuestion,
          loginTogetpw, loginUsername, loginUsernameEndicon, loginUsernameInput, loginWeibo,
          phoneLoginButton, phoneLoginButtonProw, phoneLoginButtonText, phoneLoginGetsec,
          phoneLoginPhonenumber, phoneLoginPhonenumberEndicon, phoneLoginPhonenumberInput,
          phoneLoginSeccode, phoneLoginSeccodeEndicon, phoneLoginSeccodeInput, phoneloginPart,
          pwloginPart, resetpasswordButton, resetpasswordButtonProw, resetpasswordButtonText,
          resetpasswordPart, resetpasswordPw1, resetpasswordPw1Endicon, resetpasswordPw1Input,
          resetpasswordPw2, resetpasswordPw2Endicon, resetpasswordPw2Input, rootBackground,
          rootBackground2, rootLayout, statusBarBg, thirdbindPart, toPrivacy, toPrivacy2, toRule,
          toRule2);
    }
    // Only reached through a break, when id holds the resource id of the failed lookup.
    // getResourceName turns it into its full name in package:type/entry form, so a missing
    // login_button gives a message ending in id/login_button.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block. A layout that lacks a
    // required view fails when it is bound, not later when that field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
