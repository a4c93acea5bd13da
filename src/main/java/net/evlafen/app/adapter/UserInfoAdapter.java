/*
 * Feeds a profile's tag row as a plain BaseAdapter over its own copy of the items. Each getView
 * inflates a fresh item view and ignores convertView. The item's uid flag picks whether the uid
 * block or the normal text shows, and the gender value controls the icon's visibility and tint.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.ProfileUserinfoItemlist;
import net.evlafen.app.databinding.ItemUserinfoBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The tag row of a profile (a FlowTagLayout): the uid tag with the gender mark (blue male, red
 * female, none when secret), then one plain tag per item.
 */
public class UserInfoAdapter extends BaseAdapter {
    private Context context;
    private List<ProfileUserinfoItemlist> items = new ArrayList<>();

    public UserInfoAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<ProfileUserinfoItemlist> list) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter until setNewData is called again.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProfileUserinfoItemlist getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemUserinfoBinding binding = ItemUserinfoBinding.inflate(LayoutInflater.from(context), parent, false);
        ProfileUserinfoItemlist item = getItem(position);
        binding.userinfoItemUid.setVisibility(item.isUid() ? View.VISIBLE : View.GONE);
        binding.userinfoItemNormal.setVisibility(item.isUid() ? View.GONE : View.VISIBLE);
        if (item.isUid()) {
            binding.userinfoItemUidText.setText(item.getText());
            binding.userinfoItemUidIcon.setVisibility(item.getGender() == 0 ? View.GONE : View.VISIBLE);
            // Gender 0 hides the icon, 1 tints it blue, and any other value tints it red. The tint
            // is still applied when the icon is hidden.
            binding.userinfoItemUidIcon.setColorFilter(AppUtils.getColor(context, item.getGender() == 1 ? R.color.Blue : R.color.newOtherRed));
        } else {
            binding.userinfoItemNormal.setText(item.getText());
        }
        return binding.getRoot();
    }
}
