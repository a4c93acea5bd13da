/*
 * Shows the stored font size preset as a position on a seek bar. When the user lets go, it turns
 * the position back into a preset name and posts it in a TextValueEvent with random. The sheet
 * itself neither writes the preference nor dismisses.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogSetfontsizeBinding;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Bottom sheet that picks the thread font size preset with a tick seek bar; the choice goes to the
 * screen whose random value was given, which applies and stores it.
 */
public class SetFontSizeSheetDialog extends BaseBottomSheetDialog {
    private DialogSetfontsizeBinding binding;

    public SetFontSizeSheetDialog(@NonNull Context context, double random) {
        super(context);
        binding = DialogSetfontsizeBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        // Maps the stored preset to a tick position.
        switch (AppUtils.getDefaultPreferences(context).getString("setting_fontsize", "middle")) {
            case "small":
                binding.seekBar.setProgress(0);
                break;
            case "large":
                binding.seekBar.setProgress(67);
                break;
            case "xlarge":
                binding.seekBar.setProgress(100);
                break;
            default:
                // Covers "middle", which is the fallback when nothing is stored, and any unknown
                // stored value.
                binding.seekBar.setProgress(33);
        }
        // Only onStopTrackingTouch acts, so dragging posts nothing until the finger lifts.
        binding.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Only progress values 0, 67 and 100 map to their own presets; 33 and any other
                // value, such as 50, become middle.
                String fontSize;
                switch (seekBar.getProgress()) {
                    case 0: fontSize = "small"; break;
                    case 67: fontSize = "large"; break;
                    case 100: fontSize = "xlarge"; break;
                    default: fontSize = "middle";
                }
                // Posts on every release, even when the preset has not changed.
                EventBus.getInstance().post(new TextValueEvent(random, fontSize));
            }
        });
    }
}
