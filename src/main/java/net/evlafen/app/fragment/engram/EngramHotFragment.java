/*
 * Shows a paged, pull-to-refresh list of engram entries fetched with the "hot" type, and handles
 * the row actions: like, delete, report, share, and opening details, profiles, threads, forums and
 * links. Loading starts through LazyLoadHelper the first time the fragment becomes visible with a
 * logged-in user. After that, reloadList and loadNextPage set page and call loadEngrams, which
 * replaces the rows on page 1 and appends them on later pages. Dialogs opened from a row get
 * sessionId, and the Otto subscribers for share, delete and report events drop any event whose key
 * differs. Like and delete change the adapter before the server replies; only like is rolled back
 * when it fails.
 */
package net.evlafen.app.fragment.engram;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.EngramListAdapter;
import net.evlafen.app.adapter.diffUtil.EngramlistDiffCallback;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentEngramBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.OffsetEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Serves as the swipe container's refresh listener and as the callback that LazyLoadHelper calls;
 * the helper's state is read through presenter in the delegating methods near the end.
 */
public class EngramHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {

    /**
     * Initial data for the adapter; rows are read back through adapter.getItem with data
     * positions, and notifyItemChanged adds getHeaderViewCount to reach the adapter row.
     */
    private List<Engramlist> engramList = new ArrayList<>();

    /**
     * Holds the activity that created this instance's view.
     */
    private AppCompatActivity activity;
    private EngramListAdapter adapter;
    private FragmentEngramBinding binding; // Generated ViewBinding for the fragment layout.

    /**
     * Page of the current request, starting at 1; reloadList resets it and loadNextPage increments
     * it before loadEngrams reads it.
     */
    private int page = 1;
    /**
     * Last page that load-more may request; set from the server's maxpage, capped at 10, and
     * compared in loadMore.
     */
    private int maxPage = 1;
    private double sessionId;
    private View errorView;
    /**
     * Kept up to date by onRecyclerScroll and true when the list cannot scroll further up; it
     * starts true because a fresh list is at its top.
     */
    private boolean atTop = true;

