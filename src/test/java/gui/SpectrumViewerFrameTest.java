/*
 * Feeds a five-peak text spectrum into a SpectrumViewerFrame. It checks that highlighted masses
 * annotate only the peaks within the ppm error and above the minimum intensity, and that removing
 * a row takes its annotations away. It also checks that a new row takes the default error and
 * intensity. Finally, a double-click on the split pane's divider must move the spectrum into its
 * own window, and closing that window must put it back.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testutil.Components.write;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import data.MS;
import data.Peak;

public class SpectrumViewerFrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh frame
     * and no highlight rows.
     */
    private SpectrumViewerFrame viewer = new SpectrumViewerFrame();
    private Peak[] peaks;

    @Before
    public void setUp() throws IOException {
        MS ms = new MS("peg sample");
        // A4 at 257.194: one peak within 10 ppm, one too far, one too weak; A5 at 315.2359
        ms.readTextData(write(folder.newFile("peg.txt"),
                "257.1935 2\n257.1950 50\n257.1985 50\n315.2370 30\n400.0 100\n").getPath());
        viewer.setMs(ms);
        peaks = viewer.getPeaks();
    }

    @Test
    public void highlightedMassAnnotatesMatchingPeaksUntilItsRowIsRemoved() {
        // Peak 1 is 0.001 from 257.194, about 3.9 ppm. Peak 2 is 0.0045 away, about 17.5 ppm, over
        // 10. Peak 0 is close but has intensity 2. For A5, peak 3 is 0.0011 away, about 3.5 ppm.
        // highlightMass returns the row's index in the highlight table.
        int a4 = viewer.highlightMass(257.194, 10.0, "A4");
        int a5 = viewer.highlightMass(315.2359, "A5"); // default ppm error and min intensity
        assertEquals(Arrays.asList(1), viewer.getHighlightedPeakIndices(a4));
        assertEquals(Arrays.asList(3), viewer.getHighlightedPeakIndices(a5));
        assertEquals("A4", peaks[1].getDescription());
        // The peak is expected to take the colour held in column 4 of its highlight row.
        assertEquals(viewer.tblHighlightMassesModel.getValueAt(a4, 4), peaks[1].getColour());
        assertEquals("A5", peaks[3].getDescription());
        assertEquals("", peaks[0].getDescription() + peaks[2].getDescription());

        // Removing the selected A4 row must clear only the annotation it made and keep A5's.
        viewer.tblHighlightMasses.setRowSelectionInterval(a4, a4);
        viewer.btnRemoveHighlightedMasses.doClick();
        assertEquals(1, viewer.tblHighlightMassesModel.getRowCount());
        assertEquals("", peaks[1].getDescription());
        assertEquals("A5", peaks[3].getDescription());
    }

    @Test
    public void addNewRowTakesTheDefaultErrorAndIntensity() {
        // Column 1 holds the ppm error and column 5 the minimum intensity.
        viewer.btnAddHighlightMass.doClick();
        assertEquals(SpectrumViewerFrame.DEFAULT_MAX_PPM_ERROR, viewer.tblHighlightMassesModel.getValueAt(0, 1));
        assertEquals(SpectrumViewerFrame.DEFAULT_MIN_INTENSITY, viewer.tblHighlightMassesModel.getValueAt(0, 5));
    }

    @Test
    public void doubleClickOnTheDividerDetachesTheSpectrumAndClosingPutsItBack() {
        // The divider comes from the split pane's basic UI. The event has a click count of 2, so
        // it reads as a double-click there.
        Component divider = ((BasicSplitPaneUI) viewer.spn.getUI()).getDivider();
        MouseEvent doubleClick = new MouseEvent(divider, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 2, false);
        JFrame frame = new JFrame();
        frame.add(viewer);
        frame.setSize(800, 600);
        frame.setVisible(true);

        divider.dispatchEvent(doubleClick);
        JFrame detached = viewer.detachedSpectrumFrame;
        assertTrue(detached.isVisible());
        assertEquals("peg sample", detached.getTitle());
        // The detached window takes the spectrum name as its title and becomes the spectrum
        // viewer's window ancestor.
        assertSame(detached, SwingUtilities.getWindowAncestor(viewer.spectrumViewer));

        // A WINDOW_CLOSING event must hide the detached window and return the viewer as the split
        // pane's top component.
        detached.dispatchEvent(new WindowEvent(detached, WindowEvent.WINDOW_CLOSING));
        assertFalse(detached.isVisible());
        assertSame(viewer.spectrumViewer, viewer.spn.getTopComponent());
        frame.dispose();
    }
}
