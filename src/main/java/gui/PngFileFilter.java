package gui;

/**
 * File chooser filter that shows folders and .png files.
 */
public class PngFileFilter extends TextFileFilter {

	public PngFileFilter() {
		super(".png", "PNG images (*.png)");
	}
}
