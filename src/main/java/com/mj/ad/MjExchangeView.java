/*
 * Custom banner showing one exchange ad as a logo image, a title and a small subtitle, laid out by
 * hand. The constructor adds these children in a fixed order that onLayout and onMeasure index by
 * position (0 logo, 1 title, 2 subtitle), fills an ExchangeRequest and starts an ExchangeFetcher
 * thread. The result comes back through ExchangeHandler, which writes the package-private fields
 * adData, adBitmap, logo, appId and userId and then calls the listener. The listener is read only
 * when the result message is handled, so it must be set before that.
 */
package com.mj.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.config2.Constants;

public class MjExchangeView extends ViewGroup {

	static final String TAG = Constants.sdkVersionName;

	String logo;
	public String appId;
	public String userId;

	private String appKey = null;
	public String exchangeKey = null;
	private int backgroundColor = Color.BLUE;
	private int textColor = Color.RED;
	
	private boolean testMode = false;
	
	ExchangeRequest request = null;
	ExchangeAd adData = null;
	Bitmap adBitmap = null;
	
	ImageView logoView = null;
	TextView titleView= null;
	TextView subtitleView = null;

	private int screenWidth = 0;
    private int screenHeight = 0;
    
    private ExchangeFetcher fetchTask = new ExchangeFetcher(this);
    private Thread fetchThread = null;
    private Context context;
    
    ExchangeListener listener = null;
    
    
    Handler handler = new ExchangeHandler(this);
    
	private OnClickListener clickListener = new ExchangeClickListener(this);

	public MjExchangeView(Context context, String appKey, String exchangeKey, boolean testMode, int backgroundColor, int textColor) throws PackageManager.NameNotFoundException {
		super(context);
		
		this.context = context;
		
		this.appKey = appKey;
		this.exchangeKey = exchangeKey;
		
		this.testMode = testMode;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		
		setBackgroundColor(this.backgroundColor);

    	logoView = new ImageView(getContext());
    	addView(logoView);

    	titleView = new TextView(getContext());
    	titleView.setTextColor(this.textColor);
    	titleView.setTextSize(16);
    	addView(titleView);

    	subtitleView = new TextView(getContext());
    	subtitleView.setTextColor(this.textColor);
    	// logo is still null here, so the subtitle starts empty; the handler later assigns logo
    	// but never sets this text.
    	subtitleView.setText(logo);
    	subtitleView.setTextSize(10);
    	addView(subtitleView);

    	AnimationSet set = new AnimationSet(true);

    	Animation animation = new AlphaAnimation(0.0f, 1.0f);
    	animation.setDuration(1000);
    	set.addAnimation(animation);

    	// Each child fades in over 1000 ms, starting a quarter of that duration after the previous
    	// one; the handler starts this once an ad arrives.
    	LayoutAnimationController controller = new LayoutAnimationController(set, 0.25f);
    	setLayoutAnimation(controller);

    	DisplayMetrics metrics = new DisplayMetrics();
    	// The screen size in pixels is passed directly as the measure spec for the children below.
    	metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    	screenWidth = metrics.widthPixels;
    	screenHeight = metrics.heightPixels;

		request = new ExchangeRequest();
		
		String appid = null;
		// An explicit appKey takes precedence; otherwise the ELDATO_APPKEY entry of the app's
		// manifest meta-data is used, and a missing package makes the constructor throw
		// NameNotFoundException.
		if(this.appKey!=null)
			appid = this.appKey;
		else {
			ApplicationInfo ai = context.getPackageManager()
			        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			appid = aBundle.getString("ELDATO_APPKEY");
		}
		
		request.setAppKey(appid);
		request.setExchangeId(this.exchangeKey);
		// The request inverts the flag: testMode true sends 0, and false sends 1.
		if(this.testMode) {
			request.setTestMode(0);
		} else {
			request.setTestMode(1);
		}
		
		setOnClickListener(clickListener);
		
		// The fetch starts last, after request is filled, because the fetcher reads it from the
		// new thread.
		fetchThread = new Thread(fetchTask);
		fetchThread.start();		
	}
	
	
	public final void setListener(ExchangeListener listener) {
		this.listener = listener;
	}
	

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = 0;
        int height = 0;
        int titleWidth = 0;
        int titleHeight = 0;
        int subtitleWidth = 0;
        int subtitleHeight = 0;
        View child = getChildAt(0);
        // A raw pixel count used as a spec has zero mode bits, so the child is measured
        // UNSPECIFIED with the screen size as a hint.
        child.measure(screenWidth, screenHeight);
        child.setVisibility(View.VISIBLE);
        width = child.getMeasuredWidth();
        height = child.getMeasuredHeight();

