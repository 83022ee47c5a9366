/*
 * Turns an infix token list into postfix order with an operator stack, in the manner of the
 * shunting-yard method, reporting every operand, push, pop and bracket match to a listener via
 * TaskRunner and pausing between steps. Precedence and bracket matching come from
 * ExpressionUtils.shouldPop and isBracketPair. The output list pos is built locally and never
 * handed out, so the listener must rebuild the result from onOperand and onOperator events.
 * Holding the object's lock lets only one run proceed at a time on this instance.
 */
package calc;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.helper.NumberUtils;
import task.SortTask;
import task.TaskRunner;

public class InfixToPostfix extends algorithm.StepAlgorithm {

  /**
   * 1. 定义一个存放结果的输出列表；
   * 2. 定义一个操作符堆栈；
   * 3. foreach 表达式的每个元素 i
   *  3.1. if 操作数 then 添加到输出列表
   *  3.2. if 不是操作数
   *    3.2.1. while 堆栈不为空 and shouldPop(当前元素, 栈顶元素)
   *      3.2.1.1. if 当前元素与栈顶元素为一对括号，则弹出栈顶元素，结束while
   *      3.2.1.2. 将栈顶元素弹出，并放入输出列表；继续下次循环
   *    3.2.2. if 堆栈为空 or 当前运算符不为)
   *      3.2.2.1. 压入当前元素
   * 4. foreach 堆栈剩余元素
   *  4.1. 弹出并放入输出列表
   **/
  public void convert(List<String> infix, PostfixListener lsr/*监听器*/) {
    synchronized (this) {
      Stack<String> stk = new Stack<>();
      List<String> pos = new ArrayList<>();
      this.thread = Thread.currentThread();

      for (int i = 0; i < infix.size(); i++) {
        if (Thread.currentThread().isInterrupted()) return;
        String item = infix.get(i);
        if (NumberUtils.isNumber(item)) {//操作数
          pos.add(item);
          notifyOperand(lsr, item);
        } else { //操作符
          if (!stk.empty()) {//栈顶不为空，
            // Pops while shouldPop allows; a matching bracket pair ends the loop after discarding
            // the opener, so operators below an opening bracket stay stacked.
            while (!stk.empty() && ExpressionUtils.shouldPop(item, stk.peek())) {
              if (ExpressionUtils.isBracketPair(item, stk.peek())) {//当前为括号 )(
                stk.pop();
                notifyGroupEnd(lsr);
                //找到 )(括号，退出循环
                pause();
                break;
              } else {//当前为运算符 +-
                String s = stk.pop();
                pos.add(s);
                notifyOperator(lsr, s, item);
                //一路上找到运算符，随手拿来放到结果中
                pause();
              }
            }
            // A closing bracket is never pushed, even when the stack ran empty without a match;
            // the continue also skips the pause at the end of the loop body.
            if (item.equals(")")) {
              continue;
            }
            stk.push(item);
            notifyPush(lsr, item);
          } else {//栈顶空，当前直接入栈
            stk.push(item);
            notifyPush(lsr, item);
          }
        }
        pause();
      }

      // Operators left after the last token are flushed in pop order; onOperator gets null as the
      // current token to mark this flush.
      while (!stk.isEmpty()) {
        if (Thread.currentThread().isInterrupted()) return;
        String operator = stk.pop();
        pos.add(operator);
        notifyOperator(lsr, operator, null);
        pause();
      }

      notifyDone(lsr);
    }
  }

  private void notifyDone(final PostfixListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onDone();
      }
    });
  }

  private void notifyPush(final PostfixListener lsr, final String s) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onPush(s);
      }
    });
  }

  private void notifyOperator(final PostfixListener lsr, final String popped, final String cur) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onOperator(popped, cur);
      }
    });
  }

  private void notifyGroupEnd(final PostfixListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onGroupEnd();
      }
    });
  }

  private void notifyOperand(final PostfixListener lsr, final String s) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onOperand(s);
      }
    });
  }


  public interface PostfixListener {
    void onPush(String s);
    void onOperand(String s);
    void onOperator(String popped, String cur);
    void onGroupEnd();
    void onDone();
  }
}
