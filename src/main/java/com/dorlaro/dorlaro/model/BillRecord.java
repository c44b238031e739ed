/*
 * Holds a name and four integers, all starting as empty or zero.
 */
package com.dorlaro.dorlaro.model;

public class BillRecord {
	public String name = new String();
	public int count = 0;
	public int index = 0;
	public int icon = 0;
	public int iconId = 0;
}
