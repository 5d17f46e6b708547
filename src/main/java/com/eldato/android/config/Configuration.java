/*
 * Holder for the two maps the parser builds; either stays null when no key of its kind was found
 * or parsing failed first.
 */
package com.eldato.android.config;

import java.util.Map;

@SuppressWarnings("all")
public final class Configuration{
    
    private Map listenerApis;
    private Map apiConfigs;

    public final Map getApiConfigs() {
        return apiConfigs;
    }
    public final void setListenerApis(final Map apis) {
        listenerApis = apis;
    }
    public final void setApiConfigs(final Map apis) {
        apiConfigs = apis;
    }

    @Override
    public final String toString(){
        return String.format("MJConfiguration [%s\t%s]", listenerApis, apiConfigs);
    }
}
