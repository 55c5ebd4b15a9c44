/*
 * Plain record of a message, an int txje, an int status and a long txsj, each with a getter and
 * setter and no checks.
 */
package entity;

public class Txjl {

	private String msg;
	private int txje;
	private int status;
	private long txsj;
	public String getMsg() {
	return msg;
	}
	public void setMsg(String msg) {
	this.msg = msg;
	}
	public int getTxje() {
	return txje;
	}
	public void setTxje(int txje) {
	this.txje = txje;
	}
	public int getStatus() {
	return status;
	}
	public void setStatus(int status) {
	this.status = status;
	}
	public long getTxsj() {
	return txsj;
	}
	public void setTxsj(long txsj) {
	this.txsj = txsj;
	}


}
