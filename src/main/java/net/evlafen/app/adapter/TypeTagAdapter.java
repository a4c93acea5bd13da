package net.evlafen.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The tags of a FlowTagLayout, one per Typelist: its name shown, its type id read back by the
 * caller on selection.
 */
public class TypeTagAdapter extends BaseAdapter {
    private Context context;
    private List<Typelist> tags = new ArrayList<>();

    public TypeTagAdapter(Context context) {
        this.context = context;
    }

    public void setTags(List<Typelist> list) {
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<Typelist> list) {
        tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Typelist getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return tagView(context, convertView, getItem(position).getName());
    }

    /** A tag of a FlowTagLayout showing the name, made anew or from the recycled view. */
    static TextView tagView(Context context, View convertView, String name) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = AppUtils.dp2px(context, 8);
        tag.setPadding(padding * 2, padding, padding * 2, padding);
        tag.setGravity(Gravity.CENTER);
        tag.setBackgroundResource(R.drawable.bg_state);
        tag.setText(name);
        return tag;
    }
}
