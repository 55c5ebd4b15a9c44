/*
 * Holds notice fields filled by name. Id has no getter, and time goes to getFormattedTime as
 * milliseconds.
 */
package entity;

/**
 * 公告详情，由 GsonExt 按字段名解析
 */
public class Notice {

	private int id;
	private String title;
	private String content;
	private long time;

	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public long getTime() {
		return time;
	}
}
