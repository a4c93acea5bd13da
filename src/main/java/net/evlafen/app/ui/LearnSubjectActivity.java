/*
 * Shows one learning subject. onCreate reads the title and subject id from the intent, then
 * loadSubject requests the subject and, on success, fills the header, sets the trial and buy
 * buttons and builds three pager pages: intro, lesson menu and comments. A missing id, a failed
 * load or a stored return message shows an error view inflated once from the ViewStub. The trial
 * button opens LearnLessonActivity at the first lesson; the buy button asks for confirmation, then
 * sends a purchase request whose reply updates the buttons or shows a message. subjectId, price
 * and firstLessonId are shared between the load and the click handlers; the last two stay 0 until
 * a load succeeds.
 */
package net.evlafen.app.ui;

import android.content.DialogInterface;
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
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.LearnSubjectPagerAdapter;
import net.evlafen.app.network.request.BuyLessonRequest;
import net.evlafen.app.network.request.LearnLessonRequest;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.LearnSubjectCommentlist;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.data.LearnSubjectData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.fragment.LearnSubjectCommentFragment;
import net.evlafen.app.fragment.LearnSubjectIntroFragment;
import net.evlafen.app.fragment.LearnSubjectMenuFragment;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.AvatarBorderTransform;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LineViewGroup;
import net.evlafen.app.widget.RoundedCornerTransform;
import net.evlafen.app.widget.dialog.NocreditDialog;

public class LearnSubjectActivity extends ToolbarSwipeActivity {

