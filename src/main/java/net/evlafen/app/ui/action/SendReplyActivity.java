package net.evlafen.app.ui.action;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.hjq.toast.ToastUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.squareup.otto.Subscribe;

import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PostNewreplyRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.event.AttachmentsEvent;
import net.evlafen.app.event.CountEvent;
import net.evlafen.app.event.CountRecordEvent;
import net.evlafen.app.event.EmojiEvent;
import net.evlafen.app.event.KeyValueEvent;
import net.evlafen.app.event.NewReplyEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.TimedTitleEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 发表回复: the full reply editor, opened from a thread (with the text of its quick reply, and the
 * post to quote) or from a saved reply draft. A stored reply is announced to the thread screen
 * (NewReplyEvent for an answer or on the puzzle screen, else PostUpdatedEvent) so the thread shows it.
 * Its tools and pictures are those of EditReplyActivity's editor.
 */
public class SendReplyActivity extends EditReplyActivity {
    private boolean isQuote;
    private int repquote;
    private long draftId;
    private int draftPos;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        isQuote = intent.getBooleanExtra("isquote", false);
        repquote = intent.getIntExtra("repquote", 0);
        draftPos = intent.getIntExtra("draft_pos", -1);
        Object draft = intent.getExtras() == null ? null : intent.getExtras().get("draft_id");
        draftId = draft instanceof Number ? ((Number) draft).longValue() : 0L;

        String author = intent.getStringExtra("repquoteauthor");
        setTitle(isQuote && author != null && author.length() > 0 ? "引用" + author + "的回帖" : "发表回复");
        String message = intent.getStringExtra("nowmessage");
        if ((message == null || message.length() == 0) && draftId != 0L) {
            message = BaseApplication.getDaoSession().getDraftpostDao().load(draftId).getMessage();
        }
        if (message != null) {
            binding.message.setText(message);
            binding.message.setSelection(message.length());
        }
        // the quick reply's photo button: the picker opens over the editor
        if (intent.getBooleanExtra("showPhoto", false)) startActivityForResult(new Intent(this, ImageGridActivity.class), EditReplyActivity.REQUEST_PICK_IMAGE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    /** The reply form brings the hash the pictures are uploaded with. */
    @Override
    void loadReplyData() {
        addSubscription(new PostNewreplyRequest(new ReplySubscriber() {
            @Override
            public void onNext(PostNewreplyData data) {
                uploadHash = data.uploadhash;
            }
        }, tid, fid, 0).getSubscription());
    }

    // Otto finds only a class's own @Subscribe methods: the editor's tools, smilies and picture order
    @Subscribe
    @Override
    public void onInsertTagEvent(KeyValueEvent event) {
        super.onInsertTagEvent(event);
    }

    @Subscribe
    @Override
    public void onInsertImageEvent(EmojiEvent event) {
        super.onInsertImageEvent(event);
    }

    @Subscribe
    @Override
    public void onAttachListEvent(AttachmentsEvent event) {
        super.onAttachListEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Leaving unsent hands the text, with the draft it came from, back to the thread's reply bar. */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("fromViewthread", false)) {
            String saved = draftId == 0L ? "" : BaseApplication.getDaoSession().getDraftpostDao().load(draftId).getMessage();
            EventBus.getInstance().post(new TimedTitleEvent(getIntent().getDoubleExtra("randvalue", 0), binding.message.getText().toString(), draftId, saved));
        }
        // a draft opened from the draft box keeps the edit, and its row there shows it
        if (draftId != 0L && draftPos >= 0) {
            Draftpost draft = BaseApplication.getDaoSession().getDraftpostDao().load(draftId);
            draft.setMessage(binding.message.getText().toString());
            draft.setPid(System.currentTimeMillis());
            BaseApplication.getDaoSession().getDraftpostDao().update(draft);
            EventBus.getInstance().post(new CountRecordEvent(draftPos, draft));
        }
        super.onBackPressed();
    }

    private void send() {
        String message = binding.message.getText().toString();
        if (sending) return;
        if (message.trim().length() == 0) {
            ToastUtils.show("回复内容不能为空");
            return;
        }
        Map<String, String> attach = attachments();
        if (attach == null) return;
        sending = true;
        int anonymous = binding.anonymousCheckBox.isChecked() ? 1 : 0;
        String time = String.valueOf(System.currentTimeMillis());
        String device = Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
        if (isQuote && repquote > 0) {
            // The quote's notice text comes from the server first, then goes with the reply.
            addSubscription(new PostNewreplyRequest(new ReplySubscriber() {
                @Override
                public void onNext(PostNewreplyData data) {
                    addSubscription(new PostNewreplyRequest(new ReplySubscriber(), fid, tid, repquote, anonymous, AppUtils.getFormhash(SendReplyActivity.this),
                            message, time, attach, data.noticetrimstr, data.noticeauthor, device).getSubscription());
                }
            }, tid, fid, repquote).getSubscription());
        } else {
            addSubscription(new PostNewreplyRequest(new ReplySubscriber(), fid, tid, anonymous, AppUtils.getFormhash(this),
                    message, time, attach, device).getSubscription());
        }
    }

    private class ReplySubscriber extends Subscriber<PostNewreplyData> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            sending = false;
            ToastUtils.show(R.string.error_network);
        }

        @Override
        public void onNext(PostNewreplyData data) {
            sending = false;
            String messageVal = AppUtils.getPreferences(SendReplyActivity.this, "returnmessage").getString("msg_val", "");
            String messageStr = AppUtils.getPreferences(SendReplyActivity.this, "returnmessage").getString("msg_str", "");
            if (messageVal.equals("post_reply_succeed") || messageVal.equals("post_reply_mod_succeed")) {
                if (draftId != 0L) {
                    BaseApplication.getDaoSession().getDraftpostDao().deleteByKey(draftId);
                    if (draftPos >= 0) EventBus.getInstance().post(new CountEvent(draftPos));
                }
                // an answer (and a reply on the puzzle screen) is a NewReplyEvent there; on other
                // threads a new reply is a PostUpdatedEvent, which counts it
                if (messageVal.equals("post_reply_succeed") && (getIntent().getBooleanExtra("isanswer", false) || getIntent().getBooleanExtra("ispuzzle", false))) {
                    EventBus.getInstance().post(new NewReplyEvent(tid, data.pid));
                } else if (messageVal.equals("post_reply_succeed")) {
                    EventBus.getInstance().post(new PostUpdatedEvent(tid, data.pid, true));
                } else {
                    ToastUtils.show("回帖需要审核，通过审核后将显示");
                }
                finish();
            } else {
                ToastUtils.show(messageStr);
            }
        }
    }
}
