/*
 * Shows a string as if it were being typed, adding one character at a time. typeTextWithDelay
 * posts the start to the UI thread, clears the text and schedules a one-shot timer. Each tick
 * posts back to the UI thread, appends the next character, reports line-count changes and
 * schedules the next tick, until the whole string is shown and onTypeFinished fires. At most one
 * timer exists at a time, and detaching from the window stops it.
 */
package com.zero.dsa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Timer;
import java.util.TimerTask;

public class TypeTextView extends AppCompatTextView {
    private String fullText = null;
    private Timer typeTimer = null;
    private int lastLineCount;
    private OnTypeViewListener listener = null;
    private int typingDelay = 30;

    public TypeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void cancelTimer() {
        if (this.typeTimer != null) {
            this.typeTimer.cancel();
            this.typeTimer = null;
        }
    }

    /**
     * A new Timer is built for each character because a cancelled Timer cannot schedule again;
     * cancelling first keeps at most one tick pending.
     */
    private void scheduleNextChar() {
        cancelTimer();
        this.typeTimer = new Timer();
        this.typeTimer.schedule(new TypeTimerTask(), this.typingDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The typing ends with the screen, and its timer thread with it.
        cancelTimer();
    }

    public void setOnTypeViewListener(OnTypeViewListener listenerIn) {
        this.listener = listenerIn;
    }

    public void typeText(String text) {
        typeTextWithDelay(text, 30);
    }

    public void typeTextWithDelay(final String text, final int delay) {
        // Empty or null text, or a negative delay, is ignored and no callback fires.
        if (!TextUtils.isEmpty(text) && delay >= 0) {
            this.lastLineCount = 0;
            // The fields and the text change inside the posted runnable, so they are only touched
            // on the UI thread.
            post(new Runnable() {
                public void run() {
                    fullText = text;
                    typingDelay = delay;
                    setText("");
                    scheduleNextChar();
                    if (listener != null) {
                        listener.onTypeStarted();
                    }
                }
            });
        }
    }

    class TypeTimerTask extends TimerTask {
        public void run() {
            // Appends one more character on the UI thread until the full text is shown
            post(new Runnable() {
                public void run() {
                    if (getText().toString().length() < fullText.length()) {
                        int count = getLineCount();
                        // The line count is read before appending, so a change passes the previous
                        // count to the listener and then stores the new one.
                        if (!(count == lastLineCount || listener == null)) {
                            listener.onLineCountChanged(lastLineCount);
                            lastLineCount = count;
                        }
                        // Each tick shows one more character of fullText; for "abc" the text grows
                        // "a", "ab", "abc", and the next tick finds it complete and finishes.
                        setText(fullText.substring(0, getText().toString().length() + 1));
                        scheduleNextChar();
                        return;
                    }
                    cancelTimer();
                    if (listener != null) {
                        listener.onTypeFinished();
                    }
                }
            });
        }
    }

    public interface OnTypeViewListener {
        void onTypeFinished();

        void onTypeStarted();

        void onLineCountChanged(int lineCount);
    }
}
