/*
 * Receives the result of SMS code verification: the phone, or an error code and message.
 */
package com.tendcloud.tenddata;

public interface TalkingDataSMSVerifyCallback {
	void onVerifySucc(String phone);

	void onVerifyFailed(int error, String msg);
}
