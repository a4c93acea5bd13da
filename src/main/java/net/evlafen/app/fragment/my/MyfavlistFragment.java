/*
 * Shows the user's favorite folders from a list handed in through the fragment arguments, and
 * keeps that list in step with bus events rather than loading it itself. The list is given to
 * FavlistAdapter, and every later change goes through the adapter. A FavCreatedEvent or a
 * successful create request inserts a row at the top, a PageInfoEvent edits, removes or recounts a
 * row, and a PingEvent opens the create dialog. Creating a folder runs the dialog, then the input
 * checks, then the network request, then reads the outcome from stored preferences. Bus
 * registration lasts only as long as the view.
 */
package net.evlafen.app.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FavlistAdapter;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Favlist;
import net.evlafen.app.data.ToFavData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.event.FavCreatedEvent;
import net.evlafen.app.event.PageInfoEvent;
import net.evlafen.app.event.PingEvent;
import net.evlafen.app.ui.my.MyFavDetailActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 收藏夹列表
 */
public class MyfavlistFragment extends BaseLazyFragment {
    private FragmentBaseRecyclerviewBinding binding;
    private AppCompatActivity activity;
    private FavlistAdapter adapter;
    private List<Favlist> favlists = new ArrayList<>();
    /**
     * Inflated from errorLayoutStub on first need and null until then; the show and hide methods
     * check for that.
     */
    private View errorView;
    private boolean loaded;

    /**
     * Stores the list in the arguments under "favlist". onCreateView reads it back and casts it to
     * List<Favlist>, so the value passed must be such a list and must not be null.
     */
    public static MyfavlistFragment newInstance(Serializable favlist) {
        Bundle args = new Bundle();
        args.putSerializable("favlist", favlist);
        MyfavlistFragment fragment = new MyfavlistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Text and image are set only when the stub is first inflated. Later calls just make the view
     * visible again with what it showed before, so passing different resource ids after the first
     * call has no effect.
     */
    private void showErrorView(int resId, int drawResId) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            TextView textView = errorView.findViewById(R.id.error_text);
            textView.setText(resId);
            ImageView imageView = errorView.findViewById(R.id.error_img);
            imageView.setImageResource(drawResId);
        }
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // Unchecked cast of the argument from newInstance. This list also becomes the adapter's
        // data below.
        favlists = (List<Favlist>) getArguments().getSerializable("favlist");
        // Registration happens in onCreateView and is undone in onDestroyView, so no event arrives
        // after the view is gone.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        binding.recyclerView.setHasFixedSize(true);

        adapter = new FavlistAdapter(R.layout.item_favlist, favlists);
        binding.recyclerView.setAdapter(adapter);
        // An empty starting list shows the no-favorites placeholder. Either create path hides it
        // again once a folder is added.
        if (favlists.size() == 0) showErrorView(R.string.error_nofavlist, R.drawable.place_holder_favorite);

