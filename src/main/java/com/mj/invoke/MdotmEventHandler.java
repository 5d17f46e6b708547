package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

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
import java.util.List;
import java.util.Map;

// Receives MdotM listener callbacks through a dynamic proxy.
final class MdotmEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; its autoRefresh flag, adState, listener groups and ration type are read on every
   * callback.
   */
  final MdotmInvoke invoker;

  MdotmEventHandler(MdotmInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  MdotmEventHandler(MdotmInvoke invoker, byte marker)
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
    MdotmInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      if (method.getName().equals(mappings.get("mdotm.adRequestCompletedSuccessfully")))
      {
        Object view = args[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MdotM success");
        // The banner view is the callback's first argument. Needs at least one action in both
        // adListenerSetter and actionListener; an empty group throws and is only logged below.
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.adListenerSetter.getActions().get(0), (ViewGroup)view, null, this.invoker.actionListener.getActions().get(0).getClassName());
        MjLayout layout = MdotmInvoke.layoutRef.get();
        if (layout != null)
        {
          // If this group is absent, the lookup yields null and the call throws, so neither the
          // view update nor the success report happens.
          List setVisibilityActions = this.invoker.adState.getActionGroups().get("mdotm.BannerAdView.setVisibility").getActions();
          for (int i = 0; i < setVisibilityActions.size(); i++)
          {
            AdLoader.execute(this.invoker.classLoader, (ActionConfig)setVisibilityActions.get(i), this.invoker.params, (ViewGroup)view);
          }
          layout.handler.post(new ViewUpdateTask(layout, (ViewGroup)view, 23));
          layout.reportImpression("1", "MdotmInvoke adRequestCompletedSuccessfully", this.invoker.ration.type);
        }
      }
      // Not an else-if: if config maps both keys to one name, both branches run.
      if (method.getName().equals(mappings.get("mdotm.adRequestFailed")))
      {
        Object view = args[0];
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "MdotM failure");
        AdLoader.invokeSetter(this.invoker.classLoader, this.invoker.adListenerSetter.getActions().get(0), (ViewGroup)view, null, this.invoker.actionListener.getActions().get(0).getClassName());
        MjLayout layout = MdotmInvoke.layoutRef.get();
        if (layout != null)
          layout.reportImpression("0", "MdotmInvoke adRequestFailed", this.invoker.ration.type);
      }
    }
    catch (Exception e)
    {
      // The name runs straight into the text, e.g. "adRequestFailedexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    return null;
  }
}
