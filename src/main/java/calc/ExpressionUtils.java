package calc;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.helper.NumberUtils;

/**
 * Rules of the four-operation expressions: tokens are whole numbers, + - * / and brackets.
 */
public class ExpressionUtils {

    /** evaluate's answer when a division by zero happens. */
    public static final int DIVIDE_BY_ZERO = -9999;

    private static int precedence(String op) {
        switch (op) {
            case "*":
            case "/":
                return 2;
            case "+":
            case "-":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Whether top must leave the stack before cur is handled. ")" pops everything down to and
     * including its "("; an operator pops operators of the same or a higher precedence.
     */
    public static boolean shouldPop(String cur, String top) {
        if ("(".equals(cur)) {
            return false;
        }
        if (")".equals(cur)) {
            return true;
        }
        return precedence(top) > 0 && precedence(top) >= precedence(cur);
    }

    public static boolean isBracketPair(String cur, String top) {
        return ")".equals(cur) && "(".equals(top);
    }

    public static List<String> toPostfix(List<String> infix) {
        List<String> postfix = new ArrayList<>();
        Stack<String> stack = new Stack<>();
        for (String item : infix) {
            if (NumberUtils.isNumber(item)) {
                postfix.add(item);
                continue;
            }
            boolean matched = false;
            while (!stack.empty() && shouldPop(item, stack.peek())) {
                String top = stack.pop();
                if (isBracketPair(item, top)) {
                    matched = true;
                    break;
                }
                postfix.add(top);
            }
            if (!")".equals(item) && !matched) {
                stack.push(item);
            }
        }
        while (!stack.empty()) {
            postfix.add(stack.pop());
        }
        return postfix;
    }

    /**
     * The value of a postfix list: DIVIDE_BY_ZERO after a division by zero, Integer.MIN_VALUE when
     * the list is not a well-formed expression.
     */
    public static int evaluate(List<String> postfix) {
        Stack<Integer> stack = new Stack<>();
        for (String item : postfix) {
            if (NumberUtils.isNumber(item)) {
                stack.push(Integer.parseInt(item));
            } else if (precedence(item) > 0 && stack.size() >= 2) {
                int b = stack.pop();
                int a = stack.pop();
                if ("/".equals(item) && b == 0) {
                    return DIVIDE_BY_ZERO;
                }
                stack.push(calculate(a, b, item));
            } else {
                return Integer.MIN_VALUE;
            }
        }
        return stack.size() == 1 ? stack.pop() : Integer.MIN_VALUE;
    }

    public static int calculate(int a, int b, String op) {
        switch (op) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "*":
                return a * b;
            default:
                return b == 0 ? DIVIDE_BY_ZERO : a / b;
        }
    }

    /**
     * Whether the joined text is a number, or operands joined by operators, where an operand is a
     * number or a bracketed expression.
     */
    public static boolean isLegal(String expression) {
        if (expression == null || expression.isEmpty()) {
            return false;
        }
        int depth = 0;
        boolean wantOperand = true;
        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);
            if (Character.isDigit(ch)) {
                if (!wantOperand) {
                    return false;
                }
                while (i + 1 < expression.length() && Character.isDigit(expression.charAt(i + 1))) {
                    i++;
                }
                wantOperand = false;
            } else if (ch == '(') {
                if (!wantOperand) {
                    return false;
                }
                depth++;
            } else if (ch == ')') {
                if (wantOperand || depth == 0) {
                    return false;
                }
                depth--;
            } else if ("+-*/".indexOf(ch) >= 0) {
                if (wantOperand) {
                    return false;
                }
                wantOperand = true;
            } else {
                return false;
            }
        }
        return depth == 0 && !wantOperand;
    }
}
