/*
 * Shows one user's engram posts in a paged, pull-to-refresh list and handles the actions on each
 * item. onCreateView binds the views, registers on the event bus and builds the adapter over the
 * engrams list. lazyLoad starts the first refresh once the tab is visible and a user is signed in,
 * and both onRefresh and load-more call loadEngrams with the page and uid fields. Item taps open
 * detail screens, link targets or a custom tab, and the more menu leads to share, report or delete
 * requests. Sharing goes through a dialog that posts a ShareEvent back over the bus, which is
 * matched by shareKey.
 */
package net.evlafen.app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.EngramListAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.event.ShareEvent;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostDialog;
import net.evlafen.app.widget.dialog.EngramShareDialog;

/**
 * 个人主页Tab-发表
 */

public class UserEngramFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned by the view binder when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * Created by the first showError from the stub. A ViewStub can be inflated only once, so this
     * reference must be kept to show later errors.
     */
    private View errorView;
    /**
     * Set after the first triggered refresh, so lazyLoad starts the initial load only once per
     * fragment instance.
     */
    private boolean loaded;
    private EngramListAdapter adapter;
    /**
     * Passed to the adapter at construction. loadEngrams reads its size to clamp the insert
     * position, and deleteEngram scans it for a doid.
     */
    private List<Engramlist> engrams = new ArrayList<>();

    private int uid;
    /**
     * The page last requested. onRefresh resets it to 1, load-more increments it, and a failed
     * load steps it back.
     */
    private int page = 1;
    /**
     * Upper page bound, clamped to 20 in loadEngrams. Load-more stops once page reaches it.
     */
    private int maxPage = 1;

    /**
     * Random per-instance value handed to the share dialog. onShareEvent drops any event that
     * carries another key, because the bus is shared with other subscribers.
     */
    private double shareKey;
    private AppCompatActivity activity;

    /**
     * Stores uid in the arguments bundle so it survives fragment recreation. onCreateView reads it
     * back with a default of 0.
     */
    public static UserEngramFragment newInstance(int uid){
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        UserEngramFragment fragment = new UserEngramFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, convertView);
        // Pairs with the unregister in onDestroyView. Without this registration, onShareEvent
        // would never receive events.
        EventBus.getInstance().register(this);

        uid = getArguments().getInt("uid", 0);
        // Renewed every time the view is created, so share events carrying an earlier key no
        // longer match.
        shareKey = Math.random();

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new EngramListAdapter(getContext(), R.layout.item_engramlist, engrams);
        mRecyclerView.setAdapter(adapter);

        return convertView;
    }

    /**
     * Requests one page for uid and merges it into the adapter. Page 1 replaces the list, and
     * later pages are inserted after the earlier ones. Each call also installs the item click
     * listeners again.
     */
    private void loadEngrams() {
        addSubscription(new EngramListRequest(new Subscriber<EngramListData>() {
            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // Rolls back the increment made by load-more, so the next scroll retries the same
                // page. Page 1 is never decremented.
                if (page > 1) page--;
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(EngramListData data) {
                // A refresh replaces the whole list. The clearing happens before the login check,
                // so a signed-out user ends up with an empty list and the login error.
                if (page == 1){
                    adapter.clear();
                }

                // A current uid of 0 is treated as signed out: the no-login placeholder is shown,
                // the spinner stops, and no items are added.
                if (AppUtils.getUid(activity) == 0){
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                    return;
                }
                if (data.data != null && data.data.size() != 0){
                    hideError();
                    // Caps paging at 20. For example, a server maxpage of 35 gives 20, while 7
                    // stays 7.
                    maxPage = data.maxpage > 20 ? 20 :data.maxpage;
                    // Insert position starts at (page - 1) * tpp, e.g. page 2 with tpp 10 gives 10,
                    // so items are placed after earlier pages, or at the list's end when it is shorter.
                    int nowid = Math.min(page * data.tpp - data.tpp, engrams.size());
                    for (EngramListData.Engram c: data.data){
                        adapter.add(nowid, new Engramlist(c.username,c.message,c.cutmessage,c.dateline,c.uid,
                                c.doid,c.replynum,c.recommends,c.poststatus,c.piclist,c.islike,c.bililist,c.linklist));
                        nowid++;
                    }
                }else {
                    // An empty or missing page shows the no-engram placeholder. This also happens
                    // for an empty later page, even though the earlier items stay in the adapter.
                    showError(R.string.error_noengram, R.drawable.place_holder_common, false);
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Load-more is wired only after a stream completes and only when more than one
                // page exists. A stream that ends in onError never reaches this point.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }
        }, uid ,page).getSubscription());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Child views are dispatched by id. The more button opens the menu with isSelf
                // true when the item's author uid equals the signed-in uid, and any other child
                // opens the detail screen.
                if (view.getId() == R.id.moreBtn){
                    showMoreMenu(view, (adapter.getItem(position).getUid() == net.evlafen.app.widget.utils.AppUtils.getUid(activity)),
                            adapter.getItem(position).getDoid(), position);
                }else if (view.getId() == R.id.linkCard) {
                    // A link card carries a type, two ids and a url, and redirect maps them to a
                    // destination.
                    redirect(adapter.getItem(position).getLinklist().type, adapter.getItem(position).getLinklist().oneid, adapter.getItem(position).getLinklist().secondid, adapter.getItem(position).getLinklist().url);
                }else if (view.getId() == R.id.bilibiliCard) {
                    // A video card opens its bvid in a custom tab.
                    openBilibili(adapter.getItem(position).getBililist().bvid);
                }else {
                    Intent intent = new Intent(activity, EngramDetailActivity.class);
                    intent.putExtra("doid", adapter.getItem(position).getDoid());
                    intent.putExtra("uid", adapter.getItem(position).getUid());
                    startActivity(intent);
                }
            }
        });
        // A tap on the item body outside the child views opens the same detail screen with doid
        // and uid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("doid", adapter.getItem(position).getDoid());
                intent.putExtra("uid", adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });
    }

    //打开B站链接
    private void openBilibili(String bvid){
        // Opens the video page for bvid in a custom tab that uses the app colour, shows the page
        // title, and slides in from the right and out to the right.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse("https://www.bilibili.com/video/" + bvid));
    }

    //解析链接卡片数据
    private void redirect(String type, int oneid, int secondid, String url){
        // Maps the card type to a destination. The thread type takes tid and page from oneid and
        // secondid. Forum and profile use only oneid. Engram detail takes uid from oneid and doid
        // from secondid. The find-post type builds a dialog, and any other type opens url in a
        // custom tab.
        switch (type) {
            case "redirectViewthread":
                Intent intent1 = new Intent(activity, ViewthreadActivity.class);
                intent1.putExtra("tid", oneid);
                intent1.putExtra("page", secondid);
                activity.startActivity(intent1);
                break;
            case "redirectForumdisplay":
                Intent intent2 = new Intent(activity, ForumdisplayActivity.class);
                intent2.putExtra("forum_fid", oneid);
                activity.startActivity(intent2);
                break;
            case "redirectProfile":
                Intent intent3 = new Intent(activity, UserProfileActivity.class);
                intent3.putExtra("uid", oneid);
                activity.startActivity(intent3);
                break;
            case "redirectEngramDetail": {
                Intent intent4 = new Intent(activity, EngramDetailActivity.class);
                intent4.putExtra("uid", oneid);
                intent4.putExtra("doid", secondid);
                activity.startActivity(intent4);
            }
            break;
            case "redirectFindpost":
                // The dialog object is created with both ids and not kept; nothing else is called
                // on it here.
                new FindPostDialog(activity, oneid, secondid);
                break;
            default:
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(AppUtils.getColor(activity, R.color.newBlue));
                builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(activity, Uri.parse(url));
                break;
        }
    }

    //设置loadmore
    private void setupLoadMore(){
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener(){
            @Override
            public void onLoadMore() {
                // At the last page the adapter is told that no more data exists. Posting runs this
                // on a later pass of the looper rather than inside the load-more callback.
                if (page >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyLoadMore(false);
                        }
                    });
                } else {
                    // Otherwise the next page is requested after one second, so page 2 of maxPage
                    // 5 becomes 3. notifyLoadMore(true) runs right after the request is started,
                    // not when its data arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadEngrams();
                            adapter.notifyLoadMore(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    //显示更多选项
    private void showMoreMenu(View v, boolean isSelf, int doid, int position){
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_engram_more, popupMenu.getMenu());
        popupMenu.show();

        // Report is offered only on others' engrams and delete only on one's own, so exactly one
        // of the two is visible.
        popupMenu.getMenu().findItem(R.id.report).setVisible(!isSelf);
        popupMenu.getMenu().findItem(R.id.delete).setVisible(isSelf);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.share:
                        showShareDialog(position);
                        break;
                    case R.id.report:
                        showReportDialog(position);
                        break;
                    case R.id.delete: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("删除印迹");
                        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion runs only after confirmation. doid names the engram for
                                // the server; position is passed along, but the local removal
                                // searches by doid.
                                deleteEngram(doid, position);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        Dialog deleteDialog = builder.create();
                        deleteDialog.show();
                        break;
                    }
                }

                // Returning true marks every menu click as handled, including any item without a
                // case.
                return true;
            }
        });
    }

    //删除印迹
    private void deleteEngram(int doid, int position){
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // On do_success, the first list entry with the same doid is removed, so a list
                // that shifted after the menu opened still loses the right item. If no entry
                // matches, nothing changes. Any other result shows the server's message string.
                if(messageval.equals("do_success")){
                    for (int i = 0; i < engrams.size(); i++) {
                        if (engrams.get(i).getDoid() == doid) {
                            adapter.remove(i);
                            break;
                        }
                    }
                }else{
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures show a generic error and are reported to analytics; the list is
                // left as it was.
                ToastUtils.show(R.string.error_network);
                MobclickAgent.reportError(activity, e);
            }
        }, doid, net.evlafen.app.widget.utils.AppUtils.getFormhash(activity), true).getSubscription());
    }

    //显示举报理由菜单
    private void showReportDialog(int position){
        String[] reasons = new String[]{"不友善", "广告垃圾信息", "违法违规", "其他"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择举报理由");
        builder.setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 3 is the last reason, which asks for free text instead of sending a fixed
                // label.
                if (which == 3){
                    showReportInput(position);
                }else {
                    // The chosen label itself is sent as the report text, with the author uid and
                    // doid read from the item at position.
                    reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reasons[which]);
                }
            }
        });
        Dialog reportDialog = builder.create();
        reportDialog.show();
    }

    //举报印迹
    private void reportEngram(int uid, int doid, String reason){
        // Sends the report as a message request tagged "engram", together with the form hash.
        // Accepted and refused reports alike only show the returned message string.
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                ToastUtils.show(data.messagestr);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                ToastUtils.show(R.string.error_network);
            }
        }, uid, doid, reason, net.evlafen.app.widget.utils.AppUtils.getFormhash(activity), "engram").getSubscription());
    }

    //显示举报理由输入框
    private void showReportInput(int position){
        View inview = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reportText = inview.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("填写举报理由").setView(inview);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends whatever the field holds when the user confirms, including an empty
                // string.
                reportEngram(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reportText.getText().toString());
            }
        });
        // AlertDialog closes itself on button clicks, so this empty handler only dismisses the
        // dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    //显示分享弹窗
    private void showShareDialog(int position){
        // The dialog receives shareKey and position so that the ShareEvent it posts can be matched
        // here and mapped back to the item.
        EngramShareDialog shareDialog = new EngramShareDialog(activity, shareKey, position);
        shareDialog.show();
    }

    @Subscribe
    public void onShareEvent(ShareEvent event){
        // Events from other instances carry a different random key and are ignored.
        if (event.getShareKey() != this.shareKey)
            return;

        // Uses the engram's first picture as the thumbnail when it has one; otherwise a fixed logo
        // image is used.
        String logoUrl = adapter.getItem(event.getPosition()).getPiclist()!= null&& adapter.getItem(
                event.getPosition()).getPiclist().size()>0? adapter.getItem(event.getPosition()).getPiclist().get(0).path:"http://static.forum.example/app/weixin108.png";
        UMImage image = new UMImage(activity, logoUrl);
        // The public link is built from the author uid and doid, and the title joins the username
        // with the short message. Every platform branch below uses both.
        String engramUrl = "https://www.forum.example/engram/" + adapter.getItem(event.getPosition()).getUid() + "/" + adapter.getItem(event.getPosition()).getDoid();
        UMWeb web = new UMWeb(engramUrl);
        String title = adapter.getItem(event.getPosition()).getUsername() + " 留下印迹：" + adapter.getItem(event.getPosition()).getCutmessage();
        web.setTitle(title);
        web.setThumb(image);

        switch (event.getPlatform()){
            case "copy":
                // Copy puts only the link on the clipboard as plain text.
                ClipboardManager cm = (ClipboardManager)  activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", engramUrl);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("印迹链接复制成功");
                break;
            case "more":
                // The generic branch hands the title and link, one per line, to the system
                // chooser.
                String shareText = title + "\n" + engramUrl;
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT,  shareText);
                startActivity(Intent.createChooser(textIntent, "分享到..."));
                break;
            case "wechat":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                // QQ and QZONE shares need the storage write permission. When it is missing,
                // shareWithPermission asks for it first, with 1 standing for QQ and 0 for QZONE.
                if (AndPermission.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    web.setDescription("快来收获一只基友");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                }else{
                    shareWithPermission(web, 1);
                }
                break;
            case "qzone":
                if (AndPermission.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                    web.setDescription("快来收获一只基友");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                }else{
                    shareWithPermission(web, 0);
                }
                break;
            case "weibo": {
                // SINA gets plain text only, made of the title, the link and a fixed attribution
                // suffix, instead of the web card.
                String weibourl =  title+ " " + engramUrl + " (分享自 @示例论坛 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(weibourl).setCallback(shareListener).share();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Requests storage write permission at runtime. If it is granted, web is shared to QQ when
     * platform is 1 and to QZONE for any other value. If it is denied, a toast names the target
     * that needed it.
     */
    private void shareWithPermission(UMWeb web, int platform){
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (platform == 1) {
                            web.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                        }else {
                            web.setDescription("快来收获一只基友");
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (platform == 1) {
                            ToastUtils.show("进行QQ分享需要开启存储权限");
                        }else {
                            ToastUtils.show("进行QQ空间分享需要开启存储权限");
                        }
                    }
                })
                .start();
    }

    /**
     * One listener is shared by every share action. Each outcome only shows a toast, and onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so the bus stops delivering share events to a fragment without views.
        // errorView is dropped because it belongs to the destroyed hierarchy; the next view's stub
        // must be inflated again.
        EventBus.getInstance().unregister(this);
        errorView = null;
    }

    @Override
    public void onRefresh() {
        // The reset and reload run 200 ms later on the calling thread's looper. Setting page to 1
        // makes onNext clear the list before adding items.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadEngrams();
            }
        },200);
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from the base fragment. Loading waits until the tab is shown and
        // then happens at most once.
        if(loaded || !isVisibleToUser){
            return;
        }
        if (AppUtils.getUid(activity) > 0){
            // The spinner is started through post, so it runs after the current layout pass.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loaded = true;
        }else {
            // Signed-out users get the login placeholder and loaded stays false, so a later
            // visible call tries again.
            showError(R.string.error_nologin, R.drawable.place_holder_common, false);
        }
    }

    private void showError(int textId, int imgId, boolean showRe){
        // an already inflated error view is shown again with the new content
        if(errorView == null){
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgId);

        // Only network errors offer reload; the login and empty placeholders hide the button.
        if (showRe){
            showReloadButton();
        }else{
            hideReloadButton();
        }
    }

    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Reload shows the spinner and runs a page-1 refresh. Each showError that offers reload
        // sets this listener again, replacing the previous one.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideError(){
        // Does nothing when no error view has been inflated yet.
        if(errorView != null){
            errorView.setVisibility(View.GONE);
        }
    }

}
