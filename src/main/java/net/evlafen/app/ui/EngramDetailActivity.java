/*
 * Shows one engram (its author header, text, pictures, link or video card, and like and follow
 * controls) above a paged comment list. It lets the user comment, reply, report, block, copy,
 * delete and share. Each page load goes through loadEngramDetail, which builds the header from
 * page 1 and flattens each page's comments into adapter rows, folding long reply runs behind
 * expander rows. Dialogs opened here answer through the EventBus, and every handler except the
 * reply-limit one drops events whose random key differs from requestToken. The reply target fields
 * are set by startReplyTo, read when the send event arrives, and cleared by resetReplyState. Views
 * are also logged to a greenDAO history table.
 */
package net.evlafen.app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import me.samlss.lighter.Lighter;

import net.evlafen.app.R;
import net.evlafen.app.adapter.EngramCommentAdapter;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.EngramCommentlist;
import net.evlafen.app.data.EngramDetailData;
import net.evlafen.app.data.EngramReplyData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityEngramDetailBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.IndexOffsetEvent;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.WeightEvent;
import net.evlafen.app.event.WeightedCountEvent;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.widget.GuideViewHelper;
import net.evlafen.app.widget.NineGridView.ImageInfo;
import net.evlafen.app.widget.NineGridView.NineGridView;
import net.evlafen.app.widget.NineGridView.preview.NineGridPreviewAdapter;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.bottomsheetdialog.LikelistSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dialog.ReplyLimitDialog;
import net.evlafen.app.widget.dialogfragment.action.NewEngramCommentDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.engram.EngramTextBuilder;
import net.evlafen.app.widget.engram.EngramTextView;
import net.evlafen.app.widget.engram.SDAvatarListLayout;
import net.evlafen.app.widget.engram.SDCircleImageView;
import net.evlafen.app.widget.spannable.EmoticonSpan;
import net.evlafen.app.widget.utils.AppUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the swipe layout's refresh listener, so a pull calls onRefresh. It is also the host that
 * the comment dialog reads the current draft from and writes it back to, through getDraft and
 * saveDraft.
 */
public class EngramDetailActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, NewEngramCommentDialog.ReplyTextHost {


    /**
     * Header widgets are looked up once in bindHeader, when headerView is first inflated. They
     * stay null until page 1 of the detail has loaded.
     */
    private ProgressWheel addFollowProgress;
    private TintableImageView likesIcon;
    private TextView likeCountText;
    private LinearLayout likeLayout,addFollowLayout;
    private TextView addFollowText;
    private EngramCommentAdapter commentAdapter;
    /**
     * Share fields are filled from page 1 of the detail. shareImagePath holds the literal "nopic"
     * when the engram has no pictures, and onShareEvent checks for that to fall back to a bundled
     * image.
     */
    private String shareUrl,shareTitle,shareSummary,shareImagePath;
    private List<EngramCommentlist> commentList=new ArrayList<>();
    private Lighter guideOverlay;
    private DaoSession daoSession;
    private RxDao<ViewHistory, Long> viewHistoryRxDao;
    private RxQuery<ViewHistory> viewHistoryQuery;
    private TextView replyTitleView;
    private View errorView;
    /**
     * currentPage is the comment page last requested and maxPage the page count the server
     * reported. engramId and authorUid come from the launching intent's doid and uid extras; if
     * either is 0, nothing is loaded.
     */
    private int currentPage=1,maxPage=1,engramId,authorUid;
    private KProgressHUD progressHud;
    private ActivityEngramDetailBinding binding;
    private View headerView;
    /**
     * Header state from page 1. isLiked is 1 when the user has liked the engram, and replyCount
     * feeds the comment title. isLiked and recommendCount change only after a like request
     * succeeds, and replyCount only after a reply succeeds.
     */
    private int isLiked,replyCount;
    private int recommendCount;
    /**
     * Uid of the comment being replied to. It is stored as the target uid of a new reply whose
     * layer comes back above 2.
     */
    private int selectedUid;
    /**
     * Adapter position of the comment being replied to. A successful nested reply is inserted at
     * this position plus one, so it appears right below that comment.
     */
    private int selectedCommentPos;
    /**
     * Last text handed over through saveDraft. It is written back into the input box when a send
     * comes back without success.
     */
    private String commentDraft;
    private ReplyLimitDialog postLimitDialog;

    /**
     * Comment id sent as the reply target. The value 0 that resetReplyState sets means a top-level
     * comment on the engram.
     */
    private int replyToId;
    private String replyUsername = "";
    private String commentHint = "评论印迹";
    private boolean isReplyingToComment;
    private String shareNote;
    private String shareBody;
    private String shareSubject;
    private String shareTag;
    /**
     * Random key handed to each dialog this activity opens. Event handlers compare it with the
     * event's key, so events raised for another open detail screen are ignored.
     */
    private double requestToken;

    /**
     * One interpolator shared by every instance, used for both directions of the bottom bar
     * animation.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private void showRefreshing() { binding.swipeLayout.setRefreshing(true); }

    /** 错误视图上的“重新加载”按钮回调 */
    private void onReloadClicked(View v) {
        // The spinner is started through post so it shows once layout has run; then a reload from
        // page 1 is queued.
        binding.swipeLayout.post(this::showRefreshing);
        onRefresh();
    }

    /** 确认拉黑用户 */
    private void confirmBlockUser(WeightedCountEvent event, DialogInterface dialog, int which) {
        // The event's position indexes the comment adapter, so the block request uses the username
        // of the row the more menu was opened on.
        requestBlockUser(commentAdapter.getItem(event.getPosition()).getUsername());
        dialog.dismiss();
    }

    /** 仅关闭对话框（拉黑弹窗） */
    private static void dismissDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    /** 确认举报：把选中的理由提交 */
    private void confirmReport(String reason, boolean isComment, DialogInterface dialog, int which) {
        // The dialog arguments are not used. The already built reason text is sent with either the
        // comment or the engram report type.
        sendComment(reason, isComment);
    }

    /** 举报理由输入框的“取消”：不做处理 */
    private static void ignoreDialog(DialogInterface dialog, int which) { /* no-op */ }

