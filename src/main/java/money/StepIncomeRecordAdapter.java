/*
 * Binds StepIncomeRecord items to rows showing the amount and a month-day time, presenting the
 * list in reverse order and reusing recycled rows through a tagged ViewHolder.
 */
package money;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.sports.step.R;

import entity.StepIncomeRecord;

import java.text.ParseException;
import java.util.List;

import utils.DateTimeUtils;

public class StepIncomeRecordAdapter extends BaseAdapter<StepIncomeRecord> {
	private Context context;
	private ViewHolder holder;

	public StepIncomeRecordAdapter(Context context, List<StepIncomeRecord> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 maps to the last element, so the list appears reversed.
		StepIncomeRecord sir = getData().get(getData().size() - 1 - position);
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.list_stepincomerecord, null);
			holder = new ViewHolder();
			holder.tvStepJine = convertView
					.findViewById(R.id.tv_stepincomejine);
			holder.tvStepTime = convertView
					.findViewById(R.id.tv_stepincometime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Money is in hundredths and printed with plain double formatting, not a fixed pattern:
		// 150 shows "1.5" and 100 shows "1.0".
		holder.tvStepJine.setText(""+sir.getMoney()/100.0);
		try {
			holder.tvStepTime.setText(DateTimeUtils.getMonthDay(DateTimeUtils
					.getFormattedTime(sir.getTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
