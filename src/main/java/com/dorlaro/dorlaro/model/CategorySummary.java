package com.dorlaro.dorlaro.model;

/**
 * Monthly total for one category; income chooses which side the total sums.
 */
public class CategorySummary {
	public boolean income = false; // false: expense
	public double total = 0; 
	public int categoryId = 0;
	
	
	
	public void copyFrom(CategorySummary b)
	{
		this.total = b.total;
		this.income = b.income;
		this.categoryId = 0; 
	}
}
