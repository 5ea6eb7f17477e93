/*
 * Declares attaching and detaching a spectrum viewer, plus a title getter.
 */
package gui;

public interface DetachedSpectrumFrameMethods {

    public void attachSpectrumViewer();

    public void detachSpectrumViewer();

    public String getTitle();

}
