package alvara.core;

/**
 * Fragment predictor for polystyrene homopolymers. Unlike PolyEthers, the molecular ion has no
 * extra O and labels carry no dash.
 */
public class PolyStyrenes extends Homopolymer{
	
	public PolyStyrenes(String name){
		this.name = name; 
	}
	
	long startTime = 0;
	long endTime = 0;
	
	public void fragment(){
		System.out.println("[PolyStyrenes]\t Starting fragmentation");
		startTime = System.currentTimeMillis();
			
		double tempmw =0d;
		// first clean up the arraylist of fragments if any from previous search
		fragments.removeAllElements();
		
		// create M + ion
		tempmw = omegaMw + repeats * mainUnitMw + alphaMw + cationMw ;
		fragments.addElement(new PolymerFragment("[M+"+cation+"]+","", tempmw, MHColor));
	
		// Runs to repeats inclusive, but G ions stop at i = repeats-1 and the other series at i =
		// repeats-2. For example, repeats = 3 gives G1..G3 but only A1..A2.
		for (int i=0;i<repeats+1;i++){
		
			//create G series
			if(i<repeats){
				// G ions carry no end group, so G1 is one repeat unit plus the cation.
				tempmw = i * mainUnitMw + mainUnitMw +cationMw;
				fragments.addElement(new PolymerFragment("[G"+(i+1)+"]","", tempmw, GColor));
			}
			
			if (i<repeats -1){
			
				// produce A series
				tempmw = omegaMw + i*mainUnitMw + (mainUnitMw - (calc.C+calc.H*2) ) +cationMw;
				fragments.addElement(new PolymerFragment("[A"+(i+1)+"]","", tempmw, AColor));
				
				//B series 
				tempmw = alphaMw + i*mainUnitMw + mainUnitMw + cationMw;
				fragments.addElement(new PolymerFragment("[B"+(i+1)+"]","", tempmw, BColor));
				
				//C series
				tempmw = alphaMw + i*mainUnitMw + (mainUnitMw - (calc.H) ) + cationMw;
				fragments.addElement(new PolymerFragment("[C"+(i+1)+"]","", tempmw, CColor));
				
				//D series
				tempmw = omegaMw + i*mainUnitMw + (mainUnitMw - calc.C*6 - calc.H*5 ) + cationMw;
				// D and E take C6H5 and C5H3 off the newest unit, counted from omega and alpha
				// respectively.
				fragments.addElement(new PolymerFragment("[D"+(i+1)+"]","", tempmw, DColor));
				
				//E series
				tempmw = alphaMw + i*mainUnitMw + (mainUnitMw - calc.C*5 - calc.H*3 ) + cationMw;
				fragments.addElement(new PolymerFragment("[E"+(i+1)+"]","", tempmw, EColor));
				
				//F series
				tempmw = omegaMw + i*mainUnitMw + (mainUnitMw- (calc.C + calc.H*3) ) + cationMw;
				fragments.addElement(new PolymerFragment("[F"+(i+1)+"]","", tempmw, FColor));
			}//endif i< repeats-1
							
			
			if (i<repeats -1){
				// unstable aAlpha  combinations that go tio AB and BA combinations
				//Alpha-Omega 
				
				tempmw = omegaMw + i*mainUnitMw + (mainUnitMw - calc.H ) + cationMw;
				// α and β reuse the A and B colours, so they are told apart only by label.
				fragments.addElement(new PolymerFragment("[α"+(i+1)+"]","", tempmw, AColor));
				
				//BeTa Omega Alpha 
				tempmw = alphaMw + i*mainUnitMw + (mainUnitMw+calc.C+calc.H ) + cationMw;
				fragments.addElement(new PolymerFragment("[β"+(i+1)+"]","", tempmw, BColor));
						
			}//endif
		
		}//end for i repeats
	endTime = System.currentTimeMillis();
	System.out.println("[PolyStyrenes]\t Fragmentation finished");
	System.out.println("[PolyStyrenes]\t Time elapsed: " + (endTime-startTime) + " ms");
	
	}//end fragment
	
	/**Returns the fragmentation result as a String for logging purposes
	 * 
	 */
	public String toString(){
		String out  = "[PolyStyrenes]"+"\t" + mainUnit+"\t" +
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
