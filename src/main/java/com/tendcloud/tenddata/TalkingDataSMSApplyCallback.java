/*
 * Receives the result of an SMS code request: the phone, or an error code and message.
 */
package com.tendcloud.tenddata;

public interface TalkingDataSMSApplyCallback {
	void onApplySucc(String phone);

	void onApplyFailed(int error, String msg);
}
