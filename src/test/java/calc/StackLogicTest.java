/*
 * Tests the stack lessons. ExpressionUtils handles infix-to-postfix conversion, postfix
 * evaluation, int arithmetic and input checks. The step workers are the infix converter, the
 * evaluator, the base converter and the maze solver, and each runs through Steps: every step it
 * reports is recorded in order and the worker is woken for the next. The maze checks cover these
 * cases: each preset is solved through moves that stay connected, a dead end occurs, and a blocked
 * maze fails. The saved maze history must keep the newest entry first without repeats, and a reset
 * must restore block codes.
 */
package calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import algorithm.Steps;
import maze.MazeBlock;
import maze.MazeHelper;
import maze.MazePresets;

@RunWith(RobolectricTestRunner.class)
public class StackLogicTest {

    /**
     * Splits on single spaces only, so every expression here is written with one space between
     * tokens.
     */
    private static List<String> tokens(String s) {
        return Arrays.asList(s.split(" "));
    }

    @Test
    public void expressionRules() {
        // Shows left associativity. "8 - 2 - 1" must become "8 2 - 1 -", which gives 6 - 1 = 5,
        // and not "8 2 1 - -", which would give 8 - 1 = 7.
        assertEquals(tokens("8 2 - 1 -"), ExpressionUtils.toPostfix(tokens("8 - 2 - 1")));
        // Brackets and precedence give 9 + (3 - 1) * 3 + 10 / 2 = 9 + 6 + 5 = 20, and the
        // evaluation below confirms this.
        assertEquals(tokens("9 3 1 - 3 * + 10 2 / +"), ExpressionUtils.toPostfix(tokens("9 + ( 3 - 1 ) * 3 + 10 / 2")));
        assertEquals(5, ExpressionUtils.evaluate(tokens("8 2 - 1 -")));
        assertEquals(20, ExpressionUtils.evaluate(ExpressionUtils.toPostfix(tokens("9 + ( 3 - 1 ) * 3 + 10 / 2"))));
        // Dividing by the bracket that comes to zero gives -9999 and does not throw.
        assertEquals(-9999, ExpressionUtils.evaluate(ExpressionUtils.toPostfix(tokens("4 / ( 2 - 2 )"))));
        // Bad postfix gives Integer.MIN_VALUE. That covers an operator with too few operands, and
        // two operands with nothing to combine them.
        assertEquals(Integer.MIN_VALUE, ExpressionUtils.evaluate(tokens("1 +")));
        assertEquals(Integer.MIN_VALUE, ExpressionUtils.evaluate(tokens("1 2")));
        // -7 / 2 gives -3, so division truncates toward zero as Java int division does, and does
        // not round down to -4.
        assertEquals(-3, ExpressionUtils.calculate(-7, 2, "/"));
        // isLegal takes expressions without spaces. The rejected cases below are empty input,
        // empty or unbalanced brackets, a number touching a bracket with no operator between them,
        // leading, trailing or doubled operators, and an unknown character.
        assertTrue(ExpressionUtils.isLegal("9+(3-1)*3+10/2"));
        assertTrue(ExpressionUtils.isLegal("((7))"));
        for (String s : new String[]{"", "()", "1+", "+1", "(1+2", "1+2)", ")1(", "2(3)", "(3)2", "1++2", "1x2"}) {
            // Passing s as the message names the input that failed.
            assertFalse(s, ExpressionUtils.isLegal(s));
        }
    }

    @Test
    public void infixToPostfixReportsEachStep() throws Exception {
        final List<String> events = new ArrayList<>();
        final InfixToPostfix worker = new InfixToPostfix();
        // The event count starts at 0 and only grows, so it never equals a stopAfter of -1. The
        // run therefore ends only at "done".
        Steps.run(worker, () -> worker.convert(tokens("1 * ( 2 - 3 ) + 4"), new InfixToPostfix.PostfixListener() {
            public void onPush(String s) { events.add("push " + s); }
            public void onOperand(String s) { events.add(s); }
            public void onOperator(String til, String cur) { events.add("out " + til + " " + cur); }
            public void onGroupEnd() { events.add("group"); }
            public void onDone() { events.add("done"); }
        }), events, -1, "done");
        // For 1 * ( 2 - 3 ) + 4, operands go straight out and "(" is pushed. At ")" the operators
        // down to the bracket are popped ("out - )") and the group closes. At "+" the pending "*"
        // is popped before "+" is pushed. At the end the last "+" is popped with no current token,
        // shown as null. The output is 1 2 3 - * 4 +.
        assertEquals(List.of("1", "push *", "push (", "2", "push -", "3", "out - )", "group", "out * +", "push +", "4",
                "out + null", "done"), events);
    }

    @Test
    public void evaluatorReportsEachStepAndStopsOnInterrupt() throws Exception {
        final List<String> events = new ArrayList<>();
        final ExpressionEvaluator worker = new ExpressionEvaluator();
        final ExpressionEvaluator.EvalListener listener = new ExpressionEvaluator.EvalListener() {
            public void onOperation(int a, int b, String opt) { events.add(a + opt + b); }
            public void onOperand(String s) { events.add(s); }
            public void onDone() { events.add("done"); }
        };
        Steps.run(worker, () -> worker.evaluate(tokens("8 2 - 3 *"), listener), events, -1, "done");
        // Gives 8 - 2 = 6, then 6 * 3 = 18. Each operation is reported left operand first: "8-2",
        // then "6*3".
        assertEquals(List.of("8", "2", "8-2", "3", "6*3", "done"), events);
        events.clear();
        // With stopAfter 2, Steps interrupts the worker thread after the second event, "2", and
        // joins it. Only those two events may be recorded.
        Steps.run(worker, () -> worker.evaluate(tokens("8 2 - 3 *"), listener), events, 2, "done");
        assertEquals(List.of("8", "2"), events);
        // The thread that ran evaluate must have ended, so an interrupt while it waits between
        // steps stops the evaluation.
        assertFalse(worker.getThread().isAlive());
    }

