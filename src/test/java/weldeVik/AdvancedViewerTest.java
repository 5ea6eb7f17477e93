/*
 * Drives the viewer as a user would, through its buttons, its matches table and that table's
 * header, over three peaks read from a temporary file. The tests check that a mass typed into a
 * row finds and colours an observed peak, and that removing a row, sorted or not, leaves the other
 * rows tied to their own peaks.
 */
package weldeVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Components.button;
import static testutil.Components.clickHeader;
import static testutil.Components.find;
import static testutil.Components.write;

import java.awt.Color;
import java.io.IOException;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.MS;
import data.Peak;

public class AdvancedViewerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private advancedViewer viewer = new advancedViewer();

    @Before
    public void setUp() throws IOException {
        MS ms = new MS("test");
        // Peaks at 300.10, 431.40 and 500.00; peaks[0] to peaks[2] follow this order.
        ms.readTextData(write(folder.newFile("peaks.txt"), "300.10 40\n431.40 100\n500.00 2\n").getPath());
        viewer.setPeaks(ms.getPeaks());
    }

    @Test
    public void addedTheoreticalMassFindsAndColoursTheObservedPeak() {
        button(viewer, "Add Mass").doClick();
        // Columns used: 0 theoretical mass, 1 annotation, 2 observed mass, 3 difference, 7 colour.
        JTable matches = find(viewer, JTable.class).get(0);
        int row = matches.getRowCount() - 1;
        // Read first, to compare with the colour the matched peak takes.
        Color colour = (Color) matches.getValueAt(row, 7);
        matches.setValueAt("A5", row, 1);
        matches.setValueAt(431.3, row, 0);

        assertEquals(431.40, (Double) matches.getValueAt(row, 2), 1e-9);
        // 431.40 minus 431.3 gives 0.10.
        assertEquals(0.10, (Double) matches.getValueAt(row, 3), 1e-9);
        Peak[] peaks = viewer.getPeaks();
        assertEquals(colour, peaks[1].getColour());
        assertTrue(peaks[1].getmyDescription().contains("A5"));
        assertEquals(Color.blue, peaks[0].getColour());
    }

    @Test
    public void removeMassInASortedTableRemovesTheSelectedRowOnly() {
        viewer.setMatchedPeak(300.10, 300.0, "[A5]", 0.1, 0.5, 40, 5, Color.red, 1);
        viewer.setMatchedPeak(431.40, 431.32, "[M+Li]+", 0.08, 0.5, 100, 5, Color.green, 2);
        viewer.setMatchedPeak(500.00, 500.1, "[B8]", 0.1, 0.5, 2, 5, Color.orange, 3);
        JTable matches = find(viewer, JTable.class).get(0);

        // The first click sorts column 2 ascending and the second reverses it.
        clickHeader(matches, 2);
        clickHeader(matches, 2); // highest observed mass first
        assertEquals("[B8]", matches.getValueAt(0, 1));
        matches.setRowSelectionInterval(0, 0);
        button(viewer, "Remove Mass").doClick();

        String left = "";
        for (int i = 0; i < matches.getRowCount(); i++) left += matches.getValueAt(i, 1) + ";";
        // The table starts with one row that matched no peak, so four rows become three.
        assertEquals(3, matches.getRowCount());
        assertFalse(left, left.contains("[B8]"));
        assertTrue(left, left.contains("[A5]") && left.contains("[M+Li]+"));
    }

    @Test
    public void removingARowKeepsEachRowOnItsOwnPeak() {
        JTable matches = find(viewer, JTable.class).get(0);
        button(viewer, "Add Mass").doClick();
        // Row 0 exists from the start, so the added row is 1; 300.0 matches the peak at 300.10.
        matches.setValueAt(300.0, 1, 0);
        button(viewer, "Add Mass").doClick();
        matches.setValueAt(431.3, 2, 0);
        matches.setRowSelectionInterval(0, 0);
        button(viewer, "Remove Mass").doClick(); // the first row, which matched no peak

        Color chosen = new Color(10, 20, 30);
        Color secondRow = (Color) matches.getValueAt(1, 7);
        // Once row 0 is removed the 300.0 row is row 0, so its colour must reach peaks[0] while
        // peaks[1] keeps the second row's.
        matches.setValueAt(chosen, 0, 7);
        Peak[] peaks = viewer.getPeaks();
        assertEquals(chosen, peaks[0].getColour());
        assertEquals(secondRow, peaks[1].getColour());
    }
}
