/*
 * Gives typed access to the view_smiles layout's two LinearLayouts, its TabLayout and its
 * ViewPager. inflate adds the layout straight into the caller's parent and binds that parent. bind
 * looks up all four by id and returns the binding only when every one is found; otherwise it
 * throws with the name of the first id not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public final class ViewSmilesBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout emotionLayout;

  @NonNull
  public final LinearLayout smilesPanel;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Held separately from tabLayout; this binding does not connect the two, so any linking is left
   * to the code that uses it.
   */
  @NonNull
  public final ViewPager viewPager;

  private ViewSmilesBinding(@NonNull View root, @NonNull LinearLayout emotionLayout,
      @NonNull LinearLayout smilesPanel, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.root = root;
    this.emotionLayout = emotionLayout;
    this.smilesPanel = smilesPanel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_smiles, parent);
    // The parent, not the inflated view, is bound, so getRoot returns the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static ViewSmilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go emotion_layout, smiles_panel, smiles_tab_layout, then smiles_viewpager. If only
    // smiles_tab_layout is absent, the first two are found, id is left at smiles_tab_layout, and
    // the ViewPager is never looked up.
    missingId: {
      id = R.id.emotion_layout;
      LinearLayout emotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.smiles_panel;
      LinearLayout smilesPanel = ViewBindings.findChildViewById(rootView, id);
      if (smilesPanel == null) {
        break missingId;
      }

      id = R.id.smiles_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.smiles_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewSmilesBinding(rootView, emotionLayout, smilesPanel, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
