/*
 * Presents a bottom sheet with two choices and reports the tap by posting a TakePhotoEvent or a
 * SelectImageEvent to the shared EventBus instance, leaving the follow-up work to whatever
 * listens. ButterKnife.bind must run after setContentView so the bound buttons exist.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.event.SelectImageEvent;
import net.evlafen.app.event.TakePhotoEvent;
import net.evlafen.app.widget.EventBus;

public class ChoosePhotoDialog extends BottomSheetDialog {
    public ChoosePhotoDialog(@NonNull Context context) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.view_imageselector, null));
        ButterKnife.bind(this);
    }

    @OnClick(R.id.takePhoto) void takePhoto(){
        EventBus.getInstance().post(new TakePhotoEvent());
    }
    @OnClick(R.id.selectImage) void selectImage(){
        EventBus.getInstance().post(new SelectImageEvent());
    }
}
