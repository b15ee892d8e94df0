/*
 * Runs a 60-second countdown on a send-code TextView. start stores the send time through
 * UserConfig, and onResume rebuilds the remaining seconds from that time. codeTime then reposts
 * itself on the view until the count passes zero, when the button text and enabled state are
 * restored. The idx field picks which of two stored timestamps is used.
 */
package com.wellelin.property.utils;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.wellelin.property.R;

import java.util.Date;

public class SmsCodeUtils {
    private TextView textCode;
    private boolean stop = false;
    private int codeTime; //秒
    /**
     * 0 selects UserConfig's codeTime slot; any other value selects codeTime2.
     */
    private int idx;
    // the one pending tick; it is removed before each post, so a resume never starts a second chain
    private final Runnable tick = () -> codeTime();

    public SmsCodeUtils(@Nullable TextView textCode) {
        this.textCode = textCode;
    }

    /**
     * A stored time of 0 means no countdown. Example: a send 45 s ago gives (60000 - 45000) / 1000
     * = 15 seconds left.
     */
    public void onResume() {
        long timeLast = getSendCodeTime();
        if (timeLast > 0) {
            Date date = new Date();

            long time = date.getTime() - timeLast;
            if (time < 60000) {
                codeTime = (int) ((60000 - time) / 1000);
                if (codeTime > 0) {
                    codeTime();
                }
            }
        }
    }

    /**
     * Only blocks further ticks; the text is not reset and an already-posted tick runs but does
     * nothing.
     */
    public void onDestroy() {
        stop = true;
    }

    public void start() {
        codeTime = 60;
        setSendCodeTime(new Date().getTime());
        codeTime();
    }

    /**
     * The pending tick still runs, shows "0s", then restores the prompt about 100 ms later.
     */
    public void stop() {
        setSendCodeTime(0);
        codeTime = 0;
    }

    public SmsCodeUtils setIdx(int idx) {
        this.idx = idx;
        return this;
    }

    /**
     * Trace: at 1 it shows "1s" and reposts after 1000 ms; at 0 it shows "0s" and reposts after
     * 100 ms; at -1 it shows the prompt, enables the view and posts nothing more.
     */
    final void codeTime() {
        if (!stop) {
            if (codeTime < 0) {
                textCode.setText(R.string.hqyzm);
                textCode.setEnabled(true);
            } else {
                textCode.setText(codeTime + "s");
                textCode.setEnabled(false);
                textCode.removeCallbacks(tick);
                if (codeTime == 0) {
                    textCode.postDelayed(tick, 100);
                } else {
                    textCode.postDelayed(tick, 1000);
                }
            }
            codeTime--;
        }
    }

    private void setSendCodeTime(long time) {
        if (idx == 0) {
            UserConfig.setSendCodeTime(time);
        } else {
            UserConfig.setSendCodeTime2(time);
        }
    }

    private long getSendCodeTime() {
        if (idx == 0) {
            return UserConfig.getSendCodeTime();
        } else {
            return UserConfig.getSendCodeTime2();
        }
    }
}
