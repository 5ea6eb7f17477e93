/*
 * Checks a table model whose columns are added with an editable flag: a column holding only null
 * reports Object, a filled one its value's class, and each column keeps its flag as the count
 * changes.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TblExtendedModelTest {

    @Test
    public void columnRulesHoldWithNoRowsAnEmptyCellAndAChangedColumnCount() {
        TblExtendedModel model = new TblExtendedModel();
        model.addColumn("Matched Mass", false);
        model.addColumn("Annotation", true);
        assertEquals(Object.class, model.getColumnClass(0));
        model.addRow(new Object[] {null, "A4"});
        assertEquals(Object.class, model.getColumnClass(0));
        assertEquals(String.class, model.getColumnClass(1));

        // The third column has no flag and is expected to be editable.
        model.setColumnCount(3);
        assertFalse(model.isCellEditable(0, 0));
        assertTrue(model.isCellEditable(0, 1));
        assertTrue(model.isCellEditable(0, 2));
        model.setColumnCount(1);
        assertFalse(model.isCellEditable(0, 0));
    }
}
