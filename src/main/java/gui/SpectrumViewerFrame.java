/*
 * A Swing panel that shows a mass spectrum above a table of target masses to highlight and a table
 * of the peaks matched by the selected targets. Each row added to the highlight table is matched
 * against the peaks from the MS given to setMs, by absolute ppm error and minimum normalised
 * intensity. The matched peak indices are kept in a vector that runs parallel to the table's model
 * rows, and table-model events keep it in step on insert, update and delete. Selecting rows
 * highlights their peaks, fills the matched-masses table and recentres the viewer. Double-clicking
 * the split pane moves the viewer into its own window, and closing that window puts it back, so
 * setMs must run before any mass is added.
 */
package gui;

import data.MS;
import data.Peak;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import util.PPM;

/**
 * Owns the viewer, the two tables and the detached window, and gives the window its title and
 * re-attach callback through DetachedSpectrumFrameMethods.
 */
public class SpectrumViewerFrame extends JPanel implements DetachedSpectrumFrameMethods {
	
	/**
	 * Separate window that hosts the shared viewer panel while it is detached; the panel is added
	 * each time the window is shown and removed when it closes.
	 */
	protected class DetachedSpectrumFrame extends JFrame {
	
		private JPanel spectrumViewer;
		
		public DetachedSpectrumFrame(DetachedSpectrumFrameMethods parentFrame, JPanel spectrumViewer) {
			this.spectrumViewer = spectrumViewer;
			this.parentFrame = parentFrame;
			initComponents();		
		}
		
