/*
 * Builds the teen home screen from the shared home layout. It puts a single HomeTeenNewsFragment
 * page into a ViewPager through MainTeenHomeChildAdapter and links the tab strip to that pager.
 * Tapping a tab selects its page. Tapping the tab that is already selected posts IndexEvent2(0) on
 * the app EventBus, and the news page handles that by scrolling to the top or refreshing. The sign
 * and search buttons, together with their frames, are hidden.
 */
package net.evlafen.app.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.adapter.viewpage.MainTeenHomeChildAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentHomeBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.widget.EventBus;

public class HomeTeenFragment extends BaseLazyFragment {

    private MainTeenHomeChildAdapter pagerAdapter;
    private FragmentHomeBinding binding;
    private AppCompatActivity activity;

    /**
     * Nothing is loaded here: the news page starts its own request when it becomes visible.
     */
    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);


        activity = (AppCompatActivity) getActivity();
        // The child fragment manager ties the nested news page to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new MainTeenHomeChildAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new HomeTeenNewsFragment());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Don't need to do anything here.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Index 0 is the only case that HomeTeenNewsFragment.onScrollTopEvent handles, so
                // it either scrolls that list up or reloads it.
                EventBus.getInstance().post(new IndexEvent2(0));
            }
        });
        // The shared home layout carries these buttons, each in a frame with its word; this screen
        // hides them with their words.
        ((View) binding.signButton.getParent()).setVisibility(View.GONE);
        ((View) binding.searchButton.getParent()).setVisibility(View.GONE);

        return binding.getRoot();
    }
}
