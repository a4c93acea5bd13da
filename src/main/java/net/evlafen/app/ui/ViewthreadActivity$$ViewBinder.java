/*
 * Connects a ViewthreadActivity's view fields to views in its inflated layout, and routes taps and
 * long presses on those views to the activity's handler methods. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on the target. For views that have
 * handlers, it installs listeners and records the view in an ActivityUnbinder. That unbinder goes
 * back to the caller, who must call unbind once, later, to remove the listeners and null the
 * activity's view fields. Several ids share handlers, so the same action can be reached from two
 * places in the layout.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.LCardView;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;

@SuppressWarnings("unchecked")
public class ViewthreadActivity$$ViewBinder<T extends net.evlafen.app.ui.ViewthreadActivity>
implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding
   * throw, naming the field or method in the quoted description. castView fails the same way when
   * the view is not of the field's declared type. Binding stops at the first failure: fields
   * already assigned stay set, and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // binding proceeds.
    ActivityUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The id does not match the field name: the postlist view is cast to TuiliWebView and stored
    // as mWebview.
    view = finder.findRequiredView(source, R.id.postlist, "field 'mWebview'");
    target.mWebview = (TuiliWebView) finder.castView(view, R.id.postlist, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fastReplyContent, "field 'fastReplyContent'");
    target.fastReplyContent = (ConstraintLayout) finder.castView(view, R.id.fastReplyContent, "field 'fastReplyContent'");
    view = finder.findRequiredView(source, R.id.message, "field 'messageContent' and method 'messageClick'");
    target.messageContent = (TextView) finder.castView(view, R.id.message, "field 'messageContent'");
    // The raw view is also kept on the unbinder so clearBindings can detach the listener through
    // its own reference, the same way it does for ids that have no activity field.
    viewBinding.messageView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap on
    // any debounced view, arriving before the main thread re-enables that flag, is dropped, so a
    // double tap cannot run messageClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.messageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.reply_btn, "field 'replyBtn1'");
    target.replyBtn1 = (TintableImageView) finder.castView(view, R.id.reply_btn, "field 'replyBtn1'");
    view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn1'");
    target.likeBtn1 = (TintableImageView) finder.castView(view, R.id.like_btn, "field 'likeBtn1'");
    view = finder.findRequiredView(source, R.id.fav_btn, "field 'favBtn1'");
    target.favBtn1 = (TintableImageView) finder.castView(view, R.id.fav_btn, "field 'favBtn1'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn1'");
    target.shareBtn1 = (TintableImageView) finder.castView(view, R.id.share_btn, "field 'shareBtn1'");
    view = finder.findRequiredView(source, R.id.reply_btn_text, "field 'replyBtn1Text'");
    target.replyBtn1Text = (TextView) finder.castView(view, R.id.reply_btn_text, "field 'replyBtn1Text'");
    view = finder.findRequiredView(source, R.id.like_btn_text, "field 'likeBtn1Text'");
    target.likeBtn1Text = (TextView) finder.castView(view, R.id.like_btn_text, "field 'likeBtn1Text'");
    view = finder.findRequiredView(source, R.id.fav_btn_text, "field 'favBtn1Text'");
    target.favBtn1Text = (TextView) finder.castView(view, R.id.fav_btn_text, "field 'favBtn1Text'");
    view = finder.findRequiredView(source, R.id.puzzleContent, "field 'puzzleContent'");
    target.puzzleContent = (LCardView) finder.castView(view, R.id.puzzleContent, "field 'puzzleContent'");
    // likeBtn is bound here and again to like_btn_layout further down, so both like areas run the
    // same handler; changing that method affects both rows.
    view = finder.findRequiredView(source, R.id.like_btn2_layout, "field 'likeBtn2Layout' and method 'likeBtn'");
    target.likeBtn2Layout = (LinearLayout) finder.castView(view, R.id.like_btn2_layout, "field 'likeBtn2Layout'");
    viewBinding.likeBtn2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.like_btn2, "field 'likeBtn2'");
    target.likeBtn2 = (TintableImageView) finder.castView(view, R.id.like_btn2, "field 'likeBtn2'");
    view = finder.findRequiredView(source, R.id.fav_btn2, "field 'favBtn2'");
    target.favBtn2 = (TintableImageView) finder.castView(view, R.id.fav_btn2, "field 'favBtn2'");
    view = finder.findRequiredView(source, R.id.share_btn2, "field 'shareBtn2'");
    target.shareBtn2 = (TintableImageView) finder.castView(view, R.id.share_btn2, "field 'shareBtn2'");
    view = finder.findRequiredView(source, R.id.like_btn2_text, "field 'likeBtn2Text'");
    target.likeBtn2Text = (TextView) finder.castView(view, R.id.like_btn2_text, "field 'likeBtn2Text'");
    view = finder.findRequiredView(source, R.id.fav_btn2_text, "field 'favBtn2Text'");
    target.favBtn2Text = (TextView) finder.castView(view, R.id.fav_btn2_text, "field 'favBtn2Text'");
    view = finder.findRequiredView(source, R.id.toMyreply, "field 'myreplyBtn' and method 'checkMyreply'");
    target.myreplyBtn = (TextView) finder.castView(view, R.id.toMyreply, "field 'myreplyBtn'");
    viewBinding.myreplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkMyreply();
      }
    });
    view = finder.findRequiredView(source, R.id.toAnswer, "field 'puzzleAnswerBtn' and method 'openAnswerThread'");
    target.puzzleAnswerBtn = (LinearLayout) finder.castView(view, R.id.toAnswer, "field 'puzzleAnswerBtn'");
    viewBinding.answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAnswerThread();
      }
    });
    view = finder.findRequiredView(source, R.id.puzzletime, "field 'puzzleTime'");
    target.puzzleTime = (TextView) finder.castView(view, R.id.puzzletime, "field 'puzzleTime'");
    view = finder.findRequiredView(source, R.id.puzzleAnswerText, "field 'puzzleAnswerText'");
    target.puzzleAnswerText = (TextView) finder.castView(view, R.id.puzzleAnswerText, "field 'puzzleAnswerText'");
    view = finder.findRequiredView(source, R.id.competitionContent, "field 'competitionContent'");
    target.competitionContent = (ConstraintLayout) finder.castView(view, R.id.competitionContent, "field 'competitionContent'");
    // Signup and manage get click handlers here, but competitionCloseBtn below is only assigned to
    // a field and gets no listener from this binder.
    view = finder.findRequiredView(source, R.id.btn_competition_signup, "field 'competitionSignupBtn' and method 'competitionSignupClick'");
    target.competitionSignupBtn = (TextView) finder.castView(view, R.id.btn_competition_signup, "field 'competitionSignupBtn'");
    viewBinding.competitionSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.competitionSignupClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_competition_manage, "field 'competitionManageBtn' and method 'competitionManageClick'");
    target.competitionManageBtn = (TextView) finder.castView(view, R.id.btn_competition_manage, "field 'competitionManageBtn'");
    viewBinding.competitionManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.competitionManageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_competition_close, "field 'competitionCloseBtn'");
    target.competitionCloseBtn = (TextView) finder.castView(view, R.id.btn_competition_close, "field 'competitionCloseBtn'");
    // The ViewStub is required like every other view, so the error_layout id must still be present
    // in the layout when bind runs.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'stub'");
    target.stub = (ViewStub) finder.castView(view, R.id.error_layout, "field 'stub'");
    // This floating button gets two handlers: a debounced tap that calls jumpNextPage, and a long
    // press that calls jumpMaxPage.
    view = finder.findRequiredView(source, R.id.jump_page_normal_next, "field 'nextPageButton', method 'jumpNextPage', and method 'jumpMaxPage'");
    target.nextPageButton = (FloatingActionButton) finder.castView(view, R.id.jump_page_normal_next, "field 'nextPageButton'");
    viewBinding.nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpNextPage();
      }
    });
    // Long-press listeners are not debounced. The boolean from jumpMaxPage goes back to Android:
    // true consumes the press so no tap follows on release, while false lets jumpNextPage run as
    // well.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.jumpMaxPage();
      }
    });
    view = finder.findRequiredView(source, R.id.jump_page_normal_prev, "field 'prevPageButton', method 'jumpPrevPage', and method 'jumpFirstPage'");
    target.prevPageButton = (FloatingActionButton) finder.castView(view, R.id.jump_page_normal_prev, "field 'prevPageButton'");
    viewBinding.prevPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpPrevPage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.jumpFirstPage();
      }
    });
    // The puzzle pair of page buttons repeats the normal pair's handlers exactly, so both pairs
    // move through pages by the same four activity methods.
    view = finder.findRequiredView(source, R.id.jump_page_puzzle_next, "field 'nextPageButton2', method 'jumpNextPage', and method 'jumpMaxPage'");
    target.nextPageButton2 = (FloatingActionButton) finder.castView(view, R.id.jump_page_puzzle_next, "field 'nextPageButton2'");
    viewBinding.nextPage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpNextPage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.jumpMaxPage();
      }
    });
    view = finder.findRequiredView(source, R.id.jump_page_puzzle_prev, "field 'prevPageButton2', method 'jumpPrevPage', and method 'jumpFirstPage'");
    target.prevPageButton2 = (FloatingActionButton) finder.castView(view, R.id.jump_page_puzzle_prev, "field 'prevPageButton2'");
    viewBinding.prevPage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpPrevPage();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.jumpFirstPage();
      }
    });
    // The note button is the last view given both a field and a handler; the views after it get
    // only handlers.
    view = finder.findRequiredView(source, R.id.puzzle_note, "field 'puzzleNoteBtn' and method 'openNote'");
    target.puzzleNoteBtn = (FloatingActionButton) finder.castView(view, R.id.puzzle_note, "field 'puzzleNoteBtn'");
    viewBinding.puzzleNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openNote();
      }
    });
    // From here on, views are bound only for their click handlers. The activity has no field for
    // them, so the unbinder's reference is the only one this binder keeps.
    view = finder.findRequiredView(source, R.id.like_btn_layout, "method 'likeBtn'");
    viewBinding.likeBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.fav_btn_layout, "method 'favBtn'");
    viewBinding.favBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favBtn();
      }
    });
    // favBtn and shareBtn are each reached from two layouts, one in the first button row and one
    // in the second.
    view = finder.findRequiredView(source, R.id.fav_btn2_layout, "method 'favBtn'");
    viewBinding.favBtn2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.favBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn_layout, "method 'shareBtn'");
    viewBinding.shareBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn2_layout, "method 'shareBtn'");
    viewBinding.shareBtn2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.reply_btn_layout, "method 'replyBtn'");
    viewBinding.replyBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.replyBtn();
      }
    });
    // The caller keeps this Unbinder and calls unbind when the activity's views are torn down.
    return viewBinding;
  }

  /**
   * A subclass of this binder can override this to return its own ActivityUnbinder subclass with
   * extra cleanup.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener, so that unbind can undo what bind
   * set up.
   */
  protected static class ActivityUnbinder<T extends net.evlafen.app.ui.ViewthreadActivity>
  implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks an unbinder that has already run.
     */
    private T target;

    // Views holding listeners, kept so the listeners can be removed on unbind
    View messageView;

    View likeBtn2LayoutView;

    View myreplyView;

    View answerView;

    View competitionSignupView;

    View competitionManageView;

    View nextPageView;

    View prevPageView;

    View nextPage2View;

    View prevPage2View;

    View puzzleNoteView;

    View likeBtnLayoutView;

    View favBtnLayoutView;

    View favBtn2LayoutView;

    View shareBtnLayoutView;

    View shareBtn2LayoutView;

    View replyBtnLayoutView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed through the stored view, and the matching activity field is nulled
     * right after. Removing the listeners drops the anonymous classes' captured references to the
     * target. The stored views are all set by the time bind returns, because a failing bind throws
     * before handing out an unbinder.
     */
    protected void clearBindings(T target) {
      target.mWebview = null;
      target.mRefreshLayout = null;
      target.fastReplyContent = null;
      // messageView is the same view as messageContent, so its listener is removed before that
      // field is cleared.
      messageView.setOnClickListener(null);
      target.messageContent = null;
      target.replyBtn1 = null;
      target.likeBtn1 = null;
      target.favBtn1 = null;
      target.shareBtn1 = null;
      target.replyBtn1Text = null;
      target.likeBtn1Text = null;
      target.favBtn1Text = null;
      target.puzzleContent = null;
      likeBtn2LayoutView.setOnClickListener(null);
      target.likeBtn2Layout = null;
      target.likeBtn2 = null;
      target.favBtn2 = null;
      target.shareBtn2 = null;
      target.likeBtn2Text = null;
      target.favBtn2Text = null;
      myreplyView.setOnClickListener(null);
      target.myreplyBtn = null;
      answerView.setOnClickListener(null);
      target.puzzleAnswerBtn = null;
      target.puzzleTime = null;
      target.puzzleAnswerText = null;
      target.competitionContent = null;
      competitionSignupView.setOnClickListener(null);
      target.competitionSignupBtn = null;
      competitionManageView.setOnClickListener(null);
      target.competitionManageBtn = null;
      target.competitionCloseBtn = null;
      target.stub = null;
      // Views with both a tap and a long-press handler need both listeners cleared, or the
      // long-press listener would keep its reference to the target.
      nextPageView.setOnClickListener(null);
      nextPageView.setOnLongClickListener(null);
      target.nextPageButton = null;
      prevPageView.setOnClickListener(null);
      prevPageView.setOnLongClickListener(null);
      target.prevPageButton = null;
      nextPage2View.setOnClickListener(null);
      nextPage2View.setOnLongClickListener(null);
      target.nextPageButton2 = null;
      prevPage2View.setOnClickListener(null);
      prevPage2View.setOnLongClickListener(null);
      target.prevPageButton2 = null;
      puzzleNoteView.setOnClickListener(null);
      target.puzzleNoteBtn = null;
      // These six views have no activity field, so clearing their listeners is the whole cleanup
      // for them.
      likeBtnLayoutView.setOnClickListener(null);
      favBtnLayoutView.setOnClickListener(null);
      favBtn2LayoutView.setOnClickListener(null);
      shareBtnLayoutView.setOnClickListener(null);
      shareBtn2LayoutView.setOnClickListener(null);
      replyBtnLayoutView.setOnClickListener(null);
    }

    /**
     * Single use: the first call clears the bindings and nulls target. A second call finds target
     * null and throws IllegalStateException rather than clearing twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // target is nulled only after clearBindings returns; if clearing throws, target is still set
      // and unbind can be called again.
      this.target = null;
    }
  }
}
