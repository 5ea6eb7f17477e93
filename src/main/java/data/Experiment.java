package data;

/**
 * This class represents an experiment.
 * The experiment contains an array of peaks that make up the experiment.
 */

public abstract class Experiment {
    /**
     * Stays null until a subclass reads data, so getPeaks can return null.
     */
    protected Peak[] peaks = null;
    protected String experimentName = "";
    protected int numberOfPeaks = 0;

    public Peak[] getPeaks() {
        return this.peaks;
    }
}
