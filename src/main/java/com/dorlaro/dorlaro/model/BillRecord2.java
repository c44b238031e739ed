/*
 * Mutable bill entry holding date, time, type ids, category, member, wallet, amounts, texts and a
 * timestamp string. The services in this document group records by their year, month and day
 * fields and find a stored record by its timestamp. copyFrom overwrites every field with another
 * record's values, and reset returns every field to its declared default.
 */
package com.dorlaro.dorlaro.model;

public class BillRecord2 {
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int payTypeId = -1;
	public int incomeTypeId = -1;
	public int categoryId = 1;
	public String member = new String();
	public int walletId = 0;
	public int hour = 0;
	public int minute = 0;
	public double expense = 0;
	public double income = 0;
	public String description = new String();
	public String remark = new String();
	public String timestamp = new String();
	
	public boolean copyFrom(BillRecord2 b)
	{
		this.year = b.year;
		this.month = b.month;
		this.day = b.day;
		this.payTypeId =  b.payTypeId;
		this.incomeTypeId = b.incomeTypeId;
		// Either branch leaves this.description with the same text as b.description, and the same
		// holds for remark below.
		if ( this.description.equals(b.description) == false )
			this.description = b.description;
		if ( this.remark.equals(b.remark) == false )
			this.remark = b.remark;
		this.categoryId = b.categoryId;
		this.member = b.member;
		this.walletId = b.walletId;
		this.hour = b.hour;
		this.minute = b.minute;
		this.expense = b.expense;
		this.income = b.income;
		this.timestamp = b.timestamp;
		// Always returns true, and the callers in this document ignore the result.
		return true;
	}
	
	public void reset()
	{
		this.year = 0;
		this.month = 0;
		this.day = 0;
		// These defaults match the field initializers, so a reset record equals a newly
		// constructed one.
		this.payTypeId = -1;
		this.incomeTypeId = -1;
		this.categoryId = 1;
		this.member = "";
		this.walletId = 0;
		this.hour = 0;
		this.minute = 0;
		this.expense = 0;
		this.income = 0;
		this.description = "";
		this.remark = "";
		this.timestamp = "";
	}

}
