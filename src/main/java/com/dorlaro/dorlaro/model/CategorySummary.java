package com.dorlaro.dorlaro.model;

/**
 * Monthly total for one category; isIncome chooses which side the amount sums.
 */
public class CategorySummary {
	public boolean isIncome = false; // false: expense
	public double amount = 0; 
	public int categoryId = 0;
	
	
	
	public void copyFrom(CategorySummary b)
	{
		this.amount = b.amount;
		this.isIncome = b.isIncome;
		this.categoryId = b.categoryId;
	}
}
