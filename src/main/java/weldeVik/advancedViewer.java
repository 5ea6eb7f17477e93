package weldeVik;

import data.Peak;

import gui.ProteasFileChooser;
import gui.SpectrumViewer;
import gui.TableSorter;
import gui.TblHighlightMassesColorRenderer;
import gui.TblHighlightMassesColourEditor;

import java.awt.Color;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;

public class advancedViewer extends javax.swing.JPanel {

    private SpectrumViewer spectraViewer;
    private matchedTableModel matchesModel;
    private javax.swing.JTable matchesTable;
    private TableSorter sorter;
    private java.util.Random rand = new java.util.Random();
    private Peak[] peaks;
    private ProteasFileChooser fileChooser;
    private matchedTableListener mytableListener;

    /** Creates new form advancedViewer */
    public advancedViewer() {

        initComponents();

        spectraViewer = new SpectrumViewer(1);
        spectraViewer.setVisible(true);
        spectraViewer.repaint();
        mainSplitPane.setTopComponent(spectraViewer);

        matchesModel = new matchedTableModel();
        sorter = new TableSorter(matchesModel);
        matchesTable = new javax.swing.JTable(sorter);
        sorter.setTableHeader(matchesTable.getTableHeader());
        tableScrollPane.setViewportView(matchesTable);

        mytableListener = new matchedTableListener(matchesModel);

        matchesTable.setDefaultRenderer(Color.class, new TblHighlightMassesColorRenderer(true));
        matchesTable.setDefaultEditor(Color.class, new TblHighlightMassesColourEditor());
        matchesTable.addMouseListener(mytableListener);

        fileChooser = new ProteasFileChooser("C:\\");
        
    }

    public void setMatchedPeak(double observedMass,
            double theoreticalMass,
            String description,
            double ppmError,
            double maxPpm,
            double intensity,
            double minIntensity,
            Color color, int rowCount) {
        Object[] rowdata = {theoreticalMass, description, observedMass, new Double(ppmError), new Double(intensity), new Double(minIntensity), new Double(maxPpm), color, true};
        matchesModel.addRowV2(rowdata, rowCount);
    }

    public void updateTable() {
        matchesModel.fire();
    }

    public void printMatches() {
        fileChooser.setFileFilter(fileChooser.CSVFILECHOOSER);
        fileChooser.setAcceptAllFileFilterUsed(false);
        String filepath = fileChooser.getSaveFilePath(this);
        if (!filepath.equals("")) {
            filepath = filepath + ".csv";
            try {
                FileWriter fw = new FileWriter(filepath);
                BufferedWriter bw = new BufferedWriter(fw);
                int cols = matchesTable.getColumnCount();
                int rows = matchesTable.getRowCount();
                for (int i = 0; i < rows; i++) {
                    for (int t = 0; t < cols; t++) {
                        bw.write(matchesTable.getValueAt(i, t).toString());
                        if (t < cols - 1) {
                            bw.write(',');
                        }
                    }
                    bw.newLine();
                }
                bw.close();
                fw.close();
            } catch (IOException ef) {
                System.out.println(ef);
            }
        }
    }

    public void saveSpectrum() {
        spectraViewer.captureJPanel();
    }

    public void printSpectrum() {
        try {
            PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(spectraViewer);
            if (job.printDialog(attributes)) {
                job.print(attributes);
            }
        } catch (PrinterException ep) {
            JOptionPane.showMessageDialog(null, ep);
        }
    }

    public void printMatchesTable() {
        try {
            matchesTable.print();
        } catch (PrinterException prine) {
            System.out.println(prine);
        }
    }

    public void setPeaks(Peak[] peaks) {
        this.peaks = peaks;
        spectraViewer.setPeaks(peaks);
        matchesModel.setPeaks(peaks);
        matchesModel.setSpectrumViewer(spectraViewer);
    }

    public Peak[] getPeaks(){
        
        return peaks;
        
    }

    public void clearTable() {
        matchesModel.clearMap();
        Object[] rowdata = {new Double(0), "", new Double(0), new Double(0), new Double(0), new Double(5), new Double(0.5),
            new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)), true};
        matchesModel.addRow(rowdata);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">                          
        backgroungPanel = new javax.swing.JPanel();
        mainSplitPane = new javax.swing.JSplitPane();
        optionsTablePanel = new javax.swing.JPanel();
        optionsTableSplitPane = new javax.swing.JSplitPane();
        optionsPanel = new javax.swing.JPanel();
        AddMassjButton = new javax.swing.JButton();
        RemoveMassButton = new javax.swing.JButton();
        tableScrollPane = new javax.swing.JScrollPane();

        mainSplitPane.setDividerLocation(150);
        mainSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        mainSplitPane.setOneTouchExpandable(true);

        optionsTableSplitPane.setDividerLocation(150);
        optionsTableSplitPane.setOneTouchExpandable(true);

        AddMassjButton.setText("Add Mass");
        AddMassjButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddMassjButtonActionPerformed(evt);
            }
        });

        RemoveMassButton.setText("Remove Mass");
        RemoveMassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RemoveMassButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout optionsPanelLayout = new org.jdesktop.layout.GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(optionsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, AddMassjButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, RemoveMassButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(optionsPanelLayout.createSequentialGroup()
                .add(19, 19, 19)
                .add(AddMassjButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(RemoveMassButton)
                .addContainerGap(165, Short.MAX_VALUE))
        );

        optionsTableSplitPane.setLeftComponent(optionsPanel);
        optionsTableSplitPane.setRightComponent(tableScrollPane);

        org.jdesktop.layout.GroupLayout optionsTablePanelLayout = new org.jdesktop.layout.GroupLayout(optionsTablePanel);
        optionsTablePanel.setLayout(optionsTablePanelLayout);
        optionsTablePanelLayout.setHorizontalGroup(
            optionsTablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(optionsTableSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE)
        );
        optionsTablePanelLayout.setVerticalGroup(
            optionsTablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(optionsTableSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
        );

        mainSplitPane.setBottomComponent(optionsTablePanel);

        org.jdesktop.layout.GroupLayout backgroungPanelLayout = new org.jdesktop.layout.GroupLayout(backgroungPanel);
        backgroungPanel.setLayout(backgroungPanelLayout);
        backgroungPanelLayout.setHorizontalGroup(
            backgroungPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
        );
        backgroungPanelLayout.setVerticalGroup(
            backgroungPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, mainSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(backgroungPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(backgroungPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void RemoveMassButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RemoveMassButtonActionPerformed
        int[] selected = matchesTable.getSelectedRows();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = sorter.modelIndex(selected[i]);
        }
        java.util.Arrays.sort(selected);
        for (int i = selected.length - 1; i >= 0; i--) {
            matchesModel.removeRow(selected[i]);
        }
    }//GEN-LAST:event_RemoveMassButtonActionPerformed

    private void AddMassjButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddMassjButtonActionPerformed
        Object[] rowdata = {new Double(0), "", new Double(0), new Double(0), new Double(0), new Double(5), new Double(0.5),
            new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)), true};
        matchesModel.addRow(rowdata);
    }//GEN-LAST:event_AddMassjButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton AddMassjButton;
    private javax.swing.JButton RemoveMassButton;
    private javax.swing.JPanel backgroungPanel;
    private javax.swing.JSplitPane mainSplitPane;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel optionsTablePanel;
    private javax.swing.JSplitPane optionsTableSplitPane;
    private javax.swing.JScrollPane tableScrollPane;
    // End of variables declaration//GEN-END:variables
}
