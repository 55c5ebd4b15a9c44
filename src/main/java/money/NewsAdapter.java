/*
 * Renders caozuoFragment.News items as rows showing an id, an image loaded from a URL, a title and
 * a formatted publish date, with the last list item shown first.
 */
package money;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.sports.step.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import fragment.caozuoFragment;

import java.text.ParseException;
import java.util.List;

import utils.DateTimeUtils;

public class NewsAdapter extends BaseAdapter<caozuoFragment.News> {
	private Context context;
	private ViewHolder holder;

	public NewsAdapter(Context context, List<caozuoFragment.News> data) {
		super(context, data);
		// Fresco must be initialized before its drawee views load images, so this is done when the
		// adapter is created.
		Fresco.initialize(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reversed order: with five items, position 0 shows index 4.
		caozuoFragment.News news = getData().get(getData().size() - 1 - position);
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.list_news, null);
			holder = new ViewHolder();
			holder.news_id = convertView.findViewById(R.id.list_news_id);
			holder.sdv=convertView.findViewById(R.id.img_newsImage);
			holder.news_title=convertView.findViewById(R.id.tv_news_title);
			holder.news_time=convertView.findViewById(R.id.tv_news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.news_id.setText(""+news.getId());
		// Recycled rows are simply given the new URI, and the image view loads it.
		holder.sdv.setImageURI(Uri.parse(news.getImgUrl()));
		holder.news_title.setText(""+news.getTitle());
		// getFormattedTime can throw ParseException. If it does, the date text keeps whatever the
		// recycled row last showed, or the layout default.
		try {
			holder.news_time.setText("发布日期："+ DateTimeUtils.getMonthDay(DateTimeUtils.getFormattedTime(news.getTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
