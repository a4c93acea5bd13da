/*
 * Lets the user choose, from a bottom sheet, which of their favorite folders hold thread tid, and
 * create new folders. loadFavList fills the list and copies every folder already holding the
 * thread into both initialFavs and selectedFavs. Taps go to toggleFav, which flips an item and
 * adds or removes its key in selectedFavs only. saveFavChanges compares the two maps and sends
 * selectedFavs only when they differ, then reports the outcome through EventBus before closing.
 * The create dialog checks its input and calls createFav; a folder created that way is inserted
 * into the list and announced by another event.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FavlistViewAdapter;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.bean.FavViewlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ToFavData;
import net.evlafen.app.databinding.DialogMyfavlistViewBinding;
import net.evlafen.app.event.FavCreatedEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import rx.Subscriber;

/**
 * @功能：帖子收藏按钮的收藏列表对话框
 */
public class FavListFragment extends BaseBottomSheetDialogFragment {

    private DialogMyfavlistViewBinding binding;
    private FavlistViewAdapter adapter;

    private int tid;
    /**
     * Position given by the caller, or -1 if it is absent; it is only passed on in
     * FavChangedEvent.
     */
    private int pos;
    /**
     * Keys have the form flids[<flid>] with the flid as the value, and saveFavChanges passes this
     * map to ApiRequest2 as it stands.
     */
    private Map<String, Integer> selectedFavs;
    /**
     * Snapshot of the folders that held the thread when the list was loaded; it is filled only in
     * loadFavList and compared with selectedFavs on save.
     */
    private Map<String, Integer> initialFavs;

    private List<FavViewlist> favList = new ArrayList<>();
    private AppCompatActivity activity;
     private Dialog dialog;
    private BottomSheetBehavior bottomSheet;

