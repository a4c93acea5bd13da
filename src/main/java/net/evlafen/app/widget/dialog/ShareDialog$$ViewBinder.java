/*
 * Binds the eight share rows of a ShareDialog to their fields and click handlers for ButterKnife,
 * and returns an Unbinder that later undoes that wiring. bind looks up each row by id in the
 * source and stores it on the nested unbinder, then attaches a debouncing listener that calls the
 * matching method on the dialog. Only the engram row is also written to a dialog field. The
 * unbinder keeps the dialog until unbind runs; unbind clears the listeners and the engram field,
 * then drops the dialog so that a second call fails.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
  /**
   * Each step looks up a required view, so a layout missing any of the eight ids makes bind throw
   * before the unbinder is returned.
   */
  @Override public Unbinder bind(Finder finder, final T dialog, Object source) {
    ShareDialogUnbinder<T> unbinder = createUnbinder(dialog);
    View view;
    // The description string only feeds the error message that findRequiredView and castView raise
    // when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.share_engram, "field 'engram' and method 'share_engram'");
    dialog.engram = finder.castView(view, R.id.share_engram, "field 'engram'");
    unbinder.engramView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so one rapid double tap calls share_engram only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_engram();
      }
    });
    view = finder.findRequiredView(source, R.id.share_weibo, "method 'share_weibo'");
    unbinder.weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_weibo();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat, "method 'share_wechat'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_wechat();
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechatmoment, "method 'share_wechatmoment'");
    unbinder.wechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_wechatmoment();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'share_qq'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_qq();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone, "method 'share_qzone'");
    unbinder.qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_qzone();
      }
    });
    // The share_copylink id is routed to share_copy, not to a method named after the id.
    view = finder.findRequiredView(source, R.id.share_copylink, "method 'share_copy'");
    unbinder.copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_copy();
      }
    });
    view = finder.findRequiredView(source, R.id.share_more, "method 'share_more'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        dialog.share_more();
      }
    });
    // The caller must keep this unbinder to release the listeners; the dialog holds no reference
    // to it.
    return unbinder;
  }

  protected ShareDialogUnbinder<T> createUnbinder(T target) {
    return new ShareDialogUnbinder<>(target);
  }

  /**
   * Holds the dialog plus every clickable row, because releaseViews needs the views themselves to
   * remove listeners that are not stored on the dialog.
   */
  protected static class ShareDialogUnbinder<T extends ShareDialog> implements Unbinder {
    private T dialog;

    View engramView;

    View weiboView;

    View wechatView;

    View wechatMomentView;

    View qqView;

    View qzoneView;

    View copyLinkView;

    View moreView;

    protected ShareDialogUnbinder(T dialog) {
      this.dialog = dialog;
    }

    /**
     * engram is the only dialog field that bind assigned, so it is the only one set back to null;
     * the other seven rows just lose their listeners.
     */
    protected void releaseViews(T dialog) {
      engramView.setOnClickListener(null);
      dialog.engram = null;
      weiboView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
      wechatMomentView.setOnClickListener(null);
      qqView.setOnClickListener(null);
      qzoneView.setOnClickListener(null);
      copyLinkView.setOnClickListener(null);
      moreView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null dialog means unbind already ran, which is why a repeated call throws instead of
      // touching views twice.
      T dialog = this.dialog;
      if (dialog == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(dialog);
      this.dialog = null;
    }
  }
}
