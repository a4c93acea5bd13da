/*
 * Inflates an empty layout and runs a one-time lazy load that only writes a debug log line, once
 * the view exists and the inherited isVisibleToUser flag is true.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentEmptyBinding;
import net.evlafen.app.widget.utils.LogUtils;

public class EmptyFragment extends BaseLazyFragment {

    private boolean viewCreated;
    private boolean loaded;

    private AppCompatActivity activity;
    private FragmentEmptyBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmptyBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();
        viewCreated = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // All three checks must pass: a created view, no earlier load, and visibility. After that,
        // loaded stays true, so later calls return at once.
        if (!viewCreated || loaded) return;
        if (!isVisibleToUser) return;
        LogUtils.d("哈哈哈哈");
        loaded = true;
        viewCreated = false;
    }

}
