/*
 * Shows a subject's lesson list in a bottom-sheet dialog. newInstance packs the data into
 * arguments, and onCreateView reads them back, binds views, and fills the header with the title,
 * description and a blurred, tinted cover image. It also shows the list through
 * LearnSubjectMenuAdapter. Tapping a row whose getFirst() is 0 posts a LessonJumpEvent and
 * dismisses the dialog, while the header button opens LearnSubjectActivity. onStart expands the
 * sheet and sizes it from the usable screen height, and subscriptions are gathered in a lazily
 * created CompositeSubscription that onDestroy unsubscribes.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnSubjectMenuAdapter;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.event.LessonJumpEvent;
import net.evlafen.app.ui.home.LearnSubjectActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.BlurTransform;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.EventBus;

public class LearnLessonMenuFragment extends BottomSheetDialogFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.desc)
    TextView descView;
    @BindView(R.id.img)
    ImageView imgView;

    /**
     * This stays null until getSubscriptions or addSubscription first creates it.
     */
    private CompositeSubscription subscriptions;
    private BottomSheetBehavior behavior;
    private AppCompatActivity activity;
    private LearnSubjectMenuAdapter adapter;
    private String subjectTitle;
    private int subjectId;
    private String subjectDesc;
    /**
     * This value is passed unchanged into every LessonJumpEvent this dialog posts.
     */
    private double randValue;

    /**
     * The bundle keys must match those read in onCreateView. The data must really be an ArrayList
     * of LearnSubjectMenulist, because it is cast to that type there and any other Serializable
     * throws ClassCastException.
     */
    public static LearnLessonMenuFragment newInstance(Serializable data, int sid, String title, String desc, double randvalue) {
        LearnLessonMenuFragment fragment = new LearnLessonMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sid", sid);
        bundle.putString("title", title);
        bundle.putDouble("randvalue", randvalue);
        bundle.putString("desc", desc);
        bundle.putSerializable("menudata", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * This starts empty but is replaced in onCreateView by the list taken from the arguments.
     */
    private List<LearnSubjectMenulist> menuList = new ArrayList<>();
    /**
     * These are captured in onCreateView and used by onStart, which relies on onCreateView having
     * run before it in the fragment lifecycle.
     */
    private Dialog dialog;
    private Window window;
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * setStyle has to run here, before the dialog is built, for the theme to apply.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Theme
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_learn_lesson_menu, container);
        // Binding must happen before titleView, descView, imgView or mRecyclerView are touched
        // below, since they are null until then.
        ButterKnife.bind(this, rootView);
        subjectId = getArguments().getInt("sid");
        subjectTitle = getArguments().getString("title");
        subjectDesc = getArguments().getString("desc");
        randValue = getArguments().getDouble("randvalue");

        menuList = (ArrayList<LearnSubjectMenulist>) getArguments().getSerializable("menudata");

        activity = (AppCompatActivity)getActivity();

        dialog = getDialog();
        // The no-title feature is requested before the dialog shows its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        if(window != null){
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        titleView.setText(subjectTitle);
        descView.setText(subjectDesc);
        // The cover URL is built from subjectId, so subject 12 loads subject_12_small.jpg. The
        // image is center-cropped first and then blurred, in that order, with a placeholder color
        // shown while it loads.
        Glide.with(activity).load("http://c4.learnsite.example/learn/cover/subject_" + subjectId +"_small.jpg").placeholder(R.color.placeholderColor).transform(new CenterCrop(), new BlurTransform(activity,4)).into(imgView);


        // The filter is set on the ImageView itself, so it still applies after Glide swaps in the
        // loaded bitmap.
        imgView.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));


        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical for this default
        // LinearLayoutManager.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity,layoutManager.getOrientation()));

        adapter = new LearnSubjectMenuAdapter(getContext(), R.layout.item_learnsubject_menu, menuList);

        mRecyclerView.setAdapter(adapter);

        // Rows whose getFirst() is not 0 are ignored, so the dialog stays open and nothing is
        // posted.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (adapter.getItem(position).getFirst() == 0){
                EventBus.getInstance().post(new LessonJumpEvent(randValue, adapter.getItem(position).getLid()));
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if no subscription was ever added, and this guard skips unsubscribing
        // in that case.
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);
        // The Material sheet container is made transparent, so only the inflated layout's own
        // background shows.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        // The root view's parent is the sheet container that carries the BottomSheetBehavior.
        behavior = BottomSheetBehavior.from((View)this.getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ViewGroup.LayoutParams layoutParams=this.getView().getLayoutParams();
        // For example, a 2000 px screen with a 60 px status bar and a 140 px navigation bar gives
        // 1800, and the sheet height becomes (int)(1800 * 0.8) = 1440.
        int windowHeight = ScreenUtils.getScreenHeight(activity)- ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity);
        layoutParams.height = (int)(windowHeight * 0.8);
        this.getView().setLayoutParams(layoutParams);
        // The peek height is the full window height (1800 in the example), which exceeds the
        // sheet's own 1440, so even the collapsed state shows the whole sheet.
        behavior.setPeekHeight(windowHeight);
    }

    @OnClick(R.id.toSubject)
    void toSubject(){
        // Only the subject id and title are passed on; the description is not.
        Intent intent = new Intent(activity, LearnSubjectActivity.class);
        intent.putExtra("sid",subjectId);
        intent.putExtra("title",subjectTitle);
        startActivity(intent);
        dismiss();
    }

    /**
     * This uses the same lazy creation as getSubscriptions, so adding works before any
     * subscription exists.
     */
    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

}
