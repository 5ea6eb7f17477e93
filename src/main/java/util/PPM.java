/*
 * Converts between theoretical and observed masses and their parts-per-million error. All three
 * methods share observed = theoretical × (1 − ppm/1e6).
 */
package util;

public class PPM {
    
    
    /**
     * Positive when observed is below theoretical: theoretical 1000 and observed 999.99 give 10
     * ppm.
     */
    public static double calcPpm(double observed, double theoretical) {
        //represents the error between the theoretical value and the observed value.
        double ppm = (theoretical-observed)/(theoretical*.000001);
        return ppm;
        
    }
    
    
    public static double calcTheoretical(double observed, double ppm) {
        // Inverts calcPpm's relation, so 999.99 at 10 ppm returns 1000.
        double theoretical = observed/(1 - ppm/1000000);
        return theoretical;
    }
    
    
    public static double calcObserved(double theoretical, double ppm) {
        double observed = theoretical - (ppm/1000000) * theoretical;
        return observed;
    }
}
