/*
 * Checks calculateMw against hand-summed monoisotopic masses. Counts multiply, repeated symbols
 * add up and two-letter symbols read as one element. Unknown symbols and characters outside the
 * element pattern raise IllegalArgumentException.
 */
package alvara.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ChemicalCalcTest {

    private final ChemicalCalc calc = new ChemicalCalc();

    @Test
    public void countsAndRepeatedSymbolsAddUp() {
        // 3 × 12.0 + 6 × 1.007825 + 15.994915 = 58.041865.
        assertEquals(58.041865, calc.calculateMw("C3H6O"), 1e-6);
        assertEquals(calc.calculateMw("C2H4O"), calc.calculateMw("CH2CH2O"), 1e-9);
        assertEquals(10 * calc.H, calc.calculateMw("H10"), 1e-9);
        // Nothing matches, so end stays 0, which equals the length, and the sum stays 0.
        assertEquals(0d, calc.calculateMw(""), 0d);
    }

    @Test
    public void twoLetterSymbolsAreOneElement() {
        assertEquals(7.016004, calc.calculateMw("Li"), 1e-6);
        assertEquals(34.968853 + 12.0, calc.calculateMw("ClC"), 1e-6);
        assertEquals(132.905452, calc.calculateMw("Cs"), 1e-6);
    }

    @Test
    public void unknownElementsAndStrayCharactersAreRefused() {
        // "Xx" matches but has no mass. "C3h6" stops after "C3", leaving end at 2 of 4. "(CH2)2"
        // first matches at index 1, not 0, so nothing is read.
        for (String formula : new String[] {"Xx", "C3h6", "(CH2)2"}) {
            try {
                calc.calculateMw(formula);
                fail(formula);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
