/*
 * Pairs a fragment label with a theoretical and an observed mass and a normalised intensity. The
 * constructor derives both error values once, so the getters return fixed numbers. Only the
 * visibility flag changes after construction.
 */
package alvara.core;

import util.PPM;

public class PolymerMatch {
	
	// memebers
	
	String fragment = "";
	double theoreticalMass;
	double observedMass;
	double deltaM;
	double normalIntensity; 
	double ppmError;
	
	boolean visible;
	
	
	public PolymerMatch(String fragment, double theoretical,double observed, double normalIntensity){
		this.fragment = fragment;
		this.theoreticalMass = theoretical;
		this.observedMass = observed;
		this.normalIntensity = normalIntensity;
		
		// For example, theoretical 500.250 and observed 500.248 give (0.002)*1000 = 2.0. The
		// result is positive when the observed mass is lower.
		this.deltaM = (theoreticalMass - observedMass)*1000;
		// Observed mass is passed first and theoretical second.
		this.ppmError = PPM.calcPpm(observedMass, theoreticalMass);
		
		visible = true;
	}
	
	public String getFragment(){
		return fragment;
		}
	public double getTheoretical(){
		return theoreticalMass;
		}
	public double getObserved(){
		return observedMass;
	}
	
	public double getDeltaM(){
		return deltaM;
	}
	public double getPpm(){
		return ppmError;
	}
	
	public double getNormalIntensity(){
		return normalIntensity;
	}
	
	public boolean getVisibility(){
		return visible;
	}
	
	public void setVisibility(boolean isVisible){
		
		visible = isVisible;
	}
	
	public String toString(){
		String out = "[PolymerMatch]"+"\t "
		+this.fragment+"\t"
		+this.theoreticalMass+"\t"
		+this.observedMass+"\t"
		+this.deltaM+"\t"
		+this.ppmError; 
		
		return out;
	}

}
