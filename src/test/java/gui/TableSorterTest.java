/*
 * Wraps a three-row DefaultTableModel in a TableSorter shown by a JTable. It checks the row order
 * after header clicks and the view-to-model mapping from modelIndex. It also checks that edits and
 * model row changes keep the view sorted.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static testutil.Components.clickHeader;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {

    /**
     * Unsorted order by name is B, C, A.
     */
    private final DefaultTableModel model = new DefaultTableModel(
            new Object[][] {{300.0, "B"}, {100.0, "C"}, {200.0, "A"}}, new Object[] {"Mass", "Name"});
    private final TableSorter sorter = new TableSorter(model);
    private final JTable table = new JTable(sorter);

    {
        // Connecting the header is what lets clickHeader change the sort.
        sorter.setTableHeader(table.getTableHeader());
    }

    private String names() {
        String s = "";
        for (int i = 0; i < table.getRowCount(); i++) s += table.getValueAt(i, 1);
        return s;
    }

    @Test
    public void headerClickSortsAndSecondClickReverses() {
        assertEquals("BCA", names());
        assertEquals(1, sorter.modelIndex(1));
        // Ascending by mass gives 100 C, 200 A, 300 B, so view row 0 is model row 1. A second
        // click gives the descending order B, A, C.
        clickHeader(table, 0);
        assertEquals("CAB", names());
        assertEquals(1, sorter.modelIndex(0));
        assertEquals(0, sorter.modelIndex(2));
        clickHeader(table, 0);
        assertEquals("BAC", names());
        assertEquals(0, sorter.modelIndex(0));
    }

    @Test
    public void editsAndModelChangesPassThroughTheSortedView() {
        // Sorted by name, A (model row 2) comes first. The edit through view row 0 must reach
        // model row 2 and resort the view. The added A becomes model row 3 and sorts to the top.
        // Removing model row 0 drops B.
        clickHeader(table, 1);
        assertEquals("ABC", names());
        table.setValueAt("D", 0, 1); // the view's first row is the model's third
        assertEquals("D", model.getValueAt(2, 1));
        assertEquals("BCD", names());
        model.addRow(new Object[] {50.0, "A"});
        assertEquals("ABCD", names());
        assertEquals(3, sorter.modelIndex(0));
        model.removeRow(0);
        assertEquals("ACD", names());
    }
}