        // The lambda's own adapter parameter shadows the field, so rows are read through
        // MyfavlistFragment.this.adapter. The row's flid, count, description and name, plus its
        // list position, go to the detail screen as extras.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent favdetailIntent = new Intent(activity, MyFavDetailActivity.class);
            favdetailIntent.putExtra("flid", MyfavlistFragment.this.adapter.getItem(position).getFlid());
            favdetailIntent.putExtra("threadnum", MyfavlistFragment.this.adapter.getItem(position).getNum());
            favdetailIntent.putExtra("desc", MyfavlistFragment.this.adapter.getItem(position).getDescription());
            favdetailIntent.putExtra("favname", MyfavlistFragment.this.adapter.getItem(position).getFavname());
            favdetailIntent.putExtra("pos", position);
            startActivity(favdetailIntent);
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Only records the first moment the fragment is visible. No request is made because the data
     * already came in through the arguments.
     */
    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser) {
            loaded = true;
        }
    }

    /**
     * A newly created folder goes in at index 0 with a count of 0.
     */
    @Subscribe
    public void onFavCreated(FavCreatedEvent favCreatedEvent) {
        hideErrorView();
        adapter.addItem(0, new Favlist(favCreatedEvent.getFavname(), favCreatedEvent.getDescription(),
                favCreatedEvent.getFlid(), 0));
    }

    /**
     * Action 1 replaces the name, description and count at the given position and keeps that row's
     * flid. Action 2 removes the row at the position. Action 3 finds the first row whose flid
     * matches and adds the event total to its count; for example, a count of 5 and a total of 2
     * gives 7. Any other action, or action 3 with no matching flid, changes nothing.
     */
    @Subscribe
    public void onFavlistChanged(PageInfoEvent event) {
        if (event.getAction() == 1) {
            adapter.setItem(event.getPosition(), new Favlist(event.getName(), event.getDescription(),
                    adapter.getItem(event.getPosition()).getFlid(), event.getTotal()));
        } else if (event.getAction() == 2) {
            adapter.removeItem(event.getPosition());
        } else if (event.getAction() == 3) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getFlid() == event.getFlid()) {
                    adapter.setItem(i, new Favlist(adapter.getItem(i).getFavname(), adapter.getItem(i).getDescription(),
                            adapter.getItem(i).getFlid(), adapter.getItem(i).getNum() + event.getTotal()));
                    break;
                }
            }
        }

    }

    @Subscribe
    public void onShowCreateDialog(PingEvent pingEvent) {
        // Inflated with a null parent because the dialog supplies its own container.
        View creatFavLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_creatfav, null);
        final EditText favname = creatFavLayout.findViewById(R.id.favname);
        final EditText desc = creatFavLayout.findViewById(R.id.desc);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("创建收藏夹").setView(creatFavLayout);
        // The empty handler only makes the dialog create a positive button. Its click is replaced
        // after show().
        builder.setPositiveButton("提交", MyfavlistFragment::onDialogPositiveClick);
        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the button only after show(). Setting a new click listener here stops
        // the dialog from closing on its own, so it stays open while the input fails the checks.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(v -> onCreateFavConfirmed(favname, desc, dialog, v));

    }

    /**
     * Checks run in order and stop at the first failure: a name over 20 by AppUtils.getTextLength,
     * then an empty name, then a description over 100. The empty-name test uses plain
     * String.length. Only valid input sends the request and closes the dialog, and an empty
     * description is sent as "0".
     */
    private void onCreateFavConfirmed(EditText favname, EditText desc, AlertDialog dialog, View v) {
        if (AppUtils.getTextLength(favname.getText().toString()) > 20) {
            ToastUtils.show("收藏夹名称字数过多");
        } else if (favname.getText().toString().length() == 0) {
            ToastUtils.show("请输入收藏夹名称");
        } else if (AppUtils.getTextLength(desc.getText().toString()) > 100) {
            ToastUtils.show("收藏夹简介字数过多");
        } else {
            String descStr = desc.getText().toString();
            if (descStr.length() == 0) {
                descStr = "0";
            }
            createFavlist(favname.getText().toString(), descStr);
            dialog.dismiss();
        }
    }

    /**
     * Intentionally empty; the real handling is the listener set after show().
     */
    private static void onDialogPositiveClick(DialogInterface dialog, int which) {
    }

    /**
     * Sends the name, description and form hash. The outcome is read from the "returnmessage"
     * preferences, not from the response object. Only a msg_val of "favorite_create_success" adds
     * the row, using the flid from the response and a count of 0; any other value shows msg_str as
     * a toast. A failed request shows a network error toast and changes nothing.
     */
    private void createFavlist(String favName, String desc) {
        addSubscription(new ApiRequest2(new Subscriber<ToFavData.C>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ToFavData.C fav) {
                String messageval = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String messagestr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");

                if (messageval.equals("favorite_create_success")) {
                    hideErrorView();
                    adapter.addItem(0, new Favlist(favName, desc, fav.flid, 0));
                } else {
                    ToastUtils.show(messagestr);
                }

            }
        }, favName, desc, AppUtils.getFormhash(activity)).getSubscription());
    }

}
