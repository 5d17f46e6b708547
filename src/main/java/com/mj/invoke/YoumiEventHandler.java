package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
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
   * Owning invoker; supplies the autoRefresh flag, adState and ration type.
   */
  final YoumiInvoke invoker;

  YoumiEventHandler(YoumiInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  YoumiEventHandler(YoumiInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    // Callbacks after the invoker stops are dropped before any bookkeeping.
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    YoumiInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      // No AdLoader action runs for this network; success only reports and attaches.
      if (method.getName().equals(mappings.get("youmi.onAdViewSwitchedAd")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "onAdViewSwitchedAd");
        MjLayout layout = YoumiInvoke.layoutRef.get();
        if (layout != null)
        {
          layout.reportImpression("1", "Youmi.onAdViewSwitchedAd", this.invoker.ration.type);
          layout.handler.post(new ViewUpdateTask(layout, YoumiInvoke.adView, 3));
        }
      }
      // Not an else-if: a name matching both keys runs both branches.
      if (method.getName().equals(mappings.get("youmi.onConnectFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "onConnectFailed");
        MjLayout layout = YoumiInvoke.layoutRef.get();
        if (layout != null)
          layout.reportImpression("0", "Youmi onConnectFailed", this.invoker.ration.type);
      }
    }
    catch (Exception e)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    return null;
  }
}
