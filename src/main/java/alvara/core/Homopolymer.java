package alvara.core;

import java.awt.Color;
import java.util.Vector;

/**
 * Base of the polymer classes: holds the main unit, the end groups, the
 * cation and the number of repeats, and the fragments that fragment() predicts.
 */
public abstract class Homopolymer {

	// colours of the fragment series, starting at FragmentsColorPanel's defaults
	public static Color MHColor = new Color(53, 53, 255);
	public static Color AColor = new Color(255, 33, 33);
	public static Color BColor = new Color(20, 217, 119);
	public static Color CColor = new Color(255, 150, 2);
	public static Color DColor = new Color(28, 176, 176);
	public static Color EColor = new Color(226, 41, 152);
	public static Color FColor = new Color(255, 198, 0);
	public static Color GColor = new Color(0, 135, 105);

	protected String name = "";
	protected Vector fragments = new Vector();

	protected String mainUnit = "";
	protected double mainUnitMw = 0d;
	protected String alpha = "";
	protected double alphaMw = 0d;
	protected String omega = "";
	protected double omegaMw = 0d;
	protected String cation = "";
	protected double cationMw = 0d;
	protected int repeats = 0;

	protected ChemicalCalc calc = new ChemicalCalc();

	/** Predicts the fragments of the polymer into the fragments Vector */
	public abstract void fragment();

	public void setMainUnit(String mainUnit){
		this.mainUnit = mainUnit;
		mainUnitMw = calc.calculateMw(mainUnit);
	}

	public void setAlpha(String alpha){
		this.alpha = alpha;
		alphaMw = calc.calculateMw(alpha);
	}

	public void setOmega(String omega){
		this.omega = omega;
		omegaMw = calc.calculateMw(omega);
	}

	public void setCation(String cation){
		this.cation = cation;
		cationMw = calc.calculateMw(cation);
	}

	public void setRepeats(int repeats){
		this.repeats = repeats;
	}

	public Vector getFragments(){
		return fragments;
	}

	/**
	 * Sets the series colours from FragmentsColorPanel.getColors():
	 * 0:default (the molecular ion), 1 to 7: the A to G series,
	 * and predicts the fragments again in them
	 */
	public void setColors(Color[] colors){
		MHColor = colors[0];
		AColor = colors[1];
		BColor = colors[2];
		CColor = colors[3];
		DColor = colors[4];
		EColor = colors[5];
		FColor = colors[6];
		GColor = colors[7];
		fragment();
	}
}
