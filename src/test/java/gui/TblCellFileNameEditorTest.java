/*
 * Puts a TblCellFileNameEditor on a one-column File table and starts editing so that the editor's
 * button is showing. It clicks the button and answers the file chooser that opens. The cell must
 * then hold the chosen File, or keep its old value when the chooser is cancelled.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static testutil.Components.answerDialog;
import static testutil.Components.chooseFile;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TblCellFileNameEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileChosenInTheEditorsChooserGoesInTheCell() throws Exception {
        File chosen = folder.newFile("peg.txt");
        // The cell starts with a File. editCellAt installs the editor, whose component is the
        // button that opens the chooser.
        JTable table = new JTable(new DefaultTableModel(new Object[][] {{new File("")}}, new Object[] {"File"}));
        table.getColumnModel().getColumn(0).setCellEditor(new TblCellFileNameEditor(new JFileChooser()));
        table.editCellAt(0, 0);
        JButton editor = (JButton) table.getEditorComponent();

        answerDialog(editor::doClick, chooseFile(chosen, true));
        assertEquals(chosen, table.getValueAt(0, 0));
    }

    @Test
    public void cancelledChooserLeavesTheCellAsItWas() throws Exception {
        File current = folder.newFile("peg.txt");
        JTable table = new JTable(new DefaultTableModel(new Object[][] {{current}}, new Object[] {"File"}));
        table.getColumnModel().getColumn(0).setCellEditor(new TblCellFileNameEditor(new JFileChooser()));
        table.editCellAt(0, 0);
        JButton editor = (JButton) table.getEditorComponent();

        // Even with other.txt picked, cancelling the chooser must leave the cell holding the
        // original File.
        answerDialog(editor::doClick, chooseFile(folder.newFile("other.txt"), false));
        assertEquals(current, table.getValueAt(0, 0));
    }
}
