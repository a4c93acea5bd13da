/*
 * Wraps the views of R.layout.fragment_regsiter so callers reach each one through a typed final
 * field instead of looking views up themselves. Both inflate overloads end in bind, which looks up
 * every required id under the root in a fixed order and calls the private constructor only after
 * all of them are found, so a finished instance holds no null looked-up view. If any id is absent,
 * bind throws a NullPointerException naming that id and returns no instance. The instance keeps no
 * other state; it only holds references into the inflated hierarchy.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class FragmentRegsiterBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the return type to RelativeLayout;
   * bind casts rootView to that type, so a layout whose top element is another class fails there
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView and;

  @NonNull
  public final AppCompatCheckBox checkRule;

  @NonNull
  public final LinearLayout phoneRegButton;

  @NonNull
  public final ProgressWheel phoneRegButtonProw;

  @NonNull
  public final TextView phoneRegButtonText;

  @NonNull
  public final TextView phoneRegGetsec;

  /**
   * First of four parallel groups, password, phonenumber, seccode and username, each a
   * LinearLayout plus an AppCompatImageButton end icon and an AppCompatEditText input; bind finds
   * every member by its own id, so no member is reached through its LinearLayout.
   */
  @NonNull
  public final LinearLayout phoneRegPassword;

  @NonNull
  public final AppCompatImageButton phoneRegPasswordEndicon;

  @NonNull
  public final AppCompatEditText phoneRegPasswordInput;

  @NonNull
  public final LinearLayout phoneRegPhonenumber;

  @NonNull
  public final AppCompatImageButton phoneRegPhonenumberEndicon;

  @NonNull
  public final AppCompatEditText phoneRegPhonenumberInput;

  @NonNull
  public final LinearLayout phoneRegSeccode;

  @NonNull
  public final AppCompatImageButton phoneRegSeccodeEndicon;

  @NonNull
  public final AppCompatEditText phoneRegSeccodeInput;

  @NonNull
  public final LinearLayout phoneRegUsername;

  @NonNull
  public final AppCompatImageButton phoneRegUsernameEndicon;

  @NonNull
  public final AppCompatEditText phoneRegUsernameInput;

  @NonNull
  public final ConstraintLayout regContent;

  @NonNull
  public final TextView regHeader;

  @NonNull
  public final TextView regHeader2;

  @NonNull
  public final ImageView rootBackground;

  @NonNull
  public final ImageView rootBackground2;

  @NonNull
  public final View statusBarBg;

  @NonNull
  public final TextView toPrivacy;

  @NonNull
  public final TextView toRule;

  /**
   * Called only from bind, after every argument has been found non-null; it stores the references
   * as given and checks nothing itself.
   */
  private FragmentRegsiterBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView and,
      @NonNull AppCompatCheckBox checkRule, @NonNull LinearLayout phoneRegButton,
      @NonNull ProgressWheel phoneRegButtonProw, @NonNull TextView phoneRegButtonText,
      @NonNull TextView phoneRegGetsec, @NonNull LinearLayout phoneRegPassword,
      @NonNull AppCompatImageButton phoneRegPasswordEndicon,
      @NonNull AppCompatEditText phoneRegPasswordInput,
      @NonNull LinearLayout phoneRegPhonenumber,
      @NonNull AppCompatImageButton phoneRegPhonenumberEndicon,
      @NonNull AppCompatEditText phoneRegPhonenumberInput,
      @NonNull LinearLayout phoneRegSeccode,
      @NonNull AppCompatImageButton phoneRegSeccodeEndicon,
      @NonNull AppCompatEditText phoneRegSeccodeInput,
      @NonNull LinearLayout phoneRegUsername,
      @NonNull AppCompatImageButton phoneRegUsernameEndicon,
      @NonNull AppCompatEditText phoneRegUsernameInput, @NonNull ConstraintLayout regContent,
      @NonNull TextView regHeader, @NonNull TextView regHeader2, @NonNull ImageView rootBackground,
      @NonNull ImageView rootBackground2, @NonNull View statusBarBg, @NonNull TextView toPrivacy,
      @NonNull TextView toRule) {
    this.root = root;
    this.actionClose = actionClose;
    this.and = and;
    this.checkRule = checkRule;
    this.phoneRegButton = phoneRegButton;
    this.phoneRegButtonProw = phoneRegButtonProw;
    this.phoneRegButtonText = phoneRegButtonText;
    this.phoneRegGetsec = phoneRegGetsec;
    this.phoneRegPassword = phoneRegPassword;
    this.phoneRegPasswordEndicon = phoneRegPasswordEndicon;
    this.phoneRegPasswordInput = phoneRegPasswordInput;
    this.phoneRegPhonenumber = phoneRegPhonenumber;
    this.phoneRegPhonenumberEndicon = phoneRegPhonenumberEndicon;
    this.phoneRegPhonenumberInput = phoneRegPhonenumberInput;
    this.phoneRegSeccode = phoneRegSeccode;
    this.phoneRegSeccodeEndicon = phoneRegSeccodeEndicon;
    this.phoneRegSeccodeInput = phoneRegSeccodeInput;
    this.phoneRegUsername = phoneRegUsername;
    this.phoneRegUsernameEndicon = phoneRegUsernameEndicon;
    this.phoneRegUsernameInput = phoneRegUsernameInput;
    this.regContent = regContent;
    this.regHeader = regHeader;
    this.regHeader2 = regHeader2;
    this.rootBackground = rootBackground;
    this.rootBackground2 = rootBackground2;
    this.statusBarBg = statusBarBg;
    this.toPrivacy = toPrivacy;
    this.toRule = toRule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent the root's layout parameters are
   * not resolved against any container, and the caller must attach getRoot itself.
   */
  @NonNull
  public static FragmentRegsiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree, optionally attaches it and binds it; when attachToParent is true parent must
   * be non-null, since addView is then called on it directly.
   */
  @NonNull
  public static FragmentRegsiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own RelativeLayout;
    // with true it would return parent, and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_regsiter, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the unbound view stays inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists; rootView must be the layout's top element, because every
   * lookup searches only beneath it and it is cast to RelativeLayout.
   */
  @NonNull
  public static FragmentRegsiterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the error path below; only the
    // return at its end leaves bind normally. With 27 lookups, if phone_reg_password_input were
    // absent, the first nine succeed, id becomes R.id.phone_reg_password_input, the tenth returns
    // null and control jumps to the throw with that id.
    missingId: {
      id = R.id.action_close;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // for an absent id; the assignment also casts, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.checkRule;
      AppCompatCheckBox checkRule = ViewBindings.findChildViewById(rootView, id);
      if (checkRule == null) {
        break missingId;
      }

      id = R.id.phone_reg_button;
      LinearLayout phoneRegButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegButton == null) {
        break missingId;
      }

      id = R.id.phone_reg_button_prow;
      // The lookup is typed to the app's own ProgressWheel, so the layout must hold that class or
      // a subclass under phone_reg_button_prow.
      ProgressWheel phoneRegButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegButtonProw == null) {
        break missingId;
      }

      id = R.id.phone_reg_button_text;
      TextView phoneRegButtonText = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegButtonText == null) {
        break missingId;
      }

      id = R.id.phone_reg_getsec;
      TextView phoneRegGetsec = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegGetsec == null) {
        break missingId;
      }

      id = R.id.phone_reg_password;
      LinearLayout phoneRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPassword == null) {
        break missingId;
      }

      id = R.id.phone_reg_password_endicon;
      AppCompatImageButton phoneRegPasswordEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPasswordEndicon == null) {
        break missingId;
      }

      id = R.id.phone_reg_password_input;
      AppCompatEditText phoneRegPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPasswordInput == null) {
        break missingId;
      }

      id = R.id.phone_reg_phonenumber;
      LinearLayout phoneRegPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPhonenumber == null) {
        break missingId;
      }

      id = R.id.phone_reg_phonenumber_endicon;
      AppCompatImageButton phoneRegPhonenumberEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPhonenumberEndicon == null) {
        break missingId;
      }

      id = R.id.phone_reg_phonenumber_input;
      AppCompatEditText phoneRegPhonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegPhonenumberInput == null) {
        break missingId;
      }

      id = R.id.phone_reg_seccode;
      LinearLayout phoneRegSeccode = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegSeccode == null) {
        break missingId;
      }

      id = R.id.phone_reg_seccode_endicon;
      AppCompatImageButton phoneRegSeccodeEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegSeccodeEndicon == null) {
        break missingId;
      }

      id = R.id.phone_reg_seccode_input;
      AppCompatEditText phoneRegSeccodeInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegSeccodeInput == null) {
        break missingId;
      }

      id = R.id.phone_reg_username;
      LinearLayout phoneRegUsername = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegUsername == null) {
        break missingId;
      }

      id = R.id.phone_reg_username_endicon;
      AppCompatImageButton phoneRegUsernameEndicon = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegUsernameEndicon == null) {
        break missingId;
      }

      id = R.id.phone_reg_username_input;
      AppCompatEditText phoneRegUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegUsernameInput == null) {
        break missingId;
      }

      // Like every lookup here, searched from rootView rather than from a container found earlier,
      // so where reg_content sits in the tree does not change the result.
      id = R.id.reg_content;
      ConstraintLayout regContent = ViewBindings.findChildViewById(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      id = R.id.reg_header;
      TextView regHeader = ViewBindings.findChildViewById(rootView, id);
      if (regHeader == null) {
        break missingId;
      }

      id = R.id.reg_header2;
      TextView regHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (regHeader2 == null) {
        break missingId;
      }

      id = R.id.rootBackground;
      ImageView rootBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground == null) {
        break missingId;
      }

      id = R.id.rootBackground2;
      ImageView rootBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground2 == null) {
        break missingId;
      }

      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.toPrivacy;
      TextView toPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (toPrivacy == null) {
        break missingId;
      }

      id = R.id.toRule;
      TextView toRule = ViewBindings.findChildViewById(rootView, id);
      if (toRule == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast of rootView is not covered by
      // the labelled block, so a wrong root type escapes as ClassCastException rather than the
      // exception below.
      return new FragmentRegsiterBinding((RelativeLayout) rootView, actionClose, and, checkRule,
          phoneRegButton, phoneRegButtonProw, phoneRegButtonText, phoneRegGetsec, phoneRegPassword,
          phoneRegPasswordEndicon, phoneRegPasswordInput, phoneRegPhonenumber,
          phoneRegPhonenumberEndicon, phoneRegPhonenumberInput, phoneRegSeccode,
          phoneRegSeccodeEndicon, phoneRegSeccodeInput, phoneRegUsername, phoneRegUsernameEndicon,
          phoneRegUsernameInput, regContent, regHeader, regHeader2, rootBackground, rootBackground2,
          statusBarBg, toPrivacy, toRule);
    }
    // Converts the numeric id left over from the failed lookup into its full resource name in
    // package:type/entry form, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing id produces the same exception type; only the message tells callers which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
