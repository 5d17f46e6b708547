/*
 * Applies fetcher results to MjExchangeView on the looper thread that created the handler, which
 * is the view's constructing thread. On 0 it shows the ad text, bitmap and fade-in animation,
 * copies the consume ids into appId and userId (empty when null), and notifies the listener. On 1
 * or 2 it clears both ids and reports failure, but only when a listener is set.
 */
package com.mj.ad;

import android.os.Handler;
import android.os.Message;

final class ExchangeHandler extends Handler {

	final MjExchangeView owner;
	
	ExchangeHandler(MjExchangeView owner) {
		this.owner = owner;
	}
	
    @Override
    public final void handleMessage(Message message) {
    	switch(message.what) {
    	case 0:
    		// A null show text takes a shortcut that only copies the ids and notifies the
    		// listener, touching no child views; with no listener set, nothing happens.
    		if(owner.adData.getShowText() == null)
			{
    			if(owner.listener != null) {
	    			if(owner.adData.getConsumeAppId() == null)
	    				owner.appId = "";
	    			else
	    				owner.appId = owner.adData.getConsumeAppId();
	    			
	    			if(owner.adData.getConsumeUserId() == null)
	    				owner.userId = "";
	    			else
	    				owner.userId = owner.adData.getConsumeUserId();
	
	    			owner.listener.onExchangeLoaded(owner);
    			}
    			
				break;
			}
    		
			owner.titleView.setText(owner.adData.getShowText());
			owner.logo = owner.adData.getLogoUrl();

			if(owner.adData.getConsumeAppId() == null)
				owner.appId = "";
			else
				owner.appId = owner.adData.getConsumeAppId();
			
			if(owner.adData.getConsumeUserId() == null)
				owner.userId = "";
			else
				owner.userId = owner.adData.getConsumeUserId();
			
			if(owner.adBitmap != null)
				owner.logoView.setImageBitmap(owner.adBitmap);
			owner.startLayoutAnimation();
			
			if(owner.listener!=null) {
				owner.listener.onExchangeLoaded(owner);
			}
    		break;
    	case 1:
    		if(owner.listener!=null) {
    			owner.appId = "";
    			owner.userId = "";
    			owner.listener.onExchangeFailed(owner);
    		}
    		break;
    	case 2:
    		if(owner.listener!=null) {
    			owner.appId = "";
    			owner.userId = "";
    			owner.listener.onExchangeFailed(owner);
    		}
    		break;
    	}
    	
        super.handleMessage(message);
    }
}
