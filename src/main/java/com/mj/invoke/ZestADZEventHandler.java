package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.data.ActionConfig;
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
   * Owning invoker; supplies the running flag, config, groups and network type.
   */
  final ZestADZInvoke invoker;

  private ZestADZEventHandler(ZestADZInvoke paramZestADZInvoke)
  {
    this.invoker = paramZestADZInvoke;
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  ZestADZEventHandler(ZestADZInvoke paramZestADZInvoke, byte paramByte)
  {
    this(paramZestADZInvoke);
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
      if (paramMethod.getName().equals(localMap.get("zestadz.AdReturned")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "ZestADZ success");
        AdLoader localAdLoader2 = ZestADZInvoke.adLoader;
        // Runs before the layout check, so the event action happens even after the layout is
        // collected. Both groups need at least one action.
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), ZestADZInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout2 = (MjLayout)ZestADZInvoke.activityRef.get();
        if (localMjLayout2 != null)
        {
          localMjLayout2.handler.post(new ViewUpdateTask(localMjLayout2, ZestADZInvoke.adView, 24));
          localMjLayout2.reportResult("1", "ZestADZInvoke AdReturned", this.invoker.network.type);
        }
      }
      // Not an else-if: a name matching both keys runs both branches.
      if (paramMethod.getName().equals(localMap.get("zestadz.AdFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "ZestADZ fail");
        AdLoader localAdLoader1 = ZestADZInvoke.adLoader;
        // As on success, this runs whether or not the layout is alive.
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), ZestADZInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout1 = (MjLayout)ZestADZInvoke.activityRef.get();
        if (localMjLayout1 != null)
          localMjLayout1.reportResult("0", "ZestADZInvoke AdFailed", this.invoker.network.type);
      }
    }
    catch (Exception localException)
    {
      // The method name runs straight into the text, e.g. "AdFailedexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(CommonUtil.stackTraceToString(localException)).toString());
    }
    return null;
  }
}
