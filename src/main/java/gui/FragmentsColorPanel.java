/*
 * Lets the user pick a display color for a default series, fragment series A to G and a user
 * series, using each button's background as the working value. Clicking a series button opens a
 * modal color dialog and repaints that button with the choice, and Reset Colors puts the built-in
 * defaults back on the buttons. Nothing leaves the panel until Save Colors copies the nine
 * backgrounds into colorScheme, which getColors then hands out. So a caller sees edits only after
 * a save, and gets null if Save was never pressed.
 */
package gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * This class is responsible for holding the Color JButons and Labels for the
 * fragment series.
 */
public class FragmentsColorPanel extends JPanel {

    /**
     * Constructor.
     */
    public FragmentsColorPanel() {
        colorChooser = new JColorChooser();

        // SpringLayout has no grid of its own; the rows come from the makeCompactGrid call made
        // once all components are added.
        setLayout(new SpringLayout());

        DefaultLab = new JLabel("Default");
        AFragLab = new JLabel("A Series");
        BFragLab = new JLabel("B Series");
        CFragLab = new JLabel("C Series");
        DFragLab = new JLabel("D Series");
        EFragLab = new JLabel("E Series");
        FFragLab = new JLabel("F Series");
        GFragLab = new JLabel("G Series");
        UserLab = new JLabel("User Series");

        // The buttons carry no text; their background is the only place the chosen color is shown
        // and kept until saved.
        DefaultBut = new JButton();
        AFragBut = new JButton();
        BFragBut = new JButton();
        CFragBut = new JButton();
        DFragBut = new JButton();
        EFragBut = new JButton();
        FFragBut = new JButton();
        GFragBut = new JButton();
        UserBut = new JButton();

        // One shared listener serves every button and tells them apart by event source, so a new
        // button needs both a registration here and a branch in ColorButtonListener.
        DefaultBut.addActionListener(buttonListener);
        AFragBut.addActionListener(buttonListener);
        BFragBut.addActionListener(buttonListener);
        CFragBut.addActionListener(buttonListener);
        DFragBut.addActionListener(buttonListener);
        EFragBut.addActionListener(buttonListener);
        FFragBut.addActionListener(buttonListener);
        GFragBut.addActionListener(buttonListener);
        UserBut.addActionListener(buttonListener);

        // The default Color fields and buttonListener are field initializers, which Java runs
        // before this constructor body, so they are already set here.
        DefaultBut.setBackground(DefaultColor);
        AFragBut.setBackground(AColor);
        BFragBut.setBackground(BColor);
        CFragBut.setBackground(CColor);
        DFragBut.setBackground(DColor);
        EFragBut.setBackground(EColor);
        FFragBut.setBackground(FColor);
        GFragBut.setBackground(GColor);
        UserBut.setBackground(UserColor);

        ResetColors = new JButton("Reset Colors");
        UpdateBut = new JButton("Save Colors");

        ResetColors.addActionListener(buttonListener);
        UpdateBut.addActionListener(buttonListener);

        // Components are added as label/button pairs so that each pair fills one row of two
        // columns; this order is the top-to-bottom order on screen, ending with the Reset and Save
        // row.
        add(DefaultLab);
        add(DefaultBut);
        add(AFragLab);
        add(AFragBut);
        add(BFragLab);
        add(BFragBut);
        add(CFragLab);
        add(CFragBut);
        add(DFragLab);
        add(DFragBut);
        add(EFragLab);
        add(EFragBut);
        add(FFragLab);
        add(FFragBut);
        add(GFragLab);
        add(GFragBut);
        add(UserLab);
        add(UserBut);

        add(ResetColors);
        add(UpdateBut);

        // The 20 components added above fill exactly 10 rows of 2 columns; adding or removing a
        // series means changing ROWS to the new component count divided by two.
        SpringUtilities.makeCompactGrid(this,
                /*ROWS*/ 10, /*COLS*/ 2,
                /*INIT*/ 10, 10,
                /*PAD*/ 5, 5);

    }

    //-------------------------------------------------------------------------
    /**
     * returns a Color[] array containing the chosen colors for the fragments
     * and default series in the order
     * 0:default, 1:ion A Series, 2:ion B Series, 3:ion C Series, 4:ion D
     * Series, 5:ion E Series, 6:ion F Series, 7:ion G series, 8:user series
     *
     * @return Color [], a color array containing the respective colors
     */
    public Color[] getColors() {
        // Returns null until Save Colors has been pressed once. The panel's own array is returned,
        // so writes into it by a caller are seen by later callers until the next save replaces it.
        return colorScheme;
    }

