/*
 * Inflates the activity_myfav layout and resolves eight of its child views into final public
 * fields, so callers reach them without doing their own lookups. Either inflate overload inflates
 * the layout and passes the root to bind, and bind can also wrap a root inflated elsewhere. bind
 * looks each id up in a fixed order and stops at the first one absent, throwing a
 * NullPointerException that names it, so a binding object is only built when every view is
 * present.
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

public final class ActivityMyfavBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it with that
   * narrower type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkAll;

  @NonNull
  public final TextView deleteItem;

  /**
   * A ViewStub: inflating it replaces the stub in the hierarchy, so this field keeps pointing at
   * the stub rather than at the layout it inflates.
   */
  @NonNull
  public final ViewStub errorLayout;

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

  private ActivityMyfavBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkAll,
      @NonNull TextView deleteItem, @NonNull ViewStub errorLayout,
      @NonNull LinearLayout manageLayout, @NonNull TextView moveItem,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectForum,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.deleteItem = deleteItem;
    this.errorLayout = errorLayout;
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
  public static ActivityMyfavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent, when given, only supplies layout parameters, and
   * attaching is done by hand below; attachToParent true with a null parent fails at addView with
   * a NullPointerException.
   */
  @NonNull
  public static ActivityMyfavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myfav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyfavBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every success path returns inside this block, so reaching the code after it means a lookup
    // returned null, and id still holds that lookup's id. Example: check_all is found but
    // delete_item is absent, so the break leaves id at R.id.delete_item and the later ids are
    // never tried.
    missingId: {
      id = R.id.check_all;
      AppCompatCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.delete_item;
      TextView deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMyfavBinding((LinearLayout) rootView, checkAll, deleteItem, errorLayout,
          manageLayout, moveItem, recyclerView, selectForum, swipeContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