    /**
     * The positive button gets a no-op listener so that the button exists, and its click handler
     * is replaced after show(). AlertDialog's default handling would close the dialog on every
     * press, while the replacement closes it only when validation passes.
     */
    private void showCreateFavDialog() {
        View favView = LayoutInflater.from(activity).inflate(R.layout.dialog_creatfav, null);
        final EditText favname = favView.findViewById(R.id.favname);
        final EditText desc = favView.findViewById(R.id.desc);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("创建收藏夹")
                .setView(favView);
        builder.setPositiveButton("提交", FavListFragment::ignoreClick);
        final AlertDialog favdialog = builder.create();
        favdialog.show();

        favdialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view ->
                validateAndCreate(favname, desc, favdialog, view));
    }

    /**
     * Does nothing; the button's real handler is attached after the dialog is shown.
     */
    private static void ignoreClick(DialogInterface dialog, int which) {
    }

    private void validateAndCreate(EditText favname, EditText desc,
                                   AlertDialog favdialog, View view) {
        // The name is measured by AppUtils.getTextLength against a limit of 20 but tested for
        // emptiness by raw length, so a name made only of spaces passes; the description is
        // limited to 100 in the same way.
        if (AppUtils.getTextLength(favname.getText().toString()) > 20) {
            ToastUtils.show("收藏夹名称字数过多");
            return;
        }
        if (favname.getText().toString().length() == 0) {
            ToastUtils.show("请输入收藏夹名称");
            return;
        }

        String descStr = desc.getText().toString();
        if (AppUtils.getTextLength(descStr) > 100) {
            ToastUtils.show("收藏夹简介字数过多");
            return;
        }

        // When the description is empty, createFav and FavCreatedEvent both receive "0" in its
        // place.
        if (descStr.length() == 0) {
            descStr = "0";
        }
        createFav(favname.getText().toString(), descStr);
        // The create dialog closes as soon as the request is started, before any answer arrives.
        favdialog.dismiss();
    }

    /**
     * Reads through the field adapter, not the parameter of the same name. Example: an item with
     * isfav 1 and flid 7 removes flids[7] from selectedFavs and is replaced by a copy with isfav
     * 0; tapping it again puts flids[7] back. initialFavs is never changed here.
     */
    private void toggleFav(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getItem(position).getIsfav() == 1) {
            selectedFavs.remove("flids[" + this.adapter.getItem(position).getFlid() + "]");
        } else {
            selectedFavs.put("flids[" + this.adapter.getItem(position).getFlid() + "]",
                    this.adapter.getItem(position).getFlid());
        }
        this.adapter.setItem(position, new FavViewlist(
                this.adapter.getItem(position).getFavname(),
                this.adapter.getItem(position).getPrivacy(),
                this.adapter.getItem(position).getFlid(),
                this.adapter.getItem(position).getNum(),
                this.adapter.getItem(position).getIsfav() == 1 ? 0 : 1));
    }

    private void onCreateFavClick(View view) {
        showCreateFavDialog();
    }

    private void onSaveClick(View view) {
        saveFavChanges();
    }

    private void loadFavList() {
        addSubscription(new ApiRequest2(new Subscriber<ToFavData.V>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(ToFavData.V favView) {
                        // Each folder with isfav 1 enters both maps with the same key and value,
                        // so right after loading the maps are equal and a save with no changes
                        // only dismisses the sheet.
                        List<FavViewlist> tmpFavList = new ArrayList<>();
                        for (ToFavData.V.L favViewlist : favView.viewlist) {
                            if (favViewlist.isfav == 1) {
                                selectedFavs.put("flids[" + favViewlist.flid + "]", favViewlist.flid);
                                initialFavs.put("flids[" + favViewlist.flid + "]", favViewlist.flid);
                            }
                            tmpFavList.add(
                                    new FavViewlist(
                                            favViewlist.favname,
                                            favViewlist.privacy,
                                            favViewlist.flid,
                                            favViewlist.num,
                                            favViewlist.isfav
                                    )
                            );
                        }
                        adapter.setNewData(tmpFavList);
                    }
                }, tid, true).getSubscription()
        );
        // Set again on each load; taps go to toggleFav.
        adapter.setOnItemClickListener(this::toggleFav);
    }

    public static FavListFragment newInstance(int tid, int position) {
        FavListFragment fragment = new FavListFragment();
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void saveFavChanges() {
        // LinkedHashMap equality ignores insertion order, so a folder removed and then added again
        // in toggleFav still counts as unchanged.
        if (initialFavs.equals(selectedFavs)) {
            dismiss();
            return;
        }
        addSubscription(new ApiRequest2(new Subscriber<MessageData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.show(R.string.error_network);
                    }

                    @Override
                    public void onNext(MessageData messageData) {
                        String msgVal = messageData.messageval;
                        String msgStr = messageData.messagestr;
                        // Each of the three success values posts a FavChangedEvent carrying 1, 2
                        // or 0 together with tid and pos, then closes the sheet. Any other value
                        // leaves the sheet open and shows messagestr.
                        if (msgVal.equals("do_success_1")) {
                            EventBus.getInstance().post(new FavChangedEvent(1, tid, pos));
                            dismiss();
                        } else if (msgVal.equals("do_success_2")) {
                            EventBus.getInstance().post(new FavChangedEvent(2, tid, pos));
                            dismiss();
                        } else if (msgVal.equals("do_success_0")) {
                            EventBus.getInstance().post(new FavChangedEvent(0, tid, pos));
                            dismiss();
                        } else {
                            ToastUtils.show(msgStr);
                        }
                    }
                },
                        tid,
                        selectedFavs,
                        AppUtils.getFormhash(activity)
            ).getSubscription()
        );
    }

    private void createFav(final String name, final String desc) {
        addSubscription(new ApiRequest2(new Subscriber<ToFavData.C>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ToFavData.C favChoice) {
                // Success is judged by msg_val in the returnmessage preferences, not by the
                // response object, which supplies only flid. Both strings default to empty, and an
                // empty value matches no success value.
                String msgVal = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (msgVal.equals("favorite_create_success")) {
                    // The new folder is inserted at index 1 with privacy, num and isfav all 0, so
                    // it starts unselected and selectedFavs stays unchanged.
                    adapter.addItem(1, new FavViewlist(name, 0, favChoice.flid, 0, 0));
                    EventBus.getInstance().post(new FavCreatedEvent(favChoice.flid, name, desc));
                } else {
                    ToastUtils.show(msgStr);
                }
            }
        },
                name,
                desc,
                AppUtils.getFormhash(activity)
            ).getSubscription()
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PreplyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMyfavlistViewBinding.inflate(inflater, container, false);
        tid = getArguments().getInt("tid", 0);
        // Defaults to -1 when the caller gave no position.
        pos = getArguments().getInt("pos", -1);
        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();

        Window dialogWindow = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialogWindow != null)
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, linearLayoutManager.getOrientation()));
        binding.recyclerView.setHasFixedSize(true);
        adapter = new FavlistViewAdapter(R.layout.item_favlist_view, favList);
        binding.recyclerView.setAdapter(adapter);

        // Both maps are created before loadFavList, because its answer and the tap handler write
        // into them.
        selectedFavs = new LinkedHashMap<>();
        initialFavs = new LinkedHashMap<>();

        loadFavList();

        addDisposable(AppUtils.bindClick(binding.createFavButton, this::onCreateFavClick));
        addDisposable(AppUtils.bindClick(binding.toSubmit, this::onSaveClick));

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the background of the bottom-sheet container so that the layout's own background
        // shows.
        View bottomSheetInternal = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);

        bottomSheet = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        ViewGroup.LayoutParams params = getView().getLayoutParams();
        // Content height is 80% of the screen height less the status and navigation bars, and the
        // peek height is the whole of that height.
        int peekHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight()
                - ScreenUtils.getNavigationBarHeight(activity);
        params.height = (int) (peekHeight * 0.8);
        getView().setLayoutParams(params);
        bottomSheet.setPeekHeight(peekHeight);
    }
}
