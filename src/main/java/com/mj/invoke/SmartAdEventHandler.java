package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// Receives SmartAd listener callbacks through a dynamic proxy.
final class SmartAdEventHandler
  implements InvocationHandler
{
  /**
   * Owning invoker; supplies the autoRefresh flag, adState and ration type.
   */
  final SmartAdInvoke invoker;

  SmartAdEventHandler(SmartAdInvoke invoker)
  {
    this.invoker = invoker;
  }

  /**
   * The byte argument is ignored; this only forwards to the constructor above.
   */
  SmartAdEventHandler(SmartAdInvoke invoker, byte marker)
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
    SmartAdInvoke.onListenerCallback(this.invoker);
    try
    {
      Map mappings = this.invoker.adState.getMethodNames();
      // Fewer than two arguments throws here and is only logged.
      if (method.getName().equals(mappings.get("smartad.onAdEvent")) && args[1] != null)
      {
        // The cast comes before the code is read, so a non-view first argument fails even for
        // codes 2 and 3.
        ViewGroup view = (ViewGroup)args[0];
        // Parsed from its string form, so "2" or 2 both give 2; non-numeric text throws
        // NumberFormatException and is logged.
        int code = Integer.valueOf(args[1].toString()).intValue();
        if (MjTargeting.getAdMode() == RunMode.TEST)
          Log.d(Constants.sdkVersionName, "SmartAd new Ad");
        MjLayout layout = SmartAdInvoke.layoutRef.get();
        if (layout != null)
        {
          // event code: 1 = ad received, 2 = no ad, 3 = missing permission
          switch (code)
          {
          case 1:
            layout.reportImpression("1", "", this.invoker.ration.type);
            // Only a received ad posts a view update, after the report.
            layout.handler.post(new ViewUpdateTask(layout, view, 2));
            break;
          case 2:
            layout.reportImpression("0", "SmartAd no AD", this.invoker.ration.type);
            break;
          case 3:
            layout.reportImpression("0", "imcomplete permission", this.invoker.ration.type);
            break;
          // Any other code is ignored without a report.
          default:
            break;
          }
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
