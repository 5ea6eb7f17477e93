package alvara.core;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Monoisotopic masses of chemical formulas such as "C3H6O" or "CH2CH2O".
 */
public class ChemicalCalc {

	// monoisotopic masses of the elements
	public final double H = 1.007825;
	public final double C = 12.0;
	public final double O = 15.994915;

	private final Map<String, Double> masses = new HashMap<String, Double>();

	private static final Pattern ELEMENT = Pattern.compile("([A-Z][a-z]?)(\\d*)");

	public ChemicalCalc(){
		masses.put("H", H);
		masses.put("C", C);
		masses.put("N", 14.003074);
		masses.put("O", O);
		masses.put("F", 18.998403);
		masses.put("Si", 27.976927);
		masses.put("P", 30.973762);
		masses.put("S", 31.972071);
		masses.put("Cl", 34.968853);
		masses.put("Br", 78.918338);
		masses.put("Li", 7.016004);
		masses.put("Na", 22.989770);
		masses.put("K", 38.963707);
		masses.put("Ag", 106.905097);
		masses.put("Cs", 132.905452);
	}

	/**
	 * Returns the monoisotopic mass of a formula written as element symbols,
	 * each followed by an optional count; a repeated symbol adds up.
	 */
	public double calculateMw(String formula){
		double mw = 0d;
		Matcher m = ELEMENT.matcher(formula);
		int end = 0;
		while (m.find() && m.start() == end){
			Double mass = masses.get(m.group(1));
			if (mass == null){
				throw new IllegalArgumentException("Unknown element " + m.group(1) + " in " + formula);
			}
			int count = m.group(2).length() == 0 ? 1 : Integer.parseInt(m.group(2));
			mw += mass * count;
			end = m.end();
		}
		if (end != formula.length()){
			throw new IllegalArgumentException("Cannot read formula " + formula);
		}
		return mw;
	}
}
