package weldeVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Components.button;
import static testutil.Components.find;
import static testutil.Components.write;

import java.awt.Color;
import java.io.IOException;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.MS;
import data.Peak;

public class AdvancedViewerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void addedTheoreticalMassFindsAndColoursTheObservedPeak() throws IOException {
        MS ms = new MS("test");
        ms.readTextData(write(folder.newFile("peaks.txt"), "300.10 40\n431.40 100\n500.00 2\n").getPath());
        advancedViewer viewer = new advancedViewer();
        viewer.setPeaks(ms.getPeaks());

        button(viewer, "Add Mass").doClick();
        JTable matches = find(viewer, JTable.class).get(0);
        int row = matches.getRowCount() - 1;
        Color colour = (Color) matches.getValueAt(row, 7);
        matches.setValueAt("A5", row, 1);
        matches.setValueAt(431.3, row, 0);

        assertEquals(431.40, (Double) matches.getValueAt(row, 2), 1e-9);
        assertEquals(0.10, (Double) matches.getValueAt(row, 3), 1e-9);
        Peak[] peaks = viewer.getPeaks();
        assertEquals(colour, peaks[1].getColour());
        assertTrue(peaks[1].getmyDescription().contains("A5"));
        assertEquals(Color.blue, peaks[0].getColour());
    }
}
