/*
 * Holds a year, month and day behind getters and setters, all zero until set, with no range checks
 * on any value.
 */
package com.dorlaro.dorlaro.model;

public class CalendarDay {
	private int year = 0;
	private int month = 0;
	private int day = 0;
	
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
}
