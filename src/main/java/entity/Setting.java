/*
 * Plain holder of integer settings with no logic: each value is a public field that also has a
 * matching getter and setter. Both paths reach the same field, so a value set one way is seen the
 * other way. MoneyApp keeps the shared instance through setSetting and getSetting.
 */
package entity;

public class Setting {

		public int id;
		public int yedai;//一代
		public int erdai;//二代
		public int sandai;//三代
		/**
		 * Every field is an int that defaults to 0 until set, and the setters store any value
		 * without range checks.
		 */
		public int times;
		public int mtsy;//每天收益
		public int testmtsy;//测试用的
		public int downSteps;
		
		public int getId() {
				return id;
		}
		public void setId(int id) {
				this.id = id;
		}
		public int getYedai() {
				return yedai;
		}
		public void setYedai(int yedai) {
				this.yedai = yedai;
		}
		public int getErdai() {
				return erdai;
		}
		public void setErdai(int erdai) {
				this.erdai = erdai;
		}
		public int getSandai() {
				return sandai;
		}
		public void setSandai(int sandai) {
				this.sandai = sandai;
		}
		public int getTimes() {
				return times;
		}
		public void setTimes(int times) {
				this.times = times;
		}
		public int getMtsy() {
				return mtsy;
		}
		public void setMtsy(int mtsy) {
				this.mtsy = mtsy;
		}
		public int getTestmtsy() {
				return testmtsy;
		}
		public void setTestmtsy(int testmtsy) {
				this.testmtsy = testmtsy;
		}
		public int getDownSteps() {
				return downSteps;
		}
		public void setDownSteps(int downSteps) {
				this.downSteps = downSteps;
		}
}
