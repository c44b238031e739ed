/*
 * Pairs a name with a numeric id, defaulting to empty text and zero.
 */
package com.dorlaro.dorlaro.model;

public class AccountItem {
	public AccountItem()
	{
		name = new String();
		id = 0;
	}
	public String name;
	public int id;
}
