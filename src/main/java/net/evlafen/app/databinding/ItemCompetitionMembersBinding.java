/*
 * Binds one item_competition_members row: a LinearLayout root with an avatar image and four
 * TextViews bound from member_del, member_nick, member_setnick and member_username. The inflate
 * overloads create the root and pass it to bind. bind finds each child by ID and throws before
 * construction if any is absent, so callers never see a partly filled binding.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class ItemCompetitionMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Bound from R.id.member_del; no listener is attached here, so any click handling is set by
   * callers on this TextView.
   */
  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView nick;

  /**
   * Bound from R.id.member_setnick, distinct from nick, which comes from R.id.member_nick.
   */
  @NonNull
  public final TextView setNick;

  @NonNull
  public final TextView username;

  private ItemCompetitionMembersBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView delete, @NonNull TextView nick,
      @NonNull TextView setNick, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.delete = delete;
    this.nick = nick;
    this.setNick = setNick;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompetitionMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompetitionMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the row itself; a given parent only supplies layout
    // params until addView attaches the row.
    View root = inflater.inflate(R.layout.item_competition_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompetitionMembersBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checks run avatar, delete, nick, setNick, then username. If member_nick and
      // member_username are both missing, the break at nick fires first and only member_nick is
      // reported.
      id = R.id.member_avt;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.member_del;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.member_nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.member_setnick;
      TextView setNick = ViewBindings.findChildViewById(rootView, id);
      if (setNick == null) {
        break missingId;
      }

      id = R.id.member_username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout, for
      // example a view from another layout.
      return new ItemCompetitionMembersBinding((LinearLayout) rootView, avatar, delete, nick,
          setNick, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
