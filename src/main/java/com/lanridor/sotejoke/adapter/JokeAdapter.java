/*
 * Adapter for the main list: each entry of items is a title shown in one row, and each row's image
 * view opens that position's category through JokeOpenListener, which reads the package-visible
 * context.
 */
package com.lanridor.sotejoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.sotejoke.R;

import java.util.List;

public final class JokeAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 用于装载需要显示的内容的集合
	 */
	private List items;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            用于装载需要显示的内容的集合
	 * @param positions
	 *            未使用
	 */
	public JokeAdapter(Context context,List items,
			List positions) {
		this.context = context;		
		this.items=items;
	}

	/**
	 * 获取总数
	 */
	@Override
	final public int getCount() {
		return items.size();
	}

	/**
	 * 获取单项
	 */
	@Override
	final public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 获取Id
	 */
	@Override
	final public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart; JokeOpenListener relies on
		// position instead.
		return 0;
	}

	/**
	 * 获取内容
	 */
	@Override
	final public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Inflates only when no recycled row is passed in; a recycled row is rebound below.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.adpter_main_listview, null);
		}
		
		TextView tv_title = view.findViewById(R.id.list_title);
		// Items must be CharSequence values, such as the String array from MainActivity, or the
		// cast throws.
		tv_title.setText((CharSequence) items.get(position));

		ImageView btnView = view.findViewById(R.id.view_detail_imageview);
		btnView.setFocusable(true);
		
		// A fresh listener on each bind replaces the old one, so a recycled row opens its new
		// position.
		btnView.setOnClickListener(new JokeOpenListener(this,position));
		return view;
	}
	
}
