/*
 * Renders a table cell by setting one reused label's text to the cell's Double value, formatted to
 * the configured number of decimal places.
 */
package gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import util.FormatView;

public class TblDoubleCellRenderer extends JLabel implements TableCellRenderer 
{
	private int decimalPlaces;
	
  public TblDoubleCellRenderer(int decimalPlaces) 
  {
    this.decimalPlaces = decimalPlaces;
  }

  public Component getTableCellRendererComponent(JTable table,
      Object value, boolean isSelected, boolean hasFocus, int row, int column) 
  {
    // A non-Double value throws ClassCastException here, and selection and focus leave the look
    // unchanged.
    setText(FormatView.forDoub((Double) value,decimalPlaces));
    return this;
  }
}
