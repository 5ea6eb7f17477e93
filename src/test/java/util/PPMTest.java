/*
 * Checks that ppm conversions between theoretical and observed mass round-trip.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PPMTest {

    @Test
    public void theoreticalAndObservedMassesGiveBackTheirPpmError() {
        assertEquals(10.0, PPM.calcPpm(PPM.calcObserved(431.3196, 10.0), 431.3196), 1e-9);
        double theoretical = PPM.calcTheoretical(431.3153, 10.0);
        // 10 ppm of 431.32 is about 0.0043, the gap between the two masses.
        assertEquals(431.3196, theoretical, 1e-3);
        assertEquals(10.0, PPM.calcPpm(431.3153, theoretical), 1e-9);
    }
}
