/*
 * Connects a RosettaAnswerFragment to its layout. bind casts the title and WebView into the
 * fragment's fields and routes debounced clicks on the close view to the fragment's close. The
 * unbinder keeps only that close view, and its single allowed unbind nulls both fields and removes
 * the listener.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaAnswerFragment$$ViewBinder<T extends RosettaAnswerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RosettaAnswerFragment$$ViewBinder.AnswerFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // castView fails with a message naming mWebview if rosetta_content is not a WebView.
    view = finder.findRequiredView(source, R.id.rosetta_content, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.rosetta_content, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.action_close, "method 'close'");
    unbinder.closeButton = view;
    // Repeated fast taps collapse into one close call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    return unbinder;
  }

  protected RosettaAnswerFragment$$ViewBinder.AnswerFragmentUnbinder<T> createUnbinder(T target) {
    return new RosettaAnswerFragment$$ViewBinder.AnswerFragmentUnbinder<T>(target);
  }

  protected static class AnswerFragmentUnbinder<T extends RosettaAnswerFragment> implements Unbinder {
    private T target;

    View closeButton;

    protected AnswerFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any further call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.title = null;
      target.mWebview = null;
      closeButton.setOnClickListener(null);
    }
  }
}
