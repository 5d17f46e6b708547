/*
 * Turns Vpon ad callbacks into impression reports for the layout, matching the called method's
 * name against names from the invoker's adState. A received ad runs the listener setter on the
 * callback's first argument, reports "1" and posts a ViewUpdateTask with code 9 for the static
 * adView, but only while the layout reference still holds a layout. A failure reports "0".
 * Exceptions are logged and null is returned.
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

// Receives Vpon listener callbacks through a dynamic proxy.
final class VponEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState, listener groups and ration type.
   */
  final VponInvoke invoker;

  VponEventHandler(VponInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  VponEventHandler(VponInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    if (!this.invoker.autoRefresh)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    VponInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      // Success and failure are exclusive here through else if; the keys must match adState's
      // entries exactly as written.
      if (method.getName().equals(mappings.get("vpon.onRecevieAd")))
      {
        Object view = args[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Vpon success");
        MjLayout layout = VponInvoke.layoutRef.get();
        if (layout != null)
        {
          // Runs only when a layout exists; an empty adViewListenerSetter or adListener group
          // throws here before the impression is reported, and the catch only logs it.
          AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.adViewListenerSetter.getActions().get(0), view, null, this.invoker.adListener.getActions().get(0).getClassName());
          layout.reportImpression("1", "", this.invoker.ration.type);
          layout.handler.post(new ViewUpdateTask(layout, VponInvoke.adView, 9));
        }
      }
      else if (method.getName().equals(mappings.get("vpon.onFailedToRecevieAd")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Vpon fail");
        MjLayout layout = VponInvoke.layoutRef.get();
        // Failure skips the listener setter, unlike success.
        if (layout != null)
          layout.reportImpression("0", "Vpon onFailedToRecevieAd", this.invoker.ration.type);
      }
    }
    catch (Exception e)
    {
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    return null;
  }
}
