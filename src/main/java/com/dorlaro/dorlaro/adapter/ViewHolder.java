/*
 * Caches the views of one list row. The constructor inflates the layout and stores the holder as
 * the root's tag, so get can recover the holder from a recycled row. findView looks each id up
 * once and keeps it in a SparseArray. The setters build on findView and return the holder so that
 * calls can be chained.
 */
package com.dorlaro.dorlaro.adapter;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView的item缓存类
 */
public class ViewHolder
{
	private SparseArray<View> views;
	private View convertView;
	private int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.position = position;
		this.views = new SparseArray<View>();
		// The layout is inflated against the parent for its layout params but is not attached,
		// since the list adds the returned view itself.
		View layout = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView = layout;
		convertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder(context, parent, layoutId, position);
			LayoutInflater.from(context).inflate(layoutId, null).setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is refreshed on every call because a reused holder still carries the row it
		// was created for.
		holder.position = position;
		return holder;
	}

	public int getPosition()
	{
		return position;
	}

	/**
	 * 下面的方法很像set系列的，其目的就是要加一层处理，以免每次都是findviewbyid
	 *
	 * @param viewId 当前找的控件id
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId)
	{
		View view = views.get(viewId);
		if (view == null)
		{
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}

		return (T) view;
	}

	public View getConvertView()
	{
		return convertView;
	}

	public ViewHolder setText(int viewId, String text)
	{
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color)
	{
		TextView view = findView(viewId);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId)
	{
		ImageView view = findView(viewId);
		view.setImageResource(resId);
		// The resource id is also stored on the image view, so it can be read back from the tag.
		view.setTag(resId);

		return this;
	}

	public ViewHolder setProgress(int viewId, int progress, int color)
	{
		ProgressBar view = findView(viewId);

		ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		view.setProgressDrawable(clipDrawable);
		// Resetting to 0 first makes the next call a change even when progress matches the old
		// value, so the new drawable is drawn at that level.
		view.setProgress(0);
		view.setProgress(progress);

		return this;
	}
}
