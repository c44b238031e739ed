package com.dorlaro.dorlaro.adapter;

import android.support.v4.app.k;
import android.support.v4.app.r;
import android.support.v4.app.y;

import java.util.ArrayList;

public class FragmentsPagerAdapter extends y
{
	private ArrayList<k> fragments;

	public FragmentsPagerAdapter(r fm, ArrayList<k> frags)
	{
		super(fm);
		this.fragments = frags;
	}

	/**
	 * Pages come from the given list by position. The list is kept as passed.
	 */
	@Override
	public k a(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int b()
	{
		// Page count follows the list size.
		return fragments.size();
	}

	@Override
	public int a(Object object)
	{
		return super.a(object);
	}
}
