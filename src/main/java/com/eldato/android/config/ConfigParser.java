/*
 * Reads a properties stream into a Configuration. Keys containing "listenerAPIs" map the part
 * after '_' to their value. Keys containing "APIConfigs" map to an ApiGroup whose entries come
 * from comma-separated values, each split on '|' into class, method and "type&index" parameter
 * specs. Any exception stops parsing, and the configuration is returned with whatever maps were
 * set before it; a map never reached stays null.
 */
package com.eldato.android.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

@SuppressWarnings("all")
public final class ConfigParser { 
    public static Configuration parse(final InputStream is) {
        final Configuration configuration = new Configuration();
        final Properties pro = new Properties();
        // listenerAPIs_的配置
        final List proKeys = new ArrayList();
        // APIConfigs_的配置
        final List proApi = new ArrayList();
        try {
            pro.load(is);
            final Set keys = pro.keySet();
            for(final Object key : keys){
                // contains, not startsWith, so the marker can appear anywhere in the key, and a
                // key naming both markers lands in both lists.
                if(((String)key).contains("listenerAPIs")){
                    proKeys.add((String)key);
                }
                if(((String)key).contains("APIConfigs")){
                    proApi.add((String)key);
                }
            }
            // ============================================================================ 1
            if (proKeys.size() > 0) {
                // 配置如下所示：
                /**
                 * listenerAPIs_mj.onRequestAd=onRequestAd
                 * listenerAPIs_mj.onImpressionAd=onImpressionAd
                 * listenerAPIs_mj.onClickAd=onClickAd
                 * */
                Collections.sort(proKeys);
                // API Class : API Method Name
                final Map apiMap = new HashMap();
                // split("_")[1] keeps the text between the first and second underscore:
                // "listenerAPIs_mj.onClickAd" gives "mj.onClickAd". A key with more underscores
                // loses everything after the second one.
                for(final Object key : proKeys){
                    final String api = pro.getProperty((String)key);
                    // 取“模块名”，即，listenerAPIs_mj.onRequestAd中的mj.onRequestAd，split("_")得出长度为2的数组
                    apiMap.put(((String)key).split("_")[1], api);
                }
                // 放置到配置中
                configuration.setListenerApis(apiMap);
            }
            // ============================================================================ 1
            // ============================================================================ 2
            // 配置如下所示：
            /**
             * APIConfigs_mj.AdView.AdViewListener=com.mj.MjInterface||java.lang.reflect.InvocationHandler&10
             * APIConfigs_mj.AdView.setAdViewListener=com.mj.MjLayout|setMjInterface
             * APIConfigs_mj.AdView.constructor.xml=com.mj.MjLayout||android.content.Context&100|android.util.AttributeSet&101|android.widget.RelativeLayout&102
             * APIConfigs_mj.AdView.constructor.code=com.mj.MjLayout||android.app.Activity&103|java.lang.String&104|android.widget.RelativeLayout&102
             */
            if (proApi.size() > 0) {
                // When two keys reduce to the same name, the later one in sorted order overwrites
                // the earlier in the HashMap.
                Collections.sort(proApi);
                // API Parent Class : List<APIs>
                final Map apiConfig = new HashMap();
                for(final Object key : proApi){
                    final String api = pro.getProperty((String)key);
                    
                    // 取“模块名”，即，APIConfigs_mj.AdView.AdViewListener中的mj.AdView.AdViewListener，split("_")得出长度为2的数组
                    final String[] keyArr = ((String)key).split("_");
                    // 取每个监听的方法，split(",")得到可能有多个方法的监听方法的数组，而二重数组之后会详细分解，解耦监听方法中的参数
                    // A comma separates several entries in one value. EldatoRouter only ever uses
                    // entry 0.
                    final String[] splitKeys = api.split(",");
                    if ((splitKeys != null) && (splitKeys.length > 0)) {
                        final ApiGroup entryValue = new ApiGroup();
                        
                        for(final String apiMethod : splitKeys){
                            //对于每个监听方法，取得用|隔开的内容，split("\\|")得到一个含有两个或更多元素的数组。
                            final String[] apiArray = apiMethod.split("\\|");
                            final int arrLen = apiArray.length;
                            if (arrLen >= 2) {
                                final ApiEntry oneApiEntry = new ApiEntry();
                                // 首位内容为要监听的接口/类名
                                oneApiEntry.setClassName(apiArray[0]);
                                // 第二位内容为该接口中的对应方法
                                oneApiEntry.setMethodName(apiArray[1]);
                                // 其余的内容是接口该方法的参数
                                oneApiEntry.setParameters(new ArrayList());
                                
                                for (int i = 2; i < arrLen; i++) {
                                    final String[] typeAndIndex = apiArray[i].split("&");
                                    final ParamSpec paramSpec = new ParamSpec();
                                    // typeAndIndex[0]是参数类型的类名，typeAndIndex[1]是参数的编号，用于在调用方传入的参数Map中取出对应的值。
                                    paramSpec.setType(Class.forName(typeAndIndex[0]));
                                    paramSpec.setIndex(Integer.valueOf(typeAndIndex[1]));
                                    oneApiEntry.addParameter(paramSpec);
                                }
                                // 将增加到oneApiEntry的参数（回调方法的参数，iEntries）并保存到回调方法的集合中去（Entries）
                                entryValue.addEntry(oneApiEntry);
                            } else if (arrLen == 1) {
                                // A class-only entry leaves the method name and parameter list
                                // null.
                                final ApiEntry oneApiEntry = new ApiEntry();
                                oneApiEntry.setClassName(apiArray[0]);
                                entryValue.addEntry(oneApiEntry);
                            }
                        }
                        // Stores the group under the name after '_', for example
                        // "mj.AdView.constructor.xml".
                        apiConfig.put(keyArr[1], entryValue);
                    }
                    
                }

                configuration.setApiConfigs(apiConfig);
            }
            // ============================================================================ 2
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }
}
