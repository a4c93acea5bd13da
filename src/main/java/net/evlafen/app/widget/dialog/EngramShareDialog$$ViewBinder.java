/*
 * Binds the share sheet for Butter Knife. bind finds the required share_engram layout and stores
 * it in the dialog's engram field. It then finds seven share-target views and gives each a
 * debouncing click listener that calls the matching share method on the dialog. Each of the seven
 * views is kept in the returned unbinder, so a later unbind can null the field and clear all seven
 * listeners. findRequiredView throws if an id is missing from the source.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class EngramShareDialog$$ViewBinder<T extends EngramShareDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    EngramShareDialog$$ViewBinder.EngramShareUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the bound member in the error raised when the view is not
    // found.
    view = finder.findRequiredView(source, R.id.share_engram, "field 'engram'");
    target.engram = finder.castView(view, R.id.share_engram, "field 'engram'");
    view = finder.findRequiredView(source, R.id.share_weibo, "method 'share_weibo'");
    // Stored so unbindViews can clear this listener; the other six targets follow the same
    // pattern.
    unbinder.weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat, "method 'share_wechat'");
    unbinder.wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_wechat();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechatmoment, "method 'share_wechatmoment'");
    unbinder.wechatMomentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_wechatmoment();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'share_qq'");
    unbinder.qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_qq();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone, "method 'share_qzone'");
    unbinder.qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_qzone();
      }
    });
    // The view id is share_copylink, but the method it calls is share_copy.
    view = finder.findRequiredView(source, R.id.share_copylink, "method 'share_copy'");
    unbinder.copyLinkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_copy();
      }
    });
    view = finder.findRequiredView(source, R.id.share_more, "method 'share_more'");
    unbinder.moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_more();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder.
   */
  protected EngramShareDialog$$ViewBinder.EngramShareUnbinder<T> createUnbinder(T target) {
    return new EngramShareDialog$$ViewBinder.EngramShareUnbinder<>(target);
  }

  protected static class EngramShareUnbinder<T extends net.evlafen.app.widget.dialog.EngramShareDialog>
      implements Unbinder {
    private T target;

    View weiboButton;

    View wechatButton;

    View wechatMomentButton;

    View qqButton;

    View qzoneButton;

    View copyLinkButton;

    View moreButton;

    protected EngramShareUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the dialog's field first, then detaches every listener set in bind; each button field
     * must be non-null, which holds only after bind has run.
     */
    protected void unbindViews(T target) {
      target.engram = null;

      weiboButton.setOnClickListener(null);
      wechatButton.setOnClickListener(null);
      wechatMomentButton.setOnClickListener(null);
      qqButton.setOnClickListener(null);
      qzoneButton.setOnClickListener(null);
      copyLinkButton.setOnClickListener(null);
      moreButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Bindings can be cleared only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }
  }
}
