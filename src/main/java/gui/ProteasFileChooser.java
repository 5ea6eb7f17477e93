package gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This is just a class to encapsulate the JFileChooser dialog
 */
public class ProteasFileChooser {
  // VARIABLES ====================================================
  JFileChooser jFileChooser1 = new JFileChooser();
  /**
   * These filter instances are public and shared, so they can be passed to setFileFilter or
   * addChoosableFileFilter.
   */
  public TextFileFilter CSVFILEFILTER = new TextFileFilter();
  public PngFileFilter PNGFILEFILTER = new PngFileFilter();
  /**
   * Holds only the result of the last dialog; it is reset on every call.
   */
  String file = "";

  public ProteasFileChooser(String directory) {
    // JFileChooser walks up from a path that is not a traversable directory until it finds one, or
    // reaches the root.
    jFileChooser1.setCurrentDirectory(new File(directory));
  }

//set current directory
  public void setDirectory(String directory) {
    jFileChooser1.setCurrentDirectory(new File(directory));
  }

  /**
   * Opens the file chooser and returns the absolute path as a String, or an
   * empty String if no file was chosen. The Component is repainted after the
   * dialog closes.
   */
  public String getFilePath(Component component) {
    // Because the same chooser is reused, the directory and filters from one dialog carry over to
    // the next.
    int result = jFileChooser1.showOpenDialog(component);
    if (result == JFileChooser.APPROVE_OPTION) {
      file = jFileChooser1.getSelectedFile().getAbsolutePath();
    }else {
      // Cancel and error both give "", so callers must test for the empty string rather than null.
      file = "";
    }
    // component must not be null: the dialog accepts a null parent, but this call would throw
    // NullPointerException.
    component.repaint();
    return file;
  }

  /**
   * Opens the file chooser dialog for saving files.
   *
   * @param component is the dialog's parent and is repainted afterwards.
   * @return the absolute path, or an empty String if no file was chosen
   */
  public String getSaveFilePath(Component component) {
    int result = jFileChooser1.showSaveDialog(component);
    if (result == JFileChooser.APPROVE_OPTION) {
      file = jFileChooser1.getSelectedFile().getAbsolutePath();
    }else {
      file = "";
    }
    // As in getFilePath, a null component throws NullPointerException here.
    component.repaint();
    return file;
  }

  /**
   * Sets a specified file filter based on the Javax API.
   */
  public void setFileFilter(FileFilter filter) {
    jFileChooser1.setFileFilter(filter);

  }

  /**
   * Adds a file filter the user can choose from.
   */
  public void addChoosableFileFilter(FileFilter filter) {
    jFileChooser1.addChoosableFileFilter(filter);
  }

  /**
   * Sets whether the accept all filter is offered to the user.
   */
  public void setAcceptAllFileFilterUsed(boolean b) {
    jFileChooser1.setAcceptAllFileFilterUsed(b);
  }
}
