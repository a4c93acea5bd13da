/*
 * Shows a swipeable full-screen gallery: the "urllist" extra is parsed with Gson into a string
 * array, and a ViewPager adapter builds one page per URL. Each page is loaded with Glide, and its
 * spinner is hidden whether the load succeeds or fails.
 */
package net.evlafen.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseActivity;
import net.evlafen.app.databinding.ItemImageBrowserBinding;

/**
 * Full-screen image viewer: the "urllist" extra is a JSON array of image URLs, one page each, with
 * a spinner until its image has loaded or failed.
 */
public class ViewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimage);
        // A missing extra makes Gson return null, which the adapter reports as zero pages.
        String[] urls = new Gson().fromJson(getIntent().getStringExtra("urllist"), String[].class);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page's root view itself serves as the key object returned by
                // instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflating with attach set to true adds the page to the container here, which is
                // why destroyItem removes it.
                ItemImageBrowserBinding page = ItemImageBrowserBinding.inflate(getLayoutInflater(), container, true);
                Glide.with(ViewImageActivity.this).load(urls[position]).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        page.progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on and update the target as it normally
                        // would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        page.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(page.image);
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
