/*
 * Builds an internal window that loads a mass spectrum from a text file, computes the theoretical
 * fragments of a chosen polymer and matches them against the spectrum's peaks. Construction reads
 * the file named by the window title and hands its peaks to an annotation viewer under a split of
 * fragments table and properties panel. The toolbar's fragment action reads the properties panel,
 * builds one of three polymer objects and fills the fragments table. The annotate action then
 * needs that object and pairs each peak with each fragment inside the tolerance and minimum
 * intensity read from the panel. Menu items print, export to CSV or open a color window that
 * shares its color panel with annotate.
 */
package gui;

import data.MS;
import data.Peak;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SpringLayout;

import alvara.core.Acrylates;
import alvara.core.Homopolymer;
import alvara.core.PolyEthers;
import alvara.core.PolyStyrenes;
import alvara.core.PolymerFragment;
import alvara.core.PolymerMatch;

import weldeVik.advancedViewer;

/**
 * The Frame containing the tables and the properties panels
 */
public class analysisFrame extends JInternalFrame 
{
	
  private Properties propertiesPanel;
  private JSplitPane mainSplitPane;
  private JSplitPane verticalSplitPane;
  private ToolB myToolBar;
  private SpectrumViewerFrame spectraViewer;
  private MS data;
  private String filePath;
  public Acrylates acrylates;
  public PolyStyrenes polystyrenes;
  public PolyEthers polyethers;
  private PolymerFragmentsTable fragmentsModel;
  private TableSorter sorter;
  private JTable fragmentsTable;
  private JScrollPane fragmentsScroll;
  /**
   * Emptied and refilled on each annotate, holding one match per peak and fragment pair that
   * passes the tolerance and intensity tests.
   */
  private Vector polMatches;
  /**
   * Mass tolerance in Da for annotate; the 10.0 default is overwritten by getProperties from the
   * error field, whose default text is 0.5, before any matching runs.
   */
  private double DAERR=10.0;
  /**
   * Minimum normalised intensity for a match, overwritten from the intensity field the same way as
   * DAERR.
   */
  private double INTEN=5.0;
  private advancedViewer annotationsViewer;
  /**
   * Peaks are taken from the file once at construction, and annotate loops over this array.
   */
  private Peak[] peaks;
  private ProteasFileChooser fileChooser;
  /**
   * One panel instance is shared: the preferences window edits it and annotate reads colors from
   * it.
   */
  private FragmentsColorPanel fragmentsColorPanel;

  public analysisFrame(String title) 
  {
    // Passes resizable, closable, maximizable and iconifiable as true.
    super(title, true, true, true, true);
    setLocation(100, 100);
    filePath=title;
    polMatches=new Vector();
    fragmentsColorPanel=new FragmentsColorPanel();
    // filePath must already be set, because initComponents builds the spectrum data from it.
    initComponents();
  }

