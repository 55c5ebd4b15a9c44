/*
 * Binds the ranking list to rows of a list layout, each row showing a name and a step count
 * suffixed with 步.
 */
package money;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.sports.step.R;

import entity.Huiyuanbang;

import java.util.List;

public class HybAdapter extends BaseAdapter<Huiyuanbang>{
	private Context context;
	private ViewHolder holder;
	public HybAdapter(Context context, List<Huiyuanbang> data) {
		super(context, data);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the data in reverse. With three entries, position 0 shows index 2 and position 2
		// shows index 0, so the last element of the server list appears first.
		Huiyuanbang hyb=getData().get(getData().size()-1-position);
		// Rows are recycled: a row is inflated and its holder stored in the tag only when no old
		// view is passed in.
		if (convertView==null) {
			convertView=getLayoutInflater().inflate(R.layout.listview_huiyuanbang, null);
			holder=new ViewHolder();
			holder.tvName=convertView.findViewById(R.id.hyb_name);
			holder.tvNumbers=convertView.findViewById(R.id.hyb_number);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(String.valueOf(hyb.getName()));
		holder.tvNumbers.setText(hyb.getNumber()+"步");
		return convertView;
	}
}
