/*
 * Binds the fragment_preply layout, with a ConstraintLayout root and twelve children. The children
 * are an image button, five TextViews, two LinearLayouts, a ViewStub, a plain View, a
 * SmartRefreshLayout and a RecyclerView. Either inflate overload builds the tree and passes it to
 * bind. bind checks all twelve ids in turn before creating the instance. Nothing is cached between
 * calls: each bind runs the full lookup again and returns a new object.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.evlafen.app.R;

public final class FragmentPreplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView actionDefault;

  @NonNull
  public final TextView actionNews;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final LinearLayout fastReplyContent;

  /**
   * Typed only as View, so it exposes no subclass methods.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout preplyOrder;

  /**
   * The refresh container is a child found by id rather than the root, so it and getRoot() are
   * different views.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toview;

  /**
   * Takes the thirteen views in field order. Only bind calls it, after each lookup has returned
   * non-null.
   */
  private FragmentPreplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView actionDefault,
      @NonNull TextView actionNews, @NonNull ViewStub errorLayout,
      @NonNull LinearLayout fastReplyContent, @NonNull View line, @NonNull TextView message,
      @NonNull LinearLayout preplyOrder, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull TextView title, @NonNull TextView toview) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.actionDefault = actionDefault;
    this.actionNews = actionNews;
    this.errorLayout = errorLayout;
    this.fastReplyContent = fastReplyContent;
    this.line = line;
    this.message = message;
    this.preplyOrder = preplyOrder;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.title = title;
    this.toview = toview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so only on request, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_preply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Twelve lookups run in this order, each recording its id first. The first null stops the
      // search, so only that id is reported even when several views are absent.
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_default;
      TextView actionDefault = ViewBindings.findChildViewById(rootView, id);
      if (actionDefault == null) {
        break missingId;
      }

      id = R.id.action_news;
      TextView actionNews = ViewBindings.findChildViewById(rootView, id);
      if (actionNews == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // This id and refreshLayout are written in camel case while preply_order uses underscores.
      // Each R.id constant must match the layout's id exactly, so renaming either side breaks the
      // lookup.
      id = R.id.fastReplyContent;
      LinearLayout fastReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (fastReplyContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.preply_order;
      LinearLayout preplyOrder = ViewBindings.findChildViewById(rootView, id);
      if (preplyOrder == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toview;
      TextView toview = ViewBindings.findChildViewById(rootView, id);
      if (toview == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPreplyBinding((ConstraintLayout) rootView, actionClose, actionDefault,
          actionNews, errorLayout, fastReplyContent, line, message, preplyOrder, refreshLayout, rv,
          title, toview);
    }
    // For example, a missing toview yields "Missing required view with ID: <package>:id/toview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
