/*
 * Shows thread-level options in a bottom sheet that opens fully expanded, with a badge of count on
 * the notice row and only one of the two sort rows visible. The constructor inflates
 * dialog_threadmore, binds it through ButterKnife, hides four layout sections and picks the sort
 * row from sort. The six click handlers then each close the sheet and post one event.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.evlafen.app.R;
import net.evlafen.app.event.CountScaleEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.FloorJumpEvent2;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * Bottom sheet of thread options. Each option dismisses the sheet and posts an event keyed by
 * randomKey.
 */
public class ThreadMoreDialog extends BottomSheetDialog {
    @BindView(R.id.threadmore_notice)
    LinearLayout threadMoreNotice;
    @BindView(R.id.threadmore_descending)
    LinearLayout threadMoreDesc;
    @BindView(R.id.threadmore_ascending)
    LinearLayout threadMoreASC;

    private Context context;
    /**
     * Copied unchanged into every event the handlers post.
     */
    private double randomKey;

    public ThreadMoreDialog(@NonNull Context context, int count, int sort, double randomKey) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_threadmore, null));
        ButterKnife.bind(this);
        // the layout's share and action rows belong to the puzzle's sheet
        for (int id : new int[]{R.id.title_layout, R.id.share_layout, R.id.line1, R.id.action_layout}) findViewById(id).setVisibility(View.GONE);
        this.randomKey = randomKey;

        // The badge sits at the notice row's top end, offset 4 by 4. The offsets are in dp because
        // the last argument is true.
        new QBadgeView(context).bindTarget(threadMoreNotice)
                .setBadgeTextColor(AppUtils.getColor(context, R.color.BadgeNoticeText))
                .setBadgeBackgroundColor(AppUtils.getColor(context, R.color.BadgeNoticeBg))
                .setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(4, 4, true).setBadgeNumber(count);

        // Only the row that posts the other value is shown. Sort 0 shows descending, whose tap
        // posts 1; any other sort shows ascending, whose tap posts 0.
        if (sort == 0) {
            threadMoreDesc.setVisibility(View.VISIBLE);
            threadMoreASC.setVisibility(View.GONE);
        } else {
            threadMoreDesc.setVisibility(View.GONE);
            threadMoreASC.setVisibility(View.VISIBLE);
        }

        // 弹出时顶部显示
        expandSheet();
    }

    private void expandSheet() {
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in, and it
        // exists only after setContentView. Setting it to expanded skips the collapsed peek
        // height.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.threadmore_notice)
    public void openNotice() {
        dismiss();
        EventBus.getInstance().post(new VelocityEvent(randomKey));
    }

    @OnClick(R.id.threadmore_descending)
    public void setDesc() {
        dismiss();
        // This class posts 1 here and 0 in setAsc, and no other value in CountScaleEvent.
        EventBus.getInstance().post(new CountScaleEvent(randomKey, 1));
    }

    @OnClick(R.id.threadmore_ascending)
    public void setAsc() {
        dismiss();
        EventBus.getInstance().post(new CountScaleEvent(randomKey, 0));
    }


    // 跳楼 菜单处理
    @OnClick(R.id.threadmore_floorjump)
    public void setFloorJump() {
        dismiss();
        EventBus.getInstance().post(new FloorJumpEvent2(randomKey));
    }

    // 设置字体
    @OnClick(R.id.threadmore_setsize)
    public void setFontSize() {
        dismiss();
        EventBus.getInstance().post(new PercentEvent(randomKey));
    }


    // 外部打开
    @OnClick(R.id.threadmore_openbrowser)
    public void openBrowser() {
        dismiss();
        EventBus.getInstance().post(new DeltaEvent(randomKey));
    }
}
