package net.evlafen.app.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * A list row of a BaseQuickAdapter: finds its views once and sets their text, visibility,
 * background and images (pictures and avatars through Glide). A child view registered with
 * {@link #addOnClickListener(int)} reports its clicks to the adapter's child-click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final View convertView;
    protected final Context context;
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shown, or invisible but keeping its room. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Shown, or gone with its room. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    /** A drawable tinted with a colour resource. */
    public BaseViewHolder setTintedImage(int viewId, int imageRes, int colorRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
        return this;
    }

    /** A drawable loaded at the given size in pixels. */
    public BaseViewHolder setImageRes(int viewId, int imageRes, int size) {
        Glide.with(context).load(imageRes).override(size, size).into((ImageView) getView(viewId));
        return this;
    }

    /** A picture from an address. */
    public BaseViewHolder setImage(int viewId, String url) {
        Glide.with(context).load(url).into((ImageView) getView(viewId));
        return this;
    }

    /** A picture from an address, loaded at the given size in pixels. */
    public BaseViewHolder setImage(int viewId, String url, int size) {
        Glide.with(context).load(url).override(size, size).into((ImageView) getView(viewId));
        return this;
    }

    /** An avatar from an address, round if asked, with a placeholder while it loads or fails. */
    public BaseViewHolder setAvatar(int viewId, String url, boolean circle, int size, int placeholder) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url)
                .apply(new RequestOptions().override(size, size).placeholder(placeholder).error(placeholder));
        if (circle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into((ImageView) getView(viewId));
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Reports clicks on this child view to the adapter's child-click listener. */
    public BaseViewHolder addOnClickListener(final int viewId) {
        getView(viewId).setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onChildClick(v, getAdapterPosition() - adapter.getHeaderViewCount());
            }
        });
        return this;
    }

    /** Reports long clicks on this child view to the adapter's child-long-click listener. */
    public BaseViewHolder addOnLongClickListener(final int viewId) {
        getView(viewId).setOnLongClickListener(v -> adapter != null
                && adapter.onChildLongClick(v, getAdapterPosition() - adapter.getHeaderViewCount()));
        return this;
    }
}
