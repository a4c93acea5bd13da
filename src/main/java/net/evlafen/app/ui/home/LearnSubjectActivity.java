/*
 * Shows one course subject. It reads the subject id and title from the launching intent, fetches
 * the subject through LearnIndexCall, and fills the header, teacher row, price bar and three pager
 * tabs from the reply. Buying goes through a confirm dialog to buySubject, which posts
 * BuyLessonRequest and then updates the price bar or reports the server message. The trial view
 * opens LearnLessonActivity at the first lesson. Load failures and server messages share one error
 * view, inflated from a ViewStub on first use and reused afterwards, and the price and
 * firstLessonId set by loadSubject are what the click handlers read later.
 */
package net.evlafen.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.LearnSubjectpageAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.LearnSubjectCommentlist;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.data.LearnSubjectData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.fragment.LearnSubjectCommentFragment;
import net.evlafen.app.fragment.LearnSubjectIntroFragment;
import net.evlafen.app.fragment.LearnSubjectMenuFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.BlurTransform;
import net.evlafen.app.widget.LineViewGroup;
import net.evlafen.app.widget.dialog.NocreditDialog;

public class LearnSubjectActivity extends ToolbarSwipeActivity {

    @BindView(R.id.error_layout)
    ViewStub stub;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.img)
    ImageView imgView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.type)
    TextView typeView;
    @BindView(R.id.teacherlist)
    LineViewGroup teacherlistGroup;
    @BindView(R.id.desc)
    TextView descView;
    @BindView(R.id.actionBar)
    ConstraintLayout actionBar;
    @BindView(R.id.trial)
    TextView trialView;
    @BindView(R.id.tobuy)
    TextView tobuy;

    /**
     * subjectId comes from the intent, while price and firstLessonId come from the last successful
     * loadSubject reply; until then they hold the int default of 0.
     */
    private int subjectId, price, firstLessonId;
    private String subjectTitle;
    /**
     * Stays null until the first error is shown and then holds the inflated error layout, because
     * a ViewStub can be inflated only once.
     */
    private View errorView;
    /**
     * Both lists are handed to the menu and comment fragments as Serializable, and loadSubject
     * appends to them on each successful reply.
     */
    private List<LearnSubjectMenulist> menuList = new ArrayList<>();
    private List<LearnSubjectCommentlist> commentList = new ArrayList<>();

    /**
     * Needs errorView to be inflated already; both error helpers call it only after making sure of
     * that.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void loadSubject() {
        // The subscription is registered through addSubscription from the base activity, and the
        // request is given subjectId and two boolean flags.
        addSubscription(new LearnIndexCall(new Subscriber<LearnSubjectData>() {
            @Override
            public void onNext(LearnSubjectData data) {
                // Success is decided from the returnmessage preferences, not from data. A missing
                // msg_val reads as the empty string, which is not none, so that case also takes
                // the error branch and shows msg_str, which is empty too.
                String messageval = AppUtils.getPreferences(LearnSubjectActivity.this, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(LearnSubjectActivity.this, "returnmessage").getString("msg_str", "");

                if (!messageval.equals("none")) {
                    // Server messages get no retry button.
                    showErrorMessage(messagestr, R.drawable.place_holder_thread, false);
                } else {
                    // Safe to call before any error was shown, because hideErrorView checks for
                    // null.
                    hideErrorView();

                    typeView.setText(data.subject.type);
                    typeView.setVisibility(View.VISIBLE);
                    //载入图片
                    Glide.with(LearnSubjectActivity.this)
                            .load("http://c4.coverhost.example/learn/cover/subject_" + data.sid + "_small.jpg")
                            .placeholder(R.color.placeholderColor)
                            .transform(new BitmapTransformation[]{new CenterCrop(), new BlurTransform(LearnSubjectActivity.this, 4)})
                            .into(imgView);
                    // Applies imgLayerBg as a color filter over the center-cropped and blurred
                    // cover image.
                    imgView.setColorFilter(AppUtils.getColor(LearnSubjectActivity.this, R.color.imgLayerBg));
                    titleView.setText(Html.fromHtml(data.subject.title));

                    descView.setText(Html.fromHtml(data.subject.description));

                    //加入老师
                    for (LearnSubjectData.SubjectDetail.TeacherItem item : data.subject.teacherlist) {
                        addTeacher(item.uid, item.name);
                    }

                    actionBar.setVisibility(View.VISIBLE);

                    // Stored for the confirm dialog in setTobuy and for the intent built in
                    // settrial.
                    price = data.subject.price;
                    firstLessonId = data.firstlid;

                    // Worked cases: buyed 1 with price 30 hides the buy button and shows the
                    // bought label; buyed 1 with price 0 falls to the free branch; buyed 0 with
                    // price 30 shows the buy button with the price and the trial label.
                    if (data.buyed == 1 && data.subject.price > 0) {
                        tobuy.setVisibility(View.GONE);
                        trialView.setText("已购买，开始学习");
                    } else if (data.subject.price == 0) {
                        tobuy.setVisibility(View.GONE);
                        trialView.setText("免费课程，开始学习");
                    } else {
                        tobuy.setVisibility(View.VISIBLE);
                        tobuy.setText("购买 " + data.subject.price + "英镑");
                        trialView.setText("试学");
                    }

                    // The number passed to each lesson only advances after items whose first is
                    // not 1. For first values 1, 0, 0 the lessons get 1, 1 and 2.
                    int saveNumber = 1;
                    for (LearnSubjectData.LessonItem item : data.lessonlist) {
                        menuList.add(new LearnSubjectMenulist(item.title, item.description, item.sid, item.lid, item.isprice, item.first, saveNumber));

                        if (item.first != 1) {
                            saveNumber++;
                        }
                    }

                    for (LearnSubjectData.CommentItem item : data.commentlist) {
                        commentList.add(new LearnSubjectCommentlist(item.reply, item.dateline, item.username, item.rid, item.uid));
                    }

                    //viewpage
                    LearnSubjectpageAdapter adapter = new LearnSubjectpageAdapter(getSupportFragmentManager());
                    adapter.addFragment(LearnSubjectIntroFragment.newInstance(data.subject.message));
                    adapter.addFragment(LearnSubjectMenuFragment.newInstance((java.io.Serializable) menuList));
                    adapter.addFragment(LearnSubjectCommentFragment.newInstance((java.io.Serializable) commentList, data.maxpage, data.sid, data.buyed, data.subject.price));
                    viewPager.setAdapter(adapter);
                    // A limit of 3 with three pages keeps every page alive while the user switches
                    // tabs.
                    viewPager.setOffscreenPageLimit(3);
                    tabLayout.setupWithViewPager(viewPager);
                }

            }

            @Override
            public void onError(Throwable ex) {
                // Network failures are the only case shown with the reload button.
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onCompleted() {
            }
        }, subjectId, false, true).getSubscription());
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            ; //TODO: 加载出错重新加载选项框未处理
        });
    }

    /**
     * Posts the purchase with the form hash from AppUtils and handles the reply on the subscriber.
     */
    private void buySubject() {
        addSubscription(new BuyLessonRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                // On success the price bar is switched to the same bought state that loadSubject
                // shows for a purchased subject.
                if (messageval.equals("thread_pay_succeed")) {
                    ToastUtils.show("成功购买本课程");
                    tobuy.setVisibility(View.GONE);
                    trialView.setText("已购买，开始学习");
                } else if (messageval.equals("credits_balance_insufficient") || messageval.equals("credits_balance_insufficient_and_charge")) {
                    new NocreditDialog(LearnSubjectActivity.this, messagestr).show();
                } else {
                    ToastUtils.show(messagestr);
                }

            }

            @Override
            public void onError(Throwable ex) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }
        }, subjectId, AppUtils.getFormhash(this)).getSubscription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every BindView field and attaches the click handlers, so it must run before
        // loadSubject or the error helpers use those fields.
        ButterKnife.bind(this);

        //注册EventBus以绑定消息
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        subjectTitle = intent.getStringExtra("title");
        // A missing sid extra reads as 0, which is treated below as no subject.
        subjectId = intent.getIntExtra("sid", 0);

        // Falls back to an empty title rather than keeping any default title.
        if (subjectTitle != null) {
            setTitle(subjectTitle);
        } else {
            setTitle("");
        }

        // With no subject id no request is made and the error view shows a message without a retry
        // button.
        if (subjectId == 0) {
            showErrorResource(R.string.error_nosubject, R.drawable.place_holder_thread, false);
        } else {
            loadSubject();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learnsubject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in onCreate.
        EventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.tobuy)
    void setTobuy() {

        // The dialog quotes the price from the last loaded reply. The purchase only starts from
        // the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(LearnSubjectActivity.this);
        builder.setTitle("提醒");
        builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
        builder.setPositiveButton("确认购买", (dialog, which) -> {
            buySubject();
            //dismiss
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            //dismiss
            dialog.dismiss();
        });
        builder.create().show();
    }

    @OnClick(R.id.trial)
    void settrial() {
        // Opens the lesson screen at firstLessonId, the first lesson id given by the last loaded
        // reply.
        Intent intent = new Intent(LearnSubjectActivity.this, LearnLessonActivity.class);
        intent.putExtra("sid", subjectId);
        intent.putExtra("lid", firstLessonId);
        startActivity(intent);
    }

    /**
     * Builds one horizontal row, with a small avatar followed by the name, and appends it to
     * teacherlistGroup. Each call adds a new row.
     */
    private void addTeacher(int uid, String username) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LineViewGroup.LayoutParams.MATCH_PARENT, LineViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPadding(0, 0, 0, 0);

        ImageView imageView = new ImageView(this);
        imageView.setPadding(0, 0, AppUtils.dp2px(this, 6f), 0);
        // The avatar is a 24dp square with 6dp of right padding before the name.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 24f), AppUtils.dp2px(this, 24f));
        imageView.setLayoutParams(l);
        // Only a uid of 0 gets the placeholder avatar loaded here.
        if (uid == 0) {
            Glide.with(this)
                    .load(R.drawable.ic_noavatar)
                    .into(imageView);
        }
        imageView.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));

        // The name view is styled with LearnTeacherName through a themed context, and the username
        // is rendered as HTML.
        TextView teacherText = new TextView(new ContextThemeWrapper(this, R.style.LearnTeacherName), null, R.style.LearnTeacherName);
        teacherText.setText(Html.fromHtml(username));
        teacherText.setPadding(0, 0, AppUtils.dp2px(this, 4f), 0);
        // Zero width with weight 3 lets the name take the remaining width of the row after the
        // avatar.
        ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(0, LineViewGroup.LayoutParams.WRAP_CONTENT, 3f);
        teacherText.setLayoutParams(p);

        layout.addView(imageView);
        layout.addView(teacherText);
        teacherlistGroup.addView(layout);
    }

    /**
     * This is shared by server-message errors. The view is inflated once; each call sets its own
     * message.
     */
    private void showErrorMessage(String message, int drawableRes, boolean hasRetry) {
        // Later calls only make the existing view visible again, since inflating the stub a second
        // time would throw.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(message);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(drawableRes);

        if (hasRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Matches showErrorMessage but takes a string resource id, so it serves local errors such as a
     * missing subject or a network failure.
     */
    private void showErrorResource(int messageRes, int drawableRes, boolean hasRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }

        TextView textView = errorView.findViewById(R.id.error_text);
        // setText with an int resolves the string resource rather than showing the number.
        textView.setText(messageRes);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(drawableRes);

        if (hasRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }

    }

}
