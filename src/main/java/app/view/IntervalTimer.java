package app.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

// Countdown timer that ticks at a fixed interval and can be cancelled, paused and resumed.
public abstract class IntervalTimer {
    // Elapsed-realtime millis at which the countdown ends.
    public long deadline;
    public final long interval;
    public long remainingMillis;
    public final long millisInFuture;
    public boolean cancelled = false;
    public boolean paused = false;
    public long resumeMillis;

    public IntervalTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    // Cancel the countdown.
    public final void cancel() {
        handler.removeMessages(MSG);
        cancelled = true;
    }

    public final synchronized IntervalTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        deadline = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        paused = false;
        return this;
    }

    public final long resume() {
        deadline = SystemClock.elapsedRealtime() + resumeMillis;
        paused = false;
        cancelled = false;
        handler.sendMessage(handler.obtainMessage(MSG));
        return resumeMillis;
    }

    public abstract void onFinish();
    public abstract void onTick();

    private static final int MSG = 1;

    public final Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {

            synchronized (IntervalTimer.this) {
                if (paused) {
                    return;
                }
                remainingMillis = deadline - SystemClock.elapsedRealtime();

                if (remainingMillis <= 0) {
                    try {
                        IntervalTimer.this.onFinish();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else if (remainingMillis < interval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG), remainingMillis);
                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();

                    IntervalTimer.this.onTick();
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + interval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += interval;

                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
