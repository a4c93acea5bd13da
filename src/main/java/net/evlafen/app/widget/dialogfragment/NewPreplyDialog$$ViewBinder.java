/*
 * Connects a NewPreplyDialog to its inflated layout. bind looks up each required view by ID, casts
 * it to the type of the matching field and assigns it. On the send, cancel and smiley views it
 * also installs debounced click listeners that call sendReply, cancelReply and openSmile. Those
 * three views are kept in the returned unbinder, which later clears their listeners and nulls
 * every bound field. bind must run before any of the dialog's view fields are used, and the
 * unbinder can be used only once.
 */
package net.evlafen.app.widget.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

public class NewPreplyDialog$$ViewBinder<T extends NewPreplyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as
    // that view is found.
    DialogUnbinder<T> unbinder = createUnbinder(target);
    target.message = (EditText) finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
    View view;
    view = finder.findRequiredView(source, R.id.send, "field 'sendButton' and method 'sendReply'");
    target.sendButton = (TextView) finder.castView(view, R.id.send, "field 'sendButton'");
    // The unbinder keeps its own reference to each clickable view, so releaseViews can remove the
    // listener without going through the target's fields.
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendReply();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelReply, "field 'cancelReply' and method 'cancelReply'");
    target.cancelReply = (TextView) finder.castView(view, R.id.cancelReply, "field 'cancelReply'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelReply();
      }
    });
    target.replyTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.replyTitle, "field 'replyTitle'"), R.id.replyTitle, "field 'replyTitle'");
    view = finder.findRequiredView(source, R.id.smile, "field 'emotionButton' and method 'openSmile'");
    target.emotionButton = (TintableImageView) finder.castView(view, R.id.smile, "field 'emotionButton'");
    unbinder.smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openSmile();
      }
    });
    target.mEmotionLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'"), R.id.emotion_layout, "field 'mEmotionLayout'");
    target.viewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.tabLayout = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder with extra release steps.
   */
  protected DialogUnbinder<T> createUnbinder(T target) {
    return new DialogUnbinder<T>(target);
  }

  protected static class DialogUnbinder<T extends NewPreplyDialog> implements Unbinder {
    private T target;

    View sendView;

    View cancelView;

    View smileView;

    protected DialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after release, so a second unbind call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears the three click listeners through the stored views, then sets every bound field of
     * the dialog to null so that it no longer holds the view tree.
     */
    protected void releaseViews(T target) {
      target.message = null;
      sendView.setOnClickListener(null);
      target.sendButton = null;
      cancelView.setOnClickListener(null);
      target.cancelReply = null;
      target.replyTitle = null;
      smileView.setOnClickListener(null);
      target.emotionButton = null;
      target.mEmotionLayout = null;
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
