package gui;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * An extended SpectrumViewer to enable Viewers in the DoubleSpectrum object
 *
 * So it has the ability to hold the capabilities of the
 * SpectrumViewer class but also communicate with a DoubleSpectrumViewer
 */

public class SpectrumViewerEx extends SpectrumViewer {

	private int index; //so it "knows" it's own position
	private DoubleSpectrumViewer parent;

	public SpectrumViewerEx(int specType, String title, int index){
		super(specType, title);
		this.index = index;
	}

	public SpectrumViewerEx(int specType, int index){
		super(specType);
		this.index = index;
	}

	public void setDoubleSpectrumViewer(DoubleSpectrumViewer p){
		this.parent = p;
	}

	/**
	 * Arguments come as max then min. This does not notify the parent, so applying a sibling's
	 * state cannot loop back.
	 */
	public void setZoomState(double wxMax, double wxMin, double wyMax, double wyMin){
		this.wxMAX = wxMax;
		this.wxMIN = wxMin;
		this.wyMAX = wyMax;
		this.wyMIN = wyMin;
		this.repaint();
	}

	/**
	 *
	 * Overridden method from SpectrumViewer
	 */
	public void mouseReleased(MouseEvent mouseEvent){
		switch(mouseEvent.getModifiers()){
		case InputEvent.BUTTON1_MASK: //Mouse button 1
			if(zooming){
				zoomIn(zoomLineX2);
				// zoomIn runs first so the parent receives the new range. The parent must already
				// be set, or this throws NullPointerException.
				parent.spectrumViewerExZoomStateChanged(this.index, this.wxMAX, this.wxMIN, this.wyMAX, this.wyMIN);
			}
			break;
		}
	}



	/**
	 * Intercepts a left double click to restore the view
	 * and inform the parent DoubleSpectrumViewer
	 * @param mouseEvent
	 */
	public void mouseClicked(MouseEvent mouseEvent){
		switch(mouseEvent.getClickCount()){
		case 2:
			if(mouseEvent.getButton() == MouseEvent.BUTTON1){
				//Left click to complete double click
				restoreView();
				// Sent after restoreView so siblings receive the original range.
				parent.spectrumViewerExZoomStateChanged(this.index, this.wxMAX, this.wxMIN, this.wyMAX, this.wyMIN);
			}
			break;
		}
	}

	/**
	 * setViewCentre()
	 * A method to find the viewCentre and then to inform the parent
	 * DoubleSpectrumViewer through spectrumViewerExZoomStateChanged()
	 * @param selectedPeaks
	 */
	public void setViewCentre(Vector selectedPeaks){
		// The parent is told even when super returned early without changing the range.
		super.setViewCentre(selectedPeaks);

		//inform the parent DoubleSpectrumViewer
		parent.spectrumViewerExZoomStateChanged(this.index, this.wxMAX, this.wxMIN, this.wyMAX, this.wyMIN);
	}
}
