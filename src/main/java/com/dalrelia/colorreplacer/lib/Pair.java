/*
 * Holds the three strings for one open-image row: title, description and size.
 */
package com.dalrelia.colorreplacer.lib;

public class Pair{
	String mainText;
	String subText;
	String sizeText;
	public Pair(String mainText,String subText,String sizeText){
		this.mainText=mainText;
		this.subText=subText;
		this.sizeText=sizeText;

	}
}
