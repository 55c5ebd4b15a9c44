/*
 * Plain holder for list-item views: text views and one Fresco SimpleDraweeView. It has no methods,
 * so users set and read its package-private fields directly.
 */
package money;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 列表项控件缓存
 */
	
class ViewHolder {
	TextView share_fromUser;
	TextView share_status;
	TextView share_time;
	TextView share_jine;
	TextView tvNumbers;
	TextView tvName;
	TextView tvstatus;
	TextView tvtxsj;
	TextView tvjine;
	
	TextView tvStepTime;
	TextView tvStepJine;
	TextView tvNoticeId;
	TextView tvNoticeTitle;
	TextView tvNoticeTime;
	TextView news_id;
	TextView news_title;
	TextView news_time;
	SimpleDraweeView sdv;
}
