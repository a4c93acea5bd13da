package net.evlafen.app.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.widget.animation.AlphaInAnimation;
import net.evlafen.app.widget.animation.AnimationType;
import net.evlafen.app.widget.animation.ScaleInAnimation;
import net.evlafen.app.widget.animation.SlideInBottomAnimation;
import net.evlafen.app.widget.animation.SlideInLeftAnimation;
import net.evlafen.app.widget.animation.SlideInRightAnimation;

/**
 * 简化的 RecyclerView 适配器：支持头部、底部、加载更多和条目动画
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ANIMATION_ALPHA = 1;
    public static final int ANIMATION_SCALE = 2;
    public static final int ANIMATION_SLIDE_BOTTOM = 3;
    public static final int ANIMATION_SLIDE_LEFT = 4;
    public static final int ANIMATION_SLIDE_RIGHT = 5;
    /**
     * onCreateViewHolder tests these before delegating, so subclass view types must avoid these
     * three values.
     */
    protected static final int VIEW_TYPE_HEADER = 0x00000111;
    protected static final int VIEW_TYPE_LOADING = 0x00000222;
    protected static final int VIEW_TYPE_FOOTER = 0x00000333;
    protected static final String TAG = "BaseQuickAdapter";
    //region header&footer
    private View headerView, footerView;
    //endregion
    protected List<T> data;
    protected Context context;
    protected int layoutResId;
    //region load more
    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreRequested = false;
    private boolean loadMoreEnabled;

    public BaseQuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        // The list is copied, so later changes to the caller's list are not seen; null gives an
        // empty list.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(Context context, List<T> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so that rows the caller adds to it show after a notify; the
     * context is taken from the list when the first row is made.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public List<T> getData() {
        return data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Rebinds part of a row: notifyItemChanged(position, payload) comes here with its payloads
     * instead of to convert.
     */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || !(holder instanceof ContentViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }
        @SuppressWarnings("unchecked") K contentH = (K) holder;
        convertPayloads(contentH, data.get(position - getHeaderViewCount()), payloads);
    }

    protected void onBindOtherViewHolder(BaseViewHolder holder, T itemData) {

    }

    /** The row's data, or null where no row stands (the callers' checks for a stale position). */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void clearAll() {
        // Only the data rows are reported removed; header, footer and loading rows stay.
        int count = data.size();
        this.data.clear();
        notifyItemRangeRemoved(getHeaderViewCount(), count);
    }

    public void addAll(@NonNull Collection<? extends T> collection) {
        data.addAll(collection);
        // Start is the old data size after the header rows: with 1 header, 10 items plus 5 added
        // reports rows 11..15.
        notifyItemRangeInserted(data.size() - collection.size() + getHeaderViewCount(), collection.size());
    }

    public void appendItem(int position, T item) {
        // The item always goes to the end; position, a data position, only feeds the notification.
        data.add(item);
        notifyItemInserted(position + getHeaderViewCount());
    }

    /**
     * 增加条目并刷新该位置之后的所有条目
     */
    public void addItemAndRefresh(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderViewCount());
        // Refreshes from the insert point to the end, e.g. 8 rows with an insert at 3 rebinds rows
        // 3..7.
        notifyItemRangeChanged(position + getHeaderViewCount(), getItemCount() - position - getHeaderViewCount());
    }

    /**
     * Inserts rows at a data position, e.g. an earlier page above the rows shown.
     */
    public void addData(int position, @NonNull Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderViewCount(), newData.size());
    }

    public void addItem(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderViewCount());
    }

    public void setItem(int position, T item) {
        data.set(position, item);
        notifyItemChanged(position + getHeaderViewCount());
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position + getHeaderViewCount());
        notifyItemRangeChanged(position + getHeaderViewCount(), data.size() - position);
    }

    public void removeItemRange(int position, int start) {
        // Removes one item at position and rebinds rows from start through the end.
        data.remove(position);
        notifyItemRemoved(position + getHeaderViewCount());
        notifyItemRangeChanged(start, getItemCount() - start);
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // Row layout: optional header, the data, then one trailing row per flag; header, 10 items
        // and load more gives 12.
        return data.size() + (loadMoreEnabled ? 1 : 0) + getHeaderViewCount() + getFooterViewCount();
    }

    public int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterViewCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) return VIEW_TYPE_HEADER;
        // The trailing slot sits right after the data; with a header and 10 items that is position
        // 11.
        if (position == data.size() + getHeaderViewCount()) {
            if (loadMoreEnabled) {
                return VIEW_TYPE_LOADING;
            } else {
                return VIEW_TYPE_FOOTER;
            }
        }
        // Any other position falls to the subclass type, which defaults to 0 and becomes a
        // ContentViewHolder.
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs for every bound row, header and footer included, using the raw adapter position.
        checkPreLoad(position);
        checkUpFetch(holder, position);
        if (holder instanceof ContentViewHolder) {
            int dataPosition = position - getHeaderViewCount();
            @SuppressWarnings("unchecked") K contentH = (K) holder;
            T item = data.get(dataPosition);
            contentH.setAdapter(this);
            convert(contentH, item);
            addAnimation(holder);
            if (onItemClickListener != null)
                contentH.convertView.setOnClickListener(v -> onItemClickListener.onItemClick(BaseQuickAdapter.this, v, contentH.getAdapterPosition() - getHeaderViewCount()));
            if (getOnItemLongClickListener() != null)
                contentH.convertView.setOnLongClickListener(v -> onItemLongClick(v, contentH.getAdapterPosition() - getHeaderViewCount()));

        } else if (holder instanceof FooterViewHolder) {
            // loadMoreRequested latches, so onLoadMore fires once; only setLoadMoreEnabled clears
            // it for the next page.
            if (loadMoreEnabled && !loadMoreRequested && loadMoreListener != null) {
                loadMoreRequested = true;
                // Asked for after this layout pass: a listener that ends loading changes the list.
                holder.itemView.post(loadMoreListener::onLoadMore);
                // In staggered grids the loading row is made to span all columns.
                if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                }
            }
        } else {
            // Holders that are neither header, footer nor content must still be BaseViewHolder,
            // since they are cast and given a data item.
            if (!(holder instanceof HeadViewHolder)) {
                int dataPosition = position - getHeaderViewCount();
                T item = data.get(dataPosition);
                onBindOtherViewHolder(((BaseViewHolder) holder), item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == VIEW_TYPE_HEADER) {
            // Never pooled, so a header added in place of another gets a holder of its own.
            HeadViewHolder holder = new HeadViewHolder(headerView);
            holder.setIsRecyclable(false);
            return holder;
        }
        if (viewType == VIEW_TYPE_LOADING) {
            return new FooterViewHolder(getItemView(R.layout.view_rvfooter_loading, parent));
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(footerView);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(getItemView(layoutResId, parent));
    }

    //region anim

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationTypeDef {
    }

    private AnimationType customAnimation;
    /**
     * When true, each row animates only when first scrolled past the furthest row already
     * animated.
     */
    private boolean firstOnly = true; 
    private boolean animationEnabled = false;

    private Interpolator interpolator = new LinearInterpolator();
    private int animationDuration = 300;

    private int lastAnimatedPosition = -1;

    private AnimationType animation = new AlphaInAnimation();

    private int preLoadNumber = 1;

    /**
     * Load start position and loading next page item number.
     *
     * @param preLoadNumber How the item position to next load.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void enableAnimation() {
        animationEnabled = true;
    }


    public void disableAnimation() {
        animationEnabled = false;
    }


    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationType(int animationType) {
        // An unknown type keeps the previous animation but still enables animation and drops any
        // custom one.
        animationEnabled = true;
        customAnimation = null;

        switch (animationType) {
            case ANIMATION_ALPHA:
                animation = new AlphaInAnimation();
                break;
            case ANIMATION_SCALE:
                animation = new ScaleInAnimation();
                break;
            case ANIMATION_SLIDE_BOTTOM:
                animation = new SlideInBottomAnimation();
                break;
            case ANIMATION_SLIDE_LEFT:
                animation = new SlideInLeftAnimation();
                break;
            case ANIMATION_SLIDE_RIGHT:
                animation = new SlideInRightAnimation();
                break;
        }
    }


    public void setItemAnimation(AnimationType customAnimation) {
        animationEnabled = true;
        // A custom animation wins over the built-in type until setAnimationType is called again.
        this.customAnimation = customAnimation;
    }


    private void addAnimation(RecyclerView.ViewHolder holder) {
        if (animationEnabled)
            if (!firstOnly || holder.getLayoutPosition() > lastAnimatedPosition) {
                AnimationType adapterAnimation = customAnimation != null ? customAnimation : animation;

                for (Animator anim : adapterAnimation.getAnimators(holder.itemView)) {
                    startAnimator(anim, holder.getLayoutPosition());
                }
                lastAnimatedPosition = holder.getLayoutPosition();
            }
    }

    protected void startAnimator(Animator anim, int index) {
        anim.setDuration(animationDuration).start();
        anim.setInterpolator(interpolator);
    }

    private void checkPreLoad(int position) {
        if (!isPreLoadEnabled() || isLoading()) return;
        // Fires for rows within preLoadNumber of the end, on every such bind;
        // setLoading(true) stops repeats.
        if (getItemCount() - position <= preLoadNumber) {
            if (preLoadListener != null) preLoadListener.onPreLoad();
        }
    }

    private boolean preLoadEnabled;
    private OnPreLoadListener preLoadListener;

    public boolean isPreLoadEnabled() {
        return preLoadEnabled;
    }

    /**
     * Before loading more it will call onPreLoad event. The method loadMoreEnable need call setPreLoadEnable(true) to
     * enable preload function.
     *
     * @param preLoadEnabled Set pre load enabled
     */
    public void setPreLoadEnabled(boolean preLoadEnabled) {
        this.preLoadEnabled = preLoadEnabled;
    }

    public void setOnPreLoadListener(OnPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    /**
     * The last animation position, which is used in conjunction with
     * {@link #firstOnly} to determine when to start the next animation
     */
    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        this.lastAnimatedPosition = lastAnimatedPosition;
    }

    public void addHeaderView(View header) {
        if (header == null) throw new RuntimeException("header is null");
        headerView = header;
        // The header takes position 0, shifting every data row down by one, hence the full
        // refresh.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        // Footer and loading row share the trailing slot, so adding a footer turns load more off.
        loadMoreEnabled = false;
        if (footer == null) throw new RuntimeException("footer is null");
        footerView = footer;
        notifyDataSetChanged();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public static class HeadViewHolder extends BaseViewHolder {
        public HeadViewHolder(View view) {
            super(view.getContext(), view);
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View view) {
            super(view.getContext(), view);
        }
    }

    public static class ContentViewHolder extends BaseViewHolder {
        public ContentViewHolder(View view) {
            super(view.getContext(), view);
        }
    }

    public void removeHeaderView() {
        if (headerView == null) return;
        headerView = null;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (footerView == null) return;
        footerView = null;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.loadMoreRequested = false;
        notifyDataSetChanged();
    }

    /**
     * Shows a new list (kept as given, not copied) from the top, with load more ready again.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadMoreRequested = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The page asked for by load more has arrived: the loading row is bound again, so one still
     * on screen asks for the next page.
     */
    public void loadMoreComplete() {
        loadMoreRequested = false;
        loading = false;
        if (loadMoreEnabled) notifyItemChanged(data.size() + getHeaderViewCount());
    }

    /**
     * There is nothing more to load: the loading row goes away.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        setLoadMoreEnabled(false);
    }

    public int getLoadMoreViewCount() {
        return loadMoreEnabled ? 1 : 0;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        // Turns load more on without notifying, unlike setLoadMoreEnabled; the loading row appears
        // on the next refresh.
        loadMoreEnabled = true;
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener, RecyclerView recyclerView) {
        // The list is the one this adapter is set on; only the listener is kept.
        setOnLoadMoreListener(loadMoreListener);
    }

    @Deprecated
    public void setOnLoadMoreListener(int index, LoadMoreListener loadMoreListener) {
        // The index argument is ignored.
        setOnLoadMoreListener(loadMoreListener);
    }

    //region up fetch
    private UpFetchListener upFetchListener;
    private boolean upFetchEnabled;
    private boolean upFetching;
    private int startUpFetchPosition = 1;

    public interface UpFetchListener {
        void onUpFetch();
    }

    public void setUpFetchListener(UpFetchListener upFetchListener) {
        this.upFetchListener = upFetchListener;
    }

    /**
     * Turns asking for the rows above the first on or off. Each ask turns it off, as load more
     * latches, until the caller turns it on again for the next one.
     */
    public void setUpFetchEnable(boolean upFetchEnabled) {
        this.upFetchEnabled = upFetchEnabled;
    }

    /**
     * An ask for the rows above is queued and not yet handed to the listener.
     */
    public boolean isUpFetching() {
        return upFetching;
    }

    /**
     * Binding a row at or above this position asks for the rows above.
     */
    public void setStartUpFetchPosition(int startUpFetchPosition) {
        this.startUpFetchPosition = startUpFetchPosition;
    }

    private void checkUpFetch(RecyclerView.ViewHolder holder, int position) {
        if (!upFetchEnabled || upFetchListener == null || position > startUpFetchPosition) return;
        upFetchEnabled = false;
        upFetching = true;
        // Asked for after this layout pass, as load more is: the rows that come change the list.
        holder.itemView.post(() -> {
            upFetching = false;
            upFetchListener.onUpFetch();
        });
    }
    //endregion

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public class ItemClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            // position must be set by the caller as an adapter position; the header row is
            // subtracted before reporting.
            if (onItemClickListener != null) onItemClickListener.onItemClick(BaseQuickAdapter.this, v, this.position - getHeaderViewCount());
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    private OnItemChildLongClickListener onItemChildLongClickListener;

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {
        this.onItemChildLongClickListener = onItemChildLongClickListener;
    }

    /**
     * A long click on a child view that the row registered with BaseViewHolder.addOnLongClickListener.
     */
    boolean onChildLongClick(View view, int position) {
        return onItemChildLongClickListener != null && onItemChildLongClickListener.onItemChildLongClick(this, view, position);
    }

    /**
     * A click on a child view that the row registered with BaseViewHolder.addOnClickListener.
     */
    void onChildClick(View view, int position) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, view, position);
    }

    public interface OnPreLoadListener {
        void onPreLoad();
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener;

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public boolean onItemLongClick(View v, int position) {
        // Requires a long-click listener to be set; onBindViewHolder only wires this call when one
        // is.
        return getOnItemLongClickListener().onItemLongClick(BaseQuickAdapter.this, v, position);
    }
}
