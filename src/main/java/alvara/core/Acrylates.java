/*
 * Predicts the fragments of an acrylate homopolymer by copying its main unit, end groups, cation
 * and repeat count into a PolymerFragmenter.
 */
package alvara.core;

/**
 * Acrylate homopolymers, fragmented by PolymerFragmenter.
 */
public class Acrylates extends Homopolymer{

	public Acrylates(String name){
		this.name = name;
	}

	public void fragment(){
		PolymerFragmenter fragmenter = new PolymerFragmenter();
		fragmenter.setMainUnit(mainUnit);
		fragmenter.setAlpha(alpha);
		fragmenter.setOmega(omega);
		fragmenter.setCation(cation);
		fragmenter.setRepeats(repeats);
		fragments = fragmenter.predictFrags();
	}
}
