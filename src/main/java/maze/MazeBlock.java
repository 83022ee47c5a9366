package maze;

/**
 * One cell of a maze. type is the cell as loaded: 1 wall, 2 fixed outer wall, 3 open, 5 entrance,
 * 6 exit. state is what the view shows, which also takes 7 for a visited cell.
 */
public class MazeBlock {

    public int row;

    public int col;

    public int type;

    public int state;

    public MazeBlock(int row, int col, int type) {
        this.row = row;
        this.col = col;
        this.type = type;
        this.state = type;
    }
}
