/*
 * Stacks two SpectrumViewerEx panels in a vertical split pane and keeps their zoom in step. Each
 * viewer is given a reference to this panel, and a zoom change reported with index 0 or 1 is
 * copied onto the other viewer. The divider is kept as a proportion of the height and reapplied on
 * every resize.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class DoubleSpectrumViewer extends JPanel {

    public DoubleSpectrumViewer(SpectrumViewerEx sv1, SpectrumViewerEx sv2) {
        this.spectrumViewer1 = sv1;
        this.spectrumViewer2 = sv2;
        this.spectraPaneDividerLocation = 0.5;
        // JSplitPane computes a proportional location from its current size, so before the pane
        // has a size this does not give the intended position. The resize listener reapplies the
        // stored value once the pane has one. Values outside 0.0 to 1.0 throw
        // IllegalArgumentException.
        spectraPane.setDividerLocation(0.5);
        initComponents();
    }

    public DoubleSpectrumViewer(SpectrumViewerEx sv1, SpectrumViewerEx sv2, double dividerLocation) {
        this.spectrumViewer1 = sv1;
        this.spectrumViewer2 = sv2;
        this.spectraPaneDividerLocation = dividerLocation;
        spectraPane.setDividerLocation(dividerLocation);
        initComponents();
    }

    private void initComponents() {
        spectraPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        spectraPane.setTopComponent(spectrumViewer1);
        spectraPane.setBottomComponent(spectrumViewer2);
        spectrumViewer1.setDoubleSpectrumViewer(this);
        spectrumViewer2.setDoubleSpectrumViewer(this);

        this.setLayout(new BorderLayout());
        this.add(spectraPane, BorderLayout.CENTER);

        // keep the proportional divider position when the panel is resized
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                spectraPane.setDividerLocation(spectraPaneDividerLocation);
            }

        }
        );
    }

    public void setDividerLocation(double d) {
        this.spectraPaneDividerLocation = d;
        spectraPane.setDividerLocation(d);
    }

    /**
     * Index 0 pushes the window bounds to the bottom viewer and 1 pushes them to the top viewer;
     * any other index is ignored.
     */
    public void spectrumViewerExZoomStateChanged(int index, double wxMAX, double wxMIN, double wyMAX, double wyMIN) {
        switch (index) {
            case 0:
                spectrumViewer2.setZoomState(wxMAX, wxMIN, wyMAX, wyMIN);
                break;
            case 1:
                spectrumViewer1.setZoomState(wxMAX, wxMIN, wyMAX, wyMIN);
                break;
        }
    }

    private JSplitPane spectraPane = new JSplitPane();

    private double spectraPaneDividerLocation;

    private SpectrumViewerEx spectrumViewer1;
    private SpectrumViewerEx spectrumViewer2;
}
