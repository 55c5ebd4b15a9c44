package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK's event handler (the SDK is a sign-in service, not
 * served): told of each finished request.
 */
public abstract class EventHandler {

	public abstract void afterEvent(int event, int result, Object data);
}
