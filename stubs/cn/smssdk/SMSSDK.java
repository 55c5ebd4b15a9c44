package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SMS verification SDK (a sign-in service, not served): sends no message; a
 * request for a code is reported at once as complete to every registered handler.
 */
public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static synchronized void getVerificationCode(String country, String phone) {
		for (EventHandler handler : handlers) {
			handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
		}
	}
}
