/*
 * Solves a square maze by depth-first search from cell (1,1) to (l-2, l-2), l being the row length
 * of the block array. buildGrid turns the blocks into the shared Cell grid, each Cell keeping the
 * next direction to try, and an explicit stack holds the current path. Moves, visits, dead ends
 * and backtracks are posted to the listener through TaskRunner, each followed by pause(); the run
 * ends with onSolved, onFailed or, on interrupt, a silent return.
 */
package calc;

import java.util.Stack;

import maze.MazeBlock;
import task.SortTask;
import task.TaskRunner;

/** 迷宫求解器 */
public class MazeSolver extends algorithm.StepAlgorithm {

  public void solve(MazeBlock[][] phsyicals/*物理*/, MazeListener lsr/*监听器*/) {
    synchronized (this) {
      this.thread = Thread.currentThread();

      buildGrid(phsyicals);
      int l/*边长*/ = phsyicals[0].length;

      Stack<Cell> sk/*堆栈*/ = new Stack<>();
      Cell o = grid[1][1]/*起点*/, f/*上一步*/ = o;

      // Each pass either steps into the open cell o, or, when o is a wall or already visited,
      // returns to the cell on top of the stack and turns it to its next direction.
      do {
        if (Thread.currentThread().isInterrupted()) return;
        if (isOpen(o.row, o.col)) {
          //1 记录走过的位置
          grid[o.row][o.col].visited = true;
          sk.push(o);
          //2 通知被设置为走过的位置
          notifyMove(lsr, o.row, o.col, f.direction);
          this.pause();
          //3 通知设置走过的位置
          notifyVisit(lsr, o.row, o.col);
          this.pause();
          //4 走到终点 solved
          if (o.row == l - 2 && o.col == l - 2) {
            notifySolved(lsr);
            return;
          }
          //5 求下个点
          f = o;
          // A newly entered cell still has direction 0, so the next try is col + 1.
          o = neighbor(o.row, o.col, o.direction);
        }
        else if (!sk.empty()) {
          f = sk.pop();
          // Cells that have tried all four directions are popped one after another and reported as
          // dead ends; when the stack runs out the do-while ends and onFailed follows.
          while (!sk.empty() && (f).direction == 3) {
            grid[(f).row][(f).col].visited = true;
            notifyDeadEnd(lsr, (f).row, (f).col);
            this.pause();
            f = sk.pop();// 回退失败，弹出上一个点
            notifyBacktrack(lsr);
            this.pause();
          }
          //换下一个方向继续探索
          if (f.direction < 3) {
            f.direction++;
            sk.push(f);
            o = neighbor(f.row, f.col, f.direction);
          }
        }
      } while (!sk.empty());

      notifyFailed(lsr);
    }
  }

  private void notifyDeadEnd(MazeListener lsr, final int r, final int c) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onDeadEnd(r, c);
      }
    });
  }

  private void notifySolved(final MazeListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onSolved();
      }
    });
  }

  private void notifyVisit(final MazeListener lsr, final int r, final int c) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onVisit(r, c);
      }
    });
  }

  private void notifyFailed(final MazeListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onFailed();
      }
    });
  }

  private void notifyBacktrack(final MazeListener lsr) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onBacktrack();
      }
    });
  }

  private void notifyMove(final MazeListener lsr, final int row, final int col, final int dirc) {
    TaskRunner.post(new SortTask() {
      @Override
      public void run() {
        lsr.onMove(row, col, dirc);
      }
    });
  }

  private boolean isOpen(int row, int col) {
    Cell cell = grid[row][col];
    return cell.passable && !cell.visited;
  }

  /* 方向：0 列+1，1 行+1，2 列-1，3 行-1 */
  private Cell neighbor(int row, int col, int dir) {
    // Indices are not checked here, so every passable cell's neighbours must lie inside the array.
    switch (dir) {
      case 0:
        col++;
        break;
      case 1:
        row++;
        break;
      case 2:
        col--;
        break;
      case 3:
        row--;
        break;
    }
    return grid[row][col];
  }

  private Cell[][] grid;
  public class Cell {
    public int row, col, direction;
    public boolean passable, visited = false;
  }

  /** 按方块类型构建求解用的网格。 */
  private void buildGrid(MazeBlock[][] grids) {
    int map_len = grids[0].length;
    grid = new Cell[map_len][map_len];
    for (int r = 0; r < map_len; r++) {
      for (int c = 0; c < map_len; c++) {
        grid[r][c] = new Cell();
        grid[r][c].row = grids[r][c].row;
        grid[r][c].col = grids[r][c].col;
        if (grids[r][c].type == 5 ||
            grids[r][c].type == 3 ||
            grids[r][c].type == 6 /*类型为 5、3、6 的方块可通过*/) {
          grid[r][c].passable = true;
        } else {
          grid[r][c].passable = false;
        }
      }
    }
  }

  public interface MazeListener {
    void onDeadEnd(int row, int col);

    void onBacktrack();

    void onSolved();

    void onFailed();

    void onMove(int row, int col, int direction);

    void onVisit(int row, int col);
  }
}
