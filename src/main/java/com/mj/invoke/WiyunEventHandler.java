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

// Receives Wiyun listener callbacks through a dynamic proxy.
final class WiyunEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the running flag, config, groups and network type.
   */
  final WiyunInvoke invoker;

  private WiyunEventHandler(WiyunInvoke paramWiyunInvoke)
  {
    this.invoker = paramWiyunInvoke;
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  WiyunEventHandler(WiyunInvoke paramWiyunInvoke, byte paramByte)
  {
    this(paramWiyunInvoke);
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
      // Else-if: one call runs at most one branch.
      if (paramMethod.getName().equals(localMap.get("wiyun.onAdLoaded")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Wiyun onAdLoaded");
        MjLayout localMjLayout2 = (MjLayout)WiyunInvoke.activityRef.get();
        if (localMjLayout2 != null)
        {
          AdLoader localAdLoader2 = WiyunInvoke.adLoader;
          // Inside the layout check, so a collected layout skips the event action too. Both groups
          // need at least one action.
          AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), WiyunInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
          localMjLayout2.reportResult("1", "", this.invoker.network.type);
          // The report goes out before the view update is queued.
          localMjLayout2.handler.post(new ViewUpdateTask(localMjLayout2, WiyunInvoke.adView, 4));
        }
      }
      else if (paramMethod.getName().equals(localMap.get("wiyun.onAdLoadFailed")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Wiyun onAppDownloadFailed");
        MjLayout localMjLayout1 = (MjLayout)WiyunInvoke.activityRef.get();
        if (localMjLayout1 != null)
        {
          AdLoader localAdLoader1 = WiyunInvoke.adLoader;
          // Also gated on the layout and targets the same static adView as success.
          AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), WiyunInvoke.adView, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
          localMjLayout1.reportResult("0", "Wiyun onAdLoadFailed", this.invoker.network.type);
        }
      }
    }
    catch (Exception localException)
    {
      // The method name runs straight into the text, e.g. "onAdLoadedexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(CommonUtil.stackTraceToString(localException)).toString());
    }
    return null;
  }
}
