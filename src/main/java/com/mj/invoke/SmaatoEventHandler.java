package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.data.ActionGroup;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

// Receives Smaato listener callbacks through a dynamic proxy.
final class SmaatoEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the loaded flag, adState, listener group and ration type.
   */
  final SmaatoInvoke invoker;

  SmaatoEventHandler(SmaatoInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  SmaatoEventHandler(SmaatoInvoke invoker, byte marker)
  {
    this(invoker);
  }

  @Override
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    // Gated on loaded, not autoRefresh; callbacks are dropped until it is set.
    if (!this.invoker.loaded)
      return null;
    // The first callback taken is the request's answer: it turns autoRefresh off.
    SmaatoInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      // Failure is tested first and does not return, so the success test below still runs for the
      // same call.
      if (method.getName().equals(mappings.get("soma.onFailedToReceiveAd")))
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "Smaato onFailedToReceiveAd");
        // If this group is absent, the lookup yields null and the call throws; the failure report
        // is then skipped.
        ActionGroup removeListenerGroup = this.invoker.adState.getActionGroups().get("soma.SOMABanner.removeAdListener");
        List removeListenerActions = removeListenerGroup.getActions();
        for (int i = 0; i < removeListenerActions.size(); i++)
        {
          AdLoader.invokeSetter(this.invoker.classLoader, removeListenerGroup.getActions().get(0), SmaatoInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
        }
        MjLayout layout = SmaatoInvoke.layoutRef.get();
        if (layout != null)
          layout.reportImpression("0", "SmaatoInvoke onFailedToReceiveAd", this.invoker.ration.type);
      }
      if (method.getName().equals(mappings.get("soma.onReceiveAd")) && this.invoker.loaded)
      {
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "SmaatoInvoke success");
        ActionGroup removeListenerGroup = this.invoker.adState.getActionGroups().get("soma.SOMABanner.removeAdListener");
        List removeListenerActions = removeListenerGroup.getActions();
        for (int i = 0; i < removeListenerActions.size(); i++)
        {
          // Each pass uses the first adListener value; an empty adListener throws before the
          // report.
          AdLoader.invokeSetter(this.invoker.classLoader, removeListenerGroup.getActions().get(0), SmaatoInvoke.adView, null, this.invoker.adListener.getActions().get(0).getClassName());
        }
        MjLayout layout = SmaatoInvoke.layoutRef.get();
        if (layout != null)
        {
          layout.handler.post(new ViewUpdateTask(layout, SmaatoInvoke.adView, 25));
          layout.reportImpression("1", "SmaatoInvoke onReceiveAd", this.invoker.ration.type);
          // onListenerCallback runs a second time here, only on success and only while the layout is
          // alive.
          SmaatoInvoke.onListenerCallback(this.invoker);
        }
        return null;
      }
    }
    catch (Exception e)
    {
      // The method name runs straight into the text, e.g. "onReceiveAdexception:...".
      Log.w(Constants.sdkVersionName, new StringBuilder(String.valueOf(method.getName())).append("exception:").append(CommonUtil.stackTraceToString(e)).toString());
    }
    return null;
  }
}
