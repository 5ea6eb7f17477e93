/*
 * Accepts folders and files whose lower-cased name ends with the extension. The protected
 * constructor lets subclasses set a different extension and description.
 */
package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and .csv files.
 */
public class TextFileFilter extends FileFilter {

	private String extension;
	private String description;

	public TextFileFilter() {
		this(".csv", "CSV files (*.csv)");
	}

	protected TextFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	public boolean accept(File f) {
		// Folders pass so the user can still browse into them.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription() {
		return description;
	}
}
