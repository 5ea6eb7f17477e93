/*
 * Puts two spectrum viewers with the same peaks into a DoubleSpectrumViewer inside a window. It
 * zooms the top one with a mouse drag and resets the zoom with a double-click on the bottom one.
 * The mouse handlers are called directly with prepared events, and both viewers' mass ranges are
 * read after each step.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import data.Peak;

public class DoubleSpectrumViewerTest {

    /**
     * Three centred peaks at 300, 500 and 900, each given in blue.
     */
    private static Peak[] peaks() {
        return new Peak[] {new Peak(300, 10, 10, Color.blue), new Peak(500, 100, 100, Color.blue),
                new Peak(900, 40, 40, Color.blue)};
    }

    /**
     * A button-1 event at x and y = 100 with the given click count, sourced from the viewer it
     * will be passed to.
     */
    private static MouseEvent mouse(SpectrumViewerEx source, int id, int x, int clicks) {
        return new MouseEvent(source, id, 0, InputEvent.BUTTON1_MASK, x, 100, clicks, false, MouseEvent.BUTTON1);
    }

    @Test
    public void zoomingOneViewerSetsTheOtherToTheSameRange() throws Exception {
        SpectrumViewerEx top = new SpectrumViewerEx(SpectrumViewer.SPECTRUM_CENTRED, 0);
        SpectrumViewerEx bottom = new SpectrumViewerEx(SpectrumViewer.SPECTRUM_CENTRED, 1);
        top.setPeaks(peaks());
        bottom.setPeaks(peaks());
        // events made before the window shows: MouseEvent's first load can deadlock with the X thread
        MouseEvent press = mouse(top, MouseEvent.MOUSE_PRESSED, 200, 1);
        MouseEvent drag = mouse(top, MouseEvent.MOUSE_DRAGGED, 400, 1);
        MouseEvent release = mouse(top, MouseEvent.MOUSE_RELEASED, 400, 1);
        MouseEvent doubleClick = mouse(bottom, MouseEvent.MOUSE_CLICKED, 300, 2);
        JFrame frame = new JFrame();
        frame.add(new DoubleSpectrumViewer(top, bottom));
        frame.setSize(800, 600);
        // shown on the event thread, whose resize handler then sets the divider after the layout
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        SwingUtilities.invokeAndWait(frame::validate);

        // The drag from x = 200 to x = 400 must narrow the top range. The bottom viewer must then
        // hold the same minimum and maximum.
        top.mousePressed(press);
        top.mouseDragged(drag);
        top.mouseReleased(release);
        assertNotEquals(top.wxMAXOriginal, top.wxMAX, 1e-9);
        assertEquals(top.wxMIN, bottom.wxMIN, 1e-9);
        assertEquals(top.wxMAX, bottom.wxMAX, 1e-9);

        // The bottom viewer's double-click must bring the top viewer back to its original maximum,
        // so the reset passes across too.
        bottom.mouseClicked(doubleClick);
        assertEquals(top.wxMAXOriginal, top.wxMAX, 1e-9);
        frame.dispose();
    }
}
