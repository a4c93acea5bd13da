package net.evlafen.app.widget.logicox;

/**
 * A cell of the logic grid that the player crossed out, kept as JSON ({"row":..,"col":..}).
 */
public class CrossMarkCoordinate {

    public int row;
    public int col;

    public CrossMarkCoordinate(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
