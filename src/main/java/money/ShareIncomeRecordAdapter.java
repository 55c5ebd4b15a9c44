/*
 * Binds shareRecord items to list rows in reverse order. Each row shows the amount, a frozen or
 * unfrozen status label, the source user and a month-day time.
 */
package money;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.sports.step.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

import utils.DateTimeUtils;

/**
 * 用户分享收益明细的ListView适配器
 *
 *
 */
public class ShareIncomeRecordAdapter extends BaseAdapter<ShareIncomeRecordActivity.shareRecord> {
    private ViewHolder holder;
    private Context context;
    private DecimalFormat df = new DecimalFormat("0.00");

    public ShareIncomeRecordAdapter(Context context, List<ShareIncomeRecordActivity.shareRecord> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list from its end: with 3 records, position 0 shows index 2 and position 2
        // shows index 0.
        ShareIncomeRecordActivity.shareRecord sr = getData().get(getData().size() - 1 - position);
        // A new row is inflated and its views looked up once; the ViewHolder stored as the tag
        // lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_shareincomerecord,
                    null);
            holder = new ViewHolder();
            holder.share_jine = convertView.findViewById(R.id.tv_share_jine);
            holder.share_status = convertView
                    .findViewById(R.id.tv_share_status);
            holder.share_fromUser = convertView
                    .findViewById(R.id.tv_share_fromuser);
            holder.share_time = convertView
                    .findViewById(R.id.tv_share_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // jine is in hundredths: 1234 becomes 12.34, and 5 becomes 0.05 through the "0.00"
        // pattern.
        holder.share_jine.setText("" + df.format(sr.getJine() / 100.0));
        // Both branches set the color as well as the text, so a recycled row never keeps the other
        // status's color.
        if (sr.getStatus() == 0) {
            holder.share_status.setText("冻结");
            holder.share_status.setTextColor(Color.RED);
        } else {
            holder.share_status.setText("解冻");
            holder.share_status.setTextColor(Color.GREEN);
        }
        holder.share_fromUser.setText("" + sr.getFromeUser());
        // If the time cannot be parsed, the stack trace is printed and the time view keeps
        // whatever text it had.
        try {
            holder.share_time.setText(DateTimeUtils.getMonthDay(DateTimeUtils
                    .getFormattedTime(sr.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
