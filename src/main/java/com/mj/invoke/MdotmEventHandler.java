package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.data.ActionConfig;
import com.mj.data.ActionGroup;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

// Receives MdotM listener callbacks through a dynamic proxy.
final class MdotmEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; its running flag, config, action groups and network type are read on every
   * callback.
   */
  final MdotmInvoke invoker;

  private MdotmEventHandler(MdotmInvoke paramMdotmInvoke)
  {
    this.invoker = paramMdotmInvoke;
  }

  /**
   * The byte argument is ignored; this only forwards to the private constructor.
   */
  MdotmEventHandler(MdotmInvoke paramMdotmInvoke, byte paramByte)
  {
    this(paramMdotmInvoke);
  }

  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
  {
    // Callbacks after the invoker stops are dropped before any bookkeeping.
    if (!this.invoker.running)
      return null;
    // Runs before the argument check, so no-argument callbacks are still counted here and then
    // return.
    this.invoker.onCallback();
    if (paramArrayOfObject == null)
      return null;
    try
    {
      Map localMap = this.invoker.config.getMethodNames();
      if (paramMethod.getName().equals(localMap.get("mdotm.adRequestCompletedSuccessfully")))
      {
        Object localObject1 = paramArrayOfObject[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MdotM success");
        AdLoader localAdLoader1 = MdotmInvoke.adLoader;
        // The banner view is the callback's first argument. Needs at least one action in both
        // eventGroup and listenerGroup; an empty group throws and is only logged below.
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), (ViewGroup)localObject1, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout = (MjLayout)MdotmInvoke.activityRef.get();
        if (localMjLayout != null)
        {
          // If this group is absent, the lookup yields null and the call throws, so neither the
          // view update nor the success report happens.
          List localList = ((ActionGroup)this.invoker.config.getActionGroups().get("mdotm.BannerAdView.setVisibility")).getActions();
          for (int i1 = 0; i1 < localList.size(); i1++)
          {
            AdLoader localAdLoader2 = MdotmInvoke.adLoader;
            AdLoader.load(this.invoker.classLoader, (ActionConfig)localList.get(i1), this.invoker.objectMap, (ViewGroup)localObject1);
          }
          localMjLayout.handler.post(new ViewUpdateTask(localMjLayout, (ViewGroup)localObject1, 23));
          localMjLayout.reportResult("1", "MdotmInvoke adRequestCompletedSuccessfully", this.invoker.network.type);
        }
      }
      // Not an else-if: if config maps both keys to one name, both branches run.
      if (paramMethod.getName().equals(localMap.get("mdotm.adRequestFailed")))
      {
        Object localObject2 = paramArrayOfObject[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MdotM failure");
        AdLoader localAdLoader3 = MdotmInvoke.adLoader;
        AdLoader.load(this.invoker.classLoader, (ActionConfig)this.invoker.eventGroup.getActions().get(0), (ViewGroup)localObject2, null, ((ActionConfig)this.invoker.listenerGroup.getActions().get(0)).getValue());
        MjLayout localMjLayout = (MjLayout)MdotmInvoke.activityRef.get();
        if (localMjLayout != null)
          localMjLayout.reportResult("0", "MdotmInvoke adRequestFailed", this.invoker.network.type);
      }
    }
    catch (Exception localException)
    {
      // The name runs straight into the text, e.g. "adRequestFailedexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(paramMethod.getName())).append("exception:").append(CommonUtil.stackTraceToString(localException)).toString());
    }
    return null;
  }
}
