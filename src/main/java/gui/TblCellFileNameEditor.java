package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that lets the user pick a file with a file chooser
 * and returns the chosen File as the cell value.
 */
public class TblCellFileNameEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

	File currentFile;

	JButton button;

	JDialog dialog;

	JFileChooser fileChooser;

	protected static final String EDIT = "edit";

	public TblCellFileNameEditor(JFileChooser fileChooser){
		button = new JButton();
		button.setActionCommand(EDIT);
		button.addActionListener(this); //add the action listener
		button.setBorderPainted(false);

		this.fileChooser = fileChooser;
	}

	/**
	 * Handles events from the editor button.
	 */
	public void actionPerformed(ActionEvent e) {
		// Edit is stopped whether or not the chooser was approved; on cancel the value is still
		// the File held on entry.
		if(EDIT.equals(e.getActionCommand())){
			if(fileChooser.showOpenDialog(button) == JFileChooser.APPROVE_OPTION){
				currentFile = fileChooser.getSelectedFile();
				// A null selection becomes an empty path rather than null.
				if(currentFile == null){
					//no file chosen, use a blank file
					currentFile = new File("");
				}
			}
			// Make the renderer reappear.
			fireEditingStopped();

		} else {
			currentFile = fileChooser.getSelectedFile();
		}
	}

    public Object getCellEditorValue() {

        return currentFile;

    }

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Cell values must be File or null, or this throws ClassCastException.
		currentFile = (File)value;
		return button;
	}


}
