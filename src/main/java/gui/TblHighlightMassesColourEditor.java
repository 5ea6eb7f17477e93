package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a Color cell of a table with a colour chooser and returns the chosen colour.
 */
public class TblHighlightMassesColourEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

	Color currentColour;

	JButton button;

	public TblHighlightMassesColourEditor() {
		button = new JButton();
		button.addActionListener(this);
		button.setBorderPainted(false);
	}

	/**
	 * Handles events from the editor button.
	 */
	public void actionPerformed(ActionEvent e) {
		Color newColour = JColorChooser.showDialog(button, "Select Highlight Colour", currentColour);
		if (newColour != null) {
			currentColour = newColour;
		}
		// Make the renderer reappear.
		fireEditingStopped();
	}

	public Object getCellEditorValue() {
		return currentColour;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		currentColour = (Color) value;
		button.setBackground(currentColour);
		return button;
	}
}
