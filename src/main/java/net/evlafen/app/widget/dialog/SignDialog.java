/*
 * Shows a full-width sign-in dialog where the user picks one mood tag and a phrase from a spinner,
 * then submits. The tag listener keeps the chosen mood's key in moodKey, which starts at the first
 * listed mood, and sign reads it when tapped to build the request with the form hash. A success
 * status posts a ResetSignal on the shared event bus and closes the dialog. Any other status, or a
 * network failure, only shows a snackbar and leaves the dialog open.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.SignRequest;
import net.evlafen.app.adapter.MoodAdapter;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.bean.Moodlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.taglayout.FlowTagLayout;
import net.evlafen.app.widget.TagSelectListener;

public class SignDialog extends Dialog  {
    @BindView(R.id.sign_mood) FlowTagLayout tagView;
    @BindView(R.id.sign_say) AppCompatSpinner signSay;

    private List<Moodlist> moodList = new ArrayList<>();
    private MoodAdapter moodAdapter;
    /**
     * The default "kx" matches the first entry added in loadMoods, so signing without touching the
     * tags sends that mood.
     */
    private String moodKey = "kx";
    private int sayIndex;


    public SignDialog(Context context){
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // The adapter is created and handed to the tag layout here, then filled later by loadMoods
        // at the end of the constructor.
        moodAdapter = new MoodAdapter(context);
        // 单选模式
        tagView.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tagView.setAdapter(moodAdapter);
        tagView.setOnTagSelectListener(new TagSelectListener() {
            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // The loop assigns moodKey for each index, so if more than one arrives the last
                // one wins. A null or empty list means nothing is chosen: moodKey keeps its
                // previous value and only a prompt is shown.
                if(selectedList != null && selectedList.size() > 0) {
                    for(int index : selectedList){
                        moodKey = moodAdapter.getMood(index).getKey();
                    }
                }else{
                    Snackbar.make(parent, "请选择心情", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        signSay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sayIndex = position;
                // Child 0 is the view showing the selected item, and it is recoloured to the main
                // text colour each time the selection changes.
                TextView textView = (TextView) parent.getChildAt(0);
                textView.setTextColor(BaseApplication.getColorValue(R.color.Main_Text));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        loadMoods();

    }


    private void loadMoods(){
        // The first argument of each entry is the key the tag listener copies into moodKey, and
        // this first entry repeats the default key.
        moodList.add(new Moodlist("kx","开心"));
        moodList.add(new Moodlist("ng","难过"));
        moodList.add(new Moodlist("ym","抓狂"));
        moodList.add(new Moodlist("wl","无聊"));
        moodList.add(new Moodlist("nu","得意"));
        moodList.add(new Moodlist("ch","郁闷"));
        moodList.add(new Moodlist("fd","狂喜"));
        moodList.add(new Moodlist("yl","无感"));
        moodList.add(new Moodlist("shuai","纠结"));
        moodAdapter.setMoods(moodList);
    }

    /**
     * moodKey is read when the button is tapped, so the latest choice is sent; the forum's sign
     * (SignRequest) takes the mood alone, so sayIndex stays on the dialog.
     */
    @OnClick(R.id.tosign) void sign(){
        new SignRequest(new Subscriber() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                Snackbar.make(tagView, R.string.error_network, Snackbar.LENGTH_SHORT).show();
            }
            //请求结束后参数集合key-value分别为messageval（状态标识）和messagestr（信息）
            @Override
            public void onNext(Object m) {
                handleMessage((MessageData) m);
            }

            public void handleMessage(MessageData message) {

                String messageval = message.messageval;
                String messagestr = message.messagestr;

                // Only this exact status is treated as success; any other, including an unknown
                // one, shows the server text and keeps the dialog open.
                if(messageval.equals("mobile_sign_succeed_message")) {
                    //签到成功，发送签到成功事件并关闭签到窗口
                    EventBus.getInstance().post(new ResetSignal());
                    SignDialog.this.dismiss();
                }else {
                    Snackbar.make(tagView, messagestr, Snackbar.LENGTH_SHORT).show();
                }
            }

        }, moodKey, BaseApplication.getFormhash());
    }

}
