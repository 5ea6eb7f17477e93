package gui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A Table Model with per-column editability
 */
public class TblExtendedModel extends DefaultTableModel
{ 
	// data of the last removed or updated row
  public Object[] removedRowData;
  public int removedRowIndex;
  public Object[] updatedRowData;
  public int updatedRowIndex;
  public int updatedColIndex;

  /**
   * Adds a new Column using only the name of the column
   */
  @Override
  public void addColumn(Object columnName) 
  {
    super.addColumn(columnName);
    columnEditable.add(new Integer(COLUMN_IS_EDITABLE));
  }

  /**
   * Adds a new Column using only the name of the column
   * And a boolean value
   */
  public void addColumn(Object columnName, boolean isEditable) 
  {
    super.addColumn(columnName);
    if (isEditable)
      columnEditable.add(new Integer(COLUMN_IS_EDITABLE));
    else
      columnEditable.add(new Integer(COLUMN_IS_NOT_EDITABLE));
  }

  /**
   * Adds a new Column using only the name of the column
   * And a minRow value
   */
  public void addColumn(Object columnName, int minRow) 
  {
    super.addColumn(columnName);
    // Any negative minRow, including -1, is stored as fully editable rather than as read-only.
    if (minRow < 0)
      columnEditable.add(new Integer(COLUMN_IS_EDITABLE));
    else
      columnEditable.add(new Integer(minRow));
  }

  @Override
  public void setColumnCount(int columnCount) 
  {
    super.setColumnCount(columnCount);
    // The editability list is kept the same length as the columns: truncated on shrink, padded
    // with editable entries on growth.
    columnEditable.setSize(Math.min(columnEditable.size(), columnCount));
    while (columnEditable.size() < columnCount)
      columnEditable.add(new Integer(COLUMN_IS_EDITABLE));
  }

  @Override
  public Class getColumnClass(int columnIndex)
  {
    // The type is taken from row 0, so an empty table or a null first cell yields Object.class.
    Object value = getRowCount() > 0 ? getValueAt(0, columnIndex) : null;
    return value == null ? Object.class : value.getClass();
  }

  /**
   * A method to tell if a cell is editable or not
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) 
  {
    int e = (Integer)columnEditable.get(columnIndex);
    switch (e) 
    {
      case COLUMN_IS_EDITABLE:
      {
        return true;
      }     
      case COLUMN_IS_NOT_EDITABLE:
      {
        return false;
      }
      default:
      {
        // A min-row value of 2 makes rows 0 and 1 read-only and rows 2 onward editable.
        return (rowIndex >= e);
      }
    }
  }

  /**
   * Gets if column is editable
   */
  public int getColumnEditable(int columnIndex){
    return ((Integer)columnEditable.get(columnIndex)).intValue();
  }

  /**
   * A method that sets column editable or not
   */
  public void setColumnEditable(int columnIndex,boolean isEditable) 
  {
    if (isEditable)
      columnEditable.set(columnIndex, new Integer(COLUMN_IS_EDITABLE));
    else
      columnEditable.set(columnIndex, new Integer(COLUMN_IS_NOT_EDITABLE));
  }

  /**
   * A method that sets a minumum row as editable
   */
  public void setColumnEditable(int columnIndex,int minRow) 
  {
    if (minRow < 0)
      columnEditable.set(columnIndex, new Integer(COLUMN_IS_EDITABLE));
    else
      columnEditable.set(columnIndex, new Integer(minRow));
  }

  @Override
  public void removeRow(int row) 
  {
    // The row is snapshotted before the super call removes it.
    Vector v = (Vector) getDataVector().get(row);
    removedRowData = v.toArray();
    removedRowIndex = row;
    super.removeRow(row);
  }

  @Override
  public void setValueAt(Object aValue, int row, int column) 
  {
    // The snapshot is taken before the write, so updatedRowData still holds the old value at
    // updatedColIndex.
    Vector v = (Vector) getDataVector().get(row);
    updatedRowData = v.toArray();
    updatedRowIndex = row;
    updatedColIndex = column;
    super.setValueAt(aValue, row, column);
  }

  /**
   * One entry per column: COLUMN_IS_EDITABLE, COLUMN_IS_NOT_EDITABLE, or a row index from which
   * the column's cells become editable.
   */
  Vector columnEditable = new Vector();

  /**
   * The flags are negative so they cannot collide with min-row values, which are zero or more.
   */
  public static final int COLUMN_IS_EDITABLE = -2;
  public static final int COLUMN_IS_NOT_EDITABLE = -1;
}
