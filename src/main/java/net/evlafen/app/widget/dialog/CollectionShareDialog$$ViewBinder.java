/*
 * Binds a CollectionShareDialog. bind stores the row found under R.id.share_engram in the dialog's
 * engram field and gives each of the seven share buttons a debounced click handler that calls the
 * matching dialog method. The unbinder keeps every button it wired so unbind can null the field
 * and detach all seven handlers. Calling unbind twice throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class CollectionShareDialog$$ViewBinder<T extends CollectionShareDialog> implements ViewBinder<T> {

  protected CollectionShareUnbinder<T> createUnbinder(T target) {
    return new CollectionShareUnbinder<>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CollectionShareUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the quoted label names the
    // field or method in that failure.
    target.engram = finder.castView(finder.findRequiredView(source, R.id.share_engram, "field 'engram'"), R.id.share_engram, "field 'engram'");
    // One local variable is reused for every button, and each button is copied into its unbinder
    // field before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.share_weibo, "method 'share_weibo'");
    unbinder.weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat, "method 'share_wechat'");
    unbinder.wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_wechat();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechatmoment, "method 'share_wechatmoment'");
    unbinder.wechatMomentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_wechatmoment();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'share_qq'");
    unbinder.qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_qq();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone, "method 'share_qzone'");
    unbinder.qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_qzone();
      }
    });
    // The id and handler names differ here: R.id.share_copylink calls share_copy.
    view = finder.findRequiredView(source, R.id.share_copylink, "method 'share_copy'");
    unbinder.copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_copy();
      }
    });
    view = finder.findRequiredView(source, R.id.share_more, "method 'share_more'");
    unbinder.moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share_more();
      }
    });
    return unbinder;
  }

  protected static class CollectionShareUnbinder<T extends CollectionShareDialog> implements Unbinder {
    private T target;

    /**
     * Each button field exists only so clearFields can reach the view and remove its listener; the
     * fields themselves are not nulled.
     */
    View weiboButton;
    View wechatButton;
    View wechatMomentButton;
    View qqButton;
    View qzoneButton;
    View copyButton;
    View moreButton;

    protected CollectionShareUnbinder(T target) {
      this.target = target;
    }

    /**
     * engram is the only dialog field this binder fills, so it is the only one nulled; the buttons
     * are released by dropping their listeners.
     */
    protected void clearFields(T target) {
      target.engram = null;

      weiboButton.setOnClickListener(null);
      wechatButton.setOnClickListener(null);
      wechatMomentButton.setOnClickListener(null);
      qqButton.setOnClickListener(null);
      qzoneButton.setOnClickListener(null);
      copyButton.setOnClickListener(null);
      moreButton.setOnClickListener(null);
    }

    @Override public final void unbind() {
      T target = this.target;
      // A null target marks the binding as cleared, so a repeat unbind throws here before
      // clearFields touches the buttons again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
