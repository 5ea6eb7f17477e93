/*
 * Writes small spectrum files into a temporary folder and reads them through MS. Checks peak
 * counts, masses, raw and normalised intensities, the data type, and the attributes the GS2 reader
 * returns. The normalised values it expects put the largest intensity at 100.
 */
package data;

import static org.junit.Assert.assertEquals;
import static testutil.Components.write;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MSTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readTextDataNormalisesPairsAndSkipsOtherLines() throws IOException {
        MS ms = new MS("peg");
        // The header line and the blank line are skipped, and a tab separates values like a space
        // does. 20 of the top intensity 80 gives 25.
        ms.readTextData(write(folder.newFile("peg.txt"), "mass intensity counts\n100.5 20\n\n200.25\t80\n").getPath());
        assertEquals(MS.DATA_CENTRED, ms.getDataType());
        assertEquals(2, ms.getNumberOfPeaks());
        Peak[] peaks = ms.getPeaks();
        assertEquals(100.5, peaks[0].getMass(), 0);
        assertEquals(25.0, peaks[0].getNormalised(), 1e-9);
        assertEquals(80.0, peaks[1].getIntensity(), 0);
        assertEquals(100.0, peaks[1].getNormalised(), 1e-9);
    }

    @Test
    public void dataTypeComesFromTheFileNameUnlessGiven() throws IOException {
        // The "_CONTIN" file name gives continuous data only when the constructor is not given a
        // type.
        String contin = write(folder.newFile("peg_CONTIN.txt"), "100 1\n").getPath();
        MS ms = new MS("peg");
        ms.readTextData(contin);
        assertEquals(MS.DATA_CONTINUOUS, ms.getDataType());
        ms = new MS("peg", MS.DATA_CENTRED);
        ms.readTextData(contin);
        assertEquals(MS.DATA_CENTRED, ms.getDataType());
    }

    @Test
    public void readGS2XmlReadsThePeaksBetweenTheDataTags() throws IOException {
        // The SPOT and SPEC attributes come back as info[0] and info[1]. The 999 pair under PEAKS
        // must not be read as a peak.
        String gs2 = write(folder.newFile("plate.xml"), "<GS2>\n <SPOT WELL=\"B7\"/>\n <SPEC MS_DATA_NAME=\"peg1\"/>\n"
                + " <DATA>\n100.5 80\n200.25 20\n </DATA>\n <PEAKS>\n999 999\n </PEAKS>\n</GS2>\n").getPath();
        MS ms = new MS("plate");
        String[] info = ms.readGS2Xml(gs2, true);
        assertEquals("WELL=\"B7\"", info[0]);
        assertEquals("MS_DATA_NAME=\"peg1\"", info[1]);
        assertEquals(2, ms.getNumberOfPeaks());
        Peak[] peaks = ms.getPeaks(); // sorted by normalised intensity
        assertEquals(200.25, peaks[0].getMass(), 0);
        assertEquals(25.0, peaks[0].getNormalised(), 1e-9);
        assertEquals(100.5, peaks[1].getMass(), 0);
    }

    @Test
    public void readGS2XmlFindsDataTagsAtTheStartOfALine() throws IOException {
        // Same data with the tags unindented. With false the peaks are expected in file order,
        // 100.5 first.
        String gs2 = write(folder.newFile("plate.xml"), "<GS2>\n<DATA>\n100.5 80\n200.25 20\n</DATA>\n<PEAKS>\n999 999\n</PEAKS>\n</GS2>\n").getPath();
        MS ms = new MS("plate");
        ms.readGS2Xml(gs2, false);
        assertEquals(2, ms.getNumberOfPeaks());
        assertEquals(100.5, ms.getPeaks()[0].getMass(), 0);
        assertEquals(200.25, ms.getPeaks()[1].getMass(), 0);
    }
}
