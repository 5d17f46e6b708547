/*
 * Builds the network adapter for a ration by reflection. getAdapter first checks whether
 * DexManager holds a downloaded module for the ration's type, with type 1 excluded. If it does, it
 * parses that module's file into ConfigData, builds the matching invoke wrapper and hands it the
 * config and the class loader. Otherwise resolveAdapter probes for the network's SDK view class
 * and builds the built-in adapter. A missing SDK raises the shared cache flag, which AdTimeoutTask
 * reads so it moves on to the next network.
 */
package com.mj;

import android.util.Log;

import com.mj.config.AdSettings;
import com.mj.config.DexManager;
import com.mj.config.ModuleInfo;
import com.mj.config2.Constants;
import com.mj.data.ConfigData;
import com.mj.obj.Ration;
import com.mj.util.CommonUtil;
import com.mj.util.ConfigParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterFactory {
    /**
     * Reset on each getAdapter call to this class's own loader; every reflective lookup on both
     * paths goes through it.
     */
    private ClassLoader classLoader;
    /**
     * Holds the config parsed from the module file; if the file is missing, the value from the
     * previous call stays.
     */
    private ConfigData adData;
    
    /**
     * Returns null, so the caller gets no adapter; the warning is written only in test run mode.
     */
    private static BaseAdapter logUnsupportedRation(Ration ration) {
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.w(Constants.sdkVersionName, "Unsupported ration type: " + ration.type);
        }

        return null;
    }
    
    
    /**
     * Every adapter class needs a public constructor taking (MjLayout, Ration); a missing class or
     * constructor surfaces as one of the declared reflection exceptions.
     */
    private BaseAdapter createAdapter(String clazz, MjLayout layout, Ration ration)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Constructor constructor = classLoader.loadClass(clazz).getConstructor(
				new Class[] { MjLayout.class, Ration.class });
		return (BaseAdapter) constructor
				.newInstance(new Object[] { layout, ration });
	}
    
    
    
    /**
     * Returns the built-in adapter for the ration type, or null when the type is unknown or its
     * SDK is not in the app.
     */
    private BaseAdapter resolveAdapter(MjLayout layout, Ration ration) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        BaseAdapter adpter;
        try {
            // loadClass either returns a class or throws, so each case either returns its adapter
            // or jumps to the catch. Any type not listed, such as 19, 20 or 29, reaches default
            // and gets null.
            switch (ration.type) {
                case 1:
                    // Probing a class from the network's own SDK shows whether that SDK is present
                    // before its adapter, which links against it, is loaded.
                    if (classLoader.loadClass("com.mj.ad.MjExchangeView") != null)
                        return createAdapter("com.mj.adapters.MjExchangeAdapter", layout, ration);
                case 2:
                    if (classLoader.loadClass("com.madhouse.android.ads.AdView") != null) {
                        return createAdapter("com.mj.adapters.SmartAdAdapter", layout, ration);
                	}
                case 3:
                    if (classLoader.loadClass("net.youmi.android.AdView") != null) {
                        return createAdapter("com.mj.adapters.YoumiAdapter", layout, ration);
                	}
                case 4:
                    if (classLoader.loadClass("com.wiyun.ad.AdView") != null) {
                        return createAdapter("com.mj.adapters.WiyunAdapter", layout, ration);
                	}
                case 5:
                    if (classLoader.loadClass("cn.casee.adsdk.CaseeAdView") != null) {
                        return createAdapter("com.mj.adapters.CaseeAdapter", layout, ration);
                    }
                case 6:
                    if (classLoader.loadClass("com.wooboo.adlib_android.WoobooAdView") != null) {
                        return createAdapter("com.mj.adapters.WoobooAdapter", layout, ration);
                	}
                case 7:
                    if (classLoader.loadClass("cn.domob.android.ads.DomobAdView") != null)  {
                        return createAdapter("com.mj.adapters.DomobAdapter", layout, ration);
                    }
                    
                case 8:
                    if (classLoader.loadClass("com.adchina.android.ads.views.AdView") != null) {
                        return createAdapter("com.mj.adapters.AdChinaAdapter", layout, ration);
                    }
                    
                case 9:
                    if (classLoader.loadClass("com.vpon.adon.android.AdView") != null) {
                        return createAdapter("com.mj.adapters.VponAdapter", layout, ration);
                    }
                case 10:
                    if (classLoader.loadClass("com.energysource.szj.embeded.AdView") != null) {
                        return createAdapter("com.mj.adapters.AdTouchAdapter", layout, ration);
                    }
                case 11:
                    if (classLoader.loadClass("com.adwo.adsdk.AdwoAdView") != null) {
                        return createAdapter("com.mj.adapters.AdwoAdapter", layout, ration);
                	}
                case 12:
                    if (classLoader.loadClass("com.baidu.mobads.AdView") != null) {
                        return createAdapter("com.mj.adapters.AdBaiduAdapter", layout, ration);
                	}
                case 13:
                    if (classLoader.loadClass("com.lmmob.ad.sdk.LmMobAdView") != null) {
                        return createAdapter("com.mj.adapters.LmMobAdapter", layout, ration);
                	}
                case 14:
                    if (classLoader.loadClass("com.google.ads.AdView") != null) {
                        return createAdapter("com.mj.adapters.AdMobAdapter", layout, ration);
                	}
                case 15:
                    if (classLoader.loadClass("com.millennialmedia.android.MMAdView") != null) {
                        return createAdapter("com.mj.adapters.MillennialAdapter", layout, ration);
                    }
                case 16:
                    if (classLoader.loadClass("com.mt.airad.AirAD") != null) {
                        return createAdapter("com.mj.adapters.AirAdAdapter", layout, ration);
                    }
                case 17:
                    if (classLoader.loadClass("com.l.adlib_android.AdView") != null) {
                        return createAdapter("com.mj.adapters.LsenseAdapter", layout, ration);
                    }
                case 18:
                    if (classLoader.loadClass("cn.appmedia.ad.BannerAdView") != null) {
                    	return createAdapter("com.mj.adapters.AppMediaAdapter", layout, ration);
                    }
                case 21:
                    if (classLoader.loadClass("com.inmobi.androidsdk.IMAdView") != null) {
                        return createAdapter("com.mj.adapters.InmobiAdapter", layout, ration);
                	}

                case 22:
                    if (classLoader.loadClass("com.greystripe.android.sdk.BannerView") != null) {
                        return createAdapter("com.mj.adapters.GreystripeAdapter", layout, ration);
                	}
                    
                    
                case 23:
                    if (classLoader.loadClass("com.mdotm.android.ads.MdotMView") != null) {
                        return createAdapter("com.mj.adapters.MdotMAdapter", layout, ration);
                    }

                case 24:
                    if (classLoader.loadClass("com.zestadz.android.ZestADZAdView") != null) {
                        return createAdapter("com.mj.adapters.ZestADZAdapter", layout, ration);
                    }

                case 25:
                    if (classLoader.loadClass("com.smaato.SOMA.SOMABanner") != null) {
                        return createAdapter("com.mj.adapters.SmaatoAdapter", layout, ration);
                    }
                case 26:
                    if (classLoader.loadClass("com.wqmobile.sdk.widget.ADView") != null) {
                        return createAdapter("com.mj.adapters.WqAdapter", layout, ration);
                    }
                case 27:
                    if (classLoader.loadClass("com.ignitevision.android.ads.AdView") != null) {
                    	return createAdapter("com.mj.adapters.TinmooAdapter", layout, ration);
                    }
                case 28:
                    if (classLoader.loadClass("com.mobisage.android.MobiSageAdBanner") != null) {
                        return createAdapter("com.mj.adapters.MobiSageAdapter", layout, ration);
                    }
                case 30:
                    if (classLoader.loadClass("com.fractalist.android.ads.ADView") != null) {
                        return createAdapter("com.mj.adapters.FractalAdapterLoader", layout, ration);
                    }
                case 33:
                    if (classLoader.loadClass("com.tencent.mobwin.AdView") != null) {
                        return createAdapter("com.mj.adapters.MobwinAdapter", layout, ration);
                    }
                case 36:
                    if (classLoader.loadClass("com.youyuad.android.YYAdView") != null) {
                        return createAdapter("com.mj.adapters.YouyuAdAdapter", layout, ration);
                    }
                    
                case 99:
                    if (classLoader.loadClass("com.bpo.eldato.mj.thirdjar.TestAdView") != null) {
                        return createAdapter("com.mj.adapters.TestViewAdapter", layout, ration);
                    }
                default:
                    return logUnsupportedRation(ration);
                    
            }
        } catch (ClassNotFoundException e) {
            Object[] args = new Object[2];
			// Uses a generic word when the type has no network name. The message says that with
			// online SDK update turned on in the backend, the SDK will be found on the next app
			// start.
			args[0] = (AdSettings.networkNames.get(ration.type) == null) ? "相应"
					: AdSettings.networkNames.get(ration.type);
			args[1] = "如果您在后台设置了SDK在线更新，下次启动app后adbridge将自动为您找到该SDK";
			Log.w(Constants.sdkVersionName, String.format(
					"没有找到%s的SDK，%s", args));
            // Raising the cache flag makes the running AdTimeoutTask go to the next request within
            // a second instead of waiting out the timeout.
            AdSettings.getInstance().setCacheEnabled(true);
            adpter = logUnsupportedRation(ration);
        }
        return adpter;
    }

    
    /**
     * Chooses between a downloaded module wrapper and a built-in adapter; only the built-in path
     * can return null.
     */
    public final BaseAdapter getAdapter(MjLayout layout, Ration r) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    	this.classLoader = getClass().getClassLoader();
    	// Type 1 always takes the built-in path, even when a module is registered for it.
    	if (DexManager.getInstance().getModules().containsKey(r.type) && r.type != 1){
    		ModuleInfo moduleInfo = (ModuleInfo) DexManager.getInstance().getModules().get(r.type);
    		String libraryName = moduleInfo.getName();
    		try {
				// The module's name is used as a file path, and that file's contents are parsed as
				// the network's config.
				adData = ConfigParser.parse(new FileInputStream(libraryName));
			} catch (FileNotFoundException e) {
				// On a missing file the error is only logged, and the wrapper is still built with
				// whatever adData already held.
				Log.e(Constants.sdkVersionName, "getAdapter FileNotFoundException :" + CommonUtil.stackTraceToString(e));
			}
			
    		BaseAdapter adpter;
    		switch (r.type) {
    		case 1:
    			adpter = createAdapter("com.mj.adapters.MjExchangeAdapter", layout, r);
    			break;
    		case 2:
    			adpter = createAdapter("com.mj.invoke.SmartAdInvoke", layout, r);
    			break;
    		case 3:
    			adpter = createAdapter("com.mj.invoke.YoumiInvoke", layout, r);
    			break;
    		case 4:
    			adpter = createAdapter("com.mj.invoke.WiyunInvoke", layout, r);
    			break;
    			
    		case 5:
    			adpter = createAdapter("com.mj.invoke.CaseeInvoke", layout, r);
    			break;
    		case 6:
    			adpter = createAdapter("com.mj.invoke.WoobooInvoke", layout, r);
    			break;
    		case 7:
    			adpter = createAdapter("com.mj.invoke.DomobInvoke", layout, r);
    			break;
    		case 8:
    			adpter = createAdapter("com.mj.invoke.AdChinaInvoke", layout, r);
    			break;
    		case 9:
    			adpter = createAdapter("com.mj.invoke.VponInvoke", layout, r);
    			break;
    		case 10:
    			adpter = createAdapter("com.mj.invoke.AdTouchInvoke", layout, r);
    			break;
    		case 11:
    			adpter = createAdapter("com.mj.invoke.AdwoInvoke", layout, r);
    			break;
    		case 12:
    			adpter = createAdapter("com.mj.invoke.AdBaiduInvoke", layout, r);
				break;
    		case 13:
    			adpter = createAdapter("com.mj.invoke.LmMobInvoke", layout, r);
    			break;
    		
    		case 14:
    			adpter = createAdapter("com.mj.invoke.AdMobInvoke", layout, r);
    			break;
    		case 15:
    			adpter = createAdapter("com.mj.invoke.MillennialInvoke", layout, r);
    			break;
    		case 16:
    			adpter = createAdapter("com.mj.invoke.AirADInvoke", layout, r);
    			break;
    		case 17:
    			adpter = createAdapter("com.mj.invoke.LsenseInvoke", layout, r);
    			break;
    		case 18:
    			adpter = createAdapter("com.mj.invoke.AppMediaInvoke", layout, r);
    			break;
			case 21:
				adpter = createAdapter("com.mj.invoke.InmobiInvoke", layout, r);
				break;
			case 22:
				adpter = createAdapter("com.mj.invoke.GreyStripeInvoke", layout, r);
				break;
			case 23:
				adpter = createAdapter("com.mj.invoke.MdotmInvoke", layout, r);
				break;
			case 24:
				adpter = createAdapter("com.mj.invoke.ZestADZInvoke", layout, r);
				break;
			case 25:
				adpter = createAdapter("com.mj.invoke.SmaatoInvoke", layout, r);
				break;
			default:
				// Any other module type, such as 19, 20 or 26 and up, shares the common wrapper.
				adpter = createAdapter("com.mj.invoke.CommonInvoke", layout, r);
				break;
    		}
    		// The wrapper gets the config and the loader only after its constructor returns, so
    		// its constructor still sees both as null.
    		adpter.setAdState(adData);
    		adpter.setClassLoader(classLoader);
    		return adpter;
    	}
    	else{
    		// No module is registered for this type, or the type is 1, so the adapter is built
    		// against the SDK bundled in the app.
    		return resolveAdapter(layout, r);
    	}
		
    }
    
}
