/*
 * Wraps another TableModel and shows its rows in sorted order without reordering the wrapped
 * model. A header click registered by setTableHeader sets the sort column and direction and clears
 * the cached row map. modelIndex then rebuilds that map lazily by sorting model row numbers on
 * that column's values. Every row-based call goes through modelIndex, and changes in the wrapped
 * model clear the cache and are passed on.
 */
package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A TableModel that shows the rows of another TableModel sorted by the column
 * whose header was last clicked; a second click on it reverses the order.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

	private TableModel model;
	private int sortColumn = -1;
	private boolean ascending = true;
	private Integer[] viewToModel; // model row of each view row, null until needed

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
	}

	/** Sorts the rows when a header of the table is clicked. */
	public void setTableHeader(final JTableHeader header) {
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = header.getTable().convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
				if (column == -1) return;
				// A click on the current sort column flips the order, and a click on any other
				// column starts ascending: clicking column 2 twice gives ascending, then
				// descending.
				ascending = column == sortColumn ? !ascending : true;
				sortColumn = column;
				viewToModel = null;
				fireTableDataChanged();
			}
		});
	}

	/** @return the row of the wrapped model shown at viewRow */
	public int modelIndex(int viewRow) {
		// A sortColumn of -1 means unsorted, so view and model rows are the same.
		if (sortColumn == -1) return viewRow;
		if (viewToModel == null) {
			viewToModel = new Integer[model.getRowCount()];
			for (int i = 0; i < viewToModel.length; i++) viewToModel[i] = i;
			// This sorts row numbers, not rows: with values [5, 1, 3] ascending, the map is [1, 2,
			// 0], so view row 0 shows model row 1.
			Arrays.sort(viewToModel, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					int c = compareValues(model.getValueAt(a, sortColumn), model.getValueAt(b, sortColumn));
					return ascending ? c : -c;
				}
			});
		}
		return viewToModel[viewRow];
	}

	private static int compareValues(Object a, Object b) {
		// A null sorts before any non-null value, and two nulls compare equal.
		if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
		// Values of different classes, or values that are not Comparable, are compared by their
		// strings.
		return a.toString().compareTo(b.toString());
	}

	public void tableChanged(TableModelEvent e) {
		viewToModel = null;
		// A HEADER_ROW event means the structure changed, so the old sort column may no longer
		// apply and sorting is dropped.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) sortColumn = -1;
		if (sortColumn == -1) {
			// When unsorted, the event's row range is still right in view terms and is forwarded.
			// When sorted, rows may have moved, so the whole table is reported changed.
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		} else {
			fireTableDataChanged();
		}
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, modelIndex(row), column);
	}
}
