/*
 * One date's summed expense and income, keyed by year, month and day.
 */
package com.dorlaro.dorlaro.model;

public class DayAmount {
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public double expense = 0;
	public double income = 0;
}
