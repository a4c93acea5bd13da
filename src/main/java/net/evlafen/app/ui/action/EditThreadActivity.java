/*
 * Edits a thread's first post: an EditThreadRequest with tid and pid loads the subject, message,
 * anonymous flag and thread types, and a second EditThreadRequest built from that loaded data
 * submits the changes. The loaded data must arrive before anything can be saved. Outcomes are read
 * from the "returnmessage" preferences, not from the reply objects, and a successful save posts
 * PostUpdatedEvent and closes the screen.
 */
package net.evlafen.app.ui.action;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.EditThreadRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.EditThreadData;
import net.evlafen.app.databinding.ActivityPostNewthreadBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 编辑主题: the first post of a thread (tid, pid) in the new-thread editor, loaded from the server
 * and submitted back; the thread screen is told with PostUpdatedEvent.
 */
public class EditThreadActivity extends ToolbarActivity {
    private ActivityPostNewthreadBinding binding;
    /**
     * Null until the load succeeds; save refuses to run while it is null, and its tid and pid feed
     * the update event.
     */
    private EditThreadData loaded;
    /**
     * Runs parallel to the type tabs: the tab at position i stands for typeIds.get(i).
     */
    private List<Integer> typeIds = new ArrayList<>();
    /**
     * Blocks a second submit while one is in flight; both reply handlers clear it.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPostNewthreadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("编辑主题");

        addSubscription(new EditThreadRequest(new Subscriber<EditThreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(EditThreadData data) {
                // Any msg_val other than "none" is taken as a refusal to edit, so its message is
                // shown and the screen closes.
                if (!AppUtils.getPreferences(EditThreadActivity.this, "returnmessage").getString("msg_val", "").equals("none")) {
                    ToastUtils.show(AppUtils.getPreferences(EditThreadActivity.this, "returnmessage").getString("msg_str", ""));
                    finish();
                    return;
                }
                loaded = data;
                binding.subject.setText(data.subject);
                binding.message.setText(data.message);
                binding.anonymousCheckBox.setChecked(data.isanonymous == 1);
                if (data.threadtypes != null && !data.threadtypes.isEmpty()) {
                    for (EditThreadData.E type : data.threadtypes) {
                        typeIds.add(type.typeid);
                        // The tab whose typeid matches the thread's current type is added as the
                        // selected one.
                        binding.typeTab.addTab(binding.typeTab.newTab().setText(type.typename), type.typeid == data.typeid);
                    }
                    binding.typeTab.setVisibility(View.VISIBLE);
                }
            }
        }, getIntent().getIntExtra("tid", 0), getIntent().getIntExtra("pid", 0)).getSubscription());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editpost, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String subject = binding.subject.getText().toString().trim();
        String message = binding.message.getText().toString();
        if (loaded == null || sending) return;
        // The subject is checked after trimming, and the message is rejected when blank although
        // it is sent untrimmed.
        if (subject.length() == 0 || message.trim().length() == 0) {
            ToastUtils.show("标题和内容不能为空");
            return;
        }
        sending = true;
        // With no type tabs the thread keeps loaded.typeid; with tabs for types 3 and 7 and the
        // second selected, 7 is sent, and a missing selection (-1) falls back to the first tab.
        int typeId = typeIds.isEmpty() ? loaded.typeid : typeIds.get(Math.max(binding.typeTab.getSelectedTabPosition(), 0));
        addSubscription(new EditThreadRequest(new Subscriber<EditThreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets the user retry after a network failure.
                sending = false;
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(EditThreadData data) {
                sending = false;
                String messageVal = AppUtils.getPreferences(EditThreadActivity.this, "returnmessage").getString("msg_val", "");
                // A plain edit and an edit held for moderation are both treated as success.
                if (messageVal.equals("post_edit_succeed") || messageVal.equals("edit_reply_mod_succeed")) {
                    EventBus.getInstance().post(new PostUpdatedEvent(loaded.tid, loaded.pid, false));
                    finish();
                } else {
                    ToastUtils.show(AppUtils.getPreferences(EditThreadActivity.this, "returnmessage").getString("msg_str", ""));
                }
            }
        }, loaded, typeId, binding.anonymousCheckBox.isChecked() ? 1 : 0, AppUtils.getFormhash(this), message, subject,
                String.valueOf(System.currentTimeMillis()), new HashMap<>()).getSubscription());
    }
}
