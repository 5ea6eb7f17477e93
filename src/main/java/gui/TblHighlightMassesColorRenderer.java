/*
 * Renders a cell holding a Color as an opaque label filled with that colour, optionally framed by
 * a matte border.
 */
package gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a Color cell of a table in its colour.
 */
public class TblHighlightMassesColorRenderer extends JLabel implements TableCellRenderer {

	private boolean isBordered;

	public TblHighlightMassesColorRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		// Without opaque the label's background would not be painted.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setBackground((Color) value);
		if (isBordered) {
			// The border takes the table's selection or normal background, so a selected row shows
			// around the swatch.
			Color border = isSelected ? table.getSelectionBackground() : table.getBackground();
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, border));
		}
		return this;
	}
}
