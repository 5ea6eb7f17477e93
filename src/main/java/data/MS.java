/*
 * Loads a mass spectrum into the inherited peak array from either a two-column text file or the
 * DATA section of a GS2 XML file, then lets callers rescale masses, sort by normalised intensity,
 * print the peaks or tag them. Both readers make two passes over one RandomAccessFile: the first
 * counts data lines and finds the highest intensity, and the second seeks back and builds each
 * Peak with its intensity as a percentage of that highest. numberOfPeaks is set only by a reader,
 * and the correction, printing and tagging loops run up to it, so they touch no peaks before a
 * file has been read.
 */
package data;

import gui.SpectrumViewer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MS extends Experiment {

    /**
     * -1 means not yet known; otherwise DATA_CONTINUOUS or DATA_CENTRED.
     */
    private int dataType;

    public static final int DATA_CONTINUOUS = 0;
    public static final int DATA_CENTRED = 1;

    /**
     * Constructor
     *
     * @param experimentName to set the name of the experiment.
     */

    public MS(String experimentName) {
        this.experimentName = experimentName;
        // Leaving the type unknown lets readTextData derive it from the file name.
        dataType = -1;
    }

    public MS(String experimentName, int dataType) {
        this.experimentName = experimentName;
        this.dataType = dataType;
    }

    /*
     * @return a flag specifying the type of data
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * Method to read in text file data of whitespace separated mass and
     * intensity pairs. If the data type is not yet known it is taken from
     * the file name.
     *
     * @param filename
     * @throws java.io.IOException
     */
    public void readTextData(String filename) throws IOException {
        // Only an unknown type is derived: a name containing "CONTIN" gives continuous and any
        // other name gives centred, while a type passed to the constructor is kept.
        if( dataType == -1 ) {
            dataType = DATA_CENTRED;
            if( filename.indexOf("CONTIN") != -1 ) {
                dataType = DATA_CONTINUOUS;
            }
        }
        try (RandomAccessFile RAccess = new RandomAccessFile(filename, "r")) {
            // Splits on runs of whitespace, so "100.5   2300" gives two tokens; a line with any
            // other token count, including one with leading whitespace (which yields an empty
            // first token), is skipped by both passes.
            Pattern p1 = Pattern.compile("[\\s]+");
            String line = "";
            double current = 0.0;
            double high = 0.0;
            int count = 0;
            while ((line = RAccess.readLine()) != null) {
                String[] tokens = p1.split(line);
                if (tokens.length == 2) {
                    current = Double.parseDouble(tokens[1]);
                    count++;
                    if (current > high) {
                        high = current;
                    }
                }
            }
            // Sized to the count from the first pass; the second pass uses the same two-token
            // test, so it fills every slot.
            peaks = new Peak[count];
            RAccess.seek(0);
            count = 0;
            double tempmass = 0.0;
            double tempinten = 0.0;
            while ((line = RAccess.readLine()) != null) {
                String[] tokens = p1.split(line);
                if (tokens.length == 2) {
                    tempmass = Double.parseDouble(tokens[0]);
                    tempinten = Double.parseDouble(tokens[1]);
                    // With a highest intensity of 2000, an intensity of 500 gets a normalised
                    // value of 25.0.
                    peaks[count] = new Peak(tempmass, tempinten,
                            (tempinten / high * 100), SpectrumViewer.DEFAULT_COLOR);
                    count++;
                }
            }
        }
        numberOfPeaks = peaks.length;
    }

    /**
     * Reads the peaks inside the DATA section of a GS2 xml file.
     *
     * @param filename
     * @param sorted whether to sort the peaks by normalised intensity
     * @return the WELL and MS_DATA_NAME attributes found in the file
     */
    public String[] readGS2Xml(String filename, boolean sorted) {
        String inforeturn[] = new String[2];
        String wellNumber = "";
        try (RandomAccessFile RAccess = new RandomAccessFile(filename, "r")) {
            String line = "";
            double current = 0.0;
            double high = 0.0;
            int count = 0;
            boolean startReading = false;
            long startpoint = 0;
            long endpoint = 0;
            // The greedy ".*" runs to the last quote on the line, and the returned strings keep
            // the attribute name and quotes, such as WELL="...".
            Pattern p1 = Pattern.compile("WELL=\".*\"");
            Pattern p2 = Pattern.compile("MS_DATA_NAME=\".*\"");
            while ((line = RAccess.readLine()) != null) {
                Matcher m1 = p1.matcher(line);
                Matcher m2 = p2.matcher(line);
                if (m1.find()) {
                    wellNumber = line.substring(m1.start(), m1.end());
                    inforeturn[0] = wellNumber;
                }
                if (m2.find()) {
                    inforeturn[1] = line.substring(m2.start(), m2.end());
                }
                // Checking the closing tag before the read step and the opening tag after it keeps
                // both tag lines out of the count; startpoint is the offset just past the opening
                // line and endpoint the offset just past the closing line.
                if (line.indexOf("</DATA>") >= 0) {
                    startReading = false;
                    endpoint = RAccess.getFilePointer();
                }
                if (startReading) {
                    String[] tokens = line.split(" ");
                    if (tokens.length > 1) {
                        current = Double.parseDouble(tokens[1]);
                        count++;
                    }
                    // This sits outside the token test, so a line without a second token repeats
                    // the previous value, which cannot raise the maximum.
                    if (current > high) {
                        high = current;
                    }
                }
                if (line.indexOf("<DATA CORRECTED=") >= 0 || line.indexOf("<DATA>") >= 0) {
                    startReading = true;
                    startpoint = RAccess.getFilePointer();
                }
            }
            peaks = new Peak[count];
            RAccess.seek(startpoint);
            count = 0;
            double tempmass = 0.0;
            double tempinten = 0.0;
            while ((line = RAccess.readLine()) != null) {
                // The pointer equals endpoint right after the closing line is read, so that line
                // is not parsed.
                if (RAccess.getFilePointer() == endpoint) {
                    break;
                }
                String[] tokens = line.split(" ");
                if (tokens.length > 1) {
                    tempmass = Double.parseDouble(tokens[0]);
                    tempinten = Double.parseDouble(tokens[1]);
                    peaks[count] = new Peak(tempmass, tempinten,
                            (tempinten / high * 100), SpectrumViewer.DEFAULT_COLOR);
                    count++;
                }
            }
            //sorting the peak list based on normalised intensity
            if (sorted) {
                // -1 asks for every peak rather than a top count.
                peaks = this.normalIntenSorted(-1);
            }
            numberOfPeaks = peaks.length;
            System.out.println("[MALDI.readGS2Xml] Created MALDI Object from " + filename + " file");
        } catch (IOException e) {
            // Read errors are printed and swallowed; inforeturn is still returned, with null in
            // any slot whose attribute was never matched.
            System.out.println("[MALDI] " + e.getMessage());
        }
        return inforeturn;
    }

    /**
     * Copies the first topPeaks peaks in array order, not the most intense ones, and sorts the
     * copy ascending. It also switches each copied Peak's shared comparison method to normalised
     * intensity, which changes how those same objects sort elsewhere; -1 or a count above the
     * length selects all peaks.
     */
    public Peak[] normalIntenSorted(int topPeaks) {
        if (peaks.length < topPeaks || topPeaks == -1) {
            topPeaks = peaks.length;
        }
        Peak[] myPeaks = new Peak[topPeaks];
        for (int i = 0; i < myPeaks.length; i++) {
            peaks[i].setComparisonMethod(Peak.COMPARE_NORM_INTENSITY);
            myPeaks[i] = peaks[i];
        }
        Arrays.sort(myPeaks);
        return myPeaks;
    }

    /**
     * Every mass is scaled by one factor, for example 1000.0 × 1.0002 gives 1000.2.
     */
    public void correctPeaks(double averageCorrection) {
        double oldmass = 0.0;
        for (int i = 0; i < numberOfPeaks; i++) {
            oldmass = peaks[i].getMass();
            peaks[i].setMass(oldmass * averageCorrection);
        }
    }

    /**
     * Row 0 holds masses and row 1 the factors at those masses. A peak in [row0[g], row0[g+1]) is
     * scaled by the mean of the two factors: bounds 1000 and 2000 with factors 1.0001 and 1.0003
     * give 1.0002 for a peak at 1500. Masses outside every interval are unchanged.
     */
    public void correctWithMatrix(double[][] correctionMatrix) {
        double oldmass = 0.0;
        double lowcont = 0.0;
        double highcont = 0.0;
        double correction = 0.0;
        int MAXcontams = correctionMatrix[0].length;
        for (int i = 0; i < numberOfPeaks; i++) {

            oldmass = peaks[i].getMass();
            for (int g = 0; g < MAXcontams - 1; g++) {
                lowcont = correctionMatrix[0][g];
                highcont = correctionMatrix[0][g + 1];
                // average of the corrections at both ends of the interval
                correction = (correctionMatrix[1][g] + correctionMatrix[1][g + 1]) / 2;
                // Each match recomputes from oldmass, so if a later interval also matches, its
                // correction replaces the earlier one instead of compounding it.
                if (oldmass >= lowcont && oldmass < highcont) {
                    peaks[i].setMass(oldmass * correction);
                }
            }
        }
    }

    public String toString() {
        String output = "[MALDI] Experiment " + experimentName + "  " + numberOfPeaks + "\n";
        if (peaks != null) {
            int MAX = numberOfPeaks;
            for (int i = 0; i < MAX; i++) {
                output = output + peaks[i] + "\n";
            }
        }
        return output;
    }

    public void clearDescriptions() {
        for (int i = 0; i < numberOfPeaks; i++) {
            // Peak.setDescription appends to the peak's description list, so "Clean" is added
            // alongside any existing descriptions rather than replacing them.
            peaks[i].setDescription("Clean");
        }
    }

    /**
     * @return the number of peaks in the experiment.
     */

    public int getNumberOfPeaks() {
        return this.numberOfPeaks;
    }

    /**
     * @return the name of the experiment.
     */

    public String getExperimentName() {
        return this.experimentName;
    }
}
