/*
 * Shows a bottom sheet listing name-change records. The constructor inflates and binds the layout,
 * sizes the sheet, attaches the adapter and starts the first load. Each load registers a
 * ChangeNameApi request in a lazily created composite subscription. A result refills the adapter
 * or shows the inflated error view, and a failure also shows a reload button that starts another
 * load. Cancelling or closing unsubscribes the composite so a late response stops reaching the
 * dialog.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ChangenamelogAdapter;
import net.evlafen.app.bean.ChangenameLoglist;
import net.evlafen.app.api.model.ChangeNameApi;
import net.evlafen.app.data.ChangenameLogData;
import net.evlafen.app.widget.utils.ScreenUtils;

public class ChangenameLogDialog extends BottomSheetDialog {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub;

    private ChangenamelogAdapter adapter;
    private List<ChangenameLoglist> logList = new ArrayList<>();
    private View errorView;
    private Context context;
    private CompositeSubscription subscription;

    public ChangenameLogDialog(@NonNull Context context) {
        super(context);
        // The content must be set before ButterKnife.bind, which looks up the list, the stub and
        // the close button inside it.
        setContentView(LayoutInflater.from(context).inflate(R.layout.fragment_changenamelog, null));
        ButterKnife.bind(this);
        this.context = context;

        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sheet takes 80% of the usable screen height
        int windowHeight = ScreenUtils.getScreenHeight(this.context) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(this.context);
        // For example, a 2000 px screen with a 60 px status bar and a 140 px navigation bar gives
        // windowHeight 1800, so the sheet is 1440 px tall while the peek height is the full 1800.
        layoutParams.height = (int) (windowHeight * 0.8);
        view.setLayoutParams(layoutParams);
        behavior.setPeekHeight(windowHeight);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation()));
        adapter = new ChangenamelogAdapter(context, R.layout.item_changenamelog, logList);
        mRecyclerView.setAdapter(adapter);

        loadChangenameLog();
    }

    private void loadChangenameLog() {
        ChangeNameApi request = new ChangeNameApi(new Subscriber<ChangenameLogData>() {
            @Override
            public void onNext(ChangenameLogData data) {

                // Clearing first makes a reload replace the rows rather than add to them, and i
                // hands out positions 0, 1, 2 and so on, keeping the received order.
                int i = 0;
                adapter.clearAll();
                if (data.list.size() == 0) {
                    // An empty history is a normal result, so the error view shows without a
                    // reload button.
                    showErrorView(R.string.error_nochangename, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    for (ChangenameLogData.L log : data.list) {
                        adapter.addItem(i++, new ChangenameLoglist(log.newusername, log.oldusername, log.dateline, log.price, log.pricetype));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every request failure is shown as a network error with a reload button.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onCompleted() {
            }
        }, true);
        // Registering the request here is what lets cancel and close stop it.
        addSubscription(request.getSubscription());
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub can be inflated only once. Text, image and reload button are set on every call, so
     * a later call shows the message for its own cause.
     */
    private void showErrorView(int errorText, int errorImg, boolean isNetworkError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The inflated layout takes the stub's place in the hierarchy; keeping it here lets
            // later calls reuse it.
            errorView = stub.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorText);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImg);
        if (isNetworkError) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Each call sets a new listener that replaces the old one, so repeated failures never
        // stack handlers, and each click starts a fresh load.
        errorView.findViewById(R.id.error_reload).setOnClickListener((View v) -> {
            loadChangenameLog();
        });
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    @Override
    public void cancel() {
        // Reached by a back press or a touch outside the sheet; the dialog is cancelled first,
        // then the request is stopped.
        super.cancel();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Dismiss does not pass through cancel, so the close button unsubscribes on its own.
     */
    @OnClick(R.id.action_close) void close() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        this.dismiss();
    }

    /**
     * Both accessors create the composite on first use, so it stays null until needed, which is
     * why cancel and close check for null.
     */
    public CompositeSubscription getSubscription() {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }

        return this.subscription;
    }

    public void addSubscription(Subscription s) {
        if (this.subscription == null) {
            this.subscription = new CompositeSubscription();
        }

        this.subscription.add(s);
    }
}
