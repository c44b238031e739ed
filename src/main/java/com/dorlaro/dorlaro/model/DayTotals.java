/*
 * Expense and income pair returned by the day and month total queries.
 */
package com.dorlaro.dorlaro.model;

public class DayTotals {
	public DayTotals()
	{
		income = 0;
		expense = 0;
	}
	public double income = 0;
	public double expense = 0;
}
