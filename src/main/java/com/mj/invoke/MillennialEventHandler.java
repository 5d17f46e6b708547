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

// Receives Millennial listener callbacks through a dynamic proxy.
final class MillennialEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the running flag, config, groups and network type.
   */
  final MillennialInvoke invoker;

  private MillennialEventHandler(MillennialInvoke paramMillennialInvoke)
  {
    this.invoker = paramMillennialInvoke;
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  MillennialEventHandler(MillennialInvoke paramMillennialInvoke, byte paramByte)
  {
    this(paramMillennialInvoke);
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
      if (paramMethod.getName().equals(localMap.get("mmadview.MMAdReturned")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MMAdReturned success");
        AdLoader localAdLoader1 = MillennialInvoke.adLoader;
        // The target is the static MillennialInvoke.adView, not a callback argument. Both groups
        // need at least one action, or this throws and is only logged.
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), MillennialInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout = (MjLayout)MillennialInvoke.activityRef.get();
        if (localMjLayout != null)
        {
          localMjLayout.handler.post(new ViewUpdateTask(localMjLayout, MillennialInvoke.adView, 15));
          localMjLayout.reportResult("1", "MillennialInvoke MMAdReturned", this.invoker.network.type);
        }
      }
      // Not an else-if: a name matching both keys runs both branches.
      if (paramMethod.getName().equals(localMap.get("mmadview.MMAdFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MMAdFailed failure");
        AdLoader localAdLoader2 = MillennialInvoke.adLoader;
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), MillennialInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout = (MjLayout)MillennialInvoke.activityRef.get();
        if (localMjLayout != null)
          localMjLayout.reportResult("0", "MillennialInvoke MMAdFailed", this.invoker.network.type);
      }
    }
    catch (Exception localException)
    {
      // The method name runs straight into the text, e.g. "MMAdFailedexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(CommonUtil.stackTraceToString(localException)).toString());
    }
    return null;
  }
}
