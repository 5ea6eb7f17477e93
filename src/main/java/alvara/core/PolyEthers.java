package alvara.core;

/**
 * Fragment predictor for polyether homopolymers. fragment() fills the inherited fragments vector
 * with labelled ion masses.
 */
public class PolyEthers extends Homopolymer{
	
	
	//constructors
	public PolyEthers(String name){
		this.name = name; 
	}
	
	long startTime = 0;
	long endTime = 0;
	/**
	 * When true, series() also adds the Aa, Ba and Ca ions, which carry no end group mass.
	 */
	boolean isEster = true;//turn on and off the aA', bB' etc series preditcion
	
	
	/**
	 * Rebuilds the fragment list from scratch. The [M+cation]+ ion goes first, then one or two
	 * passes of series(), depending on whether the end groups match.
	 */
	public void fragment(){
		System.out.println("[PolyEthers]\t Starting fragmentation");
		startTime = System.currentTimeMillis();
		double tempmw =0d;
		// first clean up the arraylist of fragments if any from previous search
		fragments.removeAllElements();
		String isDash = "";
		double endGroup = 0d;
		
		// create mh ion
		tempmw = omegaMw + repeats * mainUnitMw + alphaMw + cationMw + calc.O;
		// The molecular ion adds calc.O on top of both end groups, all repeat units and the
		// cation.
		fragments.addElement(new PolymerFragment("[M+"+cation+"]+","", tempmw, MHColor));
		
		
		// check for symmetrical ends (same alpha and omega)
		// if symmetrical fragment only once; if not fragment twice
	
		if (omega.equals(alpha)){
			// Identical ends need one pass only, with no dash in the labels and omegaMw as the end
			// group.
			isDash = ""; //fragment as AB
			endGroup = omegaMw;
			series(isDash, endGroup);
		}else{
			//first set of series
			isDash = "'";
			// Different ends run twice. Labels with ' start from alpha and labels with '' start
			// from omega, so each series appears once per end.
			endGroup = alphaMw;
			series(isDash, endGroup);
			//2nd set of series
			isDash = "''";
			endGroup = omegaMw;
			series(isDash, endGroup);
		}
		
		
		endTime = System.currentTimeMillis();
		System.out.println("[PolyEthers]\t Fragmentation finished");
		System.out.println("[PolyEthers]\t Time elapsed: " + (endTime-startTime) + " ms");
	}
	
	
	/**Predicts only the A and B series for the given end group
	 */
	private void ABseries(String isDash, double endGroup){
		double tempmw = 0;
		
		
		// loop for repeats
		for (int i=0; i<repeats; i ++){
			
			// A ions count i from 0, so A0 is end group + OH + cation with no repeat unit.
			tempmw = endGroup + i*mainUnitMw + (calc.O + calc.H) + cationMw;
			fragments.addElement(new PolymerFragment("[A"+isDash+i+"]","", tempmw ,AColor));
			
			// B ions are labelled i+1 because they hold one more repeat unit, less one H, than the
			// A ion of the same i.
			tempmw = endGroup + i*mainUnitMw + (mainUnitMw - (calc.H)) + cationMw ;
			fragments.addElement(new PolymerFragment("[B"+isDash+(i+1)+"]","", tempmw ,BColor));
			
		} // end repeats
		
	}
	
	
	/**Predicts the A, B, C (and D and ester) series for the given end group */ 
	private void series(String isDash, double endGroup){
		double tempmw = 0;
		
		
		// loop for repeats
		for (int i=0; i<repeats; i ++){
			tempmw = endGroup + i*mainUnitMw + (calc.O + calc.H) + cationMw;
			fragments.addElement(new PolymerFragment("[A"+isDash+i+"]","", tempmw ,AColor));
			
			tempmw = endGroup + i*mainUnitMw + (mainUnitMw - (calc.H)) + cationMw ;
			fragments.addElement(new PolymerFragment("[B"+isDash+(i+1)+"]","", tempmw ,BColor));
			
			// A C ion is the B ion of the same index plus one calc.O.
			tempmw = endGroup + i*mainUnitMw + (mainUnitMw - (calc.H)) + calc.O + cationMw ;
			fragments.addElement(new PolymerFragment("[C"+isDash+(i+1)+"]","", tempmw ,CColor));
			
			// Prediction of D series - only for some combinaions of alpha and epsilon!!
			if (i<repeats/2){
				// D ions are made only for the first half of the repeats. Integer division means
				// repeats = 5 gives i = 0 and 1.
				Dseries(isDash, endGroup, i);
			}
			
			//Prediction of R'1s,s' R2'1s,s ions for Esters 
			if (isEster){
			
				// Ester ions leave out the end group, so Aa0 is the bare cation mass.
				tempmw = i*mainUnitMw + cationMw; 
				fragments.addElement(new PolymerFragment("[Aa"+isDash+i+"]","", tempmw ,AColor));
			
				tempmw = i*mainUnitMw + (mainUnitMw - calc.H) + cationMw; 
				// Ba and Ca are the end-group-free B and C masses less O+H.
				tempmw = tempmw - (calc.O + calc.H);
				fragments.addElement(new PolymerFragment("[Ba"+isDash+(i+1)+"]","", tempmw ,BColor));
				
				tempmw = i*mainUnitMw + (mainUnitMw - calc.H) + calc.O + cationMw; 
				tempmw = tempmw - (calc.O + calc.H);
				fragments.addElement(new PolymerFragment("[Ca"+isDash+(i+1)+"]","", tempmw ,CColor));
				}

		} // end repeats
		
	}//end series
	
	
	/** Prediction of D ions
	 * */
	private void Dseries(String isDash, double endGroup, int i){
		
		double tempmw = 0;
		// R is the repeat unit less C2H3O. The D formulas add it back together with the
		// complementary part.
		double R = (mainUnitMw) - (calc.C*2) - calc.H*3 - calc.O;
		
		// for combination of alpha and epsilon that are capable of insertion of complementary parts of R
		// e.g: PEG, PEOZ, PNox, PPO
		 if (alpha.equals(omega)){
			 
			
			 // Only these two spellings of the monomer take the PEG branch. A symmetric polymer
			 // that is neither PEG nor H-capped adds no D ions.
			 if (mainUnit.equals("C2H4O") || mainUnit.equals("CH2CH2O")){
			// case for PEG
				 System.out.println("found PEG");
				 tempmw = endGroup + i*mainUnitMw + cationMw + calc.O + calc.C+ 2*calc.H;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
				//D series
				tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3 + calc.O + R;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
				
				tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3+ calc.O*2 +  R;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
				
					
			 } else if (alpha.equals("H")){
				 if (isDash.equals("")){
					 //case for AA or BB
					 
					 tempmw = endGroup + i*mainUnitMw + cationMw + calc.O + calc.C+ calc.H + R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
					//D series
					tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3 + calc.O + R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
					
					tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3+ calc.O*2 +  R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
					}
				
				 if (isDash.equals("'")){
					 //case for AB
					 
					 tempmw = endGroup + i*mainUnitMw + cationMw + calc.O + calc.C+ calc.H + R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
					//D series
					tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3 + calc.O + R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
					
					tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3+ calc.O*2;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
					}
				 
				 if (isDash.equals("''")){
					 //case for BA
					tempmw = endGroup + i*mainUnitMw + cationMw  + calc.O;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
					
					tempmw = endGroup + i*mainUnitMw + cationMw  + calc.C+ calc.H  +  R;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
					
					tempmw = endGroup + i*mainUnitMw + cationMw  + (calc.C*2) + calc.H*3+  R ;
					fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
					}
				 
			 		} //end if == H
		}else{
			 //case for alpha != omega 
			 if (isDash.equals("'")){
				 //case for AB
				 
				 tempmw = endGroup + i*mainUnitMw + cationMw + calc.O + calc.C+ calc.H*2 ;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
				//D series
				tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3 + calc.O + R ;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
				
				tempmw = endGroup + i*mainUnitMw + cationMw + (calc.C*2) + calc.H*3+ calc.O*2;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
				}
			 
			 if (isDash.equals("''")){
				 //case for BA
				tempmw = endGroup + i*mainUnitMw + cationMw  + calc.O;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"a]","", tempmw ,DColor));
				
				tempmw = endGroup + i*mainUnitMw + cationMw  + calc.C+ calc.H  +  R ;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"b]","", tempmw ,DColor));
				
				tempmw = endGroup + i*mainUnitMw + cationMw  + (calc.C*2) + calc.H*3+  R ;
				fragments.addElement(new PolymerFragment("[D"+isDash+i+"c]","", tempmw ,DColor));
				}

		}		 
	}
		
	/**Returns the fragmentation result as a String for logging purposes
	 * 
	 */
	public String toString(){
		// A header line of tab-separated polymer settings, then one line per fragment via
		// PolymerFragment.toString().
		String out  = "[PolyEthers]"+"\t" + mainUnit+"\t" +
		alpha+"\t"+
		omega+"\t"+
		repeats +"\n";
		
		//outpit the fragments vector
		int MAX = fragments.size();
		for (int i=0; i< MAX; i++){
			
			out += fragments.elementAt(i) + "\n";
		}
		return out;
		}
}
