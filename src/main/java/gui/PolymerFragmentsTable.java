package gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import alvara.core.PolymerFragment;

import util.FormatView;

/**
 * Table model listing polymer fragments by name and mass.
 */
public class PolymerFragmentsTable extends AbstractTableModel {

    /**
     * Fills up the data array that holds the data shown in the table with the
     * newly calculated data.
     *
     */
    public void setFragments(Vector frags) {
        // clear data and re-initialize
        final int MAX = frags.size();
        // Every element must be a PolymerFragment, or the cast below throws ClassCastException. An
        // empty vector gives zero rows.
        data = new Object[MAX][2];

        for (int i = 0; i < MAX; i++) {
            PolymerFragment tempfrag = (PolymerFragment) frags.elementAt(i);
            data[i][0] = tempfrag.getName();  // set the fragment name
            data[i][1] =
                    FormatView.roundDoub(tempfrag.getMass(), 4); // set the mass of it
        }
        rowLength = MAX;
        colLength = 2;
    }

    public String getColumnName(int col) {
        // columnNames must have at least colLength entries, since col indexes it directly.
        return columnNames[col];
    }

    public int getColumnCount() {
        return colLength;
    }

    public int getRowCount() {
        return rowLength;
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public void clear() {
        // rowLength 0 keeps the table from asking for cells of the now null data.
        data = null;
        rowLength = 0;
    }

    // VARS for table ------------------------------------------------------
    private String[] columnNames = {"Fragment", "Mass"};
    /**
     * Before setFragments is called, the table shows two rows of empty cells.
     */
    private Object[][] data = new Object[2][2];
    private int colLength = 2;
    private int rowLength = 2;
}
