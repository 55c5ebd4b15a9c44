/*
 * Binds Txjl withdrawal records to list rows in reverse order. Each row shows a processing status,
 * the amount with a plus sign and the formatted time, and recycled rows are reused through a
 * ViewHolder kept in the view tag.
 */
package money;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.sports.step.R;

import entity.Txjl;

import java.text.DecimalFormat;
import java.util.List;

import utils.DateTimeUtils;

/**
 * TxjlActiviy的ListView的适配器
 * 
 *
 */
public class TxjlAdapter extends BaseAdapter<Txjl> {
	private ViewHolder holder;
	private Context context;
	private DecimalFormat df = new DecimalFormat("0.00");

	public TxjlAdapter(Context context, List<Txjl> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Txjl txjl = getData().get(getData().size() - 1 - position);
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.listview_txjl,
					null);
			holder = new ViewHolder();
			holder.tvstatus = convertView
					.findViewById(R.id.tv_status);
			holder.tvjine = convertView.findViewById(R.id.tv_jine);
			holder.tvtxsj = convertView
					.findViewById(R.id.tv_tixianshijian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (txjl.getStatus() == 0) {
			holder.tvstatus.setText("正在处理中");
			// Status 0 copies tvjine's color list, so a recycled row that was red for a handled
			// record returns to the normal text color.
			holder.tvstatus.setTextColor(holder.tvjine.getTextColors());
		} else {
			holder.tvstatus.setText("已处理");
			holder.tvstatus.setTextColor(Color.RED);
		}
		// getTxje is in hundredths: 20000 shows "+200.00".
		holder.tvjine.setText("+" + df.format(txjl.getTxje() / 100.0));
		holder.tvtxsj.setText(DateTimeUtils.getFormattedTime(txjl.getTxsj()));
		return convertView;
	}
}