        child = getChildAt(1);
        child.measure(screenWidth, screenHeight);
        child.setVisibility(View.VISIBLE);
        titleWidth = child.getMeasuredWidth();
        titleHeight = child.getMeasuredHeight();
        // A title with no width counts as having no height, so the layout below treats it as
        // absent.
        if (titleWidth == 0) {
            titleHeight = 0;
        }

        child = getChildAt(2);
        child.measure(screenWidth, screenHeight);
        child.setVisibility(View.VISIBLE);
        subtitleWidth = child.getMeasuredWidth();
        subtitleHeight = child.getMeasuredHeight();
        if (subtitleWidth == 0) {
            subtitleHeight = 0;
        }

        // The whole view is hidden when neither the logo nor the title has any width.
        if((width + titleWidth) == 0)
        	setVisibility(View.INVISIBLE);
        else
        	setVisibility(View.VISIBLE);
        
        // The logo is scaled according to its ratio
        if (height > 0) {
            // The logo keeps its aspect ratio inside a one-pixel border. For example, a view 75 px
            // tall with a 200x100 logo gives min((73*200)/100, getWidth()) - 2 = 144, so the logo
            // spans x 1..145 and y 1..74, and the title starts at x 146.
            int logoWidth = Math.min((((getHeight() - 2) * width) / height), getWidth()) - 2;
            child = getChildAt(0);
            child.layout(1, 1, logoWidth + 1, getHeight() - 2 + 1);

            child = getChildAt(1);
            child.layout(logoWidth + 2, 0, getWidth(), getHeight());
        } else if (titleHeight > 0) {
            child = getChildAt(1);
            child.layout(0, 0, getWidth(), getHeight());
        }

        // The subtitle keeps its measured size and sits in the bottom-right corner, one pixel
        // above the bottom edge.
        if (subtitleWidth > 0 && subtitleHeight > 0) {
            child = getChildAt(2);
            child.layout(getWidth() - subtitleWidth, getHeight() - subtitleHeight - 1, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	getChildAt(0).measure(screenWidth, screenHeight);

        int currentWidth = 0;
        int w = 0;
        int h = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is given EXACTLY, it depends on screen height: 960 px or more gives
        // 100, 320 to 479 gives 48, and anything else, including 480 to 959 and below 320, gives
        // 75.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (screenHeight >= 960) {
            	h = 100;
            } else if (screenHeight < 480 && screenHeight >= 320) {
            	h = 48;
            } else {
            	h = 75;
            }
        }
        
        View child = getChildAt(0);
        child.measure(screenWidth, screenHeight);
        int logoAdjustedWidth = child.getMeasuredWidth();

        child = getChildAt(1);
        child.measure(screenWidth, screenHeight);
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        w = MeasureSpec.getSize(widthMeasureSpec);
        
        // Unless the width is given EXACTLY, it is logo plus title plus padding plus 2, capped at
        // the screen width and, under AT_MOST, at the offered size. For example, a 120 px logo and
        // a 300 px title with no padding give 422; with AT_MOST 400 the result is 400.
        if (widthMode != MeasureSpec.EXACTLY) {
            currentWidth = logoAdjustedWidth + child.getMeasuredWidth() + 
                    getPaddingLeft() + getPaddingRight() + 2;
            if (currentWidth > screenWidth) {
                currentWidth = screenWidth;
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                w = Math.min(currentWidth, w);
            } else {
                w = currentWidth;
            }
        }
        
        setMeasuredDimension(w, h);
    }
    
    
}
