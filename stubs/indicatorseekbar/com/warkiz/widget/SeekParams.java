// Stand-in for the warkiz IndicatorSeekBar library, which no registry serves: the state passed
// while seeking.
package com.warkiz.widget;

public class SeekParams {

    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