    @Test
    public void converterPushesDigitsThenPopsThemInOrder() throws Exception {
        final List<String> events = new ArrayList<>();
        final BaseConverter worker = new BaseConverter();
        Steps.run(worker, () -> worker.convert(430, 16, new BaseConverter.BaseListener() {
            public void onDigit(int n, int b, String r) { events.add(n + "%" + b + "=" + r); }
            public void onOutput(String s) { events.add(s); }
            public void onDone() { events.add("done"); }
        }), events, -1, "done");
        // 430 = 26 * 16 + 14, giving E; 26 = 1 * 16 + 10, giving A; 1 = 0 * 16 + 1. The remainders
        // come out in that order and are output in reverse, "1", "A", "E", which is 430 in base
        // 16.
        assertEquals(List.of("430%16=E", "26%16=A", "1%16=1", "1", "A", "E", "done"), events);
    }

    /** Directions 0 to 3: right, down, left, up. */
    private static final int[] ROW_STEP = {0, 1, 0, -1};
    /**
     * Index d gives the change to row and column for one move in direction d. For example,
     * direction 1 adds 1 to the row and 0 to the column.
     */
    private static final int[] COLUMN_STEP = {1, 0, -1, 0};

    /**
     * Runs the solver on the blocks built from the codes and returns every event, which ends at
     * "solved" or "failed". Each move is recorded as "row,col" so later moves can be checked
     * against it.
     */
    private static List<String> solve(int[][] codes) throws Exception {
        final List<String> events = new ArrayList<>();
        final MazeSolver solver = new MazeSolver();
        final MazeBlock[][] blocks = MazeHelper.toMazeBlocks(codes);
        Steps.run(solver, () -> solver.solve(blocks, new MazeSolver.MazeListener() {
            public void onDeadEnd(int row, int col) { events.add("dead"); }
            public void onBacktrack() { events.add("back"); }
            public void onSolved() { events.add("solved"); }
            public void onFailed() { events.add("failed"); }
            public void onMove(int row, int col, int direction) {
                // Each move after the first comes, in its direction, from a cell reached before.
                String from = (row - ROW_STEP[direction]) + "," + (col - COLUMN_STEP[direction]);
                // Undoing the move's offsets gives the cell it came from. For example, a move to
                // 2,3 in direction 0 must come from 2,2, which has to be recorded already. A move
                // made before any other event is accepted as it is.
                events.add(events.isEmpty() || events.contains(from) ? row + "," + col : "wrong direction");
            }
            public void onVisit(int row, int col) { events.add("visit"); }
        }), events, -1, "solved", "failed");
        return events;
    }

    @Test
    public void solverFindsThePathOfEachPresetAndFailsWhenBlocked() throws Exception {
        // Each maze is square, n by n, since maze.length serves for both rows and columns. The
        // goal is cell (n - 2, n - 2).
        for (int[][] maze : new int[][][]{MazePresets.example, MazePresets.size6, MazePresets.size8, MazePresets.size9, MazePresets.size10}) {
            List<String> events = solve(maze);
            int n = maze.length;
            assertEquals("solved", events.get(events.size() - 1));
            // For n = 6 the goal is "4,4". The move onto it must be the third-last event, with one
            // more event between it and "solved".
            assertEquals((n - 2) + "," + (n - 2), events.get(events.size() - 3));
            assertFalse(events.contains("wrong direction"));
        }
        // The example preset must lead the solver into at least one dead end, so backtracking is
        // exercised.
        assertTrue(solve(MazePresets.example).contains("dead"));
        int[][] blocked = MazeHelper.toIntArray(MazeHelper.toMazeBlocks(MazePresets.size6));
        // Setting these two cells to code 1 must cut every path, so the run ends in "failed".
        blocked[1][2] = 1;
        blocked[2][2] = 1;
        List<String> events = solve(blocked);
        assertEquals("failed", events.get(events.size() - 1));
    }

    @Test
    public void mazeHistoryKeepsNewestFirstWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is saved the history is null, not an empty array.
        assertNull(MazeHelper.loadHistory(context));
        MazeHelper.saveToHistory(context, MazePresets.size6);
        MazeHelper.saveToHistory(context, MazePresets.size8);
        // Saving size6 again moves it to the front and does not add a copy, so two entries remain,
        // newest first.
        MazeHelper.saveToHistory(context, MazePresets.size6);
        String[] history = MazeHelper.loadHistory(context);
        assertEquals(2, history.length);
        assertTrue(Arrays.deepEquals(MazePresets.size6, MazeHelper.parseHistoryItem(history[0])));
        assertTrue(Arrays.deepEquals(MazePresets.size8, MazeHelper.parseHistoryItem(history[1])));
        MazeBlock[][] blocks = MazeHelper.toMazeBlocks(MazePresets.size6);
        // resetBlocks must undo the changed state, giving back exactly the preset's codes.
        blocks[1][2].state = 7;
        MazeHelper.resetBlocks(blocks);
        assertTrue(Arrays.deepEquals(MazePresets.size6, MazeHelper.toIntArray(blocks)));
    }
}
