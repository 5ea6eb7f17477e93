/*
 * Mouse listener for the matched-masses table. Pressing on a row reads that row's observed mass
 * and asks the table model to mark and centre the peaks with that exact mass.
 */
package weldeVik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

public class matchedTableListener implements MouseListener {

    private matchedTableModel matchesModel;
    private JTable jtable;
    private int clickedrow;

    public matchedTableListener(matchedTableModel matchesModel) {

        this.matchesModel = matchesModel;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {

        jtable = (JTable) e.getSource();
        clickedrow = jtable.rowAtPoint(e.getPoint());
        // rowAtPoint returns -1 when the press falls below the last row.
        if (clickedrow == -1) {
            return;
        }
        // Column 2 holds the observed mass, so it is parsed back from its text form.
        double mass = Double.parseDouble(jtable.getValueAt(clickedrow, 2).toString());
        matchesModel.setPeaktoPoint(mass);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
