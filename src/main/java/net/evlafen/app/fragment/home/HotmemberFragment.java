/*
 * Shows a ranked list of members, each row with a follow button. Loading works through HotRequest,
 * lazyLoad and a posted refresh, and a reply either replaces every row or shows an empty or
 * network error view. Tapping a row opens UserProfileActivity with the member's uid. Tapping the
 * button either follows the member at once or, after a yes/no dialog, unfollows them. Both paths
 * hide the label, show a ProgressWheel, make the row view unclickable and send a FollowRequest.
 * Every reply then calls notifyItemChanged so the adapter rebinds that row from its item.
 */
package net.evlafen.app.fragment.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HotmemberAdapter;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.HotRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Hotmemberlist;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.HotMemberData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class HotmemberFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private HotmemberAdapter adapter;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private List<Hotmemberlist> memberList = new ArrayList<>();
    private AppCompatActivity activity;
    /**
     * Set by the first lazyLoad call that starts a request, so becoming visible again does not
     * reload the list.
     */
    private boolean loaded; // 是否已加载数据
    private View errorView;

    @Override
    protected void lazyLoad() {
        // The binding check covers a lazyLoad call made before onCreateView; the call at the end
        // of onCreateView then performs the load.
        if(!loaded && isVisibleToUser && binding != null){
            binding.refreshLayout.post(this::startRefreshing);
            onRefresh();
            loaded = true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new HotmemberAdapter(activity, R.layout.item_hotmember, memberList);
        binding.recyclerView.setAdapter(adapter);
        // the pager may show this page before its view is made
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posted so loading starts after the current callback has finished.
        new Handler().post(this::loadFirst);
    }

    private void loadFirst() {
        loadMembers(true);
    }

    private void startRefreshingLater() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    // 加载列表内容，异常处理
    private void loadMembers(boolean refresh) {
        // The reply replaces every row or shows an error view; the spinner is stopped in every
        // branch.
        addSubscription(
                new HotRequest(new Subscriber<HotMemberData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(HotMemberData data) {
                        // A null or empty member list shows the no-data view without a reload
                        // button, and the previous rows stay in place.
                        if(data.memberdata==null||data.memberdata.size()==0){
                            showError(R.string.error_nodata, R.drawable.place_holder_common, false);
                        }else {
                            hideError();
                            List<Hotmemberlist> list = new ArrayList<>();
                            for (HotMemberData.M t : data.memberdata) {
                                list.add(new Hotmemberlist(t.uid,
                                        t.rank,
                                        t.isfollow,
                                        t.username,
                                        t.bio,
                                        t.osspath));
                            }

                            adapter.setNewData(list);
                        }
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }
                }).getSubscription());
        // Child-view clicks, such as the follow button, go to onFollowClick; a click on the rest
        // of the row goes to openProfile.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            onFollowClick(a, v, position);
        });
        adapter.setOnItemClickListener((d, v, position) -> {
            openProfile(d, v, position);
        });
    }

    /**
     * 点击加载
     */
    private void onReloadClick(View v) {
        binding.refreshLayout.post(this::startRefreshingLater);
        onRefresh();
    }

    /**
     * 重新加载响应
     */
    private void showReloadButton() {
        // Shows the reload button and binds its click to onReloadClick.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    /**
     * 隐藏加载响应
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 显示错误提示页面
     * 以及是否显示重新加载按钮
     */
    private void showError(@StringRes int textId, @DrawableRes int imgId, boolean reload) {
        // Unlike a one-off setup, the text, image and button state are rewritten on every call, so
        // a network error that follows an empty reply shows the right message.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // 第一次使用ViewStub
            errorView = binding.errorLayoutStub.inflate();
        }
        // 初始值
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgId);
        if (reload)
            showReloadButton();
        else hideReloadButton();
    }

    /**
     * 隐藏错误提示页面
     */
    private void hideError() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    private void openProfile(BaseQuickAdapter adapter, View v, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // this.adapter names the field, because the parameter called adapter hides it inside this
        // method.
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        startActivity(intent);
    }

    private void onFollowClick(BaseQuickAdapter adapter, View v, int position) {
        // Both views are looked up under the clicked child view, so that view must contain the
        // follow label and the progress wheel.
        final TextView followText = v.findViewById(R.id.add_follow_text);
        final ProgressWheel followProgress = v.findViewById(R.id.add_follow_pb);
        // The label text decides the action: the follow label sends a follow request right away,
        // and any other text asks for confirmation using the member's username first.
        if (followText.getText().equals("+ 关注")) {
            followUser(this.adapter.getItem(position).getUid(), position, v, followText, followProgress);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("确定取消关注"+this.adapter.getItem(position).getUsername()+"？");
            // Yes runs confirmUnfollow; No only closes the dialog.
            builder.setPositiveButton("是", (dialog, which) -> confirmUnfollow(position, v, followText, followProgress, dialog, which));
            builder.setNegativeButton("否", HotmemberFragment::cancelDialog);
            builder.create().show();
        }
    }

    private void confirmUnfollow(int position, View v, TextView followText, ProgressWheel followProgress, DialogInterface dialog, int which) {
        // The uid is read from the row again at confirmation time, then the dialog is closed.
        unfollowUser(adapter.getItem(position).getUid(), position, v, followText, followProgress);
        dialog.dismiss();
    }

    /**
     * Static so that it can be passed as a method reference for the dialog's negative button.
     */
    private static void cancelDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Sends the unfollow request for uid. A reply with messageval follow_cancel_succeed sets the
     * row's isfollow to -1; any other reply shows messagestr in a toast.
     */
    private void unfollowUser(int uid, final int position, View v, final TextView followText, final ProgressWheel followProgress) {
        // The button is hidden and not clickable until notifyItemChanged rebinds the row, which
        // every reply (success, failure message or network error) triggers.
        followText.setVisibility(View.GONE);
        followProgress.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messagevalues = messageData.messageval;
                String messagestr = messageData.messagestr;
                if(messagevalues.equals("follow_cancel_succeed")){
                    adapter.getItem(position).setIsfollow(-1);
                }else{
                    ToastUtils.show(messagestr);
                }
                // Rebinding the row restores the label and makes the row clickable again, whether
                // or not the change succeeded.
                adapter.notifyItemChanged(position);
            }
        }, uid).getSubscription());
    }

    /**
     * Hides the label, shows the wheel and blocks the row like unfollowUser does, then sends uid
     * together with the form hash from AppUtils.getFormhash.
     */
    private void followUser(int uid, final int position, View v, final TextView followText, final ProgressWheel followProgress) {
        followText.setVisibility(View.GONE);
        followProgress.setVisibility(View.VISIBLE);
        v.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onNext(FollowMessageData messageData) {
                // The outcome is read from the returnmessage preferences rather than from the
                // reply object. A missing msg_val does not match the success value, so that case
                // falls into the toast branch.
                String messagevalues = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if(messagevalues.equals("follow_add_succeed")){
                    // On success, the row's isfollow takes the mutual value from the reply body.
                    adapter.getItem(position).setIsfollow(messageData.mutual);
                }else{
                    ToastUtils.show(messagestr);
                }
                // Every reply rebinds the row, which restores the label and the click handling
                // whatever the outcome.
                adapter.notifyItemChanged(position);
            }
        }, uid, AppUtils.getFormhash(activity)).getSubscription());
    }
}
