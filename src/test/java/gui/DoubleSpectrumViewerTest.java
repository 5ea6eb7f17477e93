package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.Test;

import data.Peak;

public class DoubleSpectrumViewerTest {

    private static Peak[] peaks() {
        return new Peak[] {new Peak(300, 10, 10, Color.blue), new Peak(500, 100, 100, Color.blue),
                new Peak(900, 40, 40, Color.blue)};
    }

    private static MouseEvent mouse(SpectrumViewerEx source, int id, int x, int clicks) {
        return new MouseEvent(source, id, 0, InputEvent.BUTTON1_MASK, x, 100, clicks, false, MouseEvent.BUTTON1);
    }

    @Test
    public void zoomingOneViewerSetsTheOtherToTheSameRange() {
        SpectrumViewerEx top = new SpectrumViewerEx(SpectrumViewer.SPECTRUM_CENTRED, 0);
        SpectrumViewerEx bottom = new SpectrumViewerEx(SpectrumViewer.SPECTRUM_CENTRED, 1);
        top.setPeaks(peaks());
        bottom.setPeaks(peaks());
        JFrame frame = new JFrame();
        frame.add(new DoubleSpectrumViewer(top, bottom));
        frame.setSize(800, 600);
        frame.setVisible(true);
        frame.validate();

        top.mousePressed(mouse(top, MouseEvent.MOUSE_PRESSED, 200, 1));
        top.mouseDragged(mouse(top, MouseEvent.MOUSE_DRAGGED, 400, 1));
        top.mouseReleased(mouse(top, MouseEvent.MOUSE_RELEASED, 400, 1));
        assertNotEquals(top.wxMAXOriginal, top.wxMAX, 1e-9);
        assertEquals(top.wxMIN, bottom.wxMIN, 1e-9);
        assertEquals(top.wxMAX, bottom.wxMAX, 1e-9);

        bottom.mouseClicked(mouse(bottom, MouseEvent.MOUSE_CLICKED, 300, 2));
        assertEquals(top.wxMAXOriginal, top.wxMAX, 1e-9);
        frame.dispose();
    }
}
