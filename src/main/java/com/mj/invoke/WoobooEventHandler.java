/*
 * Turns Wooboo ad callbacks into impression reports for the layout, matching the called method's
 * name against names from the invoker's adState. Each callback's first argument is taken as the ad
 * view. When the layout reference still holds a layout, the listener setter runs on that view with
 * the listener class name, and an impression is reported: "1" for a received ad or "0" for a
 * failure. A received ad also posts a ViewUpdateTask with code 6.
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

// Receives Wooboo listener callbacks through a dynamic proxy.
final class WoobooEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState, listener groups and ration type.
   */
  final WoobooInvoke invoker;

  WoobooEventHandler(WoobooInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  WoobooEventHandler(WoobooInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    WoobooInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      if (method.getName().equals(mappings.get("wooboo.onReceiveAd")))
      {
        // Read before the layout check; a callback with no parameters passes a null args array, so
        // this throws NullPointerException, which the catch only logs.
        Object view = args[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Wooboo success");
        MjLayout layout = WoobooInvoke.layoutRef.get();
        if (layout != null)
        {
          AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.adListenerSetter.getActions().get(0), view, null, this.invoker.adListener.getActions().get(0).getClassName());
          layout.reportImpression("1", "", this.invoker.ration.type);
          // The update posts the static adView, not the callback's view used by the setter above.
          layout.handler.post(new ViewUpdateTask(layout, WoobooInvoke.adView, 6));
        }
      }
      else if (method.getName().equals(mappings.get("wooboo.onFailedToReceiveAd")))
      {
        Object view = args[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Woboo failure");
        MjLayout layout = WoobooInvoke.layoutRef.get();
        if (layout != null)
        {
          // Same setter call as on success, so both outcomes run it before reporting.
          AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.adListenerSetter.getActions().get(0), view, null, this.invoker.adListener.getActions().get(0).getClassName());
          layout.reportImpression("0", "Woboo onFailedToReceiveAd", this.invoker.ration.type);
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
