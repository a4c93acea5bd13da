/*
 * Shows the activity records ("engrams") of one user's profile as a paged, pull-to-refresh list,
 * and handles the actions on each row. A refresh or scroll-to-end sets `page` and calls
 * `loadEngrams`, whose subscriber fills the adapter or shows the error view. Dialogs opened from a
 * row carry this fragment's random `token`. Their answers come back as bus events, and each
 * `@Subscribe` handler ignores events whose key differs, then deletes, reports or shares the row
 * at the given position. `page`, `maxPage` and the adapter contents are shared by the load,
 * load-more and refresh paths, all run on the main thread through `Handler` posts.
 */
package net.evlafen.app.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.OffsetEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.FindPostRedirect;

import rx.Subscriber;

/**
 * Implements the refresh callback so the swipe layout calls `onRefresh` directly on a pull
 * gesture.
 */
public class UserEngramFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private FragmentBaseRecyclerviewRefreshBinding binding;
    private AppCompatActivity activity;
    private EngramListAdapter adapter;

    /**
     * Read from the arguments in `onCreateView`, and sent with every list request as the profile
     * owner.
     */
    private int profileUid;
    /**
     * Record count passed in by the caller; zero skips the network request and shows the
     * empty-state view at once.
     */
    private int doings;
    /**
     * Random key created once per view creation and handed to every dialog opened here; bus events
     * whose key differs are dropped, so other instances listening on the same bus react only to
     * their own dialogs.
     */
    private double token;
    /**
     * Page most recently requested; reset to 1 on refresh and raised by one for each load-more.
     */
    private int page = 1;
    /**
     * Last page the server reports, capped at 20; load-more stops once `page` reaches it.
     */
    private int maxPage = 1;
    /**
     * Set after the first real load so `lazyLoad` does not start a second one.
     */
    private boolean requested;
    /**
     * Armed in `onCreateView`; `lazyLoad` only acts while it is true and clears it after one pass,
     * but only when the fragment is visible.
     */
    private boolean pendingLoad;

    private View errorView;
    private List<Engramlist> engramList = new ArrayList<>();
    /**
     * Shared callback for every platform share in `onShareEvent`; it only shows a toast for
     * success, error or cancel, and does nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media){}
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

    /******************显示个人中心的活动（印迹）******************/
    /**
     * 显示个人中心的活动（印迹）
     * @param uid 主页所有者uid
     * @param doings 记录条数
     */
    public static UserEngramFragment newInstance(int uid, int doings)
    {
        // The uid and count travel in the arguments bundle so they are read back in `onCreateView`
        // under the same keys, "uid" and "doings".
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("doings", doings);
        UserEngramFragment fragment = new UserEngramFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // Registered here and unregistered in `onDestroy`, so the bus handlers below can be called
        // at any time in between.
        EventBus.getInstance().register(this);
        profileUid = getArguments().getInt("uid", 0);
        doings = getArguments().getInt("doings", 0);
        // A fresh value on each view creation also means dialogs left over from an earlier view no
        // longer match.
        token = Math.random();
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        //设置列表参数
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new EngramListAdapter(getContext(), R.layout.item_engramlist, engramList);
        binding.recyclerView.setAdapter(adapter);
        // Arms the first load, then tries it right away; if the fragment is not yet visible,
        // `lazyLoad` leaves the flag set so a later call can still run it.
        pendingLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the `register` call in `onCreateView`.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posting defers the reset and request to a later main-loop pass. `page = 1` makes the
        // next successful reply replace the list instead of appending to it.
        new Handler().post(() -> {
            //重新加载内容
            page = 1;
            loadEngrams();
        });
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. Not visible keeps `pendingLoad` set; already requested skips the
        // load entirely.
        if (pendingLoad && !requested && isVisibleToUser) {
            // Without a logged-in uid nothing is requested and the login prompt is shown without a
            // reload button.
            if (AppUtils.getUid(activity) > 0) {
                // A count of zero is taken as an empty history, so the empty view is shown without
                // contacting the server.
                if (doings == 0) {
                    showErrorView(R.string.error_noengram, R.drawable.place_holder_common, false);
                } else {
                    // The spinner is shown through `post` so it is set after the layout has been
                    // attached and measured.
                    binding.refreshLayout.post(() -> {
                        binding.refreshLayout.setRefreshing(true);
                    });
                    onRefresh();
                    requested = true;
                }
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            // Cleared after any branch, so the login and empty cases are not retried on later
            // calls either.
            pendingLoad = false;
        }
    }

    private void loadEngrams() {
        // Snapshot of the page this request is for, compared in `onNext` to drop replies that a
        // newer refresh or load-more has outdated.
        final int requestPage = page;
        addSubscription(new EngramListRequest(new Subscriber<EngramListData>() {
            @Override
            public void onCompleted() {
                // Load-more is only wired when there is more than one page; a single-page result
                // never triggers `nextPage`.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                // A failed load-more rolls `page` back so the same page is asked for again next
                // time. `loadMoreEnd(false)` ends the footer state without marking the list as
                // finished.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }

                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(EngramListData engramData) {
                // Example: a load-more for page 3 still in flight when a refresh resets `page` to
                // 1; its reply has `requestPage` 3, so it is ignored and cannot append stale rows.
                if (requestPage != page) return;
                // Re-checks login on the reply, since the user may have logged out while the
                // request was running.
                if (AppUtils.getUid(activity) == 0) {
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.refreshLayout.setRefreshing(false);
                    binding.refreshLayout.setEnabled(true);
                    return;
                }

                // A null or empty data list shows the empty state; the adapter keeps whatever rows
                // it already had.
                if (engramData.data == null || engramData.data.size() == 0) {
                    showErrorView(R.string.error_noengram, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Example: a reported `maxpage` of 35 gives 20, and 8 stays 8, so at most 20
                    // pages are ever loaded.
                    maxPage = engramData.maxpage > 20 ? 20 : engramData.maxpage;

                    List<Engramlist> list = new ArrayList<>();
                    for (EngramListData.EngramListEntry engram : engramData.data) {
                        list.add(new Engramlist(engram.username, engram.message, engram.cutmessage, engram.dateline, engram.uid, engram.doid,
                                engram.replynum, engram.recommends, engram.poststatus, engram.permission, engram.piclist, engram.islike,
                                engram.bililist, engram.linklist, engram.osspath, engram.pksticker));
                    }

                    // Page 1 replaces the adapter's rows, which covers refresh; any later page is
                    // appended after the existing rows.
                    if (page == 1) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addAll(list);
                    }
                }

                // Ends the load-more footer state and the spinner in both branches, and re-enables
                // pull-to-refresh.
                adapter.loadMoreComplete();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

        }, profileUid, page).getSubscription());
        //子控件点击监听
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // These listeners are attached each time a page is requested. Each one reads the row
            // through `adapter.getItem(position)`, so it always sees the adapter's current data.
            if (view.getId() == R.id.shareBtn) {
                showShareSheet(position);
            } else if (view.getId() == R.id.moreBtn) {
                //自己显示删除按钮，他人显示举报按钮
                String sign;
                // The sign string tells the more-menu which action to offer: delete for the
                // viewer's own records, report for anyone else's.
                if (adapter.getItem(position).getUid() == AppUtils.getUid(activity)) {
                    sign = "del|opb";
                } else {
                    sign = "report|opb";
                }
                //印迹网址
                String dourl = "https://www.forum.example/engram/" + adapter.getItem(position).getUid() + "/" + adapter.getItem(position).getDoid();
                // The dialog gets `token` and the row position so that its delete or report choice
                // comes back through `onDeleteEvent` or `onReportEvent` for this row.
                new ListmoreAllDialog(activity, sign, token, position, dourl).show();
            } else if (view.getId() == R.id.linkCard) {
                // A link card passes its type, two ids and URL on to `handleLinkRedirect`, which
                // chooses the screen to open.
                handleLinkRedirect(adapter.getItem(position).getLinklist().type, adapter.getItem(position).getLinklist().oneid, adapter.getItem(position).getLinklist().secondid, adapter.getItem(position).getLinklist().url);
            } else if (view.getId() == R.id.bilibiliCard) {
                // Video cards open the bvid as a public web URL instead of an in-app screen.
                openBilibili(adapter.getItem(position).getBililist().bvid);
            } else {
                //跳转印迹详情页面
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("doid", adapter.getItem(position).getDoid());
                intent.putExtra("uid", adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });

        //点击监听
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {

            //跳转印迹详情页面
            Intent intent = new Intent(activity, EngramDetailActivity.class);
            // A tap on the row body opens the same detail screen as the fallback in the child
            // listener above, keyed by doid and uid.
            intent.putExtra("doid", adapter.getItem(position).getDoid());
            intent.putExtra("uid", adapter.getItem(position).getUid());
            startActivity(intent);
        });
    }

    private void setupLoadMore() {
        // Called when the list nears its end. Example: with `maxPage` 3 and `page` 3 it ends
        // loading for good; with `page` 2 it posts `nextPage`, which asks for page 3.
        adapter.setOnLoadMoreListener(() -> {
            if (page >= maxPage) {
                new Handler().post(() -> finishLoadMore());
            } else{
                new Handler().post(() -> nextPage());
            }
        }, binding.recyclerView);
    }

    private void finishLoadMore() {
        // `true` marks the list as fully loaded, so the adapter stops asking for more.
        adapter.loadMoreEnd(true);
    }

    private void nextPage() {
        // `page` is raised before the request so `loadEngrams` captures the new value; `onError`
        // undoes this if the request fails.
        page++;
        loadEngrams();
    }

    private void openBilibili(String bvid) {
        String targetUrl = "https://www.bilibili.com/video/" + bvid;
        AppUtils.openUrl(activity, targetUrl);
    }

    private void showShareSheet(int position) {
        // The share sheet reports the chosen target back through `onShareEvent`, matched by
        // `token` and carrying this position.
        new ShareAllSheetDialog(activity, token, position, true).show();
    }

    private void handleLinkRedirect(String type, int oneid, int secondid, String url) {
        // `oneid` and `secondid` mean different things per type: a forum id, a thread id with a
        // page, a uid, or a uid with a doid. Any type not listed falls through to opening `url`.
        switch (type) {
            case "redirectForumdisplay":
                // Forum ids 7 and 42 open their own activities without passing the id; any other
                // id opens the generic forum display with it.
                if (oneid == 7) {
                    Intent intent = new Intent(activity, ForumComActivity.class);
                    activity.startActivity(intent);
                } else if (oneid == 42) {
                    Intent intent = new Intent(activity, ForumWeekActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ForumdisplayActivity.class);
                    intent.putExtra("forum_fid", oneid);
                    activity.startActivity(intent);
                }
                break;
            case "redirectFindpost":
                // Constructing the object is the whole action here; the instance is not kept.
                new FindPostRedirect(activity, oneid, secondid);
                break;
            case "redirectViewthread":
                Intent viewThreadIntent = new Intent(activity, ViewthreadActivity.class);
                viewThreadIntent.putExtra("tid", oneid);
                viewThreadIntent.putExtra("page", secondid);
                activity.startActivity(viewThreadIntent);
                break;
            case "redirectProfile":
                Intent profileIntent = new Intent(activity, UserProfileActivity.class);
                profileIntent.putExtra("uid", oneid);
                activity.startActivity(profileIntent);
                break;
            case "redirectEngramDetail":
                Intent engramIntent = new Intent(activity, EngramDetailActivity.class);
                // The uid goes in `oneid` and the doid in `secondid`, the same extras the list
                // uses to open a detail page.
                engramIntent.putExtra("uid", oneid);
                engramIntent.putExtra("doid", secondid);
                activity.startActivity(engramIntent);
                break;
            default:
                // Unknown or missing types open the raw link URL.
                AppUtils.openUrl(activity, url);
                break;
        }
    }

    @Subscribe
    public void onDeleteEvent(OffsetEvent event)
    {
        //判断是否接收事件
        if (event.getRandomKey() != token) {
            return;
        }

        // Deletion asks for confirmation first; the row is read when the button is pressed, using
        // the position carried by the event.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("删除印迹");
        alertDialog.setMessage("确定删除印迹吗？（删除后无法恢复）");
        alertDialog.setPositiveButton("确定", (dialog, which) -> {
            //删除
            int doid = adapter.getItem(event.getPosition()).getDoid();
            // The dialog is dismissed after the request starts; cancel just closes it.
            deleteEngram(doid, event.getPosition());
            dialog.dismiss();
        });
        alertDialog.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        alertDialog.create().show();
    }

    private void deleteEngram(final int doid, int position) {
        //从列表移除
        adapter.removeItem(position);

        // The row leaves the list before the server replies. Network errors and non-success
        // replies only show a toast, and the row is not put back.
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                // Any `messageval` other than the success code shows the server's own message
                // string.
                if (!messageval.equals("do_success"))
                {
                    ToastUtils.show(messagestr);
                }
            }
        }, doid, AppUtils.getFormhash(activity), true).getSubscription());
    }

    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event)
    {
        //判断是否接收事件
        if (event.getRandomKey() != token) {
            return;
        }

        // `getLimit` carries the row position chosen in the more-menu.
        showReportDialog(event.getLimit());
    }

    private void showReportDialog(int position) {
        // The order matters: index 4, the last entry, is the free-text option handled in
        // `onReportReasonSelected`.
        String[] items = {"违法违禁", "低质无意义内容", "辱骂、人身攻击", "垃圾广告信息", "其他违规"};

        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportReasonSelected(position, items, dialog, which))
                .create().show();
    }

    private void onReportReasonSelected(int position, String[] items, DialogInterface dialog, int which) {
        // Indices 0 to 3 send the chosen label as the reason. Index 4 asks the user to type one
        // instead.
        if (which == 4) {
            //其他
            showCustomReportDialog(position);
        } else {
            //发送请求举报内容
            sendReport(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), items[which]);
        }
    }

    private void showCustomReportDialog(int position) {
        // The custom dialog keeps `position` and reads the typed text only when confirm is
        // pressed.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText editText = (AppCompatEditText) view.findViewById(R.id.reason);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(view);

        alertDialog.setPositiveButton("确定", (dialog, which) -> submitReport(position, editText, dialog, which));
        alertDialog.setNegativeButton("取消", (dialog, which) -> ignoreDialog(dialog, which));
        alertDialog.show();
    }

    private void submitReport(int position, AppCompatEditText editText, DialogInterface dialog, int which) {
        // The typed text is sent as it is, even when empty.
        sendReport(adapter.getItem(position).getUid(), adapter.getItem(position).getDoid(), editText.getText().toString());
    }

    /**
     * Cancel does nothing itself; the dialog closes on its own.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {}

    private void sendReport(int uid,int doid,String message) {
        // Reports go out with the form hash and the "engram" type. Whatever the reply, its message
        // is shown.
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                // The toast shows the server's message even when the report failed.
                ToastUtils.show(messageData.messagestr);
            }
        }, uid, doid, message, AppUtils.getFormhash(activity), "engram").getSubscription());
    }

    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        //分享
        if (event.getRandomKey() != token) {
            return;
        }

        UMImage thumb;
        // The first picture of the record becomes the thumbnail; records without pictures use a
        // bundled drawable.
        if (adapter.getItem(event.getCount()).getPiclist() != null && adapter.getItem(event.getCount()).getPiclist().size() > 0) {
            thumb = new UMImage(activity, adapter.getItem(event.getCount()).getPiclist().get(0).path);
        } else {
            thumb = new UMImage(activity, R.drawable.weixin108);
        }

        // The same public record URL built for the more-menu, from the author's uid and the doid.
        String dourl = "https://www.forum.example/engram/" + adapter.getItem(event.getCount()).getUid() + "/" + adapter.getItem(event.getCount()).getDoid();

        UMWeb web = new UMWeb(dourl);
        // Two titles: `webTitle` for web cards, weibo and the system share sheet; `copyTitle` for
        // private messages and the clipboard.
        String webTitle = adapter.getItem(event.getCount()).getUsername() + " 留下印迹：" + adapter.getItem(event.getCount()).getCutmessage();
        String copyTitle = adapter.getItem(event.getCount()).getUsername() + "：" + adapter.getItem(event.getCount()).getCutmessage();
        web.setTitle(webTitle);//标题
        web.setThumb(thumb);  //缩略图

        // Each key picks one delivery path. The four card platforms send `web` with a description;
        // weibo sends plain text; the rest stay inside the platform or the app. An unknown type
        // does nothing.
        switch (event.getType()) {
            case "wechat":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription("快来收获一只基友");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":
                // Weibo gets only text, so the URL is put inside the message instead of a link
                // card.
                String text = webTitle + " " + dourl + " (分享自 @示例社区 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText(text).setCallback(shareListener).share();
                break;
            case "pm":
                // The URL is wrapped in forum `[url]` tags and handed to the user picker to send
                // as a private message.
                String pmText = "【" + copyTitle + "】 [url]" + dourl + "[/url]";

                Intent intent = new Intent(activity, SearchUserAtActivity.class);
                intent.putExtra("isshare", pmText);
                startActivity(intent);
                break;
            case "copy":
                String copyText = "【" + copyTitle + "】" + dourl;

                // Copies title and URL as plain text, then confirms with a toast.
                ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", copyText));

                ToastUtils.show("复制成功");
                break;
            case "more":
                //分享链接
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Falls back to the Android chooser with the title and URL on separate lines.
                shareIntent.putExtra(Intent.EXTRA_TEXT, webTitle + "\n" + dourl);
                startActivity(Intent.createChooser(shareIntent, "分享到..."));
                break;
        }
    }

    /******************显示提示页面******************/
    private void showErrorView(int msg, int img, boolean isNetErr){
        //显示提示页面
        if (errorView != null) {
            // Reusing the inflated view keeps the stub from being inflated a second time, which
            // would fail.
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The stub can only be inflated once. After that, later calls reuse the existing
            // view and update its content.
            errorView = binding.errorLayoutStub.inflate();
        }
        // Text and image are reset on every call, so one view serves the empty, login and network
        // states.
        TextView text = (TextView)errorView.findViewById(R.id.error_text);
        text.setText(msg);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.error_img);
        imageView.setImageResource(img);
        // Only network errors offer a reload; empty and login states hide the button.
        if (!isNetErr) {
            hideErrorReload();
        } else {
            showReloadButton();
        }
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        //展示重新加载按钮
        TextView reload = (TextView)errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.VISIBLE);
        // The click binding is added to the fragment's disposables each time a network error is
        // shown. Pressing it shows the spinner and runs `onRefresh`, which reloads from page 1.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), v -> {
            binding.refreshLayout.post(() -> {
                binding.refreshLayout.setRefreshing(true);
            });
            onRefresh();
        }));
    }

    private void hideErrorView(){
        //隐藏提示页面
        if (errorView != null) {
            // Does nothing if the error view was never inflated.
            errorView.setVisibility(View.GONE);
        }
    }
}
