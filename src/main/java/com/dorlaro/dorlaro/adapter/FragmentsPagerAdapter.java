/*
 * Pager adapter that serves pages from a given list of fragments, with the page count equal to the
 * list size.
 */
package com.dorlaro.dorlaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentsPagerAdapter extends FragmentPagerAdapter
{
	private ArrayList<Fragment> fragments;

	public FragmentsPagerAdapter(FragmentManager fm, ArrayList<Fragment> frags)
	{
		super(fm);
		this.fragments = frags;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	/**
	 * The default behaviour reports every page as unchanged, so notifyDataSetChanged does not
	 * replace pages already created.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}
}
