/*
 * Copies views from a layout into a fragment's fields and wires click handling for a bound
 * fragment. bind looks up each required id in source, casts it to the field's type and assigns it
 * to target. For the four clickable views it also keeps the view in a ViewUnbinder and attaches a
 * debouncing listener that calls the matching method on target. The returned ViewUnbinder undoes
 * all of this exactly once: unbind clears the listeners and nulls every field, and a second call
 * throws.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class RosettaViewFragment$$ViewBinder<T extends RosettaViewFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as it is
    // bound. unbind later needs those stored views to remove the listeners.
    RosettaViewFragment$$ViewBinder.ViewUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, and
    // castView checks the view against the field's type. A layout change that drops or retypes one
    // of these ids therefore breaks binding here, not later.
    view = finder.findRequiredView(source, R.id.tips, "field 'rosettaTips'");
    target.rosettaTips = finder.castView(view, R.id.tips, "field 'rosettaTips'");
    view = finder.findRequiredView(source, R.id.title, "field 'rosettaTitle'");
    target.rosettaTitle = finder.castView(view, R.id.title, "field 'rosettaTitle'");
    view = finder.findRequiredView(source, R.id.toAnswer_text, "field 'toAnswerText'");
    target.toAnswerText = finder.castView(view, R.id.toAnswer_text, "field 'toAnswerText'");
    view = finder.findRequiredView(source, R.id.action_tostip, "field 'toStip' and method 'toStip'");
    target.toStip = finder.castView(view, R.id.action_tostip, "field 'toStip'");
    viewBinder.stipView = view;
    // The listener captures target itself, so a click runs the fragment's toStip method; the
    // debouncing base class filters rapid repeat clicks. The same pattern repeats below for rank,
    // answer and talk.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.toStip();
    }
    });
    view = finder.findRequiredView(source, R.id.rosetta_content, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.rosetta_content, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.toRank, "field 'toR' and method 'toRank'");
    target.toR = finder.castView(view, R.id.toRank, "field 'toR'");
    viewBinder.rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.toRank();
    }
    });
    view = finder.findRequiredView(source, R.id.toAnswer, "field 'toA' and method 'toAnswer'");
    target.toA = finder.castView(view, R.id.toAnswer, "field 'toA'");
    viewBinder.answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.toAnswer();
    }
    });
    view = finder.findRequiredView(source, R.id.toTalk, "field 'toT' and method 'toTalk'");
    target.toT = finder.castView(view, R.id.toTalk, "field 'toT'");
    viewBinder.talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.toTalk();
    }
    });
    // The error area is bound as an uninflated ViewStub with no listener; the fragment inflates it
    // only when it first needs to show an error.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub_error'");
    target.stub_error = finder.castView(view, R.id.error_layout, "field 'stub_error'");
    return viewBinder;
  }

  protected RosettaViewFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new RosettaViewFragment$$ViewBinder.ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends RosettaViewFragment> implements Unbinder {
    private T target;

    /**
     * The clickable views are kept here so unbindViews can detach their listeners without reading
     * target's fields.
     */
    View stipView;

    View rankView;

    View answerView;

    View talkView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, because the listeners hold target and
     * would otherwise keep a path from the views back to the fragment.
     */
    protected void unbindViews(T target) {
      target.rosettaTips = null;
      target.rosettaTitle = null;
      target.toAnswerText = null;
      stipView.setOnClickListener(null);
      target.toStip = null;
      target.mWebview = null;
      rankView.setOnClickListener(null);
      target.toR = null;
      answerView.setOnClickListener(null);
      target.toA = null;
      talkView.setOnClickListener(null);
      target.toT = null;
      target.stub_error = null;
    }
  }
}
