/*
 * Predicts fragment ion masses for a polymer from its repeat-unit, end-group and cation formulas
 * and a repeat count. Each setter stores the formula and computes its mass with calc.calculateMw
 * right away, so predictFrags reads only the cached masses. Any setter not yet called leaves its
 * mass at 0. predictFrags builds and returns a new Vector on each call and keeps no reference to
 * it.
 */
package alvara.core;

import java.util.Vector;

public class PolymerFragmenter {
	
	// members 
	//monomer info
	private String mainUnit = "";
	private double mainUnitMw = 0d;
	
	
	//head group info
	private String alpha = "";
	private double alphaMw = 0d;
	
	// tail group info
	private String omega = "";
	private double omegaMw = 0d; 
	private String cation= "";
	
	private double cationMw = 0d; 
	
	private int repeats = 0; 
	
	ChemicalCalc calc = new ChemicalCalc();

	
	
	//methods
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
	
	/**
	 * i runs from 0 to repeats inclusive, and each series has its own bounds. For repeats=2: i=0
	 * gives B0, C0, F0 and G0; i=1 gives A1, D1, B1, C1, F1 and G1; i=2 gives only A2 and B2, so
	 * 12 fragments in all.
	 */
	public Vector predictFrags(){
		
		Vector tempVector = new Vector();
		double tempmw =0d;
		
	 
		//main loop
		for (int i=0;i<repeats+1;i++){
			//repeats
			
			//A ions
			if (i>0){
				// A ions start at i=1: omega, plus i units, plus one more unit less CH2.
				tempmw = omegaMw + i*(mainUnitMw) + (mainUnitMw - (calc.C + calc.H*2 ) ) + cationMw ;
				tempVector.addElement(new PolymerFragment("[A"+i+"]","", tempmw, Homopolymer.AColor));
				//D ions
				if (i<repeats){
				tempmw = omegaMw + i*(mainUnitMw) - (calc.C*2 + 3*calc.H + 2*calc.O ) + cationMw;
				tempVector.addElement(new PolymerFragment("[D"+i+"]","", tempmw, Homopolymer.DColor));
				}
				if (i<repeats-1){
				
				tempmw = omegaMw + i*(mainUnitMw) - (calc.C+3*calc.H) + cationMw;
				tempVector.addElement(new PolymerFragment("[E"+i+"]","", tempmw, Homopolymer.EColor));
				}
			}//endif i>0
			//B ions
			tempmw = alphaMw + i*(mainUnitMw) + cationMw;
			// B is the only series added for every i, including i=repeats.
			tempVector.addElement(new PolymerFragment("[B"+i+"]","", tempmw, Homopolymer.BColor));
			if (i<repeats){
				//C ions 
				tempmw = alphaMw + i*(mainUnitMw) - calc.H +cationMw;
				tempVector.addElement(new PolymerFragment("[C"+i+"]","", tempmw, Homopolymer.CColor));
				//F ions
				tempmw = alphaMw + i*(mainUnitMw) - (calc.C + calc.H+2*calc.O) + cationMw;
				tempVector.addElement(new PolymerFragment("[F"+i+"]","", tempmw, Homopolymer.FColor));
				//G series
				tempmw = i*(mainUnitMw) + cationMw;
				tempVector.addElement(new PolymerFragment("[G"+i+"]","", tempmw, Homopolymer.GColor));
			
			}
			
			
			}//end i repeats
		
	return tempVector;
	}
	
	

}
