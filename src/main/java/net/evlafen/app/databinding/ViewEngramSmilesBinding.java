/*
 * Gives typed access to the view_engram_smiles layout's LinearLayout and RecyclerView. inflate
 * adds the layout into the caller's parent and binds that parent; bind returns the two views found
 * by id or throws naming the first one it could not find.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewEngramSmilesBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout emotionLayout;

  @NonNull
  public final RecyclerView smilesRecycler;

  private ViewEngramSmilesBinding(@NonNull View root, @NonNull LinearLayout emotionLayout,
      @NonNull RecyclerView smilesRecycler) {
    this.root = root;
    this.emotionLayout = emotionLayout;
    this.smilesRecycler = smilesRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewEngramSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the views there, so bind gets parent as its root and the
    // binding's getRoot returns parent.
    inflater.inflate(R.layout.view_engram_smiles, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEngramSmilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.emotion_layout;
      LinearLayout emotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionLayout == null) {
        break missingId;
      }

      // The recycler is looked up by smile_rv even though its field is smilesRecycler.
      // emotion_layout is always looked up first, so if both are absent the message names
      // emotion_layout.
      id = R.id.smile_rv;
      RecyclerView smilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (smilesRecycler == null) {
        break missingId;
      }

      return new ViewEngramSmilesBinding(rootView, emotionLayout, smilesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
