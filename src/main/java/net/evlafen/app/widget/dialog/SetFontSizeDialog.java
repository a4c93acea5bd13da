/*
 * Shows a bottom sheet with a four-step seek bar for the text size. The constructor maps the
 * stored setting_fontsize preference to a seek bar position. Releasing the bar maps the position
 * back to a size name and posts it with randomKey as a TextValueEvent; the dialog does not write
 * the preference itself.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import net.evlafen.app.R;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class SetFontSizeDialog extends BottomSheetDialog {
    @BindView(R.id.setSeekBar) IndicatorSeekBar seekBar;

    public SetFontSizeDialog(@NonNull Context context, double randomKey) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_setfontsize, null));
        ButterKnife.bind(this);

        // The indicator shows the tick text rather than the numeric progress.
        seekBar.setIndicatorTextFormat("${TICK_TEXT}");
        String fontSize = AppUtils.getDefaultPreferences(context).getString("setting_fontsize", "middle");
        // The positions 0, 33, 67 and 100 must match the cases in onStopTrackingTouch; an unknown
        // stored value leaves the bar at its current progress.
        switch (fontSize) {
            case "small":
                seekBar.setProgress(0);
                break;
            case "middle":
                seekBar.setProgress(33);
                break;
            case "large":
                seekBar.setProgress(67);
                break;
            case "xlarge":
                seekBar.setProgress(100);
                break;
        }
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener(){

            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                String fontSize;
                // Only these exact positions map to a name; any other value, such as 50, falls
                // back to middle.
                switch (seekBar.getProgress()){
                    case 0: fontSize = "small"; break;
                    case 33: fontSize = "middle"; break;
                    case 67: fontSize = "large"; break;
                    case 100: fontSize = "xlarge"; break;
                    default: fontSize = "middle";
                }
                // The randomKey passed to the constructor is forwarded unchanged with the chosen
                // name.
                EventBus.getInstance().post(new TextValueEvent(randomKey, fontSize));
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {}

        });
    }
}
