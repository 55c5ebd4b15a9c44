/*
 * Holds a banner's image address and title, which are read through getters only.
 */
package entity;

/**
 * 轮播图：图片地址与标题
 */
public class AdBanner {

	private String imgurl;
	private String title;

	public String getImgurl() {
		return imgurl;
	}
	public String getTitle() {
		return title;
	}
}
