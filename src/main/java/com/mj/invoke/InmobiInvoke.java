/*
 * Requests an InMobi banner. It builds the view and a separate request object, configures the
 * request, binds it to the view, attaches a listener proxy backed by InmobiInvokeHandler, and then
 * loads an ad. Most steps go through statsTracker. Setting the gender and setting the request on
 * the view instead look up the method by name, with a parameter class loaded from classLoader, and
 * invoke it directly. Several groups are dereferenced without null checks, so the configuration
 * must supply them.
 */
package com.mj.invoke;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class InmobiInvoke extends BaseAdapter{

	ActionGroup adListener = null;
	ActionGroup listenerSetter = null;

	static ViewGroup adView;

	public InmobiInvoke(MjLayout ll,Ration r){
		super(ll,r);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
		
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName, "Into Inmobi");
		}
		final MjLayout ll = layoutRef.get();
		if(ll == null){
			return;
		}
		final Activity activity = ll.activityRef.get();
		if (activity == null){
			return;
		}
		
		ActionGroup construct = adState.getActionGroups().get("inmobi.IMAdView");
		if (isReadyToShow(construct, adView)) {
			adView = (ViewGroup)statsTracker.execute(classLoader, construct.getActions().get(0), params,null);
		}
		
		// Stays null when no request group is configured. In that case the test-mode actions below
		// run against a null target.
		Object adRequest = null;
		ActionGroup IMAdRequest = adState.getActionGroups().get("inmobi.IMAdRequest");
		if (null != IMAdRequest && null != IMAdRequest.getActions().get(0)){
			adRequest = statsTracker.execute(classLoader, IMAdRequest.getActions().get(0), params, null);
		}
		
		ActionGroup setTestMode = adState.getActionGroups().get("inmobi.IMAdRequest.setTestMode");
		List<ActionConfig> setTestModeActions = setTestMode.getActions();
		for (int i=0;i<setTestModeActions.size();i++){
			statsTracker.execute(classLoader, setTestModeActions.get(i), params, adRequest);
		}
		
		// When the setter group exists, the gender group must exist too, since its first action's
		// class name is read without a null check.
		ActionGroup IMAdRequestGender = adState.getActionGroups().get("inmobi.IMAdRequest.Gender");
		ActionGroup setGender = adState.getActionGroups().get("inmobi.IMAdRequest.setGender");
		if (null != setGender && null != setGender.getActions().get(0)){
			ActionConfig setGenderConfig = setGender.getActions().get(0);
			String genderClassName = IMAdRequestGender.getActions().get(0).getClassName();
			// The targeting gender is reduced to its enum ordinal, and the mapping to the SDK's
			// enum constants below depends on that order.
			int gender = MjTargeting.getGender().ordinal();
			Class<?> requestClass = classLoader.loadClass(setGenderConfig.getClassName());
			Class genderClass = classLoader.loadClass(genderClassName);
			// The setter is found by name, with the loaded gender class as its only parameter
			// type, and is then invoked on the request object.
			Method method = requestClass.getMethod(setGenderConfig.getMethodName(), genderClass);
			Class genderEnum = classLoader.loadClass(genderClassName);
			// ordinal 2 maps to MALE, 3 to FEMALE, any other value to null
			method.invoke(adRequest, gender == 2 ? Enum.valueOf(genderEnum, "MALE")
					: gender == 3 ? Enum.valueOf(genderEnum, "FEMALE") : null);
		}
		
		List<ActionConfig> setAdRequest = adState.getActionGroups().get("inmobi.IMAdView.setIMAdRequest").getActions();
		for (int i=0;i < setAdRequest.size();i++) {
			ActionConfig setRequestConfig = setAdRequest.get(i);
			// The request class name comes from the IMAdRequest group, so that group must be
			// present whenever this list has actions.
			String requestClassName = IMAdRequest.getActions().get(0).getClassName();
			Class<?> viewClass = classLoader.loadClass(setRequestConfig.getClassName());
			Class requestClass = classLoader.loadClass(requestClassName);
			// Binds the request object to the view; if no request was built, null is passed as the
			// argument.
			viewClass.getMethod(setRequestConfig.getMethodName(), requestClass).invoke(adView, adRequest);
		}

		adListener = adState.getActionGroups().get("inmobi.IMAdListener");

		if (null != adListener && null != adListener.getActions().get(0)){
			params.put(10, new InmobiInvokeHandler(this));
			Object adListenerInstance = statsTracker.execute(classLoader, adListener.getActions().get(0),params, "proxy");
			listenerSetter = adState.getActionGroups().get("inmobi.IMAdListener.setIMAdListener");
			if (null != listenerSetter && null != listenerSetter.getActions().get(0)){
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, adListenerInstance, adListener.getActions().get(0).getClassName());
			}
		}
		
		
		// Loading runs last, once the request and the listener have both been attached to the
		// view.
		List<ActionConfig> loadNewAdActions =adState.getActionGroups().get("inmobi.IMAdView.loadNewAd").getActions();
		for (int i=0;i < loadNewAdActions.size();i++){
			statsTracker.execute(classLoader, loadNewAdActions.get(i), params, adView);
		}
		
	}
}
