/*
 * Opens a window holding an advancedViewer, reads a spectrum text file into an MS object, and
 * passes its peaks to the viewer. The read path is a fixed absolute file path.
 */
package weldeVik;

import data.MS;

import java.io.IOException;

import javax.swing.JFrame;

// object to test advancedViewer class 
public class NewClass {

    private static JFrame mainFrame;
        private static MS ms;
        private static advancedViewer myviewer;
    
        public static void main(String[] args) {
            
        mainFrame = new JFrame("testing alvara");
        myviewer = new advancedViewer();
        mainFrame.getContentPane().add(myviewer);
        mainFrame.setBounds(100, 100, 1000, 600);
        mainFrame.setVisible(true);
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        String dataFile = "D:/Programming/Workspace/aaa - PEGS_DESI/peg bis (2ethyl hexanoate) Li.txt";
        
        ms = new MS("test");

        try{
            // An IOException is only printed, and setPeaks below still runs with whatever peaks
            // the MS object holds.
            ms.readTextData(dataFile);
        } catch(IOException e){System.out.println(e);}
               
        myviewer.setPeaks(ms.getPeaks());
        
    }
    
    
}
