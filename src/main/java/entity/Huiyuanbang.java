/*
 * Holds one member-ranking row, a name and a number, read through getters.
 */
package entity;

/**
 * 会员榜的一行：会员名与步数
 */
public class Huiyuanbang {

	private String name;
	private int number;

	public String getName() {
		return name;
	}
	public int getNumber() {
		return number;
	}
}
