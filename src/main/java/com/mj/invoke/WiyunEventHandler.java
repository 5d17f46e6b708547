/*
 * Turns Wiyun ad callbacks into impression reports for the layout, matching the called method's
 * name against names taken from the invoker's adState. A loaded or failed ad does nothing unless
 * the layout reference still holds a layout. Then the listener setter runs on the static adView
 * with the listener class name, and an impression is reported: "1" for loaded or "0" for failed. A
 * loaded ad also posts a ViewUpdateTask with code 4.
 */
package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// Receives Wiyun listener callbacks through a dynamic proxy.
final class WiyunEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState, listener groups and ration type.
   */
  final WiyunInvoke invoker;

  WiyunEventHandler(WiyunInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  WiyunEventHandler(WiyunInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    WiyunInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      // A method whose name matches neither mapped entry falls through both branches and only
      // returns null.
      if (method.getName().equals(mappings.get("wiyun.onAdLoaded")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Wiyun onAdLoaded");
        MjLayout layout = WiyunInvoke.layoutRef.get();
        if (layout != null)
        {
          // Index 0 of both groups must exist; an empty one throws, the catch logs it and the
          // impression below is skipped.
          AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), WiyunInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
          layout.reportImpression("1", "", this.invoker.ration.type);
          // Posted after the report, so the impression is recorded before the view update runs on
          // the layout's handler.
          layout.handler.post(new ViewUpdateTask(layout, WiyunInvoke.adView, 4));
        }
      }
      else if (method.getName().equals(mappings.get("wiyun.onAdLoadFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Wiyun onAppDownloadFailed");
        MjLayout layout = WiyunInvoke.layoutRef.get();
        if (layout != null)
        {
          AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), WiyunInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
          layout.reportImpression("0", "Wiyun onAdLoadFailed", this.invoker.ration.type);
        }
      }
    }
    catch (Exception e)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    return null;
  }
}
