/*
 * Builds a centred SpectrumViewer at 800 × 600 without a window and calls its mouse handlers
 * directly to zoom. It also paints it into an image after the line width has been made smaller
 * twice. Creating the viewer and the mouse steps run on the event thread.
 */
package gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

import data.Peak;

public class SpectrumViewerTest {

    private SpectrumViewer viewer;

    /**
     * Builds a button-1 event at x and y = 100 and passes it straight to the handler its id names,
     * without AWT dispatch.
     */
    private void mouse(int id, int x) {
        MouseEvent e = new MouseEvent(viewer, id, 0, InputEvent.BUTTON1_MASK, x, 100, 1, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_PRESSED) viewer.mousePressed(e);
        if (id == MouseEvent.MOUSE_DRAGGED) viewer.mouseDragged(e);
        if (id == MouseEvent.MOUSE_RELEASED) viewer.mouseReleased(e);
    }

    /**
     * The viewer is created, given three peaks and sized on the event thread. invokeAndWait lets
     * the test use it only after that is done.
     */
    private void show() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            viewer = new SpectrumViewer(SpectrumViewer.SPECTRUM_CENTRED);
            viewer.setPeaks(new Peak[] {new Peak(300, 10, 10, Color.blue), new Peak(500, 100, 100, Color.blue),
                    new Peak(900, 40, 40, Color.blue)});
            viewer.setSize(800, 600);
        });
    }

    @Test
    public void zoomDraggedFromRightToLeftShowsTheMassesBetweenTheTwoPoints() throws Exception {
        show();
        double[] expected = new double[2];
        // pixel2mass depends on the current range, so both ends are read after the press and
        // before the release changes the zoom. The drag runs leftward, yet the range is expected
        // from the smaller mass to the larger.
        SwingUtilities.invokeAndWait(() -> {
            mouse(MouseEvent.MOUSE_PRESSED, 400);
            expected[0] = viewer.pixel2mass(200);
            expected[1] = viewer.pixel2mass(400);
            mouse(MouseEvent.MOUSE_DRAGGED, 300);
            mouse(MouseEvent.MOUSE_DRAGGED, 200);
            mouse(MouseEvent.MOUSE_RELEASED, 200);
        });
        assertEquals(expected[0], viewer.wxMIN, 1e-9);
        assertEquals(expected[1], viewer.wxMAX, 1e-9);
        assertEquals(100.0, viewer.wyMAX, 0); // the peak at 500 is in the range
    }

    @Test
    public void lineWidthDecreasedBelowTheDefaultStillPaints() throws Exception {
        show();
        SwingUtilities.invokeAndWait(() -> {
            // Two decreases take the width below its default before painting.
            viewer.menuItemDecreaseLine.doClick();
            viewer.menuItemDecreaseLine.doClick();
            BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
            viewer.paint(image.getGraphics()); // throws on a negative stroke width
        });
    }
}
