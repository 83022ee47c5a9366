/*
 * Converts a positive int to another base digit by digit, posting each step to a listener through
 * TaskRunner and calling pause() after it. Remainders arrive least significant first, so they are
 * stacked, then popped to output most significant first.
 */
package calc;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import task.SortTask;
import task.TaskRunner;

/** 进制转换器 */
public class BaseConverter extends algorithm.StepAlgorithm {

  public void convert(int source, int target, BaseListener lsr/*监听器*/) {
    synchronized (this) {
      Stack<String> nums = new Stack<>();

      this.thread = Thread.currentThread();

      // For 26 in base 16, 26 % 16 = 10 gives "A" and source becomes 1, then 1 gives "1"; popping
      // emits "1" then "A". A source of 0 or less skips both loops, and only onDone fires.
      while (source > 0) {
        if (Thread.currentThread().isInterrupted()) return;
        String digit = toDigit(source, target);
        notifyDigit(lsr, source, target, digit);
        this.pause();
        nums.push(digit);
        source /= target;
      }

      while (!nums.empty()) {
        if (Thread.currentThread().isInterrupted()) return;
        notifyOutput(lsr, nums.pop());
        this.pause();
      }

      notifyDone(lsr);
    }
  }

  private void notifyDone(final BaseListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onDone();
      }
    });
  }

  private void notifyDigit(final BaseListener lsr, final int s, final int t, final String d) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onDigit(s, t, d);
      }
    });
  }

  private void notifyOutput(final BaseListener lsr, final String s) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onOutput(s);
      }
    });
  }

  private Map<Integer, String> digitMap = new HashMap<>();
  public BaseConverter() {
    digitMap.put(10, "A");
    digitMap.put(11, "B");
    digitMap.put(12, "C");
    digitMap.put(13, "D");
    digitMap.put(14, "E");
    digitMap.put(15, "F");
  }

  private String toDigit(int s, int tbase) {
    s = s % tbase;
    // Letters apply only when the base is 16; in any other base a remainder of 10 or more comes
    // back as its decimal text.
    if (tbase == 16 && s >= 10) {
      return digitMap.get(s);
    } else {
      return String.valueOf(s);
    }
  }

  public interface BaseListener {
    void onDigit(int n, int b, String r);
    void onOutput(String s);
    void onDone();
  }
}
