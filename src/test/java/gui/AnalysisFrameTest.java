package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Components.besideLabel;
import static testutil.Components.button;
import static testutil.Components.find;
import static testutil.Components.write;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alvara.core.Homopolymer;
import data.Peak;
import weldeVik.advancedViewer;

/** Fragmentation and annotation through the toolbar of a spectrum window opened by Alvara. */
public class AnalysisFrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private analysisFrame open(String spectrum) throws IOException {
        File file = write(folder.newFile("spectrum.txt"), spectrum);
        return new Alvara().openSpectrum(file.getPath());
    }

    private JTable fragment(analysisFrame frame, String polymerClass, String mainUnit, String alpha,
            String omega, String cation, String repeats) {
        ((JComboBox) besideLabel(frame, "Class")).setSelectedItem(polymerClass);
        ((JTextField) besideLabel(frame, "Main Unit")).setText(mainUnit);
        ((JTextField) besideLabel(frame, "Alpha")).setText(alpha);
        ((JTextField) besideLabel(frame, "Omega")).setText(omega);
        ((JTextField) besideLabel(frame, "Cation")).setText(cation);
        ((JTextField) besideLabel(frame, "Repeats")).setText(repeats);
        button(frame, "Performs a Theoretical Fragmentation").doClick();
        for (JTable t : find(frame, JTable.class)) {
            if (t.getModel() instanceof PolymerFragmentsTable) return t;
        }
        throw new AssertionError("no fragments table");
    }

    private static double massOf(JTable fragments, String name) {
        for (int i = 0; i < fragments.getRowCount(); i++) {
            if (name.equals(fragments.getValueAt(i, 0))) return (Double) fragments.getValueAt(i, 1);
        }
        throw new AssertionError("no fragment " + name);
    }

    @Test
    public void polyEthersListTheMolecularIonAndSeries() throws IOException {
        JTable fragments = fragment(open("431.32 100\n"), "PolyEthers", "C3H6O", "H", "H", "Li", "7");
        assertEquals("[M+Li]+", fragments.getValueAt(0, 0));
        assertEquals(431.3196, massOf(fragments, "[M+Li]+"), 1e-4);
        // H + O + H end of the A series, plus the cation
        assertEquals(1.007825 * 2 + 15.994915 + 7.016004, massOf(fragments, "[A0]"), 1e-4);
    }

    @Test
    public void acrylatesLoseTheMethylEsterInTheDIons() throws IOException {
        JTable fragments = fragment(open("124.05 100\n"), "Acrylates", "C5H8O2", "H", "H", "Na", "5");
        // H + C5H8O2 + Na
        assertEquals(124.0500, massOf(fragments, "[B1]"), 1e-4);
        // H + C5H8O2 - C2H3O2 + Na
        assertEquals(65.0367, massOf(fragments, "[D1]"), 1e-4);
    }

    @Test
    public void polyStyrenesListTheMolecularIonAndGSeries() throws IOException {
        JTable fragments = fragment(open("1205.61 100\n"), "PolyStyrenes", "C8H8", "C4H9", "H", "Ag", "10");
        // C4H9 + 10 C8H8 + H + Ag
        assertEquals(1205.6093, massOf(fragments, "[M+Ag]+"), 1e-4);
        // C8H8 + Ag
        assertEquals(210.9677, massOf(fragments, "[G1]"), 1e-4);
    }

    @Test
    public void annotateMatchesPeaksWithinErrorAndAboveMinIntensity() throws IOException {
        analysisFrame frame = open("257.19 3\n300.00 20\n431.40 100\n432.20 50\n");
        fragment(frame, "PolyEthers", "C3H6O", "H", "H", "Li", "7");
        button(frame, "Annotates the Spectra").doClick();

        advancedViewer viewer = find(frame, advancedViewer.class).get(0);
        Peak[] peaks = viewer.getPeaks();
        Peak a4BelowMinIntensity = peaks[0], unmatched = peaks[1], molecularIon = peaks[2], tooFar = peaks[3];
        assertEquals(Homopolymer.MHColor, molecularIon.getColour());
        assertTrue(molecularIon.getmyDescription().contains("[M+Li]+"));
        for (Peak p : new Peak[] {a4BelowMinIntensity, unmatched, tooFar}) {
            assertEquals(Color.blue, p.getColour());
            assertEquals("", p.getmyDescription());
        }

        JTable matches = find(viewer, JTable.class).get(0);
        boolean listed = false;
        for (int i = 0; i < matches.getRowCount(); i++) {
            if ("[M+Li]+".equals(matches.getValueAt(i, 1))) {
                listed = true;
                assertEquals(431.40, (Double) matches.getValueAt(i, 2), 1e-9);
            }
            assertFalse(matches.getValueAt(i, 2).equals(257.19) || matches.getValueAt(i, 2).equals(432.2));
        }
        assertTrue(listed);
    }
}