		private void initComponents() {
			pnlMain.setLayout(new BorderLayout());
			
			// Hiding rather than disposing lets the one instance made in
			// createDetachedSpectrumFrame be shown again on every later detach.
			setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Takes the viewer out of this window and asks the owner to put it back in its
					// split pane before the window hides.
					pnlMain.remove(spectrumViewer);
					parentFrame.attachSpectrumViewer();
				}
			});
			
			add(pnlMain, BorderLayout.CENTER);
		}
		
		public void setVisible(boolean visible) {		
			if (visible) {
				// The viewer is added here, not in the constructor, because it sits in the split
				// pane until detachSpectrumViewer removes it; size and title are taken at each
				// showing.
				pnlMain.add(spectrumViewer, BorderLayout.CENTER);
				setSize(spectrumViewer.getSize());
				setTitle(parentFrame.getTitle());
			}		
			super.setVisible(visible);
		}
					
		private JPanel pnlMain = new JPanel(new BorderLayout());
		private DetachedSpectrumFrameMethods parentFrame;
	}
	
	public void attachSpectrumViewer() {
		//Make appear in main window.
		spn.setTopComponent(spectrumViewer);
		// The stored proportion is reapplied by the resize listener, so it must change along with
		// the divider.
		spnDividerLocation = 0.5;
		spn.setDividerLocation(0.5);
		// Recorded so that setVisible(true) on this panel does not reopen the closed window.
		detachedSpectrumViewer = false;
	}
	
	public void detachSpectrumViewer() {
		// A divider at 0.0 gives the bottom tables the full height while the viewer lives in the
		// separate window.
		spn.remove(spectrumViewer);
		spnDividerLocation = 0.0;
		spn.setDividerLocation(0.0);
		detachedSpectrumViewer = true;
		detachedSpectrumFrame.setVisible(true);
	}
	
	public void setVisible(boolean b) {	
		// Hiding this panel also hides an open detached window; showing it reopens that window
		// only when the viewer is detached.
		if (!b) {
			if (detachedSpectrumFrame.isVisible()) detachedSpectrumFrame.setVisible(b);
		} else {
			if (detachedSpectrumViewer) detachedSpectrumFrame.setVisible(b);
		}
			
		super.setVisible(b);
	}
	
	public SpectrumViewerFrame() {
		// Order matters: initListeners reads the table's selection model set up with the
		// components, and the detached window needs the viewer that already exists.
		setLayout(new BorderLayout());
		initComponents();
		initListeners();
		createDetachedSpectrumFrame();
	}
	
	public void refresh() {
		spectrumViewer.repaint();
	}
	
	public String getTitle() {
		// Needs setMs to have run first; the detached window calls this for its title.
		return Ms.getExperimentName();
	}
	
	public Peak[] getPeaks() {
		return peaks;
	}
	
	public void setMs(MS Ms) {
		// Keeps the array returned by getPeaks as the one that matching annotates, and stores a
		// hardClone of each peak in peaksBackup.
		this.Ms = Ms;
		this.peaks = this.Ms.getPeaks();
		peaksBackup = new Peak[peaks.length];
		for (int i = 0; i < peaks.length; i++) {
			peaksBackup[i] = peaks[i].hardClone();
		}
		spectrumViewer.setPeaks(peaks);
		spectrumViewer.setSpectrumType(this.Ms.getDataType());		
	}
	
	//Convenience:
	public int highlightMass(double mass, double ppmErr, String name, Color colour, double intensity) {
		// Columns are mass, max ppm error, annotation, highlight flag, colour and min normalised
		// intensity, in the order matchMassesOf reads them.
		Object[] rowData = new Object[6];
		rowData[0] = new Double(mass);
		rowData[1] = new Double(ppmErr);
		rowData[2] = name;
		rowData[3] = new Boolean(true);
		rowData[4] = colour;
		rowData[5] = new Double(intensity);
		// addRow fires an INSERT event, and the model listener matches the new row against the
		// peaks before this returns.
		tblHighlightMassesModel.addRow(rowData);
		// addRow appends, so the new row is the last model row; with three rows already present
		// this returns 3.
		return tblHighlightMassesModel.getRowCount() - 1;
	}
	
	public int highlightMass(double mass, String name, Color colour) {
		// The ppm error and intensity come from the text fields; text that is not a number makes
		// parseDouble throw NumberFormatException and no row is added.
		return highlightMass(mass, Double.parseDouble(txtHighlightPPMError.getText()), name, colour, Double.parseDouble(txtHighlightMinIntensity.getText()));
	}
	
	public int highlightMass(double mass, double ppmErr, String name) {
		// nextInt(255) gives 0 to 254, so each channel of the random colour falls in that range.
		return highlightMass(mass, ppmErr, name, new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)), Double.parseDouble(txtHighlightMinIntensity.getText()));
	}
	
	public int highlightMass(double mass, String name) {
		return highlightMass(mass, Double.parseDouble(txtHighlightPPMError.getText()), name, new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)), Double.parseDouble(txtHighlightMinIntensity.getText()));
	}
	
	public int highlightMass(double mass, String name, double intensity) {
		return highlightMass(mass, Double.parseDouble(txtHighlightPPMError.getText()), name, new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255)), intensity);
	}
	
	public int highlightMass(double mass, String name, double intensity, Color colour) {
		return highlightMass(mass, Double.parseDouble(txtHighlightPPMError.getText()), name, colour, intensity);
	}
	
	public Vector getHighlightedPeakIndices(int tblHighlightMassIndex) {
		// The caller passes a view row, and the sorter maps it to the model row that indexes the
		// parallel vector of peak-index vectors.
		return (Vector) tblHighlightedMassesAssociatedPeakVectors.get(tblHighlightMassesSorter.modelIndex(tblHighlightMassIndex));
	}
	
	public void setPeakDescription(int index, String s) {
		// The index is into the peaks array from setMs; the repaint shows the new description at
		// once.
		peaks[index].setDescription(s);
		spectrumViewer.repaint();
	}
	
	public String getPeakDescription(int index) {
		return peaks[index].getDescription();
	}
	
	private void initComponents() {
		
		// Spectrum on top, tables and controls below.
		spn.setOrientation(JSplitPane.VERTICAL_SPLIT);
		spn.setTopComponent(spectrumViewer);
		spn.setBottomComponent(pnlBottom); //JPanel accommodating other details, controls etc.
		pnlBottom.setLayout(new BoxLayout(pnlBottom, BoxLayout.Y_AXIS));
		
		pnlHighlightMassesOptions.setLayout(new BoxLayout(pnlHighlightMassesOptions, BoxLayout.Y_AXIS));
		
		//Empty spacer panels.
		JPanel tmpPnl = new JPanel();
		tmpPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		tmpPnl.add(lblHighlightAllMasses);
		tmpPnl.add(btnHighlightAllMasses);
		pnlHighlightMassesOptions.add(tmpPnl);
		
		tmpPnl = new JPanel();
		tmpPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		tmpPnl.add(lblRemHighlightAllMasses);
		tmpPnl.add(btnRemHighlightAllMasses);
		pnlHighlightMassesOptions.add(tmpPnl);
		
		pnlHighlightPPMError.setLayout(new FlowLayout(FlowLayout.LEFT));
		pnlHighlightPPMError.add(lblHighlightPPMError);
		pnlHighlightPPMError.add(txtHighlightPPMError);
		pnlHighlightMinIntensity.add(lblHighlightMinIntensity);
		pnlHighlightMinIntensity.add(txtHighlightMinIntensity);
		pnlHighlightMassesOptions.add(pnlHighlightPPMError);
		pnlHighlightMassesOptions.add(pnlHighlightMinIntensity);
		pnlHighlightMasses.add(pnlHighlightMassesOptions);
		
		tblHighlightMassesScrollPane.setViewportView(tblHighlightMasses);
		tblHighlightedMasses.setDefaultRenderer(Double.class, new TblDoubleCellRenderer(2));
		tblHighlightMassesModelAddColumns();
		// Makes the table's preferred viewport a third of its default height so the bottom panel
		// stays short.
		tblHighlightMasses.setPreferredScrollableViewportSize(new Dimension(tblHighlightMasses.getPreferredScrollableViewportSize().width, tblHighlightMasses.getPreferredScrollableViewportSize().height / 3));
		// The table shows the sorter, while listeners and matching read the unsorted model by
		// model row.
		tblHighlightMassesSorter = new TableSorter(tblHighlightMassesModel);
		addTblHighlightMassesModelListener(); //after the sorter, so it hears of a removed row before the table's selection does
		tblHighlightMasses.setModel(tblHighlightMassesSorter);
		tblHighlightMassesSorter.setTableHeader(tblHighlightMasses.getTableHeader());
		// Colour cells are drawn and edited by the custom renderer and editor, so column 4 holds
		// Color objects.
		tblHighlightMasses.setDefaultRenderer(Color.class, new TblHighlightMassesColorRenderer(true));
	    tblHighlightMasses.setDefaultEditor(Color.class, new TblHighlightMassesColourEditor());
		pnlHighlightMasses.setLayout(new BoxLayout(pnlHighlightMasses, BoxLayout.X_AXIS));
	
		pnlTblHighlightMassesButtons.add(btnAddHighlightMass);
		pnlTblHighlightMassesButtons.add(btnRemoveHighlightedMasses);
		// Stays off until an INSERT event enables it.
		btnRemoveHighlightedMasses.setEnabled(false);
		
		pnlTblHighlightMasses.setLayout(new BorderLayout());
		pnlTblHighlightMasses.add(tblHighlightMassesScrollPane, BorderLayout.CENTER);
		pnlTblHighlightMasses.add(pnlTblHighlightMassesButtons, BorderLayout.SOUTH);
		
		pnlHighlightMasses.add(pnlTblHighlightMasses);
		pnlHighlightMasses.setBorder(BorderFactory.createTitledBorder("Masses Highlight-List"));
		pnlBottom.add(pnlHighlightMasses);
	
		//Second panel showing list of matched masses.	
		tblHighlightedMassesScrollPane.setViewportView(tblHighlightedMasses);
		tblHighlightedMassesModel.addColumn("Matched Mass", false);
		tblHighlightedMassesModel.addColumn("Annotation", false);
		tblHighlightedMassesModel.addColumn("PPM Error", false);
		tblHighlightedMassesModel.addColumn("Intensity (Norm)", false);
		tblHighlightedMasses.setModel(tblHighlightedMassesModel);
		pnlHighlightedMasses.setLayout(new BoxLayout(pnlHighlightedMasses, BoxLayout.X_AXIS));
		pnlHighlightedMasses.add(tblHighlightedMassesScrollPane);
		pnlBottom.add(pnlHighlightedMasses);
		
		add(spn, BorderLayout.CENTER);	
		spnDividerLocation = 0.45;
		// A proportional location needs the pane's size, so the resize listener later reapplies
		// spnDividerLocation.
		spn.setDividerLocation(0.45);
		// Double-clicks on either the pane or its divider detach the viewer, so one listener is
		// added to both.
		MouseAdapter detachOnDoubleClick = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					thisFrame.detachSpectrumViewer();
				}
			}
		};
		spn.addMouseListener(detachOnDoubleClick);
		((BasicSplitPaneUI) spn.getUI()).getDivider().addMouseListener(detachOnDoubleClick);
	}
		
	protected void createDetachedSpectrumFrame() {
		// Protected so a subclass can supply its own detached window.
		detachedSpectrumFrame = new DetachedSpectrumFrame(this, spectrumViewer);
	}
	
	private void initListeners() {
		
		/** Setup the Highlight MASSES list table behaviour **/
		tblHighlightMassesSelectionModel = tblHighlightMasses.getSelectionModel();
		// Selections may be non-contiguous, so every loop over them checks each index between min
		// and max.
		tblHighlightMassesSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		btnAddHighlightMass.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int rowCount = tblHighlightMassesModel.getRowCount();
				Object[] rowData = new Object[6]; 
				// A new row starts with mass 0 and the defaults from the text fields; it is
				// matched at once through the INSERT event like any other row.
				rowData[0] = new Double(0);
				rowData[1] = new Double(Double.parseDouble(txtHighlightPPMError.getText()));
				// Names follow the row count, so with two rows the new one is "Mass3".
				rowData[2] = "Mass" + (rowCount + 1);
				rowData[3] = new Boolean(true);
				rowData[4] = new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
				rowData[5] = new Double(Double.parseDouble(txtHighlightMinIntensity.getText()));
				tblHighlightMassesModel.addRow(rowData);
			}
		});
		
		btnRemoveHighlightedMassesAddActionListener();
		
		btnHighlightAllMasses.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Set Highlight to true for selection if 1 or more selected, else for all.
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					for (int i = tblHighlightMassesSelectionModel.getMinSelectionIndex(); i <= tblHighlightMassesSelectionModel.getMaxSelectionIndex(); i++) {
						if (tblHighlightMassesSelectionModel.isSelectedIndex(i)) {
							tblHighlightMassesSorter.setValueAt(new Boolean(true), i, 3);
						}
					}
				} else {
					// With no selection every row is set, looping up to the model's row count,
					// which equals the number of view rows.
					for (int i = 0; i < tblHighlightMassesModel.getRowCount(); i++) {
						tblHighlightMassesSorter.setValueAt(new Boolean(true), i, 3);
					}
				}
			}
		});
		
		btnRemHighlightAllMasses.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Set Highlight to false for selection if 1 or more selected, else for all.
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					for (int i = tblHighlightMassesSelectionModel.getMinSelectionIndex(); i <= tblHighlightMassesSelectionModel.getMaxSelectionIndex(); i++) {
						if (tblHighlightMassesSelectionModel.isSelectedIndex(i)) {
							tblHighlightMassesSorter.setValueAt(new Boolean(false), i, 3);
						}
					}
				} else {
					for (int i = 0; i < tblHighlightMassesModel.getRowCount(); i++) {
						tblHighlightMassesSorter.setValueAt(new Boolean(false), i, 3);
					}
				}
				
			}
		});
		
		txtHighlightPPMError.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Pressing Enter in the field applies its value to the selected rows, or to all
				// rows when none is selected; indices are gathered first, then set.
				Vector selIndices = new Vector();
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					for (int i = tblHighlightMassesSelectionModel.getMinSelectionIndex(); i <= tblHighlightMassesSelectionModel.getMaxSelectionIndex(); i++) {
						if (tblHighlightMassesSelectionModel.isSelectedIndex(i)) {
							selIndices.add(new Integer(i));
						}
					}
					for (int i = 0; i < selIndices.size(); i++) {
						// Column 1 is the max ppm error, so each set fires an UPDATE that removes
						// the row's old annotations and matches it again.
						tblHighlightMassesSorter.setValueAt(Double.parseDouble(txtHighlightPPMError.getText()), ((Integer) selIndices.get(i)), 1);
					}
				} else {
					for (int i = 0; i < tblHighlightMassesModel.getRowCount(); i++) {
						tblHighlightMassesSorter.setValueAt(Double.parseDouble(txtHighlightPPMError.getText()), i, 1);
					}
				}
			}
		});
		
		txtHighlightMinIntensity.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				Vector selIndices = new Vector();
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					for (int i = tblHighlightMassesSelectionModel.getMinSelectionIndex(); i <= tblHighlightMassesSelectionModel.getMaxSelectionIndex(); i++) {
						if (tblHighlightMassesSelectionModel.isSelectedIndex(i)) {
							selIndices.add(new Integer(i));
						}
					}
					for (int i = 0; i < selIndices.size(); i++) {
						// Column 5 is the min intensity and re-matches the row the same way as the
						// ppm field.
						tblHighlightMassesSorter.setValueAt(Double.parseDouble(txtHighlightMinIntensity.getText()), ((Integer) selIndices.get(i)), 5);
					}
				} else {
					for (int i = 0; i < tblHighlightMassesModel.getRowCount(); i++) {
						tblHighlightMassesSorter.setValueAt(Double.parseDouble(txtHighlightMinIntensity.getText()), i, 5);
					}
				}
			}
			
		});
				
		tblHighlightMassesSelectionModeladdListener();
		tblHighlightedMassesModeladdListener();
		
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// Keeps the divider at its stored proportion when the panel's size changes.
				spn.setDividerLocation(spnDividerLocation);
			}
		});
	}
	
	protected void tblHighlightedMassesModeladdListener() {
		
		/** Add Listener to the Highlighted MASS table model **/
		tblHighlightedMassesModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
			}
		});
	}
	
	protected void addTblHighlightMassesModelListener() {
		
		// Keeps tblHighlightedMassesAssociatedPeakVectors one-to-one with model rows and keeps
		// peak annotations in step with row edits.
		tblHighlightMassesModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				Vector associatedPeaksIndices = null;
				int row, column, indexItem, j, i;			
				switch (e.getType()) {
					case TableModelEvent.DELETE:				
						// Only the first row of the event is handled, one row per removeRow call.
						row = e.getFirstRow();						
						associatedPeaksIndices = (Vector) tblHighlightedMassesAssociatedPeakVectors.get(row);
						for (i = 0; i < associatedPeaksIndices.size(); i++) {							
							j = ((Integer) associatedPeaksIndices.get(i)).intValue();													
							// The deleted row's annotation, column 2 of removedRowData, is taken
							// off each peak it had matched.
							peaks[j].removeAnnotation((String) tblHighlightMassesModel.removedRowData[2]);
						}
						//Remove previously selected peak indices.
						for (i = 0; i < prevPeakVectorIndices.size(); i++) {
							// Drops stored selection entries that point at the deleted row; i--
							// re-checks the element that shifted into slot i.
							if (((Integer) prevPeakVectorIndices.get(i)).intValue() == row) {
								prevPeakVectorIndices.remove(i);
								i--;
							}
						}
						// Removing the entry shifts later entries down one, as the model's rows
						// shift.
						tblHighlightedMassesAssociatedPeakVectors.removeElementAt(row);
						if (tblHighlightMassesModel.getRowCount() == 0) {
							btnRemHighlightAllMasses.setEnabled(false);
							btnRemoveHighlightedMasses.setEnabled(false);
							btnHighlightAllMasses.setEnabled(false);
						}
						break;	
					case TableModelEvent.INSERT:
						btnRemHighlightAllMasses.setEnabled(true);
						btnRemoveHighlightedMasses.setEnabled(true);
						btnHighlightAllMasses.setEnabled(true);
						
						// Assumes the new row was appended, so it is the last model row.
						row = tblHighlightMassesModel.getRowCount() - 1;
						associatedPeaksIndices = new Vector();
						matchMassesOf(row, associatedPeaksIndices);
						tblHighlightedMassesAssociatedPeakVectors.addElement(associatedPeaksIndices);
						break;	
					case TableModelEvent.UPDATE:
						row = e.getFirstRow();
						column = e.getColumn();
						associatedPeaksIndices = (Vector) tblHighlightedMassesAssociatedPeakVectors.get(row);
						boolean highlight;
						// Mass, ppm error or min intensity can change which peaks match, so the
						// old annotation, column 2 of updatedRowData, is removed and the row is
						// matched anew into the same vector.
						if (column == 0 || column == 1 || column == 5) {													
							for (i = 0; i < associatedPeaksIndices.size(); i++) {							
								j = ((Integer) associatedPeaksIndices.get(i)).intValue();													
								peaks[j].removeAnnotation((String) tblHighlightMassesModel.updatedRowData[2]);
							}
							associatedPeaksIndices.removeAllElements();
							matchMassesOf(row, associatedPeaksIndices);
						} else if (column == 2) {
							highlight = ((Boolean) tblHighlightMassesModel.getValueAt(row, 3)).booleanValue();
							for (i = 0; i < associatedPeaksIndices.size(); i++) {
								indexItem = ((Integer) associatedPeaksIndices.get(i)).intValue();
								String s = (String) tblHighlightMassesModel.getValueAt(row, 2);
								peaks[indexItem].updateDescription((String) tblHighlightMassesModel.updatedRowData[2], s);
								peaks[indexItem].setAnnotated(highlight, s);
							}
						} else {
							// Highlight flag or colour changed; the match set stays the same and
							// only flag and colour are applied again.
							highlight = ((Boolean) tblHighlightMassesModel.getValueAt(row, 3)).booleanValue();
							for (i = 0; i < associatedPeaksIndices.size(); i++) {
								indexItem = ((Integer) associatedPeaksIndices.get(i)).intValue();
								peaks[indexItem].setAnnotated(highlight, (String) tblHighlightMassesModel.getValueAt(row, 2));
								peaks[indexItem].setColour((Color) tblHighlightMassesModel.getValueAt(row, 4));
							}
						}
						break;								
				}	
				repaint();
			}
		});
	}
	
	protected void matchMassesOf(int row, Vector associatedPeaksIndices) {
		// A peak matches when the absolute ppm error from PPM.calcPpm is within the row's max and
		// its normalised intensity is at least the row's min; with min 5, a peak at 4 is skipped
		// whatever its ppm. Indices are appended in ascending order, and a peak matched by several
		// rows keeps the description of the last one matched.
		double tMass = ((Double) tblHighlightMassesModel.getValueAt(row, 0)).doubleValue(); 
		double ppmErr = ((Double) tblHighlightMassesModel.getValueAt(row, 1)).doubleValue();
		boolean highlight = ((Boolean) tblHighlightMassesModel.getValueAt(row, 3)).booleanValue();
		double intensity = ((Double) tblHighlightMassesModel.getValueAt(row, 5)).doubleValue();
		for (int i = 0; i < peaks.length; i++) {
			if (Math.abs(PPM.calcPpm(peaks[i].getMass(), tMass)) <= ppmErr && (peaks[i].getNormalised() >= intensity)) {
				String s = (String) tblHighlightMassesModel.getValueAt(row, 2);
				peaks[i].setDescription(s);
				peaks[i].setAnnotated(highlight, s);
				peaks[i].setColour((Color) tblHighlightMassesModel.getValueAt(row, 4));
				associatedPeaksIndices.add(new Integer(i));								
			}
		}
	}
	
	protected void tblHighlightMassesModelAddColumns() {
		tblHighlightMassesModel.addColumn("Mass to match");
		tblHighlightMassesModel.addColumn("Max PPM Error");
		tblHighlightMassesModel.addColumn("Annotation");
		tblHighlightMassesModel.addColumn("Highlight");
		tblHighlightMassesModel.addColumn("Highlight Colour");
		tblHighlightMassesModel.addColumn("Min Intensity (Norm)");
	}
	
	protected void btnRemoveHighlightedMassesAddActionListener() {
		
		btnRemoveHighlightedMasses.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					while (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
						tblHighlightMassesModel.removeRow(tblHighlightMassesSorter.modelIndex(tblHighlightMassesSelectionModel.getMinSelectionIndex()));
					}
				}				
			}
		});
	}
	
	protected void tblHighlightMassesSelectionModeladdListener() {
		
		tblHighlightMassesSelectionModel.addListSelectionListener(new ListSelectionListener() {
			// Clears the details table, unhighlights peaks of earlier-selected rows, then
			// highlights the peaks of each selected row and lists them with mass, description,
			// absolute ppm error and normalised intensity.
			public void valueChanged(ListSelectionEvent e) {
				Vector allAssociatedPeaks = new Vector();
				int i, j, k, mi, n;
				Vector associatedPeaksIndices = null;
				tblHighlightedMassesModel.setRowCount(0);
				Object[] rowData = new Object[4];
				
				//Dehighlight previously selected peaks.
				for (i = 0; i < prevPeakVectorIndices.size(); i++) {
					j = ((Integer) prevPeakVectorIndices.get(i)).intValue();
					// Stored indices at or beyond the current row count are skipped, so a stale
					// index cannot reach past the end of the parallel vector.
					if (j < tblHighlightMassesModel.getRowCount()) {
						associatedPeaksIndices = (Vector) tblHighlightedMassesAssociatedPeakVectors.get(j);
						for (k = 0; k < associatedPeaksIndices.size(); k++) {
							n = ((Integer) associatedPeaksIndices.get(k)).intValue();
							peaks[n].setHighlighted(false, (String) tblHighlightMassesModel.getValueAt(j, 2));
						}
					}
				}
				
				if (!tblHighlightMassesSelectionModel.isSelectionEmpty()) {
					for (i = tblHighlightMassesSelectionModel.getMinSelectionIndex(); i <= tblHighlightMassesSelectionModel.getMaxSelectionIndex(); i++) {
						if (tblHighlightMassesSelectionModel.isSelectedIndex(i)) {
							mi = tblHighlightMassesSorter.modelIndex(i);
							// The model index is stored so the next selection change can
							// unhighlight this row's peaks.
							prevPeakVectorIndices.add(new Integer(mi));
							associatedPeaksIndices = (Vector) tblHighlightedMassesAssociatedPeakVectors.get(mi);
							
							//Highlight current:
							for (k = 0; k < associatedPeaksIndices.size(); k++) {
								n = ((Integer) associatedPeaksIndices.get(k)).intValue();
								peaks[n].setHighlighted(true, (String) tblHighlightMassesModel.getValueAt(mi, 2));
								// The row's colour is applied only when its highlight flag is set;
								// selection highlighting happens either way.
								if (((Boolean) tblHighlightMassesModel.getValueAt(mi, 3)).booleanValue()) {
									peaks[n].setColour((Color) tblHighlightMassesModel.getValueAt(mi, 4));
								}
								rowData[0] = new Double(peaks[n].getMass());
								rowData[1] = peaks[n].getDescription();
								double tMass = ((Double) tblHighlightMassesModel.getValueAt(mi, 0)).doubleValue();
								rowData[2] = new Double(Math.abs(PPM.calcPpm(peaks[n].getMass(), tMass)));
								rowData[3] = new Double(peaks[n].getNormalised());
								tblHighlightedMassesModel.addRow(rowData);
								allAssociatedPeaks.add(peaks[n]);
							}
						}
					}	
				}
				// Centres the view on every peak listed; with nothing selected the vector is
				// empty.
				spectrumViewer.setViewCentre(allAssociatedPeaks);
				repaint();
			}
		});
	}
	  
	protected SpectrumViewer spectrumViewer = new SpectrumViewer(SpectrumViewer.SPECTRUM_CENTRED);	
	protected MS Ms;
	/**
	 * Indexed by the integers stored in each peak-index vector; set by setMs.
	 */
	private Peak[] peaks, peaksBackup;
	
	protected JSplitPane spn = new JSplitPane();
	/**
	 * Divider proportion from 0.0 to 1.0 that the resize listener reapplies: 0.45 at start, 0.5
	 * after attach, 0.0 while detached.
	 */
	protected double spnDividerLocation;
	
	protected JPanel pnlBottom = new JPanel();
	
	//Highlight Masses List.
	
	//Table of Masses to highlight.
	protected JTable tblHighlightMasses = new JTable();
	protected JScrollPane tblHighlightMassesScrollPane = new JScrollPane();
	
	protected JPanel pnlTblHighlightMasses = new JPanel();
	protected JPanel pnlTblHighlightMassesButtons = new JPanel();
	
	protected JButton btnAddHighlightMass = new JButton("Add New");
	protected JButton btnRemoveHighlightedMasses = new JButton("Remove Selected");
	
	protected JPanel pnlHighlightMasses = new JPanel();
	protected JPanel pnlHighlightMassesOptions = new JPanel();
	protected JLabel lblHighlightAllMasses = new JLabel("<html>Highlight<br>Selected</html>");
	protected JButton btnHighlightAllMasses = new JButton("...");
	protected JLabel lblRemHighlightAllMasses = new JLabel("<html>DeHighlight<br>Selected</html>");
	protected JButton btnRemHighlightAllMasses = new JButton("...");	
	protected JPanel pnlHighlightPPMError = new JPanel();
	protected JTextField txtHighlightPPMError = new JTextField(String.valueOf(DEFAULT_MAX_PPM_ERROR), 5);
	protected JLabel lblHighlightPPMError = new JLabel("<html>Set <i>MAX PPM Error</i><br>on selected</html>");
	protected JPanel pnlHighlightMinIntensity = new JPanel();
	protected JTextField txtHighlightMinIntensity = new JTextField(String.valueOf(DEFAULT_MIN_INTENSITY), 5);
	protected JLabel lblHighlightMinIntensity = new JLabel("<html>Set <i>Min Intensity</i><br>on selected</html>");
	
	protected TblExtendedModel tblHighlightMassesModel = new TblExtendedModel();
	protected TableSorter tblHighlightMassesSorter;
	protected ListSelectionModel tblHighlightMassesSelectionModel;

	//Highlighted Masses Details List	
	protected JPanel pnlHighlightedMasses = new JPanel();	
	protected JTable tblHighlightedMasses = new JTable();
	protected JScrollPane tblHighlightedMassesScrollPane = new JScrollPane();
	protected TblExtendedModel tblHighlightedMassesModel = new TblExtendedModel();
	protected Vector tblHighlightedMassesAssociatedPeakVectors = new Vector(); //of Vector(peak indices) indexed by model row of tblHighlightMasses
	
	protected Random rand = new Random();
	
	protected DetachedSpectrumFrame detachedSpectrumFrame;
	/**
	 * Lets the anonymous listeners reach this panel's methods.
	 */
	protected SpectrumViewerFrame thisFrame = this;
	protected boolean detachedSpectrumViewer = false;
	
	protected Vector prevHighlightedPeaks = new Vector();
	/**
	 * Model rows of the highlight table selected last time, read to unhighlight their peaks on the
	 * next selection change.
	 */
	protected Vector prevPeakVectorIndices = new Vector();
	/**
	 * Initial text of the ppm error field, so new rows default to 100 ppm.
	 */
	public static final double DEFAULT_MAX_PPM_ERROR = 100.0;
	/**
	 * Initial text of the min intensity field, a normalised intensity of 5.
	 */
	public static final double DEFAULT_MIN_INTENSITY = 5;
}
