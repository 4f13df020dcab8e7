// Stand-in for IndicatorSeekBar 2.x (not served): what a seek bar reports while it moves.
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;
    public String tickText;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
