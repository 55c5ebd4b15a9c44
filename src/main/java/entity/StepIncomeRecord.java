/*
 * Holds one income record's amount and time, which are read through getters only.
 */
package entity;

/**
 * 步数收益记录：金额（分）与时间
 */
public class StepIncomeRecord {

	private int money;
	private long time;

	public int getMoney() {
		return money;
	}
	public long getTime() {
		return time;
	}
}
