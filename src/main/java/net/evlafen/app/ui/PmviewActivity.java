package net.evlafen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.PrivateMessageApi;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.databinding.ActivityPmviewBinding;
import net.evlafen.app.databinding.ItemPmviewBinding;
import net.evlafen.app.databinding.ItemPmviewImageBinding;
import net.evlafen.app.databinding.ItemPmviewIsmeBinding;
import net.evlafen.app.databinding.ItemPmviewIsmeImageBinding;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * One private-message conversation with the user "touid" (named "name"): the messages, mine on
 * the other side, and the box that sends a new one.
 */
public class PmviewActivity extends ToolbarActivity {

    private ActivityPmviewBinding binding;
    private PmAdapter adapter;
    private final List<PmnodeData.F> messages = new ArrayList<>();
    private int touid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPmviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        touid = getIntent().getIntExtra("touid", 0);
        setTitle(getIntent().getStringExtra("name"));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PmAdapter(this, messages);
        binding.recyclerView.setAdapter(adapter);
        binding.sendButton.setOnClickListener(v -> send());
        load();
    }

    private void load() {
        addSubscription(new PrivateMessageApi(new Subscriber<PmnodeData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PmnodeData data) {
                if (data.list == null) return;
                adapter.setNewData(new ArrayList<>(data.list));
                binding.recyclerView.scrollToPosition(Math.max(0, data.list.size() - 1));
            }
        }, 1, touid, 0, "").getSubscription());
    }

    private void send() {
        String message = binding.inputEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.show("请输入内容");
            return;
        }
        binding.sendButton.setEnabled(false);
        binding.postProgress.setVisibility(View.VISIBLE);
        addSubscription(new PrivateMessageApi(new Subscriber<SendPmData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                binding.sendButton.setEnabled(true);
                binding.postProgress.setVisibility(View.GONE);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SendPmData data) {
                binding.sendButton.setEnabled(true);
                binding.postProgress.setVisibility(View.GONE);
                String msgVal = AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_val", "");
                if (msgVal.equals("do_success")) {
                    binding.inputEdittext.setText("");
                    load();
                } else {
                    ToastUtils.show(AppUtils.getPreferences(PmviewActivity.this, "returnmessage").getString("msg_str", ""));
                }
            }
        }, 0, touid, message).getSubscription());
    }

    /** The messages by who sent them (isme) and whether they are a picture (isimg). */
    private static class PmAdapter extends BaseQuickAdapter<PmnodeData.F, BaseViewHolder> {

        PmAdapter(Context context, List<PmnodeData.F> data) {
            super(context, R.layout.item_pmview, data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            PmnodeData.F item = getItem(position - getHeaderViewCount());
            return item.isme * 2 + item.isimg + 1;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_pmview : viewType == 2 ? R.layout.item_pmview_image
                    : viewType == 3 ? R.layout.item_pmview_isme : R.layout.item_pmview_isme_image;
            return new ContentViewHolder(getItemView(layout, parent));
        }

        @Override
        protected void convert(BaseViewHolder helper, PmnodeData.F item) {
            String avatar = new AvatarUrlBuilder(item.osspath, "mobilemiddle").build();
            if (item.isme == 0 && item.isimg == 0) {
                ItemPmviewBinding row = ItemPmviewBinding.bind(helper.itemView);
                row.message.setText(Html.fromHtml(item.message));
                row.dateline.setText(item.dateline);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else if (item.isme == 0) {
                ItemPmviewImageBinding row = ItemPmviewImageBinding.bind(helper.itemView);
                Glide.with(context).load(item.message).into(row.layoutImage);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else if (item.isimg == 0) {
                ItemPmviewIsmeBinding row = ItemPmviewIsmeBinding.bind(helper.itemView);
                row.message.setText(Html.fromHtml(item.message));
                row.dateline.setText(item.dateline);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            } else {
                ItemPmviewIsmeImageBinding row = ItemPmviewIsmeImageBinding.bind(helper.itemView);
                Glide.with(context).load(item.message).into(row.layoutImage);
                Glide.with(context).load(avatar).placeholder(R.drawable.ic_noavatar).into(row.avatar);
            }
        }
    }
}
