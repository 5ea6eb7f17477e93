/*
 * Holds one predicted ion: its label, a sequence string, its mass and a display colour, plus a
 * matched flag. The flag is an int that starts at 0, and only setMatched changes it, to 1.
 * toString gives all fields except the colour as one tab-separated line.
 */
package alvara.core;

import java.awt.Color;

public class PolymerFragment {
	
	private String name;
	private String sequence;
	private double mass;
	private int matched = 0;
	private Color fragcolor;
	
	public PolymerFragment(String name, String sequence, double mass, Color fragcolor){
		this.name = name; 
		this.sequence = sequence;
		this.mass = mass;
		this.fragcolor = fragcolor;
	}
	
	/**
	 * Nothing resets the flag, so a fragment stays matched once it is set.
	 */
	public void setMatched(){
		matched = 1;
	}
	
	
	// getters
	public int getMatched(){
		return matched;
	}
	
	public String getName(){
		return name;
	}
	
	public String getSequence(){
		return sequence;
	}
	public double getMass(){
			
		return mass;
	}
	
	public Color getColor(){
		return fragcolor;
	}
	
	
	public String toString(){
		String output = "[Fragment]" + "\t"+ 
		name+"\t" + 
		sequence+"\t" + 
		mass+"\t" + 
		matched;
		return output;
	}

}