  /**
   * Initialise the components of the frame
   */
  public void initComponents() 
  {
    // resource path of the image files
    String imagesDirectory="/extLibs/img/development";
    setJMenuBar(new menuBar());
    myToolBar=new ToolB();
    myToolBar.setIcons(imagesDirectory);   
    propertiesPanel=new Properties();
    fragmentsModel=new PolymerFragmentsTable();
    // The table is not placed in the scroll pane yet; fragment() puts it there once there are rows
    // to show.
    fragmentsTable=new JTable(fragmentsModel);
    fragmentsScroll=new JScrollPane();
    mainSplitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, fragmentsScroll, propertiesPanel);
    mainSplitPane.setOneTouchExpandable(true);
    mainSplitPane.setDividerLocation(450);
    data=new MS(filePath);
    // A read failure is only printed, so the frame is still built with whatever peaks the spectrum
    // object holds.
    try{data.readTextData(title);}
    catch(IOException e){System.out.println(e);}
    annotationsViewer=new advancedViewer();
    annotationsViewer.setPeaks(data.getPeaks());
    peaks=data.getPeaks();
    fileChooser=new ProteasFileChooser("C:\\");
    // The top half holds the fragments table and properties; the bottom holds the annotation
    // viewer.
    verticalSplitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainSplitPane, annotationsViewer);
    verticalSplitPane.setOneTouchExpandable(true);
    getContentPane().add(myToolBar, BorderLayout.NORTH);
    getContentPane().add(verticalSplitPane, BorderLayout.CENTER);
    setVisible(true);
  }
  
  /**
   * Performs the theoretical fragmentation of the selected polymer class
   */
  
  public void fragment()
  {
    // All three are cleared first so that only the class built by this call is non-null, which is
    // how annotate picks the polymer to use.
    acrylates=null;
    polyethers=null;
    polystyrenes=null;
    // getProperties also updates DAERR and INTEN, and its number parsing may throw
    // NumberFormatException, which the toolbar listener shows as a dialog.
    String props[]=propertiesPanel.getProperties();
    if(props[0].equals("Acrylates"))
    {
      acrylates=new Acrylates("methylmethacrylate");
      acrylates.setMainUnit(props[1]);
      acrylates.setAlpha(props[2]);
      acrylates.setOmega(props[3]);
      acrylates.setCation(props[4]);
      // A non-numeric repeat count throws NumberFormatException here, after the polymer object has
      // been assigned.
      acrylates.setRepeats(Integer.parseInt(props[5]));
      acrylates.fragment();
      fragmentsModel.setFragments(acrylates.getFragments());
      // Clearing the viewport and then setting the table makes the scroll pane show the refilled
      // table, including the first time, when the pane is still empty.
      fragmentsScroll.setViewportView(null);
      fragmentsScroll.setViewportView(fragmentsTable);
    }
    if(props[0].equals("PolyEthers"))
    {
      System.out.println("fragmenting");
      polyethers=new PolyEthers("ethers");
      polyethers.setMainUnit(props[1]);
      polyethers.setAlpha(props[2]);
      polyethers.setOmega(props[3]);
      polyethers.setCation(props[4]);
      polyethers.setRepeats(Integer.parseInt(props[5]));
      polyethers.fragment();
      fragmentsModel.setFragments(polyethers.getFragments());
     fragmentsScroll.setViewportView(null);
     fragmentsScroll.setViewportView(fragmentsTable);
    }
    if(props[0].equals("PolyStyrenes"))
    {
      System.out.println("fragmenting");
      polystyrenes=new PolyStyrenes("polystyrene");
      polystyrenes.setMainUnit(props[1]);
      polystyrenes.setAlpha(props[2]);
      polystyrenes.setOmega(props[3]);
      polystyrenes.setCation(props[4]);
      polystyrenes.setRepeats(Integer.parseInt(props[5]));
      polystyrenes.fragment();
      fragmentsModel.setFragments(polystyrenes.getFragments());
      fragmentsScroll.setViewportView(null);
      fragmentsScroll.setViewportView(fragmentsTable);
    }
  }
  
  
 /**
 * The properties tab located on the right side of the frame
 * 
 */
   private class Properties extends JPanel
   {
     /**
      * The same array is filled and returned on every call, so a caller holding it sees later
      * overwrites.
      */
     String[] props= new String[6];
     JTextField mainUnitTF;
     JTextField alphaUnitTF;
     JTextField omegaUnitTF;
     JTextField cationTF;
     JTextField repeatsTF;
     JTextField errorTF;
     JTextField intensityTF;
     JComboBox polymerClassCombo;
     
     private Properties()
     {
       // These strings must match the comparisons in fragment() exactly; a class not listed there
       // builds nothing.
       Vector polymerClass=new Vector();
        polymerClass.addElement("Acrylates");
        polymerClass.addElement("PolyEthers");
        polymerClass.addElement("PolyStyrenes");
       setLayout(new SpringLayout());
       
       JLabel mainUnitLabel=new JLabel("Main Unit");
       mainUnitTF=new JTextField(30);
       mainUnitTF.setText("C3H6O");
       JLabel alphaUnitLabel=new JLabel("Alpha");
       alphaUnitTF=new JTextField(30);
       alphaUnitTF.setText("H");
       JLabel omegaUnitLabel=new JLabel("Omega");
       omegaUnitTF=new JTextField(30);
       omegaUnitTF.setText("H");
       JLabel cationLabel=new JLabel("Cation");
       cationTF=new JTextField(30);
       cationTF.setText("Li");
       JLabel repeatsLabel=new JLabel("Repeats");
       repeatsTF=new JTextField(30);
       repeatsTF.setText("7");
       JLabel errorLabel=new JLabel("Error (Da)");
       errorTF=new JTextField(30);
       errorTF.setText("0.5");
       JLabel intensityLabel=new JLabel("Min Intensity");
       intensityTF=new JTextField(30);
       intensityTF.setText("5");
       JLabel polymerClassLabel=new JLabel("Class");
       polymerClassCombo=new JComboBox(polymerClass);
       // Components go into the grid row by row, two label and field pairs per row, so the order
       // of these adds sets the layout.
       add(mainUnitLabel);
       add(mainUnitTF);
       add(repeatsLabel);
       add(repeatsTF);
       add(alphaUnitLabel);
       add(alphaUnitTF);
       add(errorLabel);
       add(errorTF);
       add(omegaUnitLabel);
       add(omegaUnitTF);
       add(intensityLabel);
       add(intensityTF);
       add(cationLabel);
       add(cationTF);
       add(polymerClassLabel);
       add(polymerClassCombo);
       // Four rows by four columns, so exactly sixteen components must have been added.
       SpringUtilities.makeCompactGrid(this, 4, 4, 10, 10, 5, 5);
     }
     
     public String[] getProperties()
    {
      
      System.out.println("[Alvara.Properties]" + "\n" +
                         "[Alvara.Properties] Main Unit" + "\t" + mainUnitTF.getText() + "\n" +
                         "[Alvara.Properties] Alpha" + "\t" + alphaUnitTF.getText() + "\n" +
                         "[Alvara.Properties] Omega" + "\t" + omegaUnitTF.getText() + "\n" +
                         "[Alvara.Properties] Cation" + "\t" + cationTF.getText() + "\n" +
                         "[Alvara.Properties] Repeats" +"\t" + repeatsTF.getText() + "\n" +
                         "[Alvara.Properties] PolymerClass" +"\t" + polymerClassCombo.getSelectedItem()
      );
      // The combo always has a selection, since it is built from a non-empty list.
      props[0]=polymerClassCombo.getSelectedItem().toString();
      props[1]=mainUnitTF.getText();
      props[2]=alphaUnitTF.getText();
      props[3]=omegaUnitTF.getText();
      props[4]=cationTF.getText();
      props[5]=repeatsTF.getText();
      // The six property strings are stored before these parses, so a bad tolerance or intensity
      // still leaves the array filled but throws before returning it.
      DAERR=Double.parseDouble(errorTF.getText());
      INTEN=Double.parseDouble(intensityTF.getText());
      return props;
    }
    public double getError()
    {
      // Parses the field again without updating DAERR.
      return Double.parseDouble(errorTF.getText());
    }

  }

 /**
 * 
 * The tool Bar containing menu shortcuts 
 */
   private class ToolB extends JToolBar
   {
     JButton openButton;
     JButton fragmentButton;
     JButton annotateButton;
     JButton helpButton;
     JButton aboutButton;

     private ToolB()
     {
       // One listener serves both buttons and tells them apart by event source.
       toolBarListener listener= new toolBarListener();
       fragmentButton = new JButton();
       fragmentButton.setToolTipText("Performs a Theoretical Fragmentation");
       fragmentButton.addActionListener(listener);
       annotateButton=new JButton();
       annotateButton.setToolTipText("Annotates the Spectra");
       annotateButton.addActionListener(listener);
       add(fragmentButton);
       add(annotateButton);
     }

     public void setIcons(String imagesDirectory)
     {
       // A path beginning with a slash is resolved from the classpath root rather than from this
       // class's package.
       ImageIcon image2=new ImageIcon(getClass().getResource(imagesDirectory + "/Cut24.gif"));
       ImageIcon image3=new ImageIcon(getClass().getResource(imagesDirectory + "/Edit24.gif"));
       fragmentButton.setIcon(image2);
       annotateButton.setIcon(image3);
     }

     /**Class to handle events send by the toolbar */
     private class toolBarListener implements ActionListener
     {

       @Override
       public void actionPerformed(ActionEvent e)
       {
         if (e.getSource() == annotateButton)
         {

           annotate();
         }
         if (e.getSource() == fragmentButton)
         {
           // Only number parsing errors are caught and shown; fragment() leaves the previous table
           // in place when parsing fails before setFragments.
           try{fragment();}
           catch(NumberFormatException ex){JOptionPane.showMessageDialog(null,ex.getMessage(),"Warning",JOptionPane.ERROR_MESSAGE);}
         }
       }
      
     }

     /**This method calculate the match between each experimental peak and a theoretical
      * fragment
      */

     public void annotate()
     {
       // The viewer is cleared first, so even a refused annotate leaves it empty.
       annotationsViewer.clearTable();
       // Called only to refresh DAERR and INTEN from the fields; the returned array is ignored.
       propertiesPanel.getProperties();
       // Refuses to run until fragment() has built a polymer.
       if((acrylates==null&&polyethers==null&&polystyrenes==null)||data==null){
       String message="Before Annotating you must select a Mass Spectrum File and perform a Theoretical Fragmentation";
       JOptionPane.showMessageDialog(null,message,"Warning",JOptionPane.ERROR_MESSAGE );
       }
       else{
       System.out.println("annotating");
       polMatches.removeAllElements();
       Homopolymer polym=null;
       // fragment() leaves at most one of these non-null, so only one assignment takes effect.
       if(acrylates!=null)polym=acrylates;
       if(polyethers!=null)polym=polyethers;
       if(polystyrenes!=null)polym=polystyrenes;
       // Colors are read from the panel and pushed into the polymer before its fragments are read,
       // so each fragment carries the current color.
       fragmentsColorPanel.setColors();
       polym.setColors(fragmentsColorPanel.getColors());
       Vector frags=polym.getFragments();
       double experiment=0.00;
       double intensity=0.00;
       // Numbers matches from 1 across all peaks and passes its running value to the viewer with
       // each match.
       int counter=0;
       // Every peak is tested against every fragment, so one peak can match several fragments and
       // one fragment several peaks.
       for(int i=0;i<peaks.length;i++)
       {
         experiment=peaks[i].getMass();
         intensity=peaks[i].getNormalised();
         for(int g=0;g<frags.size();g++)
         {
           PolymerFragment polFrag=(PolymerFragment)frags.elementAt(g);
           double fragD=polFrag.getMass();
           String fragName=polFrag.getName();
           Color fragCol=polFrag.getColor();
           // Inclusive window: with a fragment mass of 500.0 and DAERR 0.5, peaks from 499.5 to
           // 500.5 match if their normalised intensity is at least INTEN, for example 5.
           if((experiment>=(fragD-DAERR))&&(experiment<=(fragD+DAERR))&&intensity>=INTEN)
           {
             counter++;
             // Marks the fragment as matched on the polymer's own fragment object, which the table
             // model also shows.
             polFrag.setMatched();
             polMatches.addElement(new PolymerMatch(fragName,fragD,experiment,intensity));
             annotationsViewer.setMatchedPeak(experiment,fragD,fragName,Math.abs(fragD-experiment),DAERR,intensity, INTEN, fragCol,counter);
           }
         }
       }
       
       repaint();
     }
     }
   }

  // The menuBar configuration
 private class menuBar extends JMenuBar implements ActionListener, ItemListener
  {
     private JMenu fileM=new JMenu("File");
     private JMenuItem openMI;
     private JMenu printM=new JMenu("Print");
     private JMenuItem printFragsMI;
     private JMenuItem printAnnotsMI;
     private JMenuItem printSpectraMI;
     private JMenu editM;
     private JMenuItem prefsMI;
     private JMenu polymerM;
     private JMenuItem polymerFrag;
     private JMenuItem polymerAnnot;
     private JMenu exportM;
     private JMenuItem exportFrag;
     private JMenuItem exportAnnot;
     private JMenuItem exportSpectra;
     private JMenu HelpM;
     private JMenuItem helpAbout;

     private menuBar()
     {
       // The File menu holds only the Print submenu.
       fileM.add(printM);
       printFragsMI=new JMenuItem("Fragments");
       printFragsMI.addActionListener(this);
       printFragsMI.setToolTipText("Print the Fragments Table");
       printAnnotsMI=new JMenuItem("Annotations");
       printAnnotsMI.addActionListener(this);
       printAnnotsMI.setToolTipText("Print the Annotations Table");
       printSpectraMI=new JMenuItem("Spectrum");
       printSpectraMI.addActionListener(this);
       printSpectraMI.setToolTipText("Print the Spectrum");
       editM=new JMenu("Edit");
       prefsMI=new JMenuItem("Preferences");
       prefsMI.addActionListener(this);
       prefsMI.setToolTipText("Set Program Preferences");
       editM.add(prefsMI);
       printM.add(printFragsMI);
       printM.add(printAnnotsMI);
       printM.add(printSpectraMI);
       exportM=new JMenu("Export");
       exportFrag=new JMenuItem("Fragments Table");
       exportFrag.addActionListener(this);
       exportFrag.setToolTipText("Export the Fragments table in CSV format");
       exportAnnot=new JMenuItem("Annotations Table");
       exportAnnot.addActionListener(this);
       exportAnnot.setToolTipText("Export the Annotations table in CSV format");
       exportSpectra=new JMenuItem("Spectra");
       exportSpectra.addActionListener(this);
       exportSpectra.setToolTipText("Exports the Spectrum as an Image");
       exportM.add(exportFrag);
       exportM.add(exportAnnot);
       exportM.add(exportSpectra);

       add(fileM);
       add(editM);
       add(exportM);

     }

     /**Handles events sent by the Menubar */

     @Override
     public void actionPerformed(ActionEvent e)
     {
       // Each branch tests the source on its own, and the menu items are distinct, so one event
       // runs at most one action.
       if (e.getSource() == printFragsMI)
       {
         // JTable.print opens the print dialog; a printing failure is only written to standard
         // output.
         try{fragmentsTable.print();}
         catch(PrinterException prine){System.out.println(prine);}
       }
       if (e.getSource() == printSpectraMI)
         annotationsViewer.printSpectrum();
       if (e.getSource()==printAnnotsMI)
         annotationsViewer.printMatchesTable();

       if (e.getSource()==prefsMI)
       {
         // A new window opens on each choice, but it holds the same shared color panel, which
         // Swing moves out of any earlier window it was in.
         JFrame colorFrame=new JFrame("Set Fragment Colors");
         colorFrame.setBounds(200, 200, 280, 375);
         colorFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
         colorFrame.add(fragmentsColorPanel,BorderLayout.CENTER);
         colorFrame.setVisible(true);
       }
       if (e.getSource() == exportFrag)
       {
         fileChooser.setFileFilter(fileChooser.CSVFILEFILTER);
         fileChooser.setAcceptAllFileFilterUsed(false);
         // An empty returned path skips the export.
         String filepath=fileChooser.getSaveFilePath(analysisFrame.this);
         if(!filepath.equals(""))
         {
         // The extension is always appended, so choosing results writes results.csv.
         filepath=filepath + ".csv";
         // try-with-resources closes the writer even when a write fails.
         try(BufferedWriter bw=new BufferedWriter(new FileWriter(filepath)))
         {

           // Rows and values are read through the table view, so the file follows the order shown
           // on screen, one line per row, with values joined by commas, as in a,b,c.
           int cols=fragmentsTable.getColumnCount();
           int rows=fragmentsTable.getRowCount();
           for(int i=0;i<rows;i++)
           {
             for(int t=0;t<cols;t++)
             {
               bw.write(fragmentsTable.getValueAt(i,t).toString());
               if(t<cols-1)bw.write(',');
             }
             bw.newLine();
             }
         }
         catch(IOException ef){JOptionPane.showMessageDialog(analysisFrame.this,ef);}

         }}
       // Annotation export and spectrum saving are handled by the viewer itself.
       if(e.getSource() == exportAnnot)
         annotationsViewer.printMatches();
       if(e.getSource() == exportSpectra)
         annotationsViewer.saveSpectrum();

     }
     /**
      * Required by ItemListener; no item events are handled.
      */
     @Override
     public void itemStateChanged(ItemEvent e){}

  }


}
