/*
 * Lets the user reorder attached images by dragging them in a four-column grid shown as a bottom
 * dialog. The fragment's photos list is handed straight to the adapter, so onMove reorders the
 * same list that onDismiss later posts in an AttachmentsEvent. onCreate sets the style, and
 * onCreateView anchors the window to the bottom and builds the grid. onResume stretches the window
 * to the screen width.
 */
package net.evlafen.app.widget.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.bean.Attachlist;
import net.evlafen.app.databinding.DialogPhotoSetOrderBinding;
import net.evlafen.app.event.AttachmentsEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 图片排序: the attached images in a grid; dragging one moves it, and on closing the new order
 * goes back to the editor as an AttachmentsEvent.
 */
public class PhotoSetOrderFragment extends BaseDialogFragment {
    private DialogPhotoSetOrderBinding binding;
    private List<Attachlist> photos;

    /**
     * The argument must be a List<Attachlist>, or the cast throws ClassCastException. It is copied
     * into a new ArrayList, so reordering here does not change the caller's list object.
     */
    @SuppressWarnings("unchecked")
    public static PhotoSetOrderFragment newInstance(Serializable photos) {
        PhotoSetOrderFragment fragment = new PhotoSetOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("photos", new ArrayList<>((List<Attachlist>) photos));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AddNoteDialog);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPhotoSetOrderBinding.inflate(inflater, container, false);
        // Read back from the arguments; this is the list the adapter shows and the drag reorders.
        photos = (List<Attachlist>) getArguments().getSerializable("photos");

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        BaseQuickAdapter<Attachlist, BaseViewHolder> adapter = new BaseQuickAdapter<Attachlist, BaseViewHolder>(R.layout.item_thread_photo_setorder, photos) {
            @Override
            protected void convert(BaseViewHolder helper, Attachlist item) {
                Glide.with(helper.itemView).load(item.getPath()).into((ImageView) helper.getView(R.id.image));
            }
        };
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        // Dragging is allowed in all four directions, as a grid needs; the swipe flags are 0, so
        // onSwiped is left empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Removes the dragged item and inserts it at the target, so [A,B,C,D] dragged from
                // 0 to 2 becomes [B,C,A,D]. The list changes first, and then the adapter is told
                // of the move with the same two positions.
                photos.add(to.getAdapterPosition(), photos.remove(from.getAdapterPosition()));
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                // Returning true tells ItemTouchHelper the move happened, so the drag carries on
                // from the new slot.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(binding.recyclerView);

        // Closing goes through dismiss, which reaches onDismiss and so posts the order.
        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getInstance().post(new AttachmentsEvent(photos));
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