    /**
     * Requests page currentPage of the engram and its comments for authorUid and engramId. Page 1
     * also builds the header and share data. Each page's comments are flattened into rows that
     * either replace the list (page 1) or extend it. Load-more paging is switched on from
     * onCompleted once more than one page exists.
     */
    private void loadEngramDetail(){
        addSubscription(new EngramListRequest(new Subscriber<EngramDetailData>() {
            @Override
            public void onCompleted() {
                // Only multi-page engrams get a load-more listener; with a single page the list
                // never asks for more.
                if (maxPage > 1) loadMoreComments();
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network,R.drawable.place_holder_neterror, true);
                binding.bottomBar.setVisibility(View.GONE);
                // Undoes the increment made by nextPageAndLoad, so the failed page is requested
                // again next time. On page 1 it stays at 1.
                if (currentPage > 1) currentPage--;
                commentAdapter.loadMoreEnd(false);
                binding.swipeLayout.setRefreshing(false);
                binding.swipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(EngramDetailData entryData) {
                // Without a logged-in uid the response is not used and loadMoreComplete is
                // skipped; only the refresh spinner is stopped.
                if (AppUtils.getUid(EngramDetailActivity.this) == 0) {
                    showError(R.string.error_nologin,R.drawable.place_holder_thread, false);
                    binding.swipeLayout.setRefreshing(false);
                    binding.swipeLayout.setEnabled(true);
                    return;
                } else if (entryData.data == null || entryData.data.size() == 0) {
                    // An empty data list shows the no-engram error and hides the bottom bar. The
                    // code after the branch still runs to finish loading.
                    showError(R.string.error_noengram2,R.drawable.place_holder_thread, false);
                    binding.bottomBar.setVisibility(View.GONE);
                } else {
                    hideErrorView();
                    binding.bottomBar.setVisibility(View.VISIBLE);
                    // maxdpage from each page overwrites maxPage, so a page count that changes
                    // between pages is picked up.
                    maxPage=entryData.maxdpage;

                    if (entryData.clist!=null&&entryData.clist.size()>0){
                        // i counts replies since the last top-level comment. pos counts rows
                        // emitted, including expander rows. k is the comment count plus inserted
                        // expanders, so pos + 1 == k holds while the last comment is handled.
                        int i = 0, pos = 0, k=entryData.clist.size();
                        List<EngramCommentlist> temp = new ArrayList<>();
                        for (EngramDetailData.EngramComment engramComment:entryData.clist){
                            // A layer 1 comment closes the previous reply run. If that run had
                            // more than three replies, an expander row carrying the hidden count
                            // (i - 3) is added before the new top-level row.
                            if (engramComment.layer==1) {
                                // Example: top-level A, then replies r1 to r5, then top-level B.
                                // r1 to r3 get type 2; r4 and r5 get type 4 as i reaches 5. At B,
                                // i is 5, so EngramCommentlist(2) is added as the expander for r4
                                // and r5, followed by B.
                                if (i>3){
                                    temp.add(new EngramCommentlist(i-3));
                                    i-=3;
                                    pos++;
                                    k++;
                                }
                                temp.add(new EngramCommentlist(1,engramComment.username,engramComment.message,engramComment.dateline,engramComment.uid,engramComment.id,engramComment.upid,engramComment.upuid,engramComment.upusername,engramComment.osspath));
                                i=0;
                            } else {
                                i++;
                                // The first three replies of a run get type 2 and the fourth
                                // onward get type 4. The expand handler later switches hidden rows
                                // back to type 2 when it reveals them.
                                temp.add(new EngramCommentlist(i<4 ? 2 : 4,engramComment.username,engramComment.message,engramComment.dateline,engramComment.uid,engramComment.id,engramComment.upid,engramComment.upuid,engramComment.upusername,engramComment.osspath));

                                // 最后一条是折叠的子评论时补上“展开”项
                                if (i>3 && pos+1==k){
                                    temp.add(new EngramCommentlist(i-3));
                                }
                            }
                            pos++;
                        }
                        // Page 1 replaces any rows from a previous load, so a pull-to-refresh
                        // starts clean; later pages append.
                        if (currentPage==1) commentAdapter.setNewData(temp);
                        else commentAdapter.addDataList(temp);
                    } else {
                        // With no comments in this response, the adapter shows the footer layout
                        // as its empty view, attached to the list's parent.
                        commentAdapter.setEmptyView(R.layout.view_engramdetail_footer,(ViewGroup) binding.recyclerView.getParent());
                    }
                    // Only page 1's entry is used for the counters, view history, header and share
                    // text; later pages only add comment rows.
                    if (currentPage == 1) {
                        EngramDetailData.EngramEntry engramEntry = entryData.data.get(0);
                        isLiked = engramEntry.islike;
                        recommendCount = engramEntry.recommends;
                        replyCount = engramEntry.replynum;
                        recordViewHistory(engramEntry.cutmessage);
                        bindHeader(engramEntry, entryData.isfollow);
                        // The share link is built from the author uid and engram id, not taken
                        // from the response.
                        shareUrl = "http://www.community.example/engram/"+authorUid+"/"+engramId;
                        shareTitle = engramEntry.username + " 留下印迹："+engramEntry.cutmessage;
                        shareSummary = engramEntry.username + "：" + engramEntry.cutmessage;
                        // Marker checked by onShareEvent. It is replaced by the first picture's
                        // thumbnail path when the engram has pictures.
                        shareImagePath = "nopic";
                        if (engramEntry.piclist != null && engramEntry.piclist.size() > 0)
                            shareImagePath =  engramEntry.piclist.get(0).path;

                        // The guide runs if either of its two parts is still unseen. It is posted
                        // so it runs after this update, when the header and first comment rows may
                        // have been laid out for highlighting.
                        if (!AppUtils.isGuideShown(EngramDetailActivity.this, "engram_detail") || !AppUtils.isGuideShown(EngramDetailActivity.this, "engram_detail_cmt")) {
                            binding.swipeLayout.post(this::onLoadGuide);
                        }
                    }
                }
                // Reached for both the empty and the filled case, so the load-more state and the
                // refresh spinner are reset either way.
                commentAdapter.loadMoreComplete();
                binding.swipeLayout.setRefreshing(false);
                binding.swipeLayout.setEnabled(true);
            }

            /** 显示新手引导 */
            private void onLoadGuide() {
                showGuide();
            }
        },authorUid,engramId,currentPage).getSubscription());
        // The row click handlers are set on each call, right after the request has been started.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClicked(adapter, view, position));
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentItemClicked(adapter, view, position));
    }

    /**
     * Writes text into the bottom input box, drawing each known emoticon code as a span decoded
     * from the app assets. Codes with no matching table entry stay as plain text.
     */
    private void renderEmoticons(String text) {
        SpannableStringBuilder spBuild = new SpannableStringBuilder(text);
        // Matches an emoticon code of one or two digits between "[em:" and ":]". The whole match,
        // brackets included, is what emoticonCodeToAsset compares against.
        String pattern = "\\[em:([0-4]|[0-9]{1,2}?):]";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);

        while (m.find()) {
            EmoticonSpan span = null;
            String imgName = emoticonCodeToAsset(m.group(0));
            if (imgName.equals("")) continue;
            imgName="ems/"+imgName;
            // The image is read from the ems folder of the assets. try-with-resources closes the
            // stream after decoding or on an IOException.
            try (InputStream is = getResources().getAssets().open(imgName)) {
                Bitmap map = BitmapFactory.decodeStream(is);
                span = new EmoticonSpan(this,map);
            } catch (IOException e) {
                e.printStackTrace();
            }

            spBuild.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The input box always receives the full text; only the matched ranges carry spans.
        binding.replyText.setText(spBuild);
    }
    /**
     * Strips HTML tags and &nbsp; from a comment before it is copied. Other HTML entities are kept
     * as they are.
     */
    private static synchronized String stripHtml(String htmlStr) {
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签
        String textStr = htmlStr.replaceAll("&nbsp;", "");
        return textStr.trim();
    }

    private void checkLoginAndComment(){
        // Logged-in users go on to the posting-permission check; everyone else gets the login
        // dialog and no comment box.
        if (AppUtils.getUid(this) > 0) {
            checkPostPermission();
        } else {
            LoginFragment fragment = new LoginFragment();
            fragment.show(getSupportFragmentManager(),"login");
        }
    }

    /** 关注用户 */
    private void followUser(){
        // The label is swapped for a spinner and the button made unclickable, so a second tap
        // cannot send another follow while one is in flight.
        addFollowText.setVisibility(View.GONE);
        addFollowProgress.setVisibility(View.VISIBLE);
        addFollowLayout.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
                addFollowText.setVisibility(View.VISIBLE);
                addFollowProgress.setVisibility(View.GONE);
                addFollowLayout.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                // Calling onCompleted here restores the label and clickability after a failure as
                // well.
                onCompleted();
            }

            @Override
            public void onNext(FollowMessageData info) {
                // The outcome is read from the returnmessage preferences rather than from info.
                // info only supplies the mutual flag that picks between the two followed labels.
                String msgValue = AppUtils.getPreferences(EngramDetailActivity.this, "returnmessage").getString("msg_val","");
                String msgString = AppUtils.getPreferences(EngramDetailActivity.this, "returnmessage").getString("msg_str","");

                if (msgValue.equals("follow_add_succeed")){
                    if (info.mutual==1) addFollowText.setText("互相关注");
                    else addFollowText.setText("已关注");
                    addFollowLayout.setSelected(true);
                } else {
                    ToastUtils.show(msgString);
                }
            }
        },authorUid,AppUtils.getFormhash(this)).getSubscription());
    }

    private void loadMoreComments() {
        // Called once the first load reports more than one page. From then on, each load-more
        // request goes through onLoadMoreDecided.
        commentAdapter.setOnLoadMoreListener(this::onLoadMoreDecided);
    }

    /**
     * 渲染印迹头部内容，首次调用时创建头部视图
     */
    private void bindHeader(EngramDetailData.EngramEntry engramEntry, int isFollow) {
        // The header is built and its cards and clicks are wired only on the first call. Refreshes
        // reuse it, and only the part after this block is rebound: follow, reply title, likes and
        // recommender avatars.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.view_engramdetail_header, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView userAva = headerView.findViewById(R.id.avatar);
            TextView userName = headerView.findViewById(R.id.username);
            TextView userInfo = headerView.findViewById(R.id.dateline);
            TextView userMsg = headerView.findViewById(R.id.message);
            NineGridView userMsgImg = headerView.findViewById(R.id.engramimg);
            ConstraintLayout biliCard = headerView.findViewById(R.id.bilibiliCard);
            ImageView biliImg = headerView.findViewById(R.id.bili_pic);
            TextView biliBvid = headerView.findViewById(R.id.bili_bvid);
            TextView biliTitle = headerView.findViewById(R.id.bili_subject);
            ConstraintLayout linkCard = headerView.findViewById(R.id.linkCard);
            ImageView linkImg = headerView.findViewById(R.id.link_icon);
            TextView linkTitle = headerView.findViewById(R.id.link_subject);
            TextView linkHost = headerView.findViewById(R.id.link_host);
            ImageView pm = headerView.findViewById(R.id.pmsticker);
            replyTitleView = headerView.findViewById(R.id.replyTitle);
            addFollowLayout = headerView.findViewById(R.id.add_follow);
            addFollowText = headerView.findViewById(R.id.add_follow_text);
            addFollowProgress = headerView.findViewById(R.id.add_follow_pb);
            likeLayout = headerView.findViewById(R.id.toLikeLayout);
            likesIcon = headerView.findViewById(R.id.likesIcon);
            likeCountText = headerView.findViewById(R.id.toLikeBtn);
            TextView shareText = headerView.findViewById(R.id.toShareBtn);

            // A link card is shown only when the entry has a linklist. Its click hands the link's
            // type, ids and url to handleLinkRedirect.
            if (engramEntry.linklist != null) {
                linkCard.setVisibility(View.VISIBLE);
                linkTitle.setText(Html.fromHtml(engramEntry.linklist.title));
                linkHost.setText(engramEntry.linklist.host);
                // The small icon is hidden for links of type "external" and shown for every other
                // type.
                linkImg.setVisibility(engramEntry.linklist.type.equals("external") ? View.GONE : View.VISIBLE);
                linkImg.setColorFilter(AppUtils.getColor(this,R.color.imgLayerBg));
                addDisposable(AppUtils.bindClick(linkCard, v -> onLinkCardClicked(engramEntry, v)));
            }

            if (engramEntry.bililist != null) {
                biliCard.setVisibility(View.VISIBLE);
                biliTitle.setText(Html.fromHtml(engramEntry.bililist.title));
                biliBvid.setText(engramEntry.bililist.bvid);
                biliImg.setColorFilter(AppUtils.getColor(this,R.color.imgLayerBg));
                // The cover is loaded over https from the pic host path, with a size suffix
                // appended to the URL.
                Glide.with(this).load("https://" + engramEntry.bililist.pic + "@400w_200h_80q_1c.jpg").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(biliImg);
                addDisposable(AppUtils.bindClick(biliCard, v -> onBiliCardClicked(engramEntry, v)));
            }

            // The sticker view stays hidden when the sticker URL contains the pmshow_sticker_0
            // marker.
            if (!engramEntry.pksticker.contains("pmshow_sticker_0")) {
                Glide.with(this).load(engramEntry.pksticker).diskCacheStrategy(DiskCacheStrategy.ALL).into(pm);
                pm.setColorFilter(AppUtils.getColor(this,R.color.imgLayerBg));
                pm.setVisibility(View.VISIBLE);
            }

            String dateline = engramEntry.dateline;
            // Permission values 3 and 1 append a visibility note to the date line; any other value
            // leaves it as is.
            switch (engramEntry.permission) {
                case 3:
                    dateline += " 仅自己可见";
                    break;
                case 1:
                    dateline += " 仅关注者可见";
                    break;
            }

            userName.setText(Html.fromHtml(engramEntry.username));
            userInfo.setText(Html.fromHtml(dateline));
            Glide.with(this).load(new AvatarUrlBuilder(engramEntry.osspath, "mobilemiddle").build()).override(AppUtils.dp2px(this,36f),AppUtils.dp2px(this,36f)).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(userAva);
            userAva.setColorFilter(AppUtils.getColor(this,R.color.imgLayerBg));
            addDisposable(AppUtils.bindClick(userAva, this::onHeaderAvatarClicked));
            addDisposable(AppUtils.bindClick(userName, this::openAuthorProfile));
            addDisposable(AppUtils.bindClick(shareText, this::onShareClicked));

            userMsg.setText(EngramTextBuilder.getInstance().build(this, engramEntry.message, userMsg));
            userMsg.setHighlightColor(getResources().getColor(android.R.color.transparent));
            userMsg.setMovementMethod(EngramTextView.MovementHelper.getMovementMethod());

            List<ImageInfo> mImageInfo = new ArrayList<>();
            if (engramEntry.piclist != null) {
                userMsgImg.setDetail(1);
                // A single picture keeps its own proportions. Its width, taken as dp, sets the
                // display size, and width / height sets the ratio; for example, 300 by 200 gives a
                // ratio of 1.5. With width 0 the grid's own defaults apply.
                if (engramEntry.piclist.size() == 1) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(engramEntry.piclist.get(0).path);
                    info.setBigImageUrl(engramEntry.piclist.get(0).opath);
                    mImageInfo.add(info);
                    if (engramEntry.piclist.get(0).width > 0) {
                        userMsgImg.setSingleImageSize(AppUtils.dp2px(this, engramEntry.piclist.get(0).width));
                        userMsgImg.setSingleImageRatio((float) ((double) engramEntry.piclist.get(0).width / engramEntry.piclist.get(0).height));
                    }
                } else {
                    for (EngramDetailData.EngramEntry.EngramEntryPic pic : engramEntry.piclist) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(pic.path);
                        info.setBigImageUrl(pic.opath);
                        mImageInfo.add(info);
                    }
                }
            }
            // The loader is set through a static setter before the adapter is attached, so the
            // grid cells load through GlideImageLoader.
            NineGridView.setImageLoader(new GlideImageLoader());
            NineGridPreviewAdapter mAdapter = new NineGridPreviewAdapter(EngramDetailActivity.this, mImageInfo);
            userMsgImg.setAdapter(mAdapter);
            addDisposable(AppUtils.bindClick(likeLayout,this::onLikeClicked));
        }
        // For the author's own engram the follow button is hidden. Otherwise isFollow 0 shows
        // "followed", 1 "mutual", and -1 the follow prompt; any other value leaves the button as
        // it was.
        if (authorUid != AppUtils.getUid(this)) {
            if (isFollow == 0) {
                addFollowLayout.setSelected(true);
                addFollowText.setText("已关注");
                addFollowProgress.setBarColor(AppUtils.getColor(this,R.color.newGrey));
            } else if (isFollow == 1) {
                addFollowLayout.setSelected(true);
                addFollowText.setText("互相关注");
                addFollowProgress.setBarColor(AppUtils.getColor(this,R.color.newGrey));
            } else if (isFollow == -1) {
                addFollowLayout.setSelected(false);
                addFollowText.setText("+ 关注");
                addFollowProgress.setBarColor(AppUtils.getColor(this,R.color.newBlue));
            }
        } else {
            addFollowLayout.setVisibility(View.GONE);
        }
        // The follow click is bound on each call with the latest entry, whose username goes into
        // the unfollow prompt.
        addDisposable(AppUtils.bindClick(addFollowLayout, v -> onFollowClicked(engramEntry, v)));

        // Without replies the title shows no number.
        if (replyCount > 0)
            replyTitleView.setText("全部评论 " + replyCount);
        else
            replyTitleView.setText("全部评论");

        // A count of 0 shows the bare label instead of "0点赞".
        likeCountText.setText(engramEntry.recommends != 0 ? (engramEntry.recommends + "点赞") : "点赞");
        if (engramEntry.islike == 1){
            likeLayout.setSelected(true);
            likeCountText.setSelected(true);
            likesIcon.setSelected(true);
        }else {
            likeLayout.setSelected(false);
            likeCountText.setSelected(false);
            likesIcon.setSelected(false);
        }

        // The avatar row is filled through a callback that hands over the layout's image views;
        // see loadRecommendAvatars.
        if (engramEntry.recommendlistavt != null) {
            SDAvatarListLayout layout = headerView.findViewById(R.id.avatarLayout);
            layout.setVisibility(View.VISIBLE);
            layout.setAvatarListListener(avatars -> loadRecommendAvatars(engramEntry, avatars));
        }
        // Adding the header only when it has no parent keeps a refresh from inserting it a second
        // time.
        if (headerView.getParent() == null) commentAdapter.addHeaderView(headerView);
    }

    private void handleLinkRedirect(String type, int oneid, int secondid, String url) {
        // Routes a link card by its type string: thread, forum, profile, another engram, or a
        // find-post lookup; any other type opens the url directly. oneid and secondid mean
        // different things per type, such as tid and page for a thread or uid and doid for an
        // engram.
        switch (type) {
            case "redirectViewthread":
                Intent intent = new Intent(this, ViewthreadActivity.class);
                intent.putExtra("tid", oneid);
                intent.putExtra("page", secondid);
                startActivity(intent);
                break;
            case "redirectForumdisplay":
                // Forum ids 7 and 42 open their own activities; any other id opens the generic
                // forum display with that fid.
                if (oneid==7){
                    Intent comIntent = new Intent(this, ForumComActivity.class);
                    startActivity(comIntent);
                }else if (oneid==42){
                    Intent weekIntent = new Intent(this, ForumWeekActivity.class);
                    startActivity(weekIntent);
                }else {
                    Intent forumIntent = new Intent(this, ForumdisplayActivity.class);
                    forumIntent.putExtra("forum_fid", oneid);
                    startActivity(forumIntent);
                }
                break;
            case "redirectProfile":
                Intent profileIntent = new Intent(this, UserProfileActivity.class);
                profileIntent.putExtra("uid", oneid);
                startActivity(profileIntent);
                break;
            case "redirectEngramDetail":
                Intent engramIntent = new Intent(this, EngramDetailActivity.class);
                engramIntent.putExtra("uid", oneid);
                engramIntent.putExtra("doid", secondid);
                startActivity(engramIntent);
                break;
            case "redirectFindpost":
                // The FindPostRedirect constructor does the work itself; the object is not kept.
                new FindPostRedirect(this,oneid,secondid);
                break;
            default:
                AppUtils.openUrl(this,url);
                break;
        }
    }

    private void showReportDialog(){
        // The order matters: onReportReasonPicked treats index 4, the last item, as the free-text
        // choice.
        String[] items={"违法违禁","低质无意义内容","辱骂、人身攻击","垃圾广告信息","其他违规"};
        AlertDialog builderSingle = new AlertDialog.Builder(this)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onReportReasonPicked(items, dialog, which))
                .create();
        builderSingle.show();
    }

    /**
     * 点赞或取消点赞印迹：先更新界面，再提交请求
     */
    private void likeEngram(int engramid, boolean status, int countLikes) {
        // Liking one's own engram is refused locally, before any UI change or request.
        if (authorUid == AppUtils.getUid(this)) {
            ToastUtils.show("不能赞自己的印迹");
            return;
        }
        // The UI changes before the request is sent. status true means the engram is currently
        // liked, so this unlikes: with countLikes 4 the label becomes "3点赞", and with countLikes 1
        // it shows the bare label. Liking at 4 shows "5点赞".
        if (status){
            likesIcon.setSelected(false);
            likeCountText.setSelected(false);
            likeLayout.setSelected(false);
            if (countLikes == 1) {
                likeCountText.setText("点赞");
            } else {
                likeCountText.setText((countLikes - 1) + "点赞");
            }
        } else {
            likesIcon.setSelected(true);
            likeCountText.setSelected(true);
            likeLayout.setSelected(true);
            likeCountText.setText((countLikes + 1) + "点赞");
        }

        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData info) {
                String msgValue = info.messageval;
                String msgString = info.messagestr;
                // Only a do_success reply moves isLiked and recommendCount, which the next tap
                // reads; for example, liking at 4 stores 5 and sets isLiked to 1.
                if (msgValue.equals("do_success")) {

                    if (!status){
                        isLiked = 1;
                        recommendCount=countLikes+1;
                    } else if (countLikes>0){
                        isLiked = 0;
                        recommendCount=countLikes-1;
                    }
                } else {
                    ToastUtils.show(msgString);
                }
            }
        },engramid,AppUtils.getFormhash(this)).getSubscription());
    }

    private void showCommentReportDialog(int position){
        // Uses the same reasons, in the same order, as showReportDialog.
        // onCommentReportReasonPicked adds the commenter's name to the text that is sent.
        String[] items={"违法违禁","低质无意义内容","辱骂、人身攻击","垃圾广告信息","其他违规"};
        AlertDialog builderSingle = new AlertDialog.Builder(this)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> onCommentReportReasonPicked(position, items, dialog, which))
                .create();
        builderSingle.show();
    }
    private void openCommentDialog(){
        // Clearing the reply target first makes the dialog send a top-level comment with replyToId
        // 0, even right after an earlier reply.
        resetReplyState();

        // Arguments: not a reply, the default hint, no avatar, an empty name, and requestToken,
        // which the dialog's send event must carry back.
        NewEngramCommentDialog fragment = NewEngramCommentDialog.newInstance(
                isReplyingToComment,
                commentHint,
                "",
                replyUsername,
                requestToken
        );
        fragment.show(getSupportFragmentManager(),"newEngramComment");
    }
    private void animateBottomBar(boolean show) {
        // Hiding slides the bar down by its own height while fading it out; showing returns it to
        // its resting place, fully opaque.
        if (show) {
            ViewCompat.animate(binding.bottomBar)
                    .translationY(0)
                    .alpha(1)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
        } else {
            ViewCompat.animate(binding.bottomBar)
                    .translationY(binding.bottomBar.getHeight())
                    .alpha(0)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
        }
    }


    private void resetReplyState() {
        // Resets every reply-target field to the top-level-comment state. It runs on a reset
        // event, after a successful reply, and before the plain comment dialog opens.
        selectedUid = 0;
        selectedCommentPos = 0;
        replyToId = 0;
        replyUsername = "";
        commentHint = "评论印迹";
        isReplyingToComment = false;
    }
    private void showShareSheet() {
        // requestToken lets onShareEvent recognise the sheet's choice as its own.
        ShareAllSheetDialog shareDialog = new ShareAllSheetDialog(this,requestToken,0,true);
        shareDialog.show();
    }
    private void hideErrorView(){
        if (errorView!=null) errorView.setVisibility(View.GONE);
    }
    private void deleteEngram(int doid) {
        // The progress HUD stays up until either the response or the error arrives.
        progressHud.setLabel("正在删除…", AppUtils.getColor(this, R.color.hud_text_color)).show();
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() { }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                progressHud.dismiss();
            }

            @Override
            public void onNext(MessageData info) {
                progressHud.dismiss();
                String msgValue = info.messageval;
                String msgString = info.messagestr;
                if (msgValue.equals("do_success")) {
                    ToastUtils.show("删除成功");
                    // After a successful delete the screen closes through onBackPressed.
                    EngramDetailActivity.this.onBackPressed();
                } else {
                    ToastUtils.show(msgString);
                }
            }
        },doid,AppUtils.getFormhash(this),true).getSubscription());
    }

    private void showError(int textId,int imgId, boolean showReload) {
        // The error stub is inflated only once. Later calls only make it visible again, so the
        // text, image and reload setting from the first call stay in place.
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
        else {
            errorView = binding.errorStub.inflate();
            ((TextView)errorView.findViewById(R.id.error_text)).setText(textId);
            ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(imgId);

            if (showReload) showErrorReload();
            else hideErrorReload();
        }
    }

    /** 取消关注用户 */
    private void unfollowUser(){
        // Mirrors followUser: the spinner shows and the button is locked, and onCompleted restores
        // both, also after an error.
        addFollowText.setVisibility(View.GONE);
        addFollowProgress.setVisibility(View.VISIBLE);
        addFollowLayout.setClickable(false);
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
                addFollowText.setVisibility(View.VISIBLE);
                addFollowProgress.setVisibility(View.GONE);
                addFollowLayout.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                onCompleted();
            }

            @Override
            public void onNext(MessageData info) {
                String msgValue = info.messageval;
                String msgString = info.messagestr;
                // Only follow_cancel_succeed resets the button to the follow prompt;
                // onFollowClicked reads that label to decide what the next tap does.
                if (msgValue.equals("follow_cancel_succeed")){
                    addFollowText.setText("+ 关注");
                    addFollowLayout.setSelected(false);
                } else {
                    ToastUtils.show(msgString);
                }
            }
        },authorUid).getSubscription());
    }
    /**
     * Shows a dimmed overlay with up to two highlights. The reply box is highlighted while the
     * engram_detail guide is unseen, and the first comment row while the comment guide is unseen
     * and replies exist.
     */
    private void showGuide(){
        //新手指引
        guideOverlay = Lighter.with(this)
                .setBackgroundColor(AppUtils.getColor(this,R.color.transparent_65))
                .setOnLighterListener(new me.samlss.lighter.interfaces.OnLighterListener() {
                    @Override
                    public void onShow(int index) {}

                    @Override
                    public void onDismiss() {
                        // Dismissing always marks the main guide as seen, but marks the comment
                        // guide only when there were replies to point at. An engram without
                        // comments therefore does not use it up.
                        AppUtils.setGuideShown(EngramDetailActivity.this, "engram_detail", true);
                        if (replyCount > 0) {
                            AppUtils.setGuideShown(EngramDetailActivity.this, "engram_detail_cmt", true);
                        }
                    }
                });

        if (!AppUtils.isGuideShown(this,"engram_detail")){
            guideOverlay.addHighlight(GuideViewHelper.create(binding.replyText, R.layout.view_guide_engram_detail1, 2));
        }

        if (replyCount > 0 && !AppUtils.isGuideShown(this,"engram_detail_cmt")){
            // Adapter position 1 is the first row after the header. It is highlighted only if that
            // row is currently laid out.
            if(binding.recyclerView.getLayoutManager().findViewByPosition(1) != null) {
                guideOverlay.addHighlight(GuideViewHelper.create(
                        binding.recyclerView.getLayoutManager().findViewByPosition(1),
                        R.layout.view_guide_engram_detail2,
                        2));
            }
        }
        guideOverlay.show();
    }

    private void checkPostPermission(){
        // Users who meet all three conditions (newbie question state 0, fewer than 50 credits,
        // group id 10 or 9) get the reply-limit dialog instead of the comment box.
        // onDismissDialogEvent can close it later.
        if (AppUtils.getNewbieQuestionState(this) == 0 && AppUtils.getCredits(this) < 50 && (AppUtils.getGroupId(this) == 10 || AppUtils.getGroupId(this) == 9)) {
            postLimitDialog = new ReplyLimitDialog(this);
            postLimitDialog.show();
        } else {
            openCommentDialog();
        }
    }

    private String emoticonCodeToAsset(String code) {
        String[] emimages = getResources().getStringArray(R.array.smiles_engram_imgpath);
        String[] emcodes = getResources().getStringArray(R.array.smiles_engram_code);
        // Scans the first 48 entries of the parallel code and image-path arrays; the matching
        // index picks the asset name, and no match returns an empty string.
        for (int i=0; i<48; i++) {
            if (code.equals(emcodes[i])) return emimages[i];
        }
        return "";
    }

    private void showErrorReload() {
        // The reload button is shown and bound only when the stub is first inflated, because
        // showError calls this only then.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),this::onReloadClicked));
    }

    /** 印迹的最新阅读记录：无记录则插入，有则更新 */
    private void recordViewHistory(final String cutmessage) {
        // Nothing is recorded for guests or when the history setting is off.
        if (AppUtils.getUid(this) == 0) return;
        if (!AppUtils.isHistoryEnabled(this)) return;

        // The query, built in onCreate, selects type 2 rows for this engram id; results are
        // handled on the main thread.
        viewHistoryQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(viewHistories -> onViewHistoryLoaded(cutmessage, viewHistories));
    }

    /** 请求加入黑名单 */
    private void requestBlockUser(final String blockUsername){
        // Sends the block request for a username. On success the toast names the user; otherwise
        // it shows the server's message.
        addSubscription(new FriendModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData info) {
                String msgValue = info.messageval;
                String msgString = info.messagestr;
                if (msgValue.equals("do_success")) {
                    ToastUtils.show(blockUsername+" 被加入黑名单");
                } else {
                    ToastUtils.show(msgString);
                }
            }
        },blockUsername,AppUtils.getFormhash(this)).getSubscription());
    }
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    /** 点击回复编辑框 */
    private void setupInputClick() {
        // Any tap on the bottom input box goes through the login and permission checks before the
        // comment dialog opens.
        addDisposable(AppUtils.bindClick(binding.replyText,this::onInputClicked));
    }

    /**
     * Engram history rows use view type 2. The current time in milliseconds is stored as the
     * dateline, and that is the value updateViewHistory later changes.
     */
    private void insertViewHistory(String cutmessage) {
        Long dateline = new Date().getTime();
        ViewHistory history = new ViewHistory(null, engramId, cutmessage, dateline, 2, authorUid, 0, 0);
        viewHistoryRxDao.insert(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Image loader for the picture grid. Each cell gets a placeholder colour, center crop, full
     * disk caching and the shared image-layer tint.
     */
    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void loadImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).placeholder(R.color.placeholderColor).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            imageView.setColorFilter(AppUtils.getColor(context,R.color.imgLayerBg));
        }

        @Override
        public Bitmap loadImageBitmap(String s) {
            return null;
        }
    }
    /** 提交举报 */
    private void sendComment(String message, boolean isComment) {
        // Files a report against authorUid and engramId. message is the reason text, and the last
        // argument marks whether a comment or the engram itself is reported.
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData info) {
                ToastUtils.show(info.messagestr);
            }
        },authorUid,engramId,message,AppUtils.getFormhash(this),isComment?"engram_comment":"engram").getSubscription());
    }
    private void openAuthorProfile(View view) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("uid", authorUid);
        startActivity(intent);
    }
    private void showReportReasonDialog(final int position, final boolean isComment){
        // Free-text report; the reason typed in the box is read only when the confirm button is
        // pressed.
        View item = LayoutInflater.from(this).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reporttext = item.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(EngramDetailActivity.this)
                .setTitle("填写举报理由").setView(item);

        builder.setPositiveButton("确定", (dialog, which) -> {
            // 点击确定时读取输入的理由
            String reasonVal = reporttext.getText().toString();
            String message;
            // For a comment, the text becomes the reason plus "- ", the commenter and " 的评论". This
            // matches what onCommentReportReasonPicked builds for preset reasons.
            if (isComment) message = reasonVal+"- " + commentAdapter.getItem(position).getUsername() + " 的评论";
            else message = reasonVal;
            confirmReport(message, isComment, dialog, which);
        });
        builder.setNegativeButton("取消", (dialog, which) -> ignoreDialog(dialog, which));

        builder.show();
    }

    private void onShareClicked(View v) { showShareSheet(); }

    /** 更新已有阅读记录的时间并异步保存 */
    private void updateViewHistory(ViewHistory history) {
        // Setting the dateline to now marks the engram as the latest viewed. The update runs
        // asynchronously, and its result is not observed.
        Long dateline = new Date().getTime();
        history.setDateline(dateline);
        viewHistoryRxDao.update(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void onLikeClicked(View v) {
        // Reads the cached isLiked and recommendCount, which likeEngram updates only after a
        // successful response.
        likeEngram(engramId, isLiked == 1, recommendCount);
    }

    /** 确认取消关注 */
    private void confirmUnfollow(DialogInterface dialog, int which) {
        unfollowUser();
        dialog.dismiss();
    }

    /** 取消操作（关注询问弹窗） */
    private static void ignoreUnfollow(DialogInterface dialog, int which) { dialog.dismiss(); }

    /** 头部“关注/已关注”按钮：已关注=弹确认取消；未关注=发关注 */
    private void onFollowClicked(EngramDetailData.EngramEntry engramEntry, View v) {
        // The current label holds the follow state: the follow prompt sends a follow, while either
        // followed label asks for confirmation before unfollowing.
        if (addFollowText.getText().equals("+ 关注")) {
            followUser();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消关注" + engramEntry.username + "吗？");
            builder.setPositiveButton("是", (dialog, which) -> confirmUnfollow(dialog, which));
            builder.setNegativeButton("否", (dialog, which) -> ignoreUnfollow(dialog, which));
            builder.create().show();
        }
    }

    /** 打开“点赞列表”面板 */
    private void openLikeList(View v) { new LikelistSheetDialog(EngramDetailActivity.this, engramId, true).show(); }

    /** 加载点赞者头像，点击头像打开点赞列表 */
    private void loadRecommendAvatars(EngramDetailData.EngramEntry engramEntry, final List avatars) {
        // Fills the avatar slots from the end. The last totalRecommends slots show recommenders in
        // reverse list order, and the earlier slots are hidden.
        int totalAvatars = avatars.size();
        int totalRecommends = engramEntry.recommendlistavt.size();

        for (int i=0; i<totalAvatars; i++){
            if (i >= totalAvatars - totalRecommends){
                // Example with 5 slots and 3 recommenders: slots 0 and 1 are hidden, slot 2 gets
                // index 2, slot 3 index 1 and slot 4 index 0. With more recommenders than slots,
                // every slot is shown, still counting down to index 0 in the last slot.
                int recommendIndex = totalRecommends - (i - (totalAvatars - totalRecommends)) - 1;
                Glide.with(EngramDetailActivity.this).load(new AvatarUrlBuilder(engramEntry.recommendlistavt.get(recommendIndex), "mobilesmall").build()).error(R.drawable.ic_noavatar).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) avatars.get(i));
                ((SDCircleImageView)avatars.get(i)).setVisibility(View.VISIBLE);
                // Each shown avatar opens the full like list.
                addDisposable(AppUtils.bindClick((View) avatars.get(i), this::openLikeList));
            } else {
                ((SDCircleImageView)avatars.get(i)).setVisibility(View.GONE);
            }
        }
    }

    /** 链接卡片：按类型分发动作（Viewthread/Forumdisplay/Profile/…） */
    private void onLinkCardClicked(EngramDetailData.EngramEntry engramEntry, View v) {
        EngramDetailData.EngramEntry.EngramEntryLink link = engramEntry.linklist;
        handleLinkRedirect(link.type, link.oneid, link.secondid, link.url);
    }

    /** Bilibili 卡片：打开 B 站视频页 */
    private void onBiliCardClicked(EngramDetailData.EngramEntry engramEntry, View v) {
        AppUtils.openUrl(this, "https://www.bilibili.com/video/" + engramEntry.bililist.bvid);
    }
    /** 头部大头像点击 → 作者主页 */
    private void onHeaderAvatarClicked(View v) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra("uid", authorUid);
        startActivity(intent);
    }

    /** 阅读历史查询结果回调：有记录→更新；无记录→插入 */
    private void onViewHistoryLoaded(String cutmessage, List viewHistories) {
        // Only the first matching row is updated; with none, a new row is inserted.
        if (viewHistories == null || viewHistories.size() == 0) insertViewHistory(cutmessage);
        else updateViewHistory((ViewHistory) viewHistories.get(0));
    }

    /** 底部回复输入区点击 → 检查登录&权限并弹评论 */
    private void onInputClicked(View v) { checkLoginAndComment(); }

    /** 点评论的子项：用户名/头像→主页；评论→回复；@对象→主页；更多菜单；展开折叠的评论 */
    private void onCommentChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // position is an adapter data position. Tapping the message text starts a reply to that
        // row and remembers it, so the new reply is inserted right below.
        if (view.getId() == R.id.message) {//回复某层评论
            selectedCommentPos = position;
            startReplyTo(commentAdapter.getItem(position).getUsername(), commentAdapter.getItem(position).getAvatar(), commentAdapter.getItem(position).getMessage(), commentAdapter.getItem(position).getId(), commentAdapter.getItem(position).getUid());
        } else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {//进入某层评论人主页
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", commentAdapter.getItem(position).getUid());
            startActivity(intent);
        } else if (view.getId() == R.id.toReplyUsername) {//进入某层评论回复人主页
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", commentAdapter.getItem(position).getUpuid());
            startActivity(intent);
        } else if (view.getId() == R.id.moreBtn) {//评论的其他操作
            // Own comments offer only copy; others also offer report and block. The dialog gets
            // requestToken and the position, so its events point back at this row.
            int commentUid = commentAdapter.getItem(position).getUid();
            String menuLimit = "report|toban|copy";
            if (commentUid == AppUtils.getUid(this))  menuLimit = "copy";
            new ListmoreAllDialog(this, menuLimit,requestToken,position,shareUrl).show();
        } else if (view.getId() == R.id.comment_loadmore) {//展开某层评论
            // The expander sits right after its hidden replies, so they occupy position - count
            // through position - 1. At most five are revealed per tap. With count 7, the first
            // five are revealed and 2 is left on the expander; the next tap reveals the last two
            // and switches the expander itself to type 4.
            int count = commentAdapter.getItem(position).getExcount();
            int startPos = position - count;
            int endPos = position - 1;
            if (count>5){
                endPos = startPos + 4;
                commentAdapter.getItem(position).setExcount(count-5);
                count=5;
            } else {
                commentAdapter.getItem(position).setItemType(4);
            }
            for (int i=startPos; i<=endPos; i++){
                commentAdapter.getItem(i).setItemType(2);
            }
            // Notifications add the header count because adapter positions include the header row,
            // while getItem positions do not.
            commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderViewCount());
            commentAdapter.notifyItemRangeChanged(startPos + commentAdapter.getHeaderViewCount(), count);
        }
    }

    /** 点评论整项：开始回复 */
    private void onCommentItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Rows of type 3 do not start a reply on a whole-row tap.
        if (commentAdapter.getItem(position).getItemType()==3) return;
        selectedCommentPos = position;
        startReplyTo(commentAdapter.getItem(position).getUsername(), commentAdapter.getItem(position).getAvatar(), commentAdapter.getItem(position).getMessage(), commentAdapter.getItem(position).getId(), commentAdapter.getItem(position).getUid());
    }

    /** 没有更多评论：结束加载更多 */
    private void endLoadMore() {
        commentAdapter.loadMoreEnd(true);
    }

    /** 进入下一页（加载更多） */
    private void nextPageAndLoad() {
        currentPage++;
        loadEngramDetail();
    }

    /** 加载更多（评论）时的判定：到达最后页→结束加载；否则→下一页 */
    private void onLoadMoreDecided() {
        // Both branches are posted through a Handler, so they run after the load-more callback has
        // returned.
        if (currentPage >= maxPage) new Handler().post(this::endLoadMore);
        else new Handler().post(this::nextPageAndLoad);
    }

    /** 启动下拉刷新动画 */
    private void startRefreshing() {
        binding.swipeLayout.setRefreshing(true);
    }

    /** 确认删除 → 执行删除 */
    private void confirmDeleteEngram(DialogInterface dialog, int which) {
        deleteEngram(engramId);
        dialog.dismiss();
    }

    /** 取消删除（关闭对话框） */
    private static void ignoreDeleteEngram(DialogInterface dialog, int which) { dialog.dismiss(); }

    /** 菜单：删除本条印迹（仅作者可见） */
    private void onDeleteMenuClicked(Unit t) throws Throwable {
        AlertDialog.Builder builder = new AlertDialog.Builder(EngramDetailActivity.this);
        builder.setTitle("删除印迹");
        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");
        builder.setPositiveButton("确定", (dialog, which) -> confirmDeleteEngram(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> ignoreDeleteEngram(dialog, which));
        builder.create().show();
    }

    /** 菜单：举报整条印迹 */
    private void onReportMenuClicked(Unit t) throws Throwable { showReportDialog(); }

    /** 重新从第一页加载 */
    private void reloadFromStart() {
        // Used by pull-to-refresh. Resetting to page 1 makes onNext replace the list rather than
        // append to it.
        currentPage = 1;
        loadEngramDetail();
    }

    /** 举报理由弹窗点击：预设项直接提交，最后一项“其他违规”→打开输入框 */
    private void onReportReasonPicked(String[] items, DialogInterface dialog, int which) {
        // The free-text dialog gets position 0, which it does not read when isComment is false.
        if (which == 4) showReportReasonDialog(0,false);
        else sendComment(items[which],false);
    }

    /** 评论举报：理由后拼接评论者用户名后提交（isComment=true） */
    private void onCommentReportReasonPicked(int position, String[] items, DialogInterface dialog, int which) {
        if (which == 4) showReportReasonDialog(position,true);
        else sendComment(items[which]+"- " + commentAdapter.getItem(position).getUsername() + " 的评论",true);
    }
    @Subscribe
    public void onResetReplyEvent(WeightEvent event) {
        // Events whose key is not this screen's requestToken are ignored.
        if (event.getRandomKey() != requestToken) return;
        resetReplyState();
    }
    @Subscribe
    public void onReplyCommentEvent(TextAmountEvent event) {
        if (event.getRandomKey() != requestToken)  return;
        String rawContent = event.getText();
        // The dialog's raw text passes through ContentFormatter before sending. replyToId selects
        // either a top-level comment (0) or a reply to the chosen comment.
        String content = ContentFormatter.getInstance()
                .format(rawContent);
        addSubscription(new EngramActionRequest(new Subscriber<EngramReplyData>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(EngramReplyData result) {
                // Success is judged from the returnmessage preferences, not from result. result
                // supplies the new comment's layer, id, upid, date and text.
                String msgValue = AppUtils.getPreferences(EngramDetailActivity.this, "returnmessage").getString("msg_val","");
                String msgString = AppUtils.getPreferences(EngramDetailActivity.this, "returnmessage").getString("msg_str","");
                // The input box is cleared first; on failure it is refilled from commentDraft.
                binding.replyText.setText("");
                if (msgValue.equals("do_success")) {
                    String touser=""; int toUid=0;//三级
                    // A layer above 2 is a reply to a reply, so the new row also records whom it
                    // answers, using the target saved by startReplyTo.
                    if (result.layer>2) {
                        touser=replyUsername;
                        toUid=selectedUid;
                    }
                    // Replies (layer above 1) are inserted as type 2 just below the comment they
                    // answer; layer 1 comments are appended as type 1 at the end.
                    if (result.layer>1) commentAdapter.insertData(selectedCommentPos+1,new EngramCommentlist(2,AppUtils.getUsername(EngramDetailActivity.this),result.message,result.dateline,AppUtils.getUid(EngramDetailActivity.this),result.newid,result.upid,toUid,touser,AppUtils.getAvatar(EngramDetailActivity.this)));
                    else commentAdapter.appendData(new EngramCommentlist(1,AppUtils.getUsername(EngramDetailActivity.this),result.message,result.dateline,AppUtils.getUid(EngramDetailActivity.this),result.newid,result.upid,toUid,touser,AppUtils.getAvatar(EngramDetailActivity.this)));
                    resetReplyState();

                    // The count and title are updated locally rather than by reloading.
                    replyCount++;
                    replyTitleView.setText("全部评论 " + replyCount);
                } else {
                    binding.replyText.setText(commentDraft);
                    ToastUtils.show(msgString);
                }
            }
        },engramId,replyToId,content,AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Gives the comment dialog the text currently shown in the bottom input box.
     */
    @Override
    public String getDraft() {
        return binding.replyText.getText().toString();
    }

    /**
     * Keeps the dialog's text as the draft and mirrors it into the input box, with emoticons
     * drawn.
     */
    @Override
    public void saveDraft(String s) {
        commentDraft = s;
        renderEmoticons(s);
    }
    /**
     * Sets the reply target, then opens the dialog with a "username: message" hint.
     * onReplyCommentEvent reads these fields when the send arrives, so they must stay in place
     * until then.
     */
    public void startReplyTo(String username, String avatar, String message, int repliedCid, int uid) {
        replyToId = repliedCid;
        selectedUid = uid;
        replyUsername = username;
        isReplyingToComment = true;
        commentHint = username + ": " + message;
        NewEngramCommentDialog fragment = NewEngramCommentDialog.newInstance(
                true,
                commentHint,
                avatar,
                username,
                requestToken
        );
        fragment.show(getSupportFragmentManager(),"newEngramComment");
    }
    /**
     * Shares the engram on the channel named by the event type. The web-card channels get the
     * title, a fixed description and a thumbnail; weibo gets plain text; copy, pm and more hand
     * the text onward. Unknown types do nothing.
     */
    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        if (event.getRandomKey() != requestToken) return;

        // The "nopic" marker from loadEngramDetail selects the bundled drawable as the thumbnail.
        UMImage image = shareImagePath.equals("nopic") ? new UMImage(this, R.drawable.weixin108) : new UMImage(this, shareImagePath);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图

        switch (event.getType()){
            case "wechat":
                web.setDescription("快来收获一只基友");//描述
                new ShareAction(EngramDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("快来收获一只基友");//描述
                new ShareAction(EngramDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                web.setDescription("快来收获一只基友");//描述
                new ShareAction(EngramDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription("快来收获一只基友");//描述
                new ShareAction(EngramDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":
                // This channel takes text only: title, link and an attribution suffix, with no web
                // card.
                String shareWeibo = shareTitle +" "+shareUrl+" (分享自 @示例社区 )";
                new ShareAction(EngramDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).withText(shareWeibo).setCallback(shareListener).share();
                break;
            case "copy":
                // The clipboard text has the form 【summary】link.
                String shareCopy = "【" + shareSummary + "】" + shareUrl;
                ClipboardManager copyManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", shareCopy);
                copyManager.setPrimaryClip(clipData);
                ToastUtils.show("复制成功");
                break;
            case "pm":
                // For a private message, the link is wrapped in [url] tags and passed to the user
                // picker as the isshare extra.
                String share = "【" + shareSummary + "】 [url]" + shareUrl + "[/url]";
                Intent intent = new Intent(this, SearchUserAtActivity.class);
                intent.putExtra("isshare", share);
                startActivity(intent);
                break;
            case "more":
                // Falls back to the system chooser, with the title and link as plain text.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl);
                startActivity(Intent.createChooser(textIntent, "分享到..."));
                break;
        }
    }
    @Subscribe
    public void onDismissDialogEvent(ToggleEvent2 event) {
        // Unlike the other handlers, this one does not check the key; any passed ToggleEvent2
        // closes an open reply-limit dialog.
        if (event.isPassed() && postLimitDialog != null) postLimitDialog.dismiss();
    }
    /**
     * Shared callback for every share channel; it only reports the outcome with a toast.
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
    @Subscribe
    public void onReportCommentEvent(ItemVisibilityEvent event) {
        if (event.getRandomKey() != requestToken) return;
        // The event's limit value carries the adapter position of the comment to report.
        showCommentReportDialog(event.getLimit());
    }

    @Subscribe
    public void onBlockUserEvent(WeightedCountEvent event) {
        if (event.getRandomKey() != requestToken) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title names the user of the row the more menu was opened on; blocking happens only
        // after confirmation.
        builder.setTitle("确定拉黑"+commentAdapter.getItem(event.getPosition()).getUsername()+"？");
        builder.setMessage("拉黑后，对方将不能关注你，向你发私信，回复你的帖子、印迹、帖内回复。你在首页、版块将看不到对方发的主题帖，看不到对方的回帖，也收不到对方的任何通知（如他at你）。但对方仍然可以查看你的公开信息。");

        builder.setPositiveButton("确定", (dialog, which) -> confirmBlockUser(event, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));

        builder.create().show();
    }

    @Subscribe
    public void onCopyCommentEvent(IndexOffsetEvent event) {
        if (event.getRandomKey() != requestToken) return;
        ClipboardManager copyManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the row's message run through stripHtml, and the toast names the
        // commenter.
        ClipData clipData = ClipData.newPlainText("text", stripHtml(commentAdapter.getItem(event.getIndex()).getMessage()));
        copyManager.setPrimaryClip(clipData);
        ToastUtils.show("已复制" + commentAdapter.getItem(event.getIndex()).getUsername() + "的评论");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish share flows that returned
        // from another app.
        UMShareAPI.get(EngramDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngramDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar is taken from the included toolbar layout before setupToolbar uses it.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("印迹详情");
        // Registered before the early return below, so onDestroy's unregister always has a
        // matching registration.
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        authorUid = intent.getIntExtra("uid", 0);
        engramId = intent.getIntExtra("doid", 0);
        // A missing uid or doid shows the error and skips the rest, so no adapter, query or
        // request is set up.
        if (authorUid == 0 || engramId==0) {
            showError(R.string.error_noengram2,R.drawable.place_holder_common, false);
            return;
        }

        // A fresh random key for each screen instance; see requestToken.
        requestToken = Math.random();
        binding.swipeLayout.setOnRefreshListener(this);
        binding.swipeLayout.setColorSchemeResources(R.color.newBlue);
        binding.swipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(EngramDetailActivity.this,R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new EngramCommentAdapter(this, R.layout.item_engram_comment, commentList);
        commentAdapter.setHeaderAndEmpty(true);
        binding.recyclerView.setAdapter(commentAdapter);
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this,R.color.hud_bg_color))
                .setDimAmount(0.6f);

        daoSession = BaseApplication.getDaoSession();
        viewHistoryRxDao = daoSession.getViewHistoryDao().rx();
        // History rows for this engram: Tid matches engramId and Type is 2, the type that
        // insertViewHistory writes.
        viewHistoryQuery = daoSession.getViewHistoryDao().queryBuilder()
                .where(ViewHistoryDao.Properties.Tid.eq(engramId),
                        ViewHistoryDao.Properties.Type.eq(2))
                .rx();

        setupInputClick();

        if (AppUtils.getUid(this) > 0){
            Glide.with(EngramDetailActivity.this).load(new AvatarUrlBuilder(AppUtils.getAvatar(this), "mobilemiddle").build()).placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar).override(AppUtils.dp2px(this,32f),AppUtils.dp2px(this,32f)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(binding.replyAvatar);
            // Refreshing is started through post so the spinner shows after layout; onRefresh then
            // queues the first page load.
            binding.swipeLayout.post(EngramDetailActivity.this::startRefreshing);
            onRefresh();
        } else {
            // Guests see the login error, and nothing is loaded.
            showError(R.string.error_nologin, R.drawable.place_holder_thread, false);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The author gets a delete item; everyone else gets a report item.
        if (authorUid==AppUtils.getUid(this)){
            getMenuInflater().inflate(R.menu.menu_engram_me, menu);

            // throttleFirst drops further taps within 500 ms, so a quick double tap opens only one
            // dialog.
            addDisposable(RxMenuItem.clicks(menu.findItem(R.id.delete)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(this::onDeleteMenuClicked));
        } else {
            getMenuInflater().inflate(R.menu.menu_engram, menu);

            addDisposable(RxMenuItem.clicks(menu.findItem(R.id.report)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(this::onReportMenuClicked));
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Posting reloadFromStart lets the current callback return before currentPage is reset and
     * page 1 is requested.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::reloadFromStart);
    }

    /**
     * For lists longer than 30 rows, it first jumps to row 15, so the smooth scroll to the top
     * covers at most 15 rows.
     */
    @Override
    public void scrollToTop() {
        if (commentAdapter.getItemCount() > 30)  binding.recyclerView.scrollToPosition(15);
        binding.recyclerView.smoothScrollToPosition(0);
    }

}
