/*
 * Turns ZestADZ ad callbacks into impression reports by matching the called method's name against
 * names from the invoker's adState. On either callback, the listener setter runs on the static
 * adView with the zestAdzListener class name. Then, if the layout reference still holds a layout,
 * a returned ad posts a ViewUpdateTask with code 24 and reports "1", and a failure reports "0".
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

// Receives ZestADZ listener callbacks through a dynamic proxy.
final class ZestADZEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState, listener groups and ration type.
   */
  final ZestADZInvoke invoker;

  ZestADZEventHandler(ZestADZInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  ZestADZEventHandler(ZestADZInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    ZestADZInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      if (method.getName().equals(mappings.get("zestadz.AdReturned")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "ZestADZ success");
        // Runs before the layout lookup, so it happens even when no layout is left; an empty
        // listenerSetter or zestAdzListener group throws and the catch only logs it.
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), ZestADZInvoke.adView, null, this.invoker.zestAdzListener.getActions().get(0).getClassName());
        MjLayout layout = ZestADZInvoke.layoutRef.get();
        if (layout != null)
        {
          layout.handler.post(new ViewUpdateTask(layout, ZestADZInvoke.adView, 24));
          layout.reportImpression("1", "ZestADZInvoke AdReturned", this.invoker.ration.type);
        }
      }
      // A separate if, not else: should adState map both keys to one name, both blocks run and two
      // impressions are reported.
      if (method.getName().equals(mappings.get("zestadz.AdFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "ZestADZ fail");
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.listenerSetter.getActions().get(0), ZestADZInvoke.adView, null, this.invoker.zestAdzListener.getActions().get(0).getClassName());
        MjLayout layout = ZestADZInvoke.layoutRef.get();
        if (layout != null)
          layout.reportImpression("0", "ZestADZInvoke AdFailed", this.invoker.ration.type);
      }
    }
    catch (Exception e)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    // Null goes back for every callback, which suits void listener methods; one with a primitive
    // return type would make the proxy throw NullPointerException.
    return null;
  }
}
