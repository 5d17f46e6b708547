/*
 * Builds a 400 ms ease-in-out slide that moves a view in from the left by
 * CommonUtil.scaledWidth(320, times).
 */
package com.mj.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mj.util.CommonUtil;

public final class SlideAnimation {

	/**
	 * Each call replaces this field with the newly created animation.
	 */
	private Animation animation;
	
	public final Animation createSlideIn(double times){
		animation = new TranslateAnimation(CommonUtil.scaledWidth(320,times)*-1,0,0,0);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
		return animation;
	}
	
}
