/*
 * StepService passes today's total to updateUi after every sensor event, once registered.
 */
package step;

/**
 * 步数变化时通知界面
 */
public interface UpdateUiCallBack {
	void updateUi(int stepCount);
}