    //-------------------------------------------------------------------------
    /**
     * This method is called when the user presses the save colors button.
     */
    public void setColors() {
        // A new array is built on each save, so arrays returned by earlier getColors calls keep
        // the colors they had. Index order follows the getColors description; for example, a saved
        // A Series color ends up at index 1.
        colorScheme = new Color[9];
        colorScheme[0] = DefaultBut.getBackground();
        colorScheme[1] = AFragBut.getBackground();
        colorScheme[2] = BFragBut.getBackground();
        colorScheme[3] = CFragBut.getBackground();
        colorScheme[4] = DFragBut.getBackground();
        colorScheme[5] = EFragBut.getBackground();
        colorScheme[6] = FFragBut.getBackground();
        colorScheme[7] = GFragBut.getBackground();
        colorScheme[8] = UserBut.getBackground();
    }

    //-------------------------------------------------------------------------
    /**
     * This method is called when the user presses the Reset Colors button.
     */
    private void resetColours() {
        // Only the button backgrounds are reset; colorScheme keeps the last saved colors until
        // Save Colors is pressed again.
        DefaultBut.setBackground(DefaultColor);
        AFragBut.setBackground(AColor);
        BFragBut.setBackground(BColor);
        CFragBut.setBackground(CColor);
        DFragBut.setBackground(DColor);
        EFragBut.setBackground(EColor);
        FFragBut.setBackground(FColor);
        GFragBut.setBackground(GColor);
        UserBut.setBackground(UserColor);
    }

    // VARS --------------------------
    JColorChooser colorChooser;
    JLabel DefaultLab;
    JLabel AFragLab;
    JLabel BFragLab;
    JLabel CFragLab;
    JLabel DFragLab;
    JLabel EFragLab;
    JLabel FFragLab;
    JLabel GFragLab;
    JLabel UserLab;

    JButton DefaultBut;
    JButton AFragBut;
    JButton BFragBut;
    JButton CFragBut;
    JButton DFragBut;
    JButton EFragBut;
    JButton FFragBut;
    JButton GFragBut;
    JButton UserBut;

    // the default colours
    Color DefaultColor = new Color(53, 53, 255);
    Color AColor = new Color(255, 33, 33);
    Color BColor = new Color(20, 217, 119);
    Color CColor = new Color(255, 150, 2);
    Color DColor = new Color(28, 176, 176);
    Color EColor = new Color(226, 41, 152);
    Color FColor = new Color(255, 198, 0);
    Color GColor = new Color(0, 135, 105);
    Color UserColor = Color.gray;

    /**
     * Holds the last saved colors in the order given for getColors; the buttons, not this array,
     * hold unsaved edits.
     */
    Color[] colorScheme;
    ColorButtonListener buttonListener = new ColorButtonListener();
    JButton ResetColors;
    JButton UpdateBut;


    /**
     * A listener for the ColorChooser dialog. It does nothing and is not
     * registered anywhere.
     */
    private class ColorChooserListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
        }
    }

    //-------------------------------------------------------------------------
    /**
     * The listener for the button clicks: saves or resets the colors, or lets
     * the user pick a new color for the clicked series button.
     */
    private class ColorButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // The checks are separate ifs rather than else-ifs, but each event has one source, so
            // at most one branch runs per click.
            if (e.getSource() == UpdateBut) {
                setColors();
            }
            if (e.getSource() == ResetColors) {
                resetColours();
            }
            // The dialog is modal and always opens on blue, not on the button's current color. It
            // returns null when the user cancels, and the button then keeps its color.
            if (e.getSource() == AFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    AFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == BFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    BFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == CFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    CFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == DFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    DFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == EFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    EFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == FFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    FFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == GFragBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    GFragBut.setBackground(newColor);
                }
            }
            if (e.getSource() == DefaultBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    DefaultBut.setBackground(newColor);
                }
            }

            // The user series button works the same way; a color changed here reaches index 8 of
            // colorScheme only after the next save.
            if (e.getSource() == UserBut) {
                Color newColor = JColorChooser.showDialog(null,
                        "Select Fragment Color",
                        Color.BLUE);
                if (newColor != null) {
                    UserBut.setBackground(newColor);
                }
            }

        }
    }
}
