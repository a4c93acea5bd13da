/*
 * Shows a bottom sheet where the user sets a reply reward: credits per reward, number of rewards,
 * a cap per member and a win rate. newInstance packs the starting values and the user's own credit
 * into the arguments. onCreateView reads them back into the fields and inputs, and two text
 * watchers keep the subtitle's total in step with the inputs. The member cap and win rate come
 * from popup menus, and save checks the total against the user's credit before posting a
 * ReplyCreditEvent and closing.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.ToastUtils;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import net.evlafen.app.R;
import net.evlafen.app.event.ReplyCreditEvent;
import net.evlafen.app.widget.EventBus;

public class ReplycreditDialog extends BottomSheetDialogFragment {
    @BindView(R.id.subtitle) TextView subtitle;
    @BindView(R.id.rc_extcredits) TextInputLayout extcreditsLayout;
    @BindView(R.id.rc_extcredits_input) TextInputEditText extcreditsInput;
    @BindView(R.id.rc_times) TextInputLayout timesLayout;
    @BindView(R.id.rc_times_input) TextInputEditText timesInput;
    @BindView(R.id.rc_membertimes) TextView membertimesText;
    @BindView(R.id.rc_random) TextView randomText;

    private AppCompatActivity activity;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Created lazily by getSubscription or addSubscription and unsubscribed in onDestroy; it stays
     * null if neither is called.
     */
    private CompositeSubscription subscription;

    // 额外的积分, 默认为0
    private int extCredits = 0;

    // 奖励份数, 默认为1
    private int times = 1;

    // 每人最多获得次数, 默认为1
    private int memberTimes = 1;

    // 中奖率, 默认 100%
    private int randomRate = 100;

    // 用户已有积分, 默认为 0
    private int myCredit;

    /**
     * Both are taken from getDialog in onCreateView; onStart reads dialog, so it relies on
     * onCreateView having run first.
     */
    private Window window;
    private Dialog dialog;

    @OnClick(R.id.action_close)
    void close(){
        dismiss();
    }

    public CompositeSubscription getSubscription() {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        return subscription;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_replycredit, container);
        ButterKnife.bind(this, view);

        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉dialog自带的Activity的title部分
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);// 给dialog弹出框设置进入和退出的动画
        }

        // The keys and defaults match those written by newInstance; a missing key falls back to 0
        // credits, 1 reward, 1 per member, a 100% rate or 0 own credit.
        extCredits = getArguments().getInt("extcredits", 0);
        times = getArguments().getInt("times", 1);
        memberTimes = getArguments().getInt("membertimes", 1);
        randomRate = getArguments().getInt("random", 100);
        myCredit = getArguments().getInt("mycredit", 0);

        extcreditsInput.setText(extCredits+"");
        timesInput.setText(times+"");

        membertimesText.setText("每人最多获得" + memberTimes + "次");
        randomText.setText("中奖率" + randomRate + "%");
        // Shows the starting total before any edit, e.g. 5 credits and 4 rewards give 20.
        updateSubtitle(extCredits, times, myCredit);

        // Recomputes the subtitle after each edit of the credit field, taking the reward count
        // from the other field, or 1 when that field is empty.
        extcreditsInput.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // previousText is the sequence handed to beforeTextChanged; when it is empty the
                // subtitle shows a total of 0 times 1.
                if (previousText.length()>0){

                    int _times = timesInput.getText().toString().length()>0?Integer.valueOf(timesInput.getText().toString()):1;
                    updateSubtitle(Integer.valueOf(previousText.toString()), _times, myCredit);
                }else {
                    updateSubtitle(0, 1, myCredit);
                }

            }

        });

        // Mirrors the credit watcher: the credit amount comes from the other field, 0 when empty,
        // and the reward count from the stored text, 1 when empty.
        timesInput.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (previousText.length()>0){

                    int _extcredits = extcreditsInput.getText().toString().length()>0?Integer.valueOf(extcreditsInput.getText().toString()):0;
                    updateSubtitle(_extcredits, Integer.valueOf(previousText.toString()), myCredit);
                }else {
                    int _extcredits = extcreditsInput.getText().toString().length()>0?Integer.valueOf(extcreditsInput.getText().toString()):0;
                    updateSubtitle(_extcredits, 1, myCredit);
                }

            }

        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the Material bottom sheet container transparent so the layout's own background
        // shows. It then expands the sheet through its behavior so it opens at full height rather
        // than at a partial peek.
        dialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.save)
    void save() {
        // Empty fields count as 0 credits and 1 reward, the same defaults the watchers use.
        extCredits = extcreditsInput.getText().toString().length()>0?Integer.valueOf(extcreditsInput.getText().toString()):0;
        times = timesInput.getText().toString().length()>0?Integer.valueOf(timesInput.getText().toString()):1;
        // The total must not exceed the user's credit. For example, 5 credits times 4 rewards is
        // 20, which passes with 20 owned and is rejected with 19, leaving the dialog open.
        if (extCredits * times <= myCredit){
            ToastUtils.show("回帖奖励设置完成");
            EventBus.getInstance().post(new ReplyCreditEvent(extCredits, times, memberTimes, randomRate));
            dismiss();
        }else {
            ToastUtils.show("回帖奖励超过了你现有的英镑数额，请重新设置");
        }
    }

    @OnClick(R.id.rc_membertimes)
    void setMembertimesText(){
        final PopupMenu popup = new PopupMenu(activity, membertimesText);

        fillTimesMenu(popup.getMenu());
        popup.show();

        // An item's order holds the count itself, as set by fillTimesMenu, so choosing the third
        // item stores 3.
        popup.setOnMenuItemClickListener(item -> {
            membertimesText.setText("每人最多获得" + item.getOrder() +"次");
            memberTimes = item.getOrder();
            return true;
        });
    }

    @OnClick(R.id.rc_random)
    void setRandomText() {
        final PopupMenu popup = new PopupMenu(activity, randomText);

        fillRandomMenu(popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            randomText.setText("中奖率" + item.getTitle());
            // The label shows the item's title while the stored rate comes from its order; the
            // item titled "30%" has order 30.
            randomRate = item.getOrder();
            return true;
        });
    }

    /**
     * Puts every value under the keys onCreateView reads, so the arguments are in place when it
     * reads them without a null check.
     */
    public static ReplycreditDialog newInstance(int _extcredits, int _times, int _memberTimes, int _random, int _mycredit) {
        Bundle args = new Bundle();
        args.putInt("extcredits", _extcredits);
        args.putInt("times", _times);
        args.putInt("membertimes", _memberTimes);
        args.putInt("random", _random);
        args.putInt("mycredit", _mycredit);

        ReplycreditDialog fragment = new ReplycreditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void fillRandomMenu(Menu menu) {
        menu.clear();
            // Adds ten items, i from 1 to 10, each with order i*10 and title i followed by "0%".
            // For example, i = 3 gives order 30 and "30%", and i = 10 gives 100 and "100%".
            for (int i = 1; i < 11; i++)
                menu.add(Menu.NONE, Menu.NONE, i*10, i+"0%");
    }

    /**
     * The total is extcredits multiplied by times; the last argument is only shown as the user's
     * balance.
     */
    private void updateSubtitle(int extcredits, int times, int useCredits){
        subtitle.setText("回帖奖励总额: " + (extcredits * times) + " 英镑, 您有 " + useCredits + " 英镑");
    }

    private void fillTimesMenu(Menu menu) {
        menu.clear();
        // Adds ten items whose order equals the count 1 to 10, each titled with that number
        // followed by 次.
        for (int i = 1; i < 11; i++)
            menu.add(Menu.NONE, Menu.NONE, i, i+"次");
    }

    /**
     * Creates the composite on first use, like getSubscription, so onDestroy can unsubscribe
     * everything added here.
     */
    public void addSubscription(Subscription s) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(s);
    }
}
