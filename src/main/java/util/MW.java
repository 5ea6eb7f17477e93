/*
 * Computes peptide masses from one-letter residue codes by summing per-residue masses from
 * parallel tables. It then adds one water for the termini, and optionally a proton for the singly
 * charged ion. Monoisotopic and average masses use separate tables and constants but the same
 * lookup.
 */
package util;

public class MW {
    
    public static final double Hplus = 1.00782;
    
    private static char[] AminoAcids = {'A', 'R', 'N', 'D', 'C', 'Q', 'E', 'G', 'H', 'I', 'L', 'K', 'M', 'F', 'P', 'S', 'T', 'W', 'Y', 'V'};
    private static double[] AverageMw = {71.0788, 156.1876, 114.1039, 115.0886, 103.1448, 128.1308, 129.1155, 57.0520, 137.1412, 113.1595, 113.1595, 128.1742, 131.1986, 147.1766, 97.1167,87.0782, 101.1051, 186.2133, 163.1760, 99.1326};
    private static double[] MonoMw = {71.03711, 156.10111, 114.04293, 115.02694, 103.00919, 128.05858, 129.04259, 57.02146, 137.05891, 113.08406, 113.08406, 128.09496, 131.04049, 147.06841, 97.05276, 87.03203, 101.04768, 186.07931, 163.06333, 99.06841};

    /**
     * Characters not in the table, including lowercase letters, add nothing and are skipped
     * silently; an empty string yields just the water mass.
     */
    public static double calcMono(String peptide, boolean ionized) {
        double mw = 0;
        for (int i=0; i < peptide.length(); i++) {
             char current = peptide.charAt(i);
             for (int k=0; k < 20; k++) {
                 if (current == AminoAcids[k]) {
                     mw += MonoMw[k];
                     break;
                 }
             }
        }
        // For "G", 57.02146 + 18.01056 = 75.03202; when ionized, adding Hplus gives 76.03984.
        if (ionized == false) {
            return mw + 18.01056;
        } else {
            return mw + 18.01056 + Hplus;
        }
    }

    public static double calcAverage(String peptide, boolean ionized) {
        double mw = 0;
        for (int i=0; i < peptide.length(); i++) {
             char current = peptide.charAt(i);
             for (int k=0; k < 20; k++) {
                 if (current == AminoAcids[k]) {
                     mw += AverageMw[k];
                     break;
                 }
             }
        }
        if (ionized == false) {
            return mw + 18.0152;
        } else {
            // Average mass adds the literal 1.0079 for the proton rather than Hplus.
            return mw + 18.0152 + 1.0079;
        }
     }
}