    /**
     * Filled by the view binder on ButterKnife.bind and nulled again when it unbinds.
     */
    @BindView(R.id.error_layout) ViewStub stub;
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.img) ImageView imgView;
    @BindView(R.id.type) TextView typeView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.teacherlist) LineViewGroup teacherlistGroup;
    @BindView(R.id.desc) TextView descView;
    @BindView(R.id.actionBar) ConstraintLayout actionBar;
    @BindView(R.id.trial) TextView trialView;
    @BindView(R.id.tobuy) TextView tobuy;

    /**
     * Null until the first error is shown; afterwards holds the inflated stub content, which later
     * errors only make visible again.
     */
    private View errorView;

    private String subjectTitle;
    private int subjectId;
    /**
     * Set from the loaded subject and sent to the lesson screen by settrial.
     */
    private int firstLessonId;
    /**
     * Subject price from the load, shown in the buy confirmation dialog.
     */
    private int price;

    /**
     * Filled during a successful load and handed to the pager fragments; the cast to Serializable
     * works because each list is an ArrayList.
     */
    private List<LearnSubjectMenulist> menuItems = new ArrayList<>();
    private List<LearnSubjectCommentlist> commentItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learnsubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadSubject or showErrorResource reads any of them.
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        subjectTitle = intent.getStringExtra("title");
        // 0 is the default when the extra is absent and is treated below as "no subject".
        subjectId = intent.getIntExtra("sid", 0);
        // A null title sets an empty toolbar title.
        if(subjectTitle != null) { setTitle(subjectTitle); } else { setTitle(""); }

        // Example: launched without "sid", subjectId is 0, so the no-subject error shows without a
        // reload button and no request is sent.
        if (subjectId == 0) {
            showErrorResource(R.string.error_nosubject, R.drawable.place_holder_thread, false);
        } else {
            loadSubject();
        }
    }

    /**
     * Sends the subject request; the subscriber turns the reply into the whole screen or an error
     * view.
     */
    private void loadSubject() {
        Subscriber<LearnSubjectData> subscriber = new Subscriber<LearnSubjectData>() {

            @Override
            public void onNext(LearnSubjectData result) {
                showSubject(result);
            }

            @Override
            public void onError(Throwable e) {
                // Network failure shows the error view with its reload button and reports the
                // exception to analytics.
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(LearnSubjectActivity.this, e);
            }

            @Override
            public void onCompleted() {
            }

            public void showSubject(LearnSubjectData vr) {

                // Both values come from the "returnmessage" preferences; any msg_val other than
                // "none", including the default when the key is absent, shows msg_str as an error
                // instead of the subject.
                String msgval = AppUtils.getPreferences(LearnSubjectActivity.this, "returnmessage").getString("msg_val", "");
                String msgstr = AppUtils.getPreferences(LearnSubjectActivity.this, "returnmessage").getString("msg_str", "");
                if (!msgval.equals("none")) {
                    showErrorMessage(msgstr, R.drawable.place_holder_thread, false);
                } else {
                    hideErrorView();

                    typeView.setText(vr.subject.type);
                    typeView.setVisibility(View.VISIBLE);

                    // The cover is center-cropped and then given 4-unit rounded corners, in that
                    // order, with a colour placeholder while it loads.
                    Glide.with(LearnSubjectActivity.this)
                            .load("http://img.example/learn/cover/subject_" + vr.sid + "_small.jpg")
                            .placeholder(R.color.placeholderColor)
                            .transform(new BitmapTransformation[]{new CenterCrop(), new RoundedCornerTransform(LearnSubjectActivity.this, 4)})
                            .into(imgView);
                    // Colour filter lays the image-layer colour over the cover.
                    imgView.setColorFilter(AppUtils.getColor(LearnSubjectActivity.this, R.color.imgLayerBg));
                    titleView.setText(Html.fromHtml(vr.subject.title));
                    descView.setText(Html.fromHtml(vr.subject.description));

                    List<LearnSubjectData.S.T> teacherlist = vr.subject.teacherlist;
                    // One avatar-and-name row is added to teacherlistGroup per teacher, in list
                    // order.
                    for (LearnSubjectData.S.T teacher: teacherlist) {
                        addTeacherView(teacher.uid, teacher.name);
                    }

                    actionBar.setVisibility(View.VISIBLE);

                    price = vr.subject.price;
                    firstLessonId = vr.firstlid;

                    // Bought paid subject: hide buy, show the bought label; price 0: hide buy,
                    // show the free label; otherwise show buy with the price and a trial label.
                    // Example: buyed 1 with price 0 fails the first test and takes the free
                    // branch.
                    if (vr.buyed == 1 && vr.subject.price > 0) {
                        tobuy.setVisibility(View.GONE);
                        trialView.setText("已购买，开始学习");
                    } else if (vr.subject.price == 0){
                        tobuy.setVisibility(View.GONE);
                        trialView.setText("免费课程，开始学习");
                    } else {
                        tobuy.setVisibility(View.VISIBLE);
                        tobuy.setText("购买 " + vr.subject.price + "英镑");
                        trialView.setText("试学");
                    }

                    // Lessons with first equal to 1 do not advance the counter, so they share the
                    // next lesson's number. Example: first flags 1, 0, 0 give numbers 1, 1, 2.
                    int lessonNumber = 1;

                    List<LearnSubjectData.L> lessonlist = vr.lessonlist;
                    for (LearnSubjectData.L lesson: lessonlist) {
                        menuItems.add(new LearnSubjectMenulist(lesson.title, lesson.description, lesson.sid,
                                lesson.lid, lesson.isprice, lesson.first, lessonNumber));
                        if(lesson.first != 1) { lessonNumber++; }
                    }

                    // Comments are copied in the order the reply lists them.
                    List<LearnSubjectData.C> commentlist = vr.commentlist;
                    for (LearnSubjectData.C comment: commentlist) {
                        commentItems.add(new LearnSubjectCommentlist(comment.reply, comment.dateline,
                                comment.username, comment.rid, comment.uid));
                    }

                    // Pages are added as intro, menu, comments; setupWithViewPager builds the tabs
                    // from the adapter in that order.
                    LearnSubjectPagerAdapter pagerAdapter = new LearnSubjectPagerAdapter(getSupportFragmentManager());
                    new LearnSubjectIntroFragment();
                    pagerAdapter.addFragment(LearnSubjectIntroFragment.newInstance(vr.subject.message));
                    new LearnSubjectMenuFragment();
                    pagerAdapter.addFragment(LearnSubjectMenuFragment.newInstance((Serializable) menuItems));
                    new LearnSubjectCommentFragment();
                    // The comment page also receives maxpage, the subject id, the bought flag and
                    // the price from the reply.
                    pagerAdapter.addFragment(LearnSubjectCommentFragment.newInstance((Serializable) commentItems, vr.maxpage, vr.sid,
                            vr.buyed, vr.subject.price));
                    viewPager.setAdapter(pagerAdapter);
                    // A limit of 3 covers every page, so all three fragments stay alive while the
                    // user switches tabs.
                    viewPager.setOffscreenPageLimit(3);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

        };

        // The request's subscription is registered through addSubscription; the subscriber above
        // receives its result.
        addSubscription(new LearnLessonRequest(subscriber, subjectId, false, true).getSubscription());

    }

    /**
     * Builds one teacher row: a 24dp avatar with a 6dp gap on its right, then the name with width
     * 0 and weight 3 so it fills the remaining width.
     */
    private void addTeacherView(int uid, String name) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPadding(0, 0, 0, 0);

        ImageView img = new ImageView(this);
        img.setPadding(0, 0, AppUtils.dp2px(this, 6), 0);
        img.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dp2px(this, 24), AppUtils.dp2px(this, 24)));

        // uid 0 loads the local no-avatar image without building an avatar URL; other uids load
        // the "mobilemiddle" avatar with a border, showing the same image as a placeholder.
        if (uid == 0) {
            Glide.with(this).load(R.drawable.ic_noavatar).into(img);
        } else {
            Glide.with(this).load(new AvatarUrlBuilder(uid, "mobilemiddle").build()).placeholder(R.drawable.ic_noavatar)
                    .centerCrop().transform(new BitmapTransformation[]{new AvatarBorderTransform(this)})
                    .into(img);
        }
        img.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));

        // The name style is applied both through the theme wrapper and as the default style
        // argument.
        TextView rb  = new TextView(new ContextThemeWrapper(this, R.style.LearnTeacherName), null, R.style.LearnTeacherName);
        rb.setText(Html.fromHtml(name));
        rb.setPadding(0, 0, AppUtils.dp2px(this, 4), 0);
        rb.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));

        layout.addView(img);
        layout.addView(rb);
        teacherlistGroup.addView(layout);
    }

    /**
     * Opens the lesson screen at the subject's first lesson; the same button serves the trial,
     * bought and free states.
     */
    @OnClick(R.id.trial)
    void settrial() {
        Intent intent = new Intent(LearnSubjectActivity.this, LearnLessonActivity.class);
        intent.putExtra("sid", subjectId);
        intent.putExtra("lid", firstLessonId);
        startActivity(intent);
    }

    /**
     * Asks for confirmation with the stored price; only the positive button calls purchaseSubject,
     * and both buttons dismiss the dialog.
     */
    @OnClick(R.id.tobuy)
    void setTobuy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒");
        builder.setMessage("购买本课程需支付 " + price + " 英镑（若您是 VIP 用户可享受相应等级折扣）");
        builder.setPositiveButton("确认购买", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                purchaseSubject();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends a buy request with the subject id and the form hash; the reply's messageval decides
     * the outcome.
     */
    private void purchaseSubject() {
        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {

            @Override
            public void onNext(MessageData result) {
                handlePurchaseResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is reported to analytics and shown as the network error toast;
                // the buttons stay unchanged.
                MobclickAgent.reportError(LearnSubjectActivity.this, e);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }

            public void handlePurchaseResult(MessageData vr) {

                String messageval = vr.messageval;
                String messagestr = vr.messagestr;

                // Success hides buy and switches the trial label to bought; either
                // balance-insufficient code opens NocreditDialog with the server text; any other
                // code toasts messagestr. messageval is dereferenced, so the reply must carry it.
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

        };

        addSubscription(new BuyLessonRequest(subscriber, subjectId, AppUtils.getFormhash(this)).getSubscription());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getInstance().unregister(this);
    }

    /**
     * A ViewStub inflates once, so the first call inflates it and sets text, image and reload
     * button; later calls only make it visible, keeping the first content.
     */
    private void showErrorMessage(String message, int image, boolean showReloadBtn) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);
            if (showReloadBtn) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }

    /**
     * Same as showErrorMessage but takes the text as a string resource.
     */
    private void showErrorResource(int res, int image, boolean showReloadBtn) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(res);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);
            if (showReloadBtn) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }

    /**
     * Needs errorView already inflated.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Does nothing if no error view was ever inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
