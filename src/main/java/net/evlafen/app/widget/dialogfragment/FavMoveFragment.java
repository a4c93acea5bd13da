/*
 * Builds a list dialog of folders that favourites can be moved to. onCreateDialog shows the dialog
 * at once with an empty adapter, and loadFolders fills it later from the ApiRequest2 reply. A tap
 * posts the chosen folder on the app's EventBus. The folders list and the names adapter are
 * appended together, so a tapped row's index is also the index of its folder.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.base.BaseDialogFragment;
import net.evlafen.app.data.ToFavData;
import net.evlafen.app.event.RateEvent;
import net.evlafen.app.widget.EventBus;

import rx.Subscriber;

/**
 * Lists the folders that favourites of folder flid can be moved to. The chosen folder goes back
 * as a RateEvent whose count is its flid and whose rate is the caller's request id.
 */
public class FavMoveFragment extends BaseDialogFragment {
    /**
     * Entry i here is the folder whose name is row i of the names adapter.
     */
    private final List<ToFavData.MA.L> folders = new ArrayList<>();
    private ArrayAdapter<CharSequence> names;

    /**
     * Same as newInstance; both put flid and requestId in the arguments bundle.
     */
    public static FavMoveFragment create(int flid, double requestId) {
        return newInstance(flid, requestId);
    }

    public static FavMoveFragment newInstance(int flid, double requestId) {
        Bundle args = new Bundle();
        args.putInt("flid", flid);
        args.putDouble("requestId", requestId);
        FavMoveFragment fragment = new FavMoveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        names = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        // Read once here and captured by the click lambda, so every tap reports the same request
        // id.
        double requestId = requireArguments().getDouble("requestId");
        loadFolders(requireArguments().getInt("flid"));
        return new AlertDialog.Builder(requireContext())
                .setTitle("移动到")
                .setAdapter(names, (dialog, which) ->
                        EventBus.getInstance().post(new RateEvent(folders.get(which).flid, requestId)))
                .create();
    }

    private void loadFolders(int flid) {
        // If the request fails, only a toast is shown and the list stays empty, so the dialog has
        // no rows to pick.
        addSubscription(new ApiRequest2(new Subscriber<ToFavData.MA>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ToFavData.MA data) {
                for (ToFavData.MA.L folder : data.movelist) {
                    folders.add(folder);
                    // Folder names come as HTML and are rendered rather than shown as markup;
                    // adding to the ArrayAdapter refreshes the visible list.
                    names.add(Html.fromHtml(folder.favname));
                }
            }
        }, flid).getSubscription());
    }
}
