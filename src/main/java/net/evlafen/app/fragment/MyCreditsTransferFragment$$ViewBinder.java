/*
 * Connects the fragment's view fields and tap handlers to the views found in a source, and returns
 * an unbinder that clears them again. bind looks up each required view through the Finder, casts
 * it into the matching field, and gives the two tappable views a debouncing listener that calls
 * back into the fragment. The unbinder keeps those two views so it can remove their listeners
 * later. unbind is meant to run once after bind; a second call throws.
 */
package net.evlafen.app.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class MyCreditsTransferFragment$$ViewBinder<T extends MyCreditsTransferFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the tappable views can be stored in it as soon as they are
    // found.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.transfer_amount = finder.castView(finder.findRequiredView(source, R.id.transfer_amount, "field 'transfer_amount'"), R.id.transfer_amount, "field 'transfer_amount'");
    target.transfer_amount_input = finder.castView(finder.findRequiredView(source, R.id.transfer_amount_input, "field 'transfer_amount_input'"), R.id.transfer_amount_input, "field 'transfer_amount_input'");
    target.transfer_password = finder.castView(finder.findRequiredView(source, R.id.transfer_password, "field 'transfer_password'"), R.id.transfer_password, "field 'transfer_password'");
    target.transfer_password_input = finder.castView(finder.findRequiredView(source, R.id.transfer_password_input, "field 'transfer_password_input'"), R.id.transfer_password_input, "field 'transfer_password_input'");
    // One lookup serves both the field and the click handler, so the description names both uses
    // in case the view is missing.
    View view = finder.findRequiredView(source, R.id.chooseUser, "field 'chooseUserLayout' and method 'chooseUser'");
    target.chooseUserLayout = finder.castView(view, R.id.chooseUser, "field 'chooseUserLayout'");
    unbinder.chooseUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseUser();
      }
    });
    target.chooseUserText = finder.castView(finder.findRequiredView(source, R.id.chooseUser_text, "field 'chooseUserText'"), R.id.chooseUser_text, "field 'chooseUserText'");
    target.transferMessage = finder.castView(finder.findRequiredView(source, R.id.transfer_message, "field 'transferMessage'"), R.id.transfer_message, "field 'transferMessage'");
    // transfer_save has no field on the fragment, so the view is looked up only to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.transfer_save, "method 'toTransfer'");
    unbinder.transferSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTransfer();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends MyCreditsTransferFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindViews can detach the listener, since the fragment holds no field for
     * these views.
     */
    View chooseUserView;

    View transferSaveView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails at once instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.transfer_amount = null;
      target.transfer_amount_input = null;
      target.transfer_password = null;
      target.transfer_password_input = null;
      // The listeners capture target, so removing them keeps the views from holding on to the
      // fragment after unbinding.
      chooseUserView.setOnClickListener(null);
      target.chooseUserLayout = null;
      target.chooseUserText = null;
      target.transferMessage = null;
      transferSaveView.setOnClickListener(null);
    }
  }
}
