/*
 * Inflates activity_myfav_detail and resolves twelve of its child views into final public fields:
 * the same eight field names as ActivityMyfavBinding plus description, info and separate edit and
 * delete buttons. Both inflate overloads end in bind, which checks ids one at a time and builds
 * the binding only when all are found. The first missing id is reported by name in a
 * NullPointerException, and the ids after it are not examined.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ActivityMyfavDetailBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; the cast there throws ClassCastException if the layout's root
   * is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkAll;

  /**
   * deleteButton and editButton are typed TextView, so only TextView methods are reachable on them
   * without a cast.
   */
  @NonNull
  public final TextView deleteButton;

  /**
   * Separate from deleteButton: both delete_item and delete_button must exist in the layout or
   * bind fails.
   */
  @NonNull
  public final TextView deleteItem;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout manageLayout;

  @NonNull
  public final TextView moveItem;

  /**
   * Bound to id rv, not to an id that matches the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectForum;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ActivityMyfavDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkAll, @NonNull TextView deleteButton,
      @NonNull TextView deleteItem, @NonNull TextView description, @NonNull TextView editButton,
      @NonNull ViewStub errorLayout, @NonNull TextView info, @NonNull LinearLayout manageLayout,
      @NonNull TextView moveItem, @NonNull RecyclerView recyclerView, @NonNull TextView selectForum,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.deleteButton = deleteButton;
    this.deleteItem = deleteItem;
    this.description = description;
    this.editButton = editButton;
    this.errorLayout = errorLayout;
    this.info = info;
    this.manageLayout = manageLayout;
    this.moveItem = moveItem;
    this.recyclerView = recyclerView;
    this.selectForum = selectForum;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyfavDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters because the inflater is told not to
   * attach; attaching happens through addView, which needs a non-null parent when attachToParent
   * is true.
   */
  @NonNull
  public static ActivityMyfavDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myfav_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyfavDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id at the lookup that failed. Example: check_all, delete_button and
    // delete_item resolve but description does not, so id stays R.id.description and the message
    // names it.
    missingId: {
      id = R.id.check_all;
      // findChildViewById returns whatever type the variable asks for, so the class check happens
      // at this assignment: a view under this id of another class throws ClassCastException
      // instead of taking the missing-id path.
      AppCompatCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_item;
      TextView deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.manage_layout;
      LinearLayout manageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLayout == null) {
        break missingId;
      }

      id = R.id.move_item;
      TextView moveItem = ViewBindings.findChildViewById(rootView, id);
      if (moveItem == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectForum;
      TextView selectForum = ViewBindings.findChildViewById(rootView, id);
      if (selectForum == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the arguments must follow the
      // constructor's parameter order, and swapping two TextViews would still compile.
      return new ActivityMyfavDetailBinding((LinearLayout) rootView, checkAll, deleteButton,
          deleteItem, description, editButton, errorLayout, info, manageLayout, moveItem,
          recyclerView, selectForum, swipeContainer);
    }
    // Builds the message from the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
