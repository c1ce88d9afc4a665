/*
 * Pairs a number with a name, with only public fields and a constructor.
 */
package com.alsabex.futsalboard;

public class HracTeam {
	public int cislo;
	public String jmeno;
	
	public HracTeam(int c, String j) {
		super();
		this.cislo = c;
		this.jmeno = j;
	}
}
