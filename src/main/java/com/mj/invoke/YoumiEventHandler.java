package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// Receives Youmi listener callbacks through a dynamic proxy.
final class YoumiEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the running flag, config and network type.
   */
  final YoumiInvoke invoker;

  private YoumiEventHandler(YoumiInvoke paramYoumiInvoke)
  {
    this.invoker = paramYoumiInvoke;
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  YoumiEventHandler(YoumiInvoke paramYoumiInvoke, byte paramByte)
  {
    this(paramYoumiInvoke);
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Callbacks after the invoker stops are dropped before any bookkeeping.
    if (!this.invoker.running)
      return null;
    // Runs before the argument check, so no-argument callbacks are counted and then return.
    this.invoker.onCallback();
    if (paramArrayOfObject == null)
      return null;
    try
    {
      Map localMap = this.invoker.config.getMethodNames();
      // No AdLoader action runs for this network; success only reports and attaches.
      if (paramMethod.getName().equals(localMap.get("youmi.onAdViewSwitchedAd")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "onAdViewSwitchedAd");
        MjLayout localMjLayout2 = (MjLayout)YoumiInvoke.activityRef.get();
        if (localMjLayout2 != null)
        {
          localMjLayout2.reportResult("1", "Youmi.onAdViewSwitchedAd", this.invoker.network.type);
          // Called directly, not posted through the layout's handler.
          YoumiInvoke.attachView(localMjLayout2, YoumiInvoke.adView);
        }
      }
      // Not an else-if: a name matching both keys runs both branches.
      if (paramMethod.getName().equals(localMap.get("youmi.onConnectFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "onConnectFailed");
        MjLayout localMjLayout = (MjLayout)YoumiInvoke.activityRef.get();
        if (localMjLayout != null)
          localMjLayout.reportResult("0", "Youmi onConnectFailed", this.invoker.network.type);
      }
    }
    catch (Exception localException)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(CommonUtil.stackTraceToString(localException)).toString());
    }
    return null;
  }
}
