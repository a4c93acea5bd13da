/*
 * Gives typed access to the dialog_share_view layout: a LinearLayout root with a close button, a
 * divider view and nine LinearLayout rows whose field names start with share. Both inflate
 * overloads create the tree and hand it to bind, which resolves the eleven children in a fixed
 * order and throws on the first one not found. The private constructor runs only after all lookups
 * succeed, so none of the public fields of an instance is null.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogShareViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  /**
   * Named line but filled from R.id.line1 in bind, so the field name and the layout id differ.
   */
  @NonNull
  public final View line;

  /**
   * Each of the nine share fields is a LinearLayout resolved under an id of share_ plus the
   * lowercased suffix, e.g. shareCopylink from R.id.share_copylink.
   */
  @NonNull
  public final LinearLayout shareCopylink;

  @NonNull
  public final LinearLayout shareEngram;

  @NonNull
  public final LinearLayout shareMore;

  @NonNull
  public final LinearLayout sharePm;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareQzone;

  @NonNull
  public final LinearLayout shareWechat;

  @NonNull
  public final LinearLayout shareWechatmoment;

  @NonNull
  public final LinearLayout shareWeibo;

  private DialogShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull View line,
      @NonNull LinearLayout shareCopylink, @NonNull LinearLayout shareEngram,
      @NonNull LinearLayout shareMore, @NonNull LinearLayout sharePm, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareQzone, @NonNull LinearLayout shareWechat,
      @NonNull LinearLayout shareWechatmoment, @NonNull LinearLayout shareWeibo) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.line = line;
    this.shareCopylink = shareCopylink;
    this.shareEngram = shareEngram;
    this.shareMore = shareMore;
    this.sharePm = sharePm;
    this.shareQq = shareQq;
    this.shareQzone = shareQzone;
    this.shareWechat = shareWechat;
    this.shareWechatmoment = shareWechatmoment;
    this.shareWeibo = shareWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the binding's root has no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than parent,
    // which is what bind needs; attaching is then done by addView, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the first missing one.
    int id;
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      // The divider is looked up under line1, the one id here that does not match its field name.
      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.share_copylink;
      LinearLayout shareCopylink = ViewBindings.findChildViewById(rootView, id);
      if (shareCopylink == null) {
        break missingId;
      }

      id = R.id.share_engram;
      LinearLayout shareEngram = ViewBindings.findChildViewById(rootView, id);
      if (shareEngram == null) {
        break missingId;
      }

      id = R.id.share_more;
      LinearLayout shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.share_pm;
      LinearLayout sharePm = ViewBindings.findChildViewById(rootView, id);
      if (sharePm == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qzone;
      LinearLayout shareQzone = ViewBindings.findChildViewById(rootView, id);
      if (shareQzone == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      LinearLayout shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.share_wechatmoment;
      LinearLayout shareWechatmoment = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatmoment == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      return new DialogShareViewBinding((LinearLayout) rootView, actionClose, line, shareCopylink,
          shareEngram, shareMore, sharePm, shareQq, shareQzone, shareWechat, shareWechatmoment,
          shareWeibo);
    }
    // For example, a layout without share_pm passes the first five lookups, leaves id at
    // R.id.share_pm and throws with that resource name; the rows after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
