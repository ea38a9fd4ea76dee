/*
 * Shows a countdown on TextViews using Android's CountDownTimer. Each constructor builds a timer
 * for longTime seconds that ticks about once a second. On each tick the remaining milliseconds are
 * turned into whole seconds and formatted by formatTime as "HH:MM:SS". The result goes either to
 * three separate hour, minute and second views or to one view as "MM:SS". Nothing runs until
 * startTimer is called, and cancelTimer stops it. On finish every shown field is set to zero, then
 * the listener is called if one was set before that moment.
 */
package com.milato.salesman.utils;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class CountDownHelper {
	private TextView hourTv;
	private TextView minTv;
	private TextView secondTv;
	private CountDownTimer countDownTimer;
	private String[] times;
    private OnFinishListener listener;

	public CountDownHelper(TextView hour, TextView min, TextView second, long longTime) {
		this.hourTv = hour;
		this.minTv = min;
		this.secondTv = second;
		this.times = new String[3];
		// The tick interval is 990 ms, just under a second, so ticks land just before each full
		// second rather than drifting past it.
		countDownTimer = new CountDownTimer(longTime * 1000, 1000 - 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Adding 15 ms before the integer division absorbs timer jitter: 59990 ms becomes
				// 60005 / 1000 = 60, so the display shows 00:01:00 instead of dropping to 59.
				int last = (int) ((millisUntilFinished + 15) / 1000);
				times = formatTime(last).split(":");
				hourTv.setText(times[0]);
				minTv.setText(times[1]);
				secondTv.setText(times[2]);
			}

			@Override
			public void onFinish() {
				hourTv.setText("00");
				minTv.setText("00");
				secondTv.setText("00");
                Log.i("tag_wai","tag_wai");
                if (listener != null){
                    Log.i("tag_nei","tag_nei");
                    listener.onFinish();
                }
			}
		};
	}



	/**
	 * Only the single-view constructor sets this field; the three-view constructor leaves it null,
	 * and the single-view constructor in turn leaves the hour, minute and second views null.
	 */
	private TextView timeTv;



	public CountDownHelper(TextView timeTv,long longTime){
		this.timeTv = timeTv;
		this.times = new String[3];
		countDownTimer = new CountDownTimer(longTime * 1000, 1000 - 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				int last = (int) ((millisUntilFinished + 15) / 1000);
				times = formatTime(last).split(":");
				// The hour part is dropped, so 3700 s, formatted as "01:01:40", shows as "01:40".
				timeTv.setText(times[1]+":"+times[2]);
			}
			@Override
			public void onFinish() {
				timeTv.setText("00:00");
				if(listener != null){
					listener.onFinish();
				}
			}
		};
	}

	public void startTimer(){
		countDownTimer.start();
	}

	public void cancelTimer(){
		countDownTimer.cancel();
	}



	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public interface OnFinishListener {
		void onFinish();
	}

	/*************************************************************************
     * @param second 秒
     *************************************************************************/
    private static final  int SECONDS_PER_MINUTE = 60;
    private static final  int SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    /**
     * These are class-level scratch holders that each formatTime call overwrites while computing
     * its result.
     */
    static long remainder = 0;
    static long secondsPart = 0;
    static long quotient = 0;
    static long minutesPart = 0;
    /**
     * Each part is padded with a leading zero below 10; hours are not capped, so 360000 gives
     * "100:00:00".
     */
    public static String formatTime(int second) {
        String result = "";
        if (second < SECONDS_PER_MINUTE) {
            result = "00:00:" + (second < 10 ? ("0" + second) : second);
        } else if (second < SECONDS_PER_HOUR) {
            remainder = second % SECONDS_PER_MINUTE;
            quotient = second / SECONDS_PER_MINUTE;
            if (remainder == 0) {
                result = "00:" + (quotient < 10 ? ("0" + quotient) : quotient) + ":00";
            } else {
                result = "00:" + (quotient < 10 ? ("0" + quotient) : quotient) + ":" + (remainder < 10 ? ("0" + remainder) : remainder);
            }
        } else {
            remainder = second % SECONDS_PER_HOUR;
            quotient = second / SECONDS_PER_HOUR;
            if (remainder == 0) {
                result = (quotient < 10 ? ("0" + quotient) : quotient) + ":00:00";
            } else {
                if (remainder < SECONDS_PER_MINUTE) {
                    result = (quotient < 10 ? ("0" + quotient) : quotient) + ":00:" + (remainder < 10 ? ("0" + remainder) : remainder);
                } else {
                    // Example: 3725 s gives quotient 1 and remainder 125, which splits into 2
                    // minutes and 5 seconds, so the result is "01:02:05".
                    secondsPart = remainder % SECONDS_PER_MINUTE;
                    minutesPart = remainder / SECONDS_PER_MINUTE;
                    if (secondsPart == 0) {
                        result = (quotient < 10 ? ("0" + quotient) : quotient) + ":" + (minutesPart < 10 ? ("0" + minutesPart) : minutesPart) + ":00";
                    } else {
                        result = (quotient < 10 ? ("0" + quotient) : quotient) + ":" + (minutesPart < 10 ? ("0" + minutesPart) : minutesPart) + ":" + (secondsPart < 10 ? ("0" + secondsPart) : secondsPart);
                    }
                }
            }
        }
        return result;
    }
}
