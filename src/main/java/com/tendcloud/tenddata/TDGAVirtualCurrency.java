/*
 * Reports virtual-currency purchases and rewards as events posted to the shared handler from
 * HandlerProvider, each tagged with the current session, account and mission id. A charge request
 * is posted with code 6 and remembered by order id. A later success for that order removes the
 * stored event and posts it again with code 7; if no request was stored, a new success event
 * carrying only the order id is posted instead. Rewards are posted with code 8. Every entry point
 * only logs an error until TalkingDataGA.isInitialized() returns true.
 */
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.game.DebugLog;
import com.tendcloud.tenddata.game.EventModels;
import com.tendcloud.tenddata.game.HandlerProvider;
import com.tendcloud.tenddata.game.SessionManager;

import java.util.HashMap;

public final class TDGAVirtualCurrency
{
  // Pending charge requests keyed by order id
  private static HashMap chargeRequests = new HashMap();
  
  public static synchronized void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
  {
    if (!TalkingDataGA.isInitialized()) {
      DebugLog.error("TDGAVirtualCurrency.onChargeRequest()#SDK not initialized. ");
    } else {
      DebugLog.info("TDGAVirtualCurrency.onChargeRequest()#orderid:" + orderId + " iapid:" + iapId + " currencyAmount:" + currencyAmount + " currencyType:" + currencyType + " virtualCurrencyAmount:" + virtualCurrencyAmount + " paymentType:" + paymentType);
      // A repeated order id is ignored while its request is still pending, so each outstanding
      // order posts its request only once.
      if (!chargeRequests.containsKey(orderId))
      {
        Handler handler = HandlerProvider.getHandler();
        EventModels.ChargeEvent chargeEvent = new EventModels.ChargeEvent(SessionManager.currentSession, TDGAAccount.currentAccount, TDGAMission.missionId, orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, EventModels.ChargeStatus.REQUEST);
        handler.sendMessage(Message.obtain(handler, 6, chargeEvent));
        chargeRequests.put(orderId, chargeEvent);
      }
    }
  }
  
  public static void onChargeSuccess(String orderId)
  {
    if (!TalkingDataGA.isInitialized()) {
      DebugLog.error("TDGAVirtualCurrency.onChargeSuccess()#SDK not initialized. ");
    } else {
      DebugLog.info("TDGAVirtualCurrency.onChargeSuccess()#orderid:" + orderId);
      EventModels.ChargeEvent pendingEvent;
      // Uses the same class lock as the synchronized onChargeRequest, so this remove cannot
      // interleave with a put for the same order.
      synchronized (TDGAVirtualCurrency.class)
      {
        pendingEvent = (EventModels.ChargeEvent)chargeRequests.remove(orderId);
      }
      // The map is static and in memory, so after a process restart it is empty. A success then
      // gets the fallback event, with null iap id, currency type and payment type and both amounts
      // at zero.
      EventModels.ChargeEvent chargeEvent = pendingEvent == null
          ? new EventModels.ChargeEvent(SessionManager.currentSession, TDGAAccount.currentAccount, TDGAMission.missionId, orderId, null, 0.0D, null, 0.0D, null, EventModels.ChargeStatus.SUCCESS) : pendingEvent;
      Handler handler = HandlerProvider.getHandler();
      handler.sendMessage(Message.obtain(handler, 7, chargeEvent));
    }
  }
  
  public static void onReward(double currencyAmount, String reason)
  {
    if (!TalkingDataGA.isInitialized()) {
      DebugLog.error("TDGAVirtualCurrency.onReward()#SDK not initialized. ");
    } else {
      DebugLog.info("TDGAVirtualCurrency.onReward()#currencyAmount:" + currencyAmount + " reason:" + reason);
      EventModels.RewardEvent rewardEvent = new EventModels.RewardEvent(SessionManager.currentSession, TDGAAccount.currentAccount, TDGAMission.missionId, currencyAmount, reason);
      Handler handler = HandlerProvider.getHandler();
      handler.sendMessage(Message.obtain(handler, 8, rewardEvent));
    }
  }
}
