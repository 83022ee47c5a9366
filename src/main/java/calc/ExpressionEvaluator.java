/*
 * Evaluates a postfix token list with an integer stack, posting each operand push and each
 * operation to a listener and calling pause() after every token. onDone carries no value, so the
 * listener follows the result through the step events.
 */
package calc;

import java.util.List;
import java.util.Stack;

import app.helper.NumberUtils;
import task.SortTask;
import task.TaskRunner;

/** 计算器。 */
public class ExpressionEvaluator extends algorithm.StepAlgorithm {

  /** 数字栈计算 */
  public void evaluate(List<String> pos, EvalListener lsr/*监听器*/) {
    synchronized (this) {
      this.thread = Thread.currentThread();

      Stack<Integer> stk = new Stack<>();

      for (int i = 0; i < pos.size(); i++) {
        // An interrupt ends the run early without onDone.
        if (Thread.currentThread().isInterrupted()) return;
        String item = pos.get(i);
        if (NumberUtils.isNumber(item)) {//数字
          stk.push(Integer.parseInt(String.valueOf(item)));
          notifyOperand(lsr, item);
        } else {//运算
          // The top of the stack is the right operand: for tokens 7, 3, - it pops b = 3, then a =
          // 7, and calls calculate(7, 3, "-"). Too few operands make pop throw
          // EmptyStackException.
          int b = stk.pop(), a = stk.pop();
          stk.push(ExpressionUtils.calculate(a, b, item));
          notifyOperation(lsr, a, b, item);
        }
        this.pause();
      }

      notifyDone(lsr);
    }
  }

  private void notifyDone(final EvalListener eval) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        eval.onDone();
      }
    });
  }

  private void notifyOperation(final EvalListener eval, final int a, final int b, final String opt) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        eval.onOperation(a, b, opt);
      }
    });
  }

  private void notifyOperand(final EvalListener eval, final String s) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        eval.onOperand(s);
      }
    });
  }

  public interface EvalListener {
    void onOperation(int a, int b, String opt);
    void onOperand(String s);
    void onDone();
  }
}
