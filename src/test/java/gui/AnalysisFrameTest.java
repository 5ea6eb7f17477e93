/*
 * Drives a spectrum window opened through Alvara the way a user would: it fills the polymer
 * fields, clicks the toolbar buttons and answers the dialogs. Fragment masses are checked against
 * sums of the element masses ChemicalCalc uses. Annotation is checked through the peaks' colours
 * and descriptions and the viewer's matches table. The tests also cover the warning shown before
 * any fragmentation, a series colour set in Preferences, and CSV and PNG export.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Components.answerDialog;
import static testutil.Components.besideLabel;
import static testutil.Components.button;
import static testutil.Components.chooseFile;
import static testutil.Components.find;
import static testutil.Components.menuItem;
import static testutil.Components.write;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

    /**
     * Writes the spectrum text to a file and opens it on the event thread. invokeAndWait returns
     * only once the frame exists, and the one-element array carries it out of the lambda.
     */
    private analysisFrame open(String spectrum) throws Exception {
        File file = write(folder.newFile("spectrum.txt"), spectrum);
        analysisFrame[] frame = new analysisFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new Alvara().openSpectrum(file.getPath()));
        return frame[0];
    }

    /**
     * Each field is found by the label beside it, and the button by its text. The first table
     * whose model is a PolymerFragmentsTable is returned; an AssertionError is thrown if there is
     * none.
     */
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

    /**
     * Returns the mass in column 1 of the first row whose column 0 equals name. An AssertionError
     * is thrown if no row matches.
     */
    private static double massOf(JTable fragments, String name) {
        for (int i = 0; i < fragments.getRowCount(); i++) {
            if (name.equals(fragments.getValueAt(i, 0))) return (Double) fragments.getValueAt(i, 1);
        }
        throw new AssertionError("no fragment " + name);
    }

    @Test
    public void polyEthersListTheMolecularIonAndSeries() throws Exception {
        // 431.3196 = 7 × 58.041865 (C3H6O) + 2 × 1.007825 (the H ends) + 15.994915 (O) + 7.016004
        // (Li). The molecular ion is expected in the first row.
        JTable fragments = fragment(open("431.32 100\n"), "PolyEthers", "C3H6O", "H", "H", "Li", "7");
        assertEquals("[M+Li]+", fragments.getValueAt(0, 0));
        assertEquals(431.3196, massOf(fragments, "[M+Li]+"), 1e-4);
        // H + O + H end of the A series, plus the cation
        assertEquals(1.007825 * 2 + 15.994915 + 7.016004, massOf(fragments, "[A0]"), 1e-4);
    }

    @Test
    public void acrylatesLoseTheMethylEsterInTheDIons() throws Exception {
        // C5H8O2 weighs 100.052430. 1.007825 + 100.052430 + 22.989770 gives 124.050025. Taking off
        // C2H3O2 (59.013305) gives 65.036720.
        JTable fragments = fragment(open("124.05 100\n"), "Acrylates", "C5H8O2", "H", "H", "Na", "5");
        // H + C5H8O2 + Na
        assertEquals(124.0500, massOf(fragments, "[B1]"), 1e-4);
        // H + C5H8O2 - C2H3O2 + Na
        assertEquals(65.0367, massOf(fragments, "[D1]"), 1e-4);
    }

    @Test
    public void polyStyrenesListTheMolecularIonAndGSeries() throws Exception {
        // 57.070425 + 10 × 104.0626 + 1.007825 + 106.905097 = 1205.609347, and 104.0626 +
        // 106.905097 = 210.967697.
        JTable fragments = fragment(open("1205.61 100\n"), "PolyStyrenes", "C8H8", "C4H9", "H", "Ag", "10");
        // C4H9 + 10 C8H8 + H + Ag
        assertEquals(1205.6093, massOf(fragments, "[M+Ag]+"), 1e-4);
        // C8H8 + Ag
        assertEquals(210.9677, massOf(fragments, "[G1]"), 1e-4);
    }

    @Test
    public void fragmentMassesKeepTheirDecimalsWhereTheLocaleWritesADecimalComma() throws Exception {
        // The German locale writes decimal commas. The fragment mass must still come back as the
        // same Double. The finally block restores the default locale so later tests see their
        // usual format.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            JTable fragments = fragment(open("1205.61 100\n"), "PolyStyrenes", "C8H8", "C4H9", "H", "Ag", "10");
            assertEquals(1205.6093, massOf(fragments, "[M+Ag]+"), 1e-4);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void annotateMatchesPeaksWithinErrorAndAboveMinIntensity() throws Exception {
        // Peaks in mass order. 257.19 sits near A4 (257.198) but is too weak. 300.00 matches
        // nothing. 431.40 is the molecular ion. 432.20 lies 0.88 from the ion, which is too far.
        analysisFrame frame = open("257.19 3\n300.00 20\n431.40 100\n432.20 50\n");
        fragment(frame, "PolyEthers", "C3H6O", "H", "H", "Li", "7");
        button(frame, "Annotates the Spectra").doClick();

        advancedViewer viewer = find(frame, advancedViewer.class).get(0);
        Peak[] peaks = viewer.getPeaks();
        Peak a4BelowMinIntensity = peaks[0], unmatched = peaks[1], molecularIon = peaks[2], tooFar = peaks[3];
        // A matched peak takes the series colour and its fragment name. Peaks left unmatched keep
        // blue and an empty description.
        assertEquals(Homopolymer.MHColor, molecularIon.getColour());
        assertTrue(molecularIon.getmyDescription().contains("[M+Li]+"));
        for (Peak p : new Peak[] {a4BelowMinIntensity, unmatched, tooFar}) {
            assertEquals(Color.blue, p.getColour());
            assertEquals("", p.getmyDescription());
        }

        // In the matches table, column 1 holds the fragment name and column 2 the peak mass.
        // Neither rejected peak may appear in it.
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

    @Test
    public void annotateBeforeAnyFragmentWarns() throws Exception {
        // The click opens a modal dialog. The second lambda checks its title and message, then
        // closes it with OK.
        analysisFrame frame = open("431.40 100\n");
        answerDialog(() -> button(frame, "Annotates the Spectra").doClick(), dialog -> {
            assertEquals("Warning", dialog.getTitle());
            assertEquals("Before Annotating you must select a Mass Spectrum File and perform a Theoretical Fragmentation",
                    find(dialog, JOptionPane.class).get(0).getMessage());
            button(dialog, "OK").doClick();
        });
    }

    @Test
    public void seriesColourSavedInPreferencesReachesTheNextAnnotate() throws Exception {
        // B2 = 1.007825 + 2 × 100.05243 + 22.98977 = 224.102455 and B5 = 524.259745, so both peaks
        // fall in the B series.
        analysisFrame frame = open("224.10 50\n524.26 100\n");
        fragment(frame, "Acrylates", "C5H8O2", "H", "H", "Na", "5");
        menuItem(frame.getJMenuBar(), "Preferences").doClick();
        JFrame colours = null;
        // The Preferences window is found among the showing windows by its title.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JFrame && "Set Fragment Colors".equals(((JFrame) w).getTitle())) colours = (JFrame) w;
        }
        Color chosen = new Color(10, 20, 30);
        // The button beside "B Series" opens a colour chooser. After the colour is saved, the next
        // annotation is expected to show it in column 7 of both B rows and on both peaks.
        JButton bSeries = (JButton) besideLabel(colours, "B Series");
        answerDialog(bSeries::doClick, dialog -> {
            find(dialog, JColorChooser.class).get(0).setColor(chosen);
            button(dialog, "OK").doClick();
        });
        button(colours, "Save Colors").doClick();
        colours.dispose();
        button(frame, "Annotates the Spectra").doClick();

        advancedViewer viewer = find(frame, advancedViewer.class).get(0);
        JTable matches = find(viewer, JTable.class).get(0);
        int bRows = 0;
        for (int i = 0; i < matches.getRowCount(); i++) {
            if (matches.getValueAt(i, 1).toString().startsWith("[B")) {
                bRows++;
                assertEquals(chosen, matches.getValueAt(i, 7));
            }
        }
        assertEquals(2, bRows);
        assertEquals(chosen, viewer.getPeaks()[0].getColour());
        assertEquals(chosen, viewer.getPeaks()[1].getColour());
    }

    @Test
    public void exportWritesTheTablesAsCsvAndTheSpectrumAsPngUnlessCancelled() throws Exception {
        // Export is tried three times with the chooser cancelled, and the folder must stay empty.
        // Each export is then saved under a name without an extension. The files are expected with
        // .csv or .png added, one CSV line per table row and the mass at four decimals.
        analysisFrame frame = open("431.40 100\n");
        JTable fragments = fragment(frame, "PolyEthers", "C3H6O", "H", "H", "Li", "7");
        button(frame, "Annotates the Spectra").doClick();
        Window alvara = SwingUtilities.getWindowAncestor(frame);
        alvara.setVisible(true);
        JMenuBar menu = frame.getJMenuBar();
        File dir = folder.newFolder();
        for (String item : new String[] {"Fragments Table", "Annotations Table", "Spectra"}) {
            answerDialog(() -> menuItem(menu, item).doClick(), chooseFile(new File(dir, "cancelled"), false));
        }
        assertEquals(0, dir.list().length);

        answerDialog(() -> menuItem(menu, "Fragments Table").doClick(), chooseFile(new File(dir, "fragments"), true));
        List<String> lines = Files.readAllLines(new File(dir, "fragments.csv").toPath());
        assertEquals(fragments.getRowCount(), lines.size());
        assertEquals("[M+Li]+,431.3196", lines.get(0));

        answerDialog(() -> menuItem(menu, "Annotations Table").doClick(), chooseFile(new File(dir, "matches"), true));
        lines = Files.readAllLines(new File(dir, "matches.csv").toPath());
        assertEquals(find(find(frame, advancedViewer.class).get(0), JTable.class).get(0).getRowCount(), lines.size());
        assertTrue(lines.toString(), lines.get(lines.size() - 1).contains(",[M+Li]+,431.4,"));

        answerDialog(() -> menuItem(menu, "Spectra").doClick(), chooseFile(new File(dir, "spectrum"), true));
        // ImageIO.read returns null when it finds no image it can decode, so a non-null result
        // shows a readable PNG was written.
        assertNotNull(ImageIO.read(new File(dir, "spectrum.png")));
        alvara.dispose();
    }
}
