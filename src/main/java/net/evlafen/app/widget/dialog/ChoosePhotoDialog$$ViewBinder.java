/*
 * Wires ChoosePhotoDialog's two buttons for ButterKnife: bind finds R.id.takePhoto and
 * R.id.selectImage in the source and sets debounced click listeners that call the target's
 * takePhoto and selectImage. Nothing is stored on the target, so the returned BindingHolder keeps
 * both button views itself. unbind removes their listeners and then nulls the target, so a second
 * unbind throws IllegalStateException.
 */
package net.evlafen.app.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.evlafen.app.R;

public class ChoosePhotoDialog$$ViewBinder<T extends ChoosePhotoDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BindingHolder<T> holder = createUnbinder(target);
    holder.takePhotoButton = finder.findRequiredView(source, R.id.takePhoto, "method 'takePhoto'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // doClick once rather than posting two events.
    holder.takePhotoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhoto();
      }
    });
    holder.selectImageButton = finder.findRequiredView(source, R.id.selectImage, "method 'selectImage'");
    holder.selectImageButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectImage();
      }
    });
    return holder;
  }

  protected BindingHolder<T> createUnbinder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends ChoosePhotoDialog> implements Unbinder {
    private T target;

    View takePhotoButton;
    View selectImageButton;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      takePhotoButton.setOnClickListener(null);
      selectImageButton.setOnClickListener(null);
    }
  }
}
