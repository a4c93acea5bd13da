/*
 * Composes a new thread in the forum given by "forum_fid", optionally starting from a saved draft
 * given by "draft_id" and its position in the draft box. On open, a PostNewthreadRequest for the
 * forum checks whether posting is allowed and supplies the thread types, which become tabs. A
 * second PostNewthreadRequest submits the thread. On success the draft is deleted, the forum list
 * is told to reload through VoidEvent, and the new thread opens unless it awaits review. Backing
 * out of a draft writes the edits back and tells the draft box.
 */
package net.evlafen.app.ui.action;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PostNewthreadRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.PostNewthreadData;
import net.evlafen.app.databinding.ActivityPostNewthreadBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.CountEvent;
import net.evlafen.app.event.CountRecordEvent;
import net.evlafen.app.event.VoidEvent;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 发表主题: a new thread in the forum given as forum_fid, or from a saved thread draft. The
 * forum's thread types are offered as tabs; once stored, the new thread opens.
 */
public class SendThreadActivity extends ToolbarActivity {
    private ActivityPostNewthreadBinding binding;
    /**
     * 0 when the "forum_fid" extra is absent.
     */
    private int fid;
    private long draftId;
    /**
     * -1 means the screen was not opened from a row of the draft box, so no row there needs
     * updating.
     */
    private int draftPos;
    private boolean sending;
    /**
     * Runs parallel to the type tabs: the tab at position i stands for typeIds.get(i).
     */
    private List<Integer> typeIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostNewthreadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("发表主题");

        Intent intent = getIntent();
        fid = intent.getIntExtra("forum_fid", 0);
        draftPos = intent.getIntExtra("draft_pos", -1);
        // Any numeric extra is accepted, int or long; a missing or non-numeric value gives 0,
        // meaning no draft.
        Object draft = intent.getExtras() == null ? null : intent.getExtras().get("draft_id");
        draftId = draft instanceof Number ? ((Number) draft).longValue() : 0L;
        if (draftId != 0L) {
            // The draft's title and message prefill the editor.
            Draftpost draftpost = BaseApplication.getDaoSession().getDraftpostDao().load(draftId);
            binding.subject.setText(draftpost.getTitle());
            binding.message.setText(draftpost.getMessage());
        }
        loadTypes();
    }

    private void loadTypes() {
        addSubscription(new PostNewthreadRequest(new Subscriber<PostNewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PostNewthreadData data) {
                String messageVal = AppUtils.getPreferences(SendThreadActivity.this, "returnmessage").getString("msg_val", "");
                // Any msg_val other than "none" means posting is refused here, so the message is
                // shown and the screen closes.
                if (!messageVal.equals("none")) {
                    ToastUtils.show(AppUtils.getPreferences(SendThreadActivity.this, "returnmessage").getString("msg_str", ""));
                    finish();
                    return;
                }
                // With no types the tab row stays hidden and typeIds stays empty, so send uses
                // type 0.
                if (data.threadtypes == null || data.threadtypes.isEmpty()) return;
                for (PostNewthreadData.E type : data.threadtypes) {
                    typeIds.add(type.typeid);
                    // Tabs are added in the same order as typeIds, which keeps tab positions and
                    // ids aligned.
                    binding.typeTab.addTab(binding.typeTab.newTab().setText(type.typename));
                }
                binding.typeTab.setVisibility(View.VISIBLE);
            }
        }, fid).getSubscription());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Leaving a draft opened from the draft box unsent keeps the edit in it, and its row there. */
    @Override
    public void onBackPressed() {
        // Only a draft opened from a draft-box row is written back, since the row position is
        // needed for the update event.
        if (draftId != 0L && draftPos >= 0) {
            Draftpost draft = BaseApplication.getDaoSession().getDraftpostDao().load(draftId);
            draft.setTitle(binding.subject.getText().toString());
            draft.setMessage(binding.message.getText().toString());
            // The draft's pid field is set to the current time in milliseconds.
            draft.setPid(System.currentTimeMillis());
            BaseApplication.getDaoSession().getDraftpostDao().update(draft);
            // The draft box gets the row position and the updated draft so that row can show the
            // new text.
            EventBus.getInstance().post(new CountRecordEvent(draftPos, draft));
        }
        super.onBackPressed();
    }

    private void send() {
        String subject = binding.subject.getText().toString().trim();
        String message = binding.message.getText().toString();
        // A submit already in flight makes further taps do nothing until a reply or error clears
        // the flag.
        if (sending) return;
        // The subject is checked after trimming, and the message is rejected when blank although
        // it is sent untrimmed.
        if (subject.length() == 0 || message.trim().length() == 0) {
            ToastUtils.show("标题和内容不能为空");
            return;
        }
        sending = true;
        // With no type tabs 0 is sent; with tabs for types 3 and 7 and the second selected, 7 is
        // sent, and a missing selection (-1) falls back to the first tab.
        int typeId = typeIds.isEmpty() ? 0 : typeIds.get(Math.max(binding.typeTab.getSelectedTabPosition(), 0));
        // The device label is the model name followed by the Android release in parentheses.
        String device = Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
        addSubscription(new PostNewthreadRequest(new Subscriber<PostNewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sending = false;
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PostNewthreadData data) {
                // The flag is cleared on any reply, so a refused post can be corrected and sent
                // again.
                sending = false;
                String messageVal = AppUtils.getPreferences(SendThreadActivity.this, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(SendThreadActivity.this, "returnmessage").getString("msg_str", "");
                // An immediate post and a post held for moderation are both success, and both
                // delete the draft.
                if (messageVal.equals("post_newthread_succeed") || messageVal.equals("post_newthread_mod_succeed")) {
                    if (draftId != 0L) {
                        BaseApplication.getDaoSession().getDraftpostDao().deleteByKey(draftId);
                        // The draft-box row is only removed when the screen was opened from one.
                        if (draftPos >= 0) EventBus.getInstance().post(new CountEvent(draftPos));
                    }
                    // the forum's list reloads
                    EventBus.getInstance().post(new VoidEvent());
                    // Only an immediately stored thread opens, using the tid from the reply; a
                    // moderated one shows a review notice instead.
                    if (messageVal.equals("post_newthread_succeed")) {
                        Intent intent = new Intent(SendThreadActivity.this, ViewthreadActivity.class);
                        intent.putExtra("tid", data.tid);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("主题需要审核，通过审核后将显示");
                    }
                    // The screen closes on both kinds of success; on failure it stays open with
                    // the text intact.
                    finish();
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, fid, typeId, binding.anonymousCheckBox.isChecked() ? 1 : 0, AppUtils.getFormhash(this), message, subject,
                String.valueOf(System.currentTimeMillis()), new HashMap<>(), device).getSubscription());
    }
}
