/*
 * Generic list-adapter base that keeps the rows and an inflater built from the context. Subclasses
 * supply getView and reach these through getData and getLayoutInflater.
 */
package money;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 列表适配器的基类：保存数据与布局填充器
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	private List<T> data;
	private LayoutInflater layoutInflater;

	public BaseAdapter(Context context, List<T> data) {
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public List<T> getData() {
		return data;
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id follows the slot and not the item when the list changes.
		return position;
	}
}
