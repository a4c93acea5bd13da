/*
 * Wires EngramSendActivity to its layout. bind looks up each view by resource id, stores it in the
 * activity's view fields, and attaches click listeners that call toAt, toAddLink, toAddBilibili,
 * toDelBilibili and toDelShareLink. The clickable views have no activity field, so they are kept
 * on the returned ViewUnbinder, which lets unbind detach their listeners later. Every lookup is
 * required, so bind must run once the layout is in place. unbind may be called only once, and
 * afterwards the activity's view fields are null.
 */
package net.evlafen.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

/**
 * The type bound lets one binder serve EngramSendActivity or a subclass, and lets it write the
 * activity's package-private view fields directly.
 */
public class EngramSendActivity$$ViewBinder<T extends EngramSendActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws when the id is missing from source, so a
   * layout without any of these ids fails here instead of leaving a null field. The quoted text
   * names the field or method in that error, and castView converts the found View to the field's
   * declared type.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the click views found below can be stored on it as they are
    // looked up.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.Subject = finder.castView(finder.findRequiredView(source, R.id.subject, "field 'Subject'"), R.id.subject, "field 'Subject'");
    target.Message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'Message'"), R.id.message, "field 'Message'");
    target.textNum = finder.castView(finder.findRequiredView(source, R.id.textNum, "field 'textNum'"), R.id.textNum, "field 'textNum'");
    target.shareCard = finder.castView(finder.findRequiredView(source, R.id.shareCard, "field 'shareCard'"), R.id.shareCard, "field 'shareCard'");
    target.shareSubjectView = finder.castView(finder.findRequiredView(source, R.id.share_subject, "field 'shareSubjectView'"), R.id.share_subject, "field 'shareSubjectView'");
    target.shareLinkView = finder.castView(finder.findRequiredView(source, R.id.share_link, "field 'shareLinkView'"), R.id.share_link, "field 'shareLinkView'");
    target.shareLinkIcon = finder.castView(finder.findRequiredView(source, R.id.share_link_icon, "field 'shareLinkIcon'"), R.id.share_link_icon, "field 'shareLinkIcon'");
    target.bilibiliCard = finder.castView(finder.findRequiredView(source, R.id.bilibiliCard, "field 'bilibiliCard'"), R.id.bilibiliCard, "field 'bilibiliCard'");
    target.biliSubject = finder.castView(finder.findRequiredView(source, R.id.bili_subject, "field 'biliSubject'"), R.id.bili_subject, "field 'biliSubject'");
    target.biliBvid = finder.castView(finder.findRequiredView(source, R.id.bili_bvid, "field 'biliBvid'"), R.id.bili_bvid, "field 'biliBvid'");
    target.biliPic = finder.castView(finder.findRequiredView(source, R.id.bili_pic, "field 'biliPic'"), R.id.bili_pic, "field 'biliPic'");
    target.postContent = finder.castView(finder.findRequiredView(source, R.id.postContent, "field 'postContent'"), R.id.postContent, "field 'postContent'");
    target.mEmotionLayout = finder.castView(finder.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'"), R.id.emotion_layout, "field 'mEmotionLayout'");
    target.mInphotoLayout = finder.castView(finder.findRequiredView(source, R.id.inphoto_layout, "field 'mInphotoLayout'"), R.id.inphoto_layout, "field 'mInphotoLayout'");
    target.smileRv = finder.castView(finder.findRequiredView(source, R.id.smile_rv, "field 'smileRv'"), R.id.smile_rv, "field 'smileRv'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.photo_rv, "field 'mRecyclerView'"), R.id.photo_rv, "field 'mRecyclerView'");
    target.photoButton = finder.castView(finder.findRequiredView(source, R.id.inphoto, "field 'photoButton'"), R.id.inphoto, "field 'photoButton'");
    target.inphototip = finder.castView(finder.findRequiredView(source, R.id.inphoto_tips, "field 'inphototip'"), R.id.inphoto_tips, "field 'inphototip'");
    unbinder.atButton = finder.findRequiredView(source, R.id.editor_at, "method 'toAt'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls toAt once; the four listeners below behave the same
    // way.
    unbinder.atButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAt();
      }
    });
    unbinder.addLinkButton = finder.findRequiredView(source, R.id.editor_addlink, "method 'toAddLink'");
    unbinder.addLinkButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddLink();
      }
    });
    unbinder.addBilibiliButton = finder.findRequiredView(source, R.id.editor_addbilibili, "method 'toAddBilibili'");
    unbinder.addBilibiliButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddBilibili();
      }
    });
    unbinder.delBilibiliButton = finder.findRequiredView(source, R.id.bili_del, "method 'toDelBilibili'");
    unbinder.delBilibiliButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDelBilibili();
      }
    });
    unbinder.delShareLinkButton = finder.findRequiredView(source, R.id.share_link_del, "method 'toDelShareLink'");
    unbinder.delShareLinkButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDelShareLink();
      }
    });
    // The returned unbinder holds the target and the five click views, and it is the only handle
    // for undoing these bindings.
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own ViewUnbinder subclass
   * with more fields to clear.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target together with the five click views so their listeners can be removed on
   * unbind.
   */
  protected static class ViewUnbinder<T extends EngramSendActivity> implements Unbinder {
    private T target;

    View atButton;

    View addLinkButton;

    View addBilibiliButton;

    View delBilibiliButton;

    View delShareLinkButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null target acts as the guard. The first call clears and nulls it, and a second call
     * throws IllegalStateException. clearBindings must run before target is nulled because it
     * reads the target.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls every view field that bind set and detaches the five click listeners, so the views no
     * longer call into the activity.
     */
    protected void clearBindings(T target) {
      target.Subject = null;
      target.Message = null;
      target.textNum = null;
      target.shareCard = null;
      target.shareSubjectView = null;
      target.shareLinkView = null;
      target.shareLinkIcon = null;
      target.bilibiliCard = null;
      target.biliSubject = null;
      target.biliBvid = null;
      target.biliPic = null;
      target.postContent = null;
      target.mEmotionLayout = null;
      target.mInphotoLayout = null;
      target.smileRv = null;
      target.mRecyclerView = null;
      target.photoButton = null;
      target.inphototip = null;
      atButton.setOnClickListener(null);
      addLinkButton.setOnClickListener(null);
      addBilibiliButton.setOnClickListener(null);
      delBilibiliButton.setOnClickListener(null);
      delShareLinkButton.setOnClickListener(null);
    }
  }
}
