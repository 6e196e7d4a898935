/*
 * Supplies pages to a ViewPager from four parallel arrays. getCount uses the length of rank.
 * instantiateItem inflates viewpager_item, fills it from the arrays at that position and returns
 * the view, which destroyItem later removes. The page view itself serves as the key object, and
 * isViewFromObject compares it by identity.
 */
package com.lorvitec.acremoteapp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Pages of the smart tips pager: page i shows title rank[i], image flag[i], text rank1[i] and the
 * label page[i].
 */
public class ViewPagerAdapter extends PagerAdapter {

	Context context;
	String[] rank;
	int[] flag;
	String[] rank1;
	String[] page;

	/**
	 * The arrays are kept as passed. flag, rank1 and page must be at least as long as rank, or
	 * instantiateItem reads past their end.
	 */
	public ViewPagerAdapter(Context context, String[] rank, int[] flag, String[] rank1, String[] page) {
		this.context = context;
		this.rank = rank;
		this.flag = flag;
		this.rank1 = rank1;
		this.page = page;
	}

	@Override
	public int getCount() {
		return rank.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching and then added explicitly, so the returned view is the same
		// object later passed to destroyItem.
		View itemView = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
		((TextView) itemView.findViewById(R.id.rank)).setText(rank[position]);
		((ImageView) itemView.findViewById(R.id.flag)).setImageResource(flag[position]);
		((TextView) itemView.findViewById(R.id.ranktext)).setText(rank1[position]);
		((TextView) itemView.findViewById(R.id.page)).setText(page[position]);
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