    /**
     * Guards addEmptyHeader so the header is added once, even though each successful page-1 load
     * calls it.
     */
    private boolean headerAdded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.activityCreated();
    }

    private void addEmptyHeader(){
        if(headerAdded) return;
        // Inflated with a null parent, so the layout params on the next line are needed to make
        // the header full width.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_header, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(emptyView); // 加到列表最上方
        headerAdded = true;
    }

    /**
     * 通过 ViewBinding 初始化片段的 UI 和适配器。
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEngramBinding.inflate(inflater, container, false);

        // Registered when the view is created and unregistered in onDestroyView.
        EventBus.getInstance().register(this);

        // A new key for each created view, so events carrying a key from an earlier view are
        // ignored by the handlers below.
        sessionId = Math.random();

        // Cached for intents, dialogs, clipboard access and AppUtils calls; getActivity is
        // non-null while the view is being created.
        activity = (AppCompatActivity) getActivity();

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        adapter = new EngramListAdapter(activity, R.layout.item_engramlist, engramList);
        binding.recyclerView.setAdapter(adapter);

        // Each scroll event updates atTop; the subscription goes to addDisposable so BaseFragment
        // holds it.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(this::onRecyclerScroll));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posting defers the reload to a later pass of the current thread's message loop, so the
        // refresh callback returns first.
        new Handler().post(this::reloadList);
    }

    private void reloadList() {

        // Resetting to 1 makes loadEngrams replace the rows instead of appending to them.
        page = 1;
        loadEngrams();
    }

    @Subscribe
    public  void onShareEvent(TypedAmountEvent event){
        // Exact double comparison; only events tagged with this instance's sessionId pass.
        if(event.getRandomKey() != sessionId){
            return;
        }
        UMImage image;
        // event.getCount() is used as the row position; the first picture's path becomes the
        // thumbnail, otherwise a bundled drawable is used.
        if(adapter.getItem(event.getCount()).getPiclist() != null && adapter.getItem(event.getCount()).getPiclist().size() > 0){
            image = new UMImage(activity, adapter.getItem(event.getCount()).getPiclist().get(0).path);//网络图片
        }else{
            image =  new UMImage(activity, R.drawable.weixin108);//资源文件
        }
        // The link is built from the row's uid and doid, in the same form the more dialog receives
        // in onItemChildClick.
        String url = "https://www.forum.example/engram/" + adapter.getItem(event.getCount()).getUid() + "/" + adapter.getItem(event.getCount()).getDoid();
        UMWeb web = new UMWeb(url);
        String title ;
        String contentText;
        // title feeds the web card, the SINA text and the chooser text; contentText feeds the pm
        // and copy texts.
        title = adapter.getItem(event.getCount()).getUsername() + " 留下印迹：" + adapter.getItem(event.getCount()).getCutmessage();
        contentText = adapter.getItem(event.getCount()).getUsername() + "：" + adapter.getItem(event.getCount()).getCutmessage();
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        // The four card cases differ only in the SHARE_MEDIA platform and each reports through
        // shareListener; an unknown type matches no case and nothing is shared.
        switch (event.getType()){
            case "wechat":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":

                // This case shares plain text instead of the web card, so the link is placed
                // inside the text.
                String weiboText = title + " " + url  + " (分享自 @示例社区 )";

                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText(weiboText).setCallback(shareListener).share();
                break;
            case "pm":
                // The link is wrapped in [url] tags and passed to SearchUserAtActivity under the
                // isshare extra.
                String attext = "【" + contentText + "】 [url]" + url + "[/url]";   //@的情况
                Intent intent = new Intent(activity, SearchUserAtActivity.class);
                intent.putExtra("isshare", attext);
                startActivity(intent);
                break;
            case "copy":
                String copytext = "【" + contentText + "】" + url;
                // Copies the text to the system clipboard and confirms with a toast.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
                ClipData clipData = ClipData.newPlainText("text",copytext);
                clipboard.setPrimaryClip(clipData); //设置系统剪贴板的内容
                ToastUtils.show("复制成功");
                break;
            case "more":
                // A plain-text ACTION_SEND intent carries the title and link on two lines and is
                // shown through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
                startActivity(Intent.createChooser(shareIntent, "分享到..."));//自定义选择框的标题
                break;
        }
    }

    private void deleteEngram(int doid,int position){
        // The row is removed before the request runs; onError and a reply other than do_success
        // only show a toast and leave the row removed.
        adapter.removeItem(position);
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if(!messageval.equals("do_success")) {
                    ToastUtils.show(messagestr);
                }
            }
        },doid, AppUtils.getFormhash(activity), true).getSubscription());
    }

    /**
     * Flips the like state and count on screen before the request is sent. The rollback in onNext
     * and onError restores the values captured here, so the count must be read before it is changed.
     */
    private void toggleLike(int position,int doid,boolean islike){
        int recommends = adapter.getItem(position).getRecommends();
        // The same payload list is reused for the optimistic change and for both rollbacks.
        List<Integer> payloads = new ArrayList<>(); //设置更新类型
        payloads.add(902);
        // Example: a liked row with 12 recommends becomes unliked with 11; on rollback islike goes
        // back to 1 and recommends to the captured 12.
        if(islike){     //如果已赞，点击后取消
            adapter.getItem(position).setIslike(0);
            adapter.getItem(position).setRecommends(recommends - 1);
            // Adding the header count turns the data position into the adapter position, because
            // addEmptyHeader puts a view above the first row.
            adapter.notifyItemChanged(position + adapter.getHeaderViewCount() , payloads);
        }else{
            adapter.getItem(position).setIslike(1);
            adapter.getItem(position).setRecommends(recommends + 1);
            adapter.notifyItemChanged(position + adapter.getHeaderViewCount() , payloads);
        }
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // islike holds the state from before the toggle, so this restores it.
                adapter.getItem(position).setIslike(islike ? 1 : 0);
                adapter.getItem(position).setRecommends(recommends);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                if(!messageval.equals("do_success")) {
                    // The server refused the action, so the original like flag and count are put
                    // back, as a network error does.
                    adapter.getItem(position).setIslike(islike ? 1 : 0);
                    adapter.getItem(position).setRecommends(recommends);
                    adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);
                    ToastUtils.show(messagestr);
                }
            }
        },doid, AppUtils.getFormhash(activity)).getSubscription());
    }

    private void loadEngrams() {

        // Requests the current page; the subscriber fills the adapter and settles both the swipe
        // indicator and the load-more state.
        addSubscription(new EngramListRequest(new Subscriber<EngramListData>() {

            @Override
            public void onCompleted() {
                // Load-more is set up only after a completed request that left maxPage above 1;
                // with a single page this call sets no listener.
                if(maxPage>1) setupLoadMore();
            }
            @Override
            public void onError(Throwable e) {
                // Undoes the increment from loadNextPage so the next load-more asks for the same
                // page: page 3 fails, page drops to 2, and the next loadNextPage requests 3 again.
                // A failed page 1 stays at 1.
                if (page > 1) page--;
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(EngramListData data) {
                // A uid of 0 gets the login error and returns early, before loadMoreComplete is
                // called.
                if (AppUtils.getUid(activity) == 0){
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.swipeContainer.setRefreshing(false);
                    binding.swipeContainer.setEnabled(true);
                    return;
                }
                // Null or empty data shows the no-entries error and keeps the current rows.
                if (data.data != null && data.data.size() != 0){

                    hideErrorView();

                    // A reported maxpage of 25 gives maxPage 10, so loadMore stops after the tenth
                    // page.
                    maxPage = data.maxpage>10?10:data.maxpage;

                    List<Engramlist> newEngramList = new ArrayList<>();
                    for (EngramListData.EngramListEntry entry : data.data) {
                        // Each entry is copied field by field into an Engramlist for the adapter.
                        newEngramList.add(new Engramlist(entry.username, entry.message, entry.cutmessage, entry.dateline, entry.uid, entry.doid,
                                entry.replynum, entry.recommends, entry.poststatus, entry.permission, entry.piclist,entry.islike, entry.bililist, entry.linklist, entry.osspath, entry.pksticker));
                    }
                    // Page 1 is applied through a diff callback built from the new list, then the
                    // header is added if it is absent; later pages are appended.
                    if (page == 1) {
                        EngramlistDiffCallback diffCallback = new EngramlistDiffCallback(newEngramList);
                        adapter.setNewDiffData(diffCallback);
                        addEmptyHeader();
                    } else {
                        adapter.addAll(newEngramList);
                    }
                } else {
                    showError(R.string.error_noengram, R.drawable.place_holder_common, false);
                    //如果空，提示条出现
                }
                // Reached for both filled and empty replies, ending the load-more spinner and the
                // swipe refresh.
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        },"hot", page).getSubscription());

        // Both click listeners are set again on every call to loadEngrams, after the request is
        // queued.
        adapter.setOnItemChildClickListener((BaseQuickAdapter quickAdapter, View view, int position)
                -> onItemChildClick(quickAdapter,view,position));

        adapter.setOnItemClickListener((BaseQuickAdapter quickAdapter, View view, int position)
                -> onItemClick(quickAdapter,view,position));

    }

    private void onRecyclerScroll(RecyclerViewScrollEvent event) throws Throwable {
        // canScrollVertically(-1) asks whether the list can still move up; false means it is at
        // its top.
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Called only from onCompleted, so the listener is set after a completed request that reported
     * more than one page.
     */
    private void setupLoadMore(){
        //设置加载更多
        adapter.setOnLoadMoreListener(this::loadMore);
    }

    //加载更多
    private void loadMore() {
        // Once the last allowed page is loaded, for example page 10 with maxPage 10, load-more is
        // ended instead of requesting page 11; both branches are deferred through a new Handler on
        // the current thread.
        if (page >= maxPage) {
            //当页数超过最大页数时，关闭加载更多
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore(){
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage(){
        // Incremented before the request; onError takes the increment back on failure.
        page++;
        loadEngrams();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {  //点赞
        // Likes on the user's own entry are refused with a toast; otherwise the current islike
        // value, where 1 means liked, picks the direction.
        if (view.getId() == R.id.likesBtn) {    //点击喜欢
            if (this.adapter.getItem(position).getUid() != AppUtils.getUid(activity)) {
                toggleLike(position,this.adapter.getItem(position).getDoid(),this.adapter.getItem(position).getIslike() == 1);
            }else{
                ToastUtils.show("不能赞自己的印迹");
            }

        } else if (view.getId() == R.id.message || view.getId() == R.id.replysBtn) {
            // Tapping the text or the reply button opens the same detail screen as tapping the row
            // in onItemClick.
            Intent intent = new Intent(activity, EngramDetailActivity.class);
            intent.putExtra("doid",this.adapter.getItem(position).getDoid());
            intent.putExtra("uid",this.adapter.getItem(position).getUid());
            startActivity(intent);
        }else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {    //点击用户名或头像
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid",this.adapter.getItem(position).getUid());
            startActivity(intent);
        }else if (view.getId() == R.id.linkCard) {    //点击卡片跳转
            // A link card carries a type, two ids and a url; openLink maps them to a screen.
            openLink(this.adapter.getItem(position).getLinklist().type,this.adapter.getItem(position).getLinklist().oneid,this.adapter.getItem(position).getLinklist().secondid,this.adapter.getItem(position).getLinklist().url);
        }else if (view.getId() == R.id.bilibiliCard) {    //点击卡片跳转
            openBilibili(this.adapter.getItem(position).getBililist().bvid);
        }else if (view.getId() == R.id.shareBtn) {    //点击分享按钮
            showShareDialog(position);
        }else if (view.getId() == R.id.moreBtn) {

            String listmore;
            // Own entries get the del option and other entries get report; both get opb. The
            // dialog receives sessionId and position, the same key and position that onDeleteEvent
            // and onReportEvent read.
            if (this.adapter.getItem(position).getUid() == AppUtils.getUid(activity)) {    //自己的印迹
                listmore = "del|opb";
            }else{  //不是自己的印迹
                listmore = "report|opb";
            }
            String shareurl = "https://www.forum.example/engram/" + this.adapter.getItem(position).getUid() + "/" + this.adapter.getItem(position).getDoid();
            ListmoreAllDialog mDialog = new ListmoreAllDialog(activity, listmore,sessionId,position,shareurl);
            mDialog.show();
        }
    }

    private void openBilibili(String bvid){
        // The bvid is appended to the video page path and opened through AppUtils.openUrl.
        String url = "https://www.bilibili.com/video/" + bvid;
        AppUtils.openUrl(activity,url);
    }

    private void openLink(String type,int oneid,int secondid,String url){
        // Known types open an app screen with oneid and secondid; any other type opens url.
        switch (type){
            case "redirectEngramDetail":
                Intent engramIntent = new Intent(activity, EngramDetailActivity.class);
                // For this type oneid carries the uid and secondid the doid.
                engramIntent.putExtra("uid", oneid);
                engramIntent.putExtra("doid", secondid);
                activity.startActivity(engramIntent);
                break;
            case "redirectProfile":
                Intent profileIntent = new Intent(activity, UserProfileActivity.class);
                profileIntent.putExtra("uid", oneid);
                activity.startActivity(profileIntent);
                break;
            case "redirectViewthread":
                Intent viewThreadIntent = new Intent(activity, ViewthreadActivity.class);
                // oneid is the thread id and secondid the page.
                viewThreadIntent.putExtra("tid", oneid);
                viewThreadIntent.putExtra("page", secondid);
                activity.startActivity(viewThreadIntent);
                break;
            case "redirectFindpost":
                // The FindPostRedirect constructor gets the activity and both ids; no other call
                // is made on it.
                new FindPostRedirect(activity,oneid,secondid);
                break;
            case "redirectForumdisplay":

                // Forum ids 7 and 42 open their own activities without extras; any other id opens
                // the generic forum display with forum_fid.
                if(oneid == 7){
                    Intent intent = new Intent(activity, ForumComActivity.class);
                    activity.startActivity(intent);
                }else if(oneid == 42){
                    Intent intent = new Intent(activity, ForumWeekActivity.class);
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, ForumdisplayActivity.class);
                    intent.putExtra("forum_fid", oneid);
                    activity.startActivity(intent);
                }
                break;
            default:
                AppUtils.openUrl(activity,url);
        }
    }

    /**
     * RecyclerView 项目点击后进入印迹详情页面。
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, EngramDetailActivity.class);
        intent.putExtra("doid",this.adapter.getItem(position).getDoid());
        intent.putExtra("uid",this.adapter.getItem(position).getUid());
        startActivity(intent);
    }

    /**
     * 显示分享对话框
     */

    private void showShareDialog(int position) {
        // sessionId and position go to the dialog, matching the key and row position that
        // onShareEvent reads.
        ShareAllSheetDialog mDialog = new ShareAllSheetDialog(activity,sessionId,position,true);
        mDialog.show();
    }

    private void showReportDialog(int position) {
        // Order matters: onReportSelected treats index 4, the last item, as the free-text choice.
        final String[] items = {"违法违禁", "低质无意义内容", "辱骂、人身攻击", "垃圾广告信息", "其他违规"};

        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportSelected(position, items, dialog, which)).create().show();
    }

    private void onReportSelected(int position, String[] items, DialogInterface dialog, int which) {
        // For indexes 0 to 3 the chosen label itself is sent as the reason.
        if (which == 4) {
            showOtherReportDialog(position);
        } else {
            submitReportFor(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), items[which]);
        }
    }

    private void showOtherReportDialog(int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.dialog_reportother, null);
        // Kept so the positive button can read the text when it is pressed.
        final AppCompatEditText reason = view.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(view);

        builder.setPositiveButton("确定", (dialog, which) -> submitReport(position, reason, dialog, which)).setNegativeButton("取消", (dialog, which) -> ignoreDialog(dialog, which));

        builder.show();
    }

    private void submitReport(int position, AppCompatEditText reason, DialogInterface dialog, int which) {
        // The typed text is sent as it is; an empty field sends an empty reason.
        submitReportFor(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), reason.getText().toString());
    }

    /**
     * Handler for the negative button; AlertDialog dismisses itself when one of its buttons is
     * pressed.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {
        // Do nothing
    }

    private void submitReportFor(int uid, int doid, String reason) {
        // Sends the report with the engram type; the server's messagestr is shown whatever the
        // result.
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) { ToastUtils.show(R.string.error_network); }
            @Override public void onNext(MessageData data) { ToastUtils.show(data.messagestr); }
        }, uid, doid, reason, AppUtils.getFormhash(activity), "engram").getSubscription());
    }

    @Subscribe
    public void onDeleteEvent(OffsetEvent event) {
        if(event.getRandomKey() != sessionId){
            return;
        }
        // Deletion needs confirmation; only the positive button reaches deleteEngram.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除印迹");
        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");
        //设置正面按钮
        builder.setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(event, dialog, which));
        //设置反面按钮
        builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onDeleteConfirmed(OffsetEvent event, DialogInterface dialog, int which) {
        // The doid is looked up when the user confirms, using the position carried in the event.
        deleteEngram(adapter.getItem(event.getPosition()).getDoid(), event.getPosition());
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event) {
        if(event.getRandomKey() != sessionId){
            return;
        }
        // The event's limit field carries the row position here.
        showReportDialog(event.getLimit());
    }

    /**
     * 错误处理
     */
    private void showError(int msg, int img, boolean showReload) {

        // The error view is inflated only once. Later calls show it again with the new message,
        // image and reload-button state.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            // onRetryClick is wired to the reload button through AppUtils.bindClick, and the
            // disposable goes to addDisposable.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }

        ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);

        // Network errors pass true to offer a retry; the login and empty-list errors pass false.
        if (showReload) {
            showRetryButton();
        }else {
            hideReloadButton();
        }
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Same body as showRefreshing; used by onRetryClick.
     */
    private void startRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void showRetryButton() {

        // The click listener is bound once, when the error view is inflated.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideReloadButton() {
        // errorView is set by this point, because showError is the only caller and inflates the
        // view first.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onRetryClick(View v) {
        // The indicator is posted to the swipe container's queue; onRefresh then reloads page 1.
        binding.swipeContainer.post(this::startRefreshing);
        onRefresh();
    }

    /**
     * 当点击导航栏菜单时回调。
     */
    @Subscribe
    public void onTabReselected(IndexEvent2 event) {
        // Only index 2 is handled; tab events with other indexes are ignored.
        if (event.getIndex() != 2) {
            return;
        }
        // Acts only while the lazy-load helper reports true for isWaitingShowToUser.
        if (presenter.isWaitingShowToUser()) {
            if(!atTop){

                // With more than 30 items, jumping to position 15 first keeps the animated scroll
                // short: a list of 60 rows scrolled far down animates over at most 15 rows.
                if(adapter.getItemCount() > 30){
                    binding.recyclerView.scrollToPosition(15);
                }

                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                // When the list is already at the top, a reselect starts a refresh with the
                // indicator shown.
                binding.swipeContainer.setRefreshing(true);
                onRefresh();
            }
        }
    }

    /*
     * LazyFragment Callback
     */
    private LazyLoadHelper presenter =  new LazyLoadHelper(this, this);

    /**
     * 暴露父级方法。
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        // Gives the helper a way to reach the base implementation that skips the override below,
        // which would call the helper again.
        super.setUserVisibleHint(visible);
    }

    /**
     * 获取懒加载状态。
     */
    @Override
    public boolean isWaitingShowToUser() {
        return presenter.isWaitingShowToUser();
    }

    /**
     * 获取视图创建状态。
     */
    @Override
    public boolean isVisibleToUser() {
        return presenter.isVisibleToUser();
    }

    /**
     * 设置懒加载状态。
     */
    @Override
    public void setWaitingShowToUser(boolean visible) {
        presenter.setWaitingShowToUser(visible);
    }

    /**
     * Set only after a logged-in first load starts; without a login it stays false, so a later
     * visibility change tries again.
     */
    private boolean hasLoaded;

    /**
     * 只有当片段首次在视图中可见并且可以创建该视图时才会触发。
     */
    @Override
    public void onVisibleToUserChanged(boolean is_visible, boolean is_prepared) {
        // is_prepared is not checked; loading depends only on visibility, hasLoaded and the uid.
        if(!hasLoaded && is_visible) {
            if (AppUtils.getUid(activity)>0){
                // The indicator is posted to the container's queue, while onRefresh posts the
                // reload separately.
                binding.swipeContainer.post(this::showRefreshing);
                onRefresh();
                hasLoaded = true;
            } else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base fragment is updated first, then the helper receives the same flag.
        super.setUserVisibleHint(isVisibleToUser);
        presenter.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 第三方分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // onStart does nothing; result, error and cancel each show a toast.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };
}
