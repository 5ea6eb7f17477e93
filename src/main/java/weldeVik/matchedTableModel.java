/*
 * Keeps a table of theoretical masses and links each row to a peak of the loaded spectrum,
 * colouring and labelling matched peaks in the SpectrumViewer. Cell edits reach
 * fireTableCellUpdated, which branches on the edited column. The mass, error-window and intensity
 * columns search the peaks within a window. The other branches update or relink the peak already
 * matched. A row-to-peak map is shared by these branches and by removeRow, which renumbers it.
 * setPeaks and setSpectrumViewer must be called before rows are added, edited or removed.
 */
package weldeVik;

import data.Peak;

import gui.SpectrumViewer;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class matchedTableModel extends DefaultTableModel {

        private static final int THEORETICAL_COLUMN = 0;
        private static final int DESCRIPTION_COLUMN = 1;
        private static final int OBSERVED_COLUMN = 2;
        private static final int ERROR_COLUMN = 3;
        private static final int INTENSITY_COLUMN = 4;
        private static final int MININTENSITY_COLUMN = 5;
        private static final int MAXERROR_COLUMN = 6;
        private static final int HIGHLIGHTCOLOR_COLUMN = 7;
        private static final int DISPLAY_COLUMN = 8;
        private Peak[] peaks;
        private SpectrumViewer spectrumViewer;
        /**
         * Gets the index of each peak matched by the window search; clearMap does not empty it.
         */
        private java.util.Vector indexesOfPeak;
        /**
         * Maps a row index (Integer) to the index in peaks of the peak linked to that row.
         */
        private java.util.Map map = new java.util.HashMap();
        private String descript;
        private int currentRow = 0;
        private int rowsDeleted = 0;
        private String[] columnNames = {"Theoretical Mass",
                                    "Description",
                                    "Observed Mass",
                                    "Error (Da)",
                                    "Intensity",
                                    "min Intensity",
                                    "max Da Error",
                                    "Highlight Color",
                                    "Display"
                                    };
   /**
    * Placeholder row whose cell types drive getColumnClass; its defaults are a 0.5 Da window and a
    * minimum intensity of 5.
    */
   private Object[][] data =  { {new Double(0), "", new Double(0), new Double(0), new Double(0), new Double(5), new Double(0.5),
                Color.red, true}
        };

        public matchedTableModel() {
            super.setDataVector(data, columnNames);
            indexesOfPeak = new java.util.Vector();
        }

        /**
         * Resets every peak to blue with no descriptions or row links, then empties the table and
         * the row map.
         */
        public void clearMap() {
            for (int k = 0; k < peaks.length; k++) {
                peaks[k].clearMap();
                peaks[k].clearmydesc();
                peaks[k].setColour(Color.blue);
            }
            dataVector.removeAllElements();
            map.clear();
            fireTableDataChanged();
        }

        public void setSpectrumViewer(SpectrumViewer spectrumViewer) {
            this.spectrumViewer = spectrumViewer;
        }

        public void setPeaks(Peak[] peaks) {
            this.peaks = peaks;
        }

        /**
         * Returns the placeholder cell's class, so JTable picks Double, String, Color and Boolean
         * renderers and editors.
         */
        public Class getColumnClass(int c) {
            return data[0][c].getClass();
        }

        public boolean isCellEditable(int row, int column) {

            return ((column == THEORETICAL_COLUMN) || (column == DESCRIPTION_COLUMN) || (column == MININTENSITY_COLUMN)
                    || (column == MAXERROR_COLUMN) || (column == HIGHLIGHTCOLOR_COLUMN) || (column == DISPLAY_COLUMN));
        }

        public void removeRow(int row) {

            rowsDeleted++;
            System.out.println("[row map before deletion]\t" + map.toString());

            if (!map.isEmpty()) {

                
                java.util.Map tempMap = new java.util.HashMap();
                // The removed row's peak gets code 0 with the description most recently read by
                // fireTableCellUpdated.
                if (map.get(row) != null) {
                    int temp = ((Integer) (map.get(row)));
                    peaks[temp].setmyDesc(descript, row, 0);
                }

                // Example: map {0=4, 2=7, 3=9} with row 2 removed becomes {0=4, 2=9}; the deleted
                // row's own entry is dropped.
                Iterator iter = map.keySet().iterator();

                // shift the row keys above the deleted row down by one
                while (iter.hasNext()) {

                    Object key = iter.next();
                    Object value = map.get(key);
                    int keyint = Integer.parseInt(key.toString());

                    if (keyint < row) {
                        tempMap.put(new Integer(keyint), value);
                    }

                    if (keyint > row) {
                        tempMap.put(new Integer(keyint - 1), value);
                    }
                }

                map = tempMap;
                spectrumViewer.repaint();
                dataVector.removeElementAt(row);
                fireTableRowsDeleted(row, row);

                System.out.println("[row map after deletion]\t" + map.toString());

            } else {
                dataVector.removeElementAt(row);
                fireTableRowsDeleted(row, row);
            }

            // Peak maps are wiped because their row numbers are now stale; the loop below refills
            // them.
            for (int k = 0; k < peaks.length; k++) {
                peaks[k].clearMap();
            }

           
            // Each error-column update relinks a row to its peak by exact observed mass, under its
            // new row number.
            for (int i = 0; i < super.getRowCount(); i++) {
                fireTableCellUpdated(i, ERROR_COLUMN);
            }

            // Mass 0 matches no peak unless one has mass exactly 0, so this clears the arrows.
            setPeaktoPoint(0);
            spectrumViewer.restoreView();
            
        }

    /**
     * Appends the row at the end, then runs the window search on dataVector row 'row', the
     * caller's index.
     */
    public void addRow(Object rowData[], int row) {
        insertRow(getRowCount(), rowData);
        System.out.println("rowData " + row);
        currentRow = row;
        fireTableCellUpdated(row, THEORETICAL_COLUMN);

        System.out.println("[add row] " + map.toString());
    }

    /**
     * Like addRow, but links the row to a peak whose mass equals its observed mass instead of
     * searching a window.
     */
    public void addRowV2(Object rowData[], int row) {
        insertRow(getRowCount(), rowData);
        System.out.println("rowData " + row);
        currentRow = row;
        fireTableCellUpdated(currentRow, ERROR_COLUMN);

        System.out.println("[add row v2] " + map.toString());
    }

        /**
         * Removes the first row, such as the constructor's placeholder.
         */
        public void fire()
        {
                removeRow(0);
        }

        /**
         * DefaultTableModel.setValueAt calls this after each edit; the whole row is read first so
         * branches see its other cells.
         */
        public void fireTableCellUpdated(int row, int column) {

                System.out.println("[Fire Table Changed] " + row + " " + column);
            Vector myrow = (Vector) dataVector.elementAt(row);
            double theorMass = Double.valueOf(myrow.elementAt(THEORETICAL_COLUMN).toString()).doubleValue();
            Color tmycolor = (Color) myrow.elementAt(HIGHLIGHTCOLOR_COLUMN);
            descript = myrow.elementAt(DESCRIPTION_COLUMN).toString();
            double maxerror = Double.valueOf(myrow.elementAt(MAXERROR_COLUMN).toString()).doubleValue();
            boolean display = ((Boolean) myrow.elementAt(DISPLAY_COLUMN)).booleanValue();
            double minintensity = Double.valueOf(myrow.elementAt(MININTENSITY_COLUMN).toString()).doubleValue();

            double tempMass = 0;
            double tempInt = 0;
            double observedMass = Double.valueOf(myrow.elementAt(OBSERVED_COLUMN).toString()).doubleValue();

            // Example: theoretical 500, max error 0.5, min intensity 5; a peak at 500.3 with
            // normalised intensity 12 matches, giving error 0.3. Each match is coloured and
            // linked; the last decides the observed mass.
            if (column == THEORETICAL_COLUMN || column == MAXERROR_COLUMN || column == MININTENSITY_COLUMN) {

                for (int i = 0; i < peaks.length; i++) {

                    tempMass = peaks[i].getMass();
                    tempInt = peaks[i].getNormalised();

                    if ((tempMass >= (theorMass - maxerror)) && (tempMass <= (theorMass + maxerror)) && tempInt >= minintensity) {

                        // super.setValueAt fires this method again, so the error-column branch
                        // also runs in a nested call.
                        super.setValueAt(new Double(Math.abs(theorMass - tempMass)), row, ERROR_COLUMN);
                        super.setValueAt(new Double(tempMass), row, OBSERVED_COLUMN);

                        indexesOfPeak.addElement(new Integer(i));
                        map.put(new Integer(row), new Integer(i));
                                                
                        System.out.println("-------> "+row);
                        
                        peaks[i].setVisible(true);
                        peaks[i].setColour(tmycolor);
                        peaks[i].setmyDesc(descript, row, 1);


                    }
                }
            }



            // Only rows a search has filled (observed mass above 0) pass their description to the
            // mapped peak.
            if (column == DESCRIPTION_COLUMN && observedMass > 0) {
                int peakIndex = ((Integer) map.get(row)).intValue();
                
                peaks[peakIndex].setmyDesc(descript, row, 3);
                
            }

            if (column == HIGHLIGHTCOLOR_COLUMN && observedMass > 0) {
                int peakIndex = ((Integer) map.get(row)).intValue();
                peaks[peakIndex].setColour(tmycolor);
            }

            // Peaks equal to the observed mass take the row colour with code 4 when shown, blue
            // with code 2 when hidden.
            if (column == DISPLAY_COLUMN) {

                for (int i = 0; i < peaks.length; i++) {

                    if (observedMass == (peaks[i].getMass())) {
                                               
                        peaks[i].printMap();
                        
                        if (display) {
                            peaks[i].setColour(tmycolor);
                            peaks[i].setmyDesc(descript, row, 4);
                        } else {

                            peaks[i].setColour(Color.blue);
                            peaks[i].setmyDesc(descript, row, 2);
                        }
                    }
                }
            }
            // Exact mass equality holds here because the observed mass was copied from a peak's
            // getMass.
            if (column == ERROR_COLUMN) {

                for (int i = 0; i < peaks.length; i++) {

                    if (observedMass == (peaks[i].getMass())) {
                        map.put(new Integer(row), new Integer(i));
                        if (display) {
                            peaks[i].setColour(tmycolor);
                            peaks[i].setmyDesc(descript, row, 1);
                        } else {

                            peaks[i].setColour(Color.blue);

                            peaks[i].setmyDesc(descript, row, 2);
                        }
                    }
                }
            }
            spectrumViewer.repaint();
            fireTableStructureChanged();

        }

        /**
         * Gives an arrow to each peak whose mass equals the given one exactly and removes it from
         * the others.
         */
        public void setPeaktoPoint(double mass) {

        java.util.Vector selectedPeaks = new java.util.Vector();
        for (int k = 0; k < peaks.length; k++) {

            if (peaks[k].getMass() == mass) {
                peaks[k].setDrawArrow(true);
                selectedPeaks.addElement(peaks[k]);
            } else {
                peaks[k].setDrawArrow(false);
            }
            // Runs inside the loop, so the final call holds every flagged peak.
            spectrumViewer.setViewCentre(selectedPeaks);
            spectrumViewer.repaint();
        }
    }
    }
