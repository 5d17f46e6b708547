/*
 * Turns Millennial ad callbacks into impression reports for the layout. The called method's name
 * is compared with names from the invoker's adState. On a match, the listener setter runs on the
 * static adView with the listener class name. Then, if the layout reference still holds a layout,
 * an impression is reported with "1" for a returned ad or "0" for a failure. A returned ad also
 * posts a ViewUpdateTask with code 15.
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

// Receives Millennial listener callbacks through a dynamic proxy.
final class MillennialEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState, listener groups and ration type.
   */
  final MillennialInvoke invoker;

  MillennialEventHandler(MillennialInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  MillennialEventHandler(MillennialInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    MillennialInvoke.onListenerCallback(this.invoker);
    try
    {
      // A key missing from the map gives null, which equals never matches, so that callback is
      // ignored.
      Map mappings = this.invoker.adState.getMethodNames();
      if (method.getName().equals(mappings.get("mmadview.MMAdReturned")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MMAdReturned success");
        // Runs before the layout check, so it happens even after the layout is gone; an empty
        // listenerSetter or adListener group throws, the catch logs it and no impression is
        // reported.
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), MillennialInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
        MjLayout layout = MillennialInvoke.layoutRef.get();
        if (layout != null)
        {
          layout.handler.post(new ViewUpdateTask(layout, MillennialInvoke.adView, 15));
          layout.reportImpression("1", "MillennialInvoke MMAdReturned", this.invoker.ration.type);
        }
      }
      if (method.getName().equals(mappings.get("mmadview.MMAdFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MMAdFailed failure");
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), MillennialInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
        MjLayout layout = MillennialInvoke.layoutRef.get();
        if (layout != null)
          layout.reportImpression("0", "MillennialInvoke MMAdFailed", this.invoker.ration.type);
      }
    }
    catch (Exception e)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    // The proxy returns null to every callback, so a listener method with a primitive return type
    // would make the proxy throw NullPointerException in the SDK.
    return null;
  }
}
