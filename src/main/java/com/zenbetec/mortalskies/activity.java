/*
 * Android entry point for the game. onCreate makes the window fullscreen, attaches a cocos2d GL
 * view letterboxed to a 2:3 portrait area, overlays a top ad bar, initialises the third-party SDKs
 * and starts the splash scene. Lifecycle callbacks forward pause and resume to the game scene,
 * sound manager and director. Back asks for confirmation, then runs onDestroy, which saves user
 * defaults, releases sound and the director, and exits the process. Game code can show PlayHaven
 * content through TogglePlayHaven, which posts to a main-thread Handler.
 */
package com.zenbetec.mortalskies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kuguo.ad.KuguoAdsManager;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConstants;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;
import com.tapjoy.TapjoyConnect;
import com.eldato.android.EldatoLayout;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.json.JSONObject;

public class activity extends Activity implements PHAPIRequest.PHAPIRequestDelegate, PHPublisherContentRequest.PHPublisherContentRequestDelegate{

	public static activity app;
	
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Logical design size in portrait, 320 wide by 480 high, giving the 2:3 ratio that
	 * createLayoutParams keeps.
	 */
	public static final float SUPPOSED_WIN_HEIGHT = 480.0f;
	public static final float SUPPOSED_WIN_WIDTH = 320.0f;

	
	
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private String android_id;
	
	
	/**
	 * Uses addContentView to layer the ad layout over the GL view, so it runs after setContentView
	 * has installed that view.
	 */
	public void ZenbeTecTop(){
		
		KuguoAdsManager.getInstance().receivePushMessage(this, true);
		
        // 顶部广告条
		EldatoLayout layout = new  EldatoLayout(this);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addContentView(layout, param);

		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to precede setContentView, which comes later in this method, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  
         
        // attach the OpenGL view to the director
        mGLSurfaceView = new CCGLSurfaceView(this);

        // Attaches the director, fixes its logical size at 320x480, then installs the view with
        // letterboxed parameters from createLayoutParams.
        CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        CCDirector.sharedDirector().setScreenSize(SUPPOSED_WIN_WIDTH, SUPPOSED_WIN_HEIGHT);
        CCDirector.sharedDirector().getActivity().setContentView(mGLSurfaceView, createLayoutParams());
        
        ZenbeTecTop();

        
        CCDirector.sharedDirector().setLandscape(false);
        
        CCDirector.sharedDirector().setDisplayFPS(false);
        
        // 60 frames per second
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60 );
        
          Map<String, Object> options = new HashMap<String, Object>();
           
          options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
   
          // Portrait orientation here matches setLandscape(false) above.
          options.put("RequestedOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       
          OpenFeintSettings settings = new OpenFeintSettings("Mortal Skies", 
        		                                             "YOUR_OPENFEINT_PRODUCT_KEY", 
        		                                             "YOUR_OPENFEINT_PRODUCT_SECRET", 
        		                                             "YOUR_OPENFEINT_APP_ID", 
        		                                             options);
          
          OpenFeint.initialize(this, settings, null);

          //TapJoy
          TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity().getApplicationContext());

          

          
          // PlayHaven
  		  PHConstants.findDeviceInfo(this);
  		  PHConstants.setKeys("YOUR_PLAYHAVEN_TOKEN", "YOUR_PLAYHAVEN_SECRET");
  		  
  		
	    // Opens the PlayHaven session once at startup; results reach the empty delegate methods
	    // below.
	    PHPublisherOpenRequest open = new PHPublisherOpenRequest(this);
		open.send();	

        //Run splash screen
        CCScene scene = splashscreen.scene();
        CCDirector.sharedDirector().runWithScene(scene);


    }

	
	
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run there
	 * even when TogglePlayHaven is called from the GL thread.
	 */
	final Handler PlayHavenHandler = new Handler();
	final Runnable ShowPlayHavenRunnable = new Runnable() {
		@Override
		public void run() {
				ShowPlayHavenScreen();
		}
	};
	
	private void ShowPlayHavenScreen() {

		  
	      PHPublisherContentRequest content = new PHPublisherContentRequest(this,this);
	      content.delegate=this;
          // Requests the more_games placement with this activity as both context and delegate, and
          // shows the overlay at once.
          content.placement="more_games";
          content.setOverlayImmediately(true);	        
	      content.send();

	}
	
	public void TogglePlayHaven(boolean Show) {
		 
		    // Only Show == true does anything; false neither hides nor cancels content.
		    if (Show) {
			  PlayHavenHandler.post(ShowPlayHavenRunnable);
		    }
	  }	
	
	
    private FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics pDisplayMetrics = new DisplayMetrics();
        FrameLayout.LayoutParams pLayoutParams;

        CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(pDisplayMetrics);

        // Fits the largest 2:3 area into the display and centres it. For a 480x854 display the
        // ratio 0.56 is below 2/3, so the view is 480 wide and round(480 / (2/3)) = 720 high. For
        // 1024x1024 it is round(1024 * 2/3) = 683 wide and full height.
        float realRatio = ((float) pDisplayMetrics.widthPixels) / ((float) pDisplayMetrics.heightPixels);

        if(realRatio < 2 / 3.0f) {
            pLayoutParams = new FrameLayout.LayoutParams(pDisplayMetrics.widthPixels, Math.round(pDisplayMetrics.widthPixels / (2 / 3.0f)));
        } else {
            pLayoutParams = new FrameLayout.LayoutParams(Math.round(pDisplayMetrics.heightPixels * (2 / 3.0f)), pDisplayMetrics.heightPixels);
        }

        pLayoutParams.gravity = Gravity.CENTER;
        return pLayoutParams;
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        // Below API level 5 the framework doesn't route the back key to onBackPressed, so the
        // first unrepeated press is sent there by hand.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
                retVal = true;
           } else {
            retVal = super.onKeyDown(keyCode, event);
           }        
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }         
        return retVal;
    } 

    @Override
    public void onBackPressed() {
        // The positive button goes through HandleBackPress to onDestroy; the negative one only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
        .setMessage("确定退出游戏？")
        .setPositiveButton("是", 
        new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            HandleBackPress();
        }
       })
        .setNegativeButton("否", null)
        .show();         
    } 
    
 public void HandleBackPress() {
		onBackPressed2();
  }
	 
  private void onBackPressed2() {
		onDestroy();
 }

 @Override
 public void onStart() {
    super.onStart();
 }
    
  @Override
 public void onPause() {
    super.onPause();
    
    // Each manager is null-checked because pause can arrive before it exists. The game scene gets
    // its own onPause before sounds pause and the director stops.
    if (GameManager.Instance() != null) {
		if (GameManager.sharedDirector().GameScenePtr != null) {
			GameManager.sharedDirector().GameScenePtr.onPause();
		}
    }	
    if (SoundManager.Instance() != null) {
		SoundManager.sharedDirector().PauseAllSounds();
    }	
    CCDirector.sharedDirector().pause();
 }

 @Override
 public void onResume() {
    super.onResume();
    // Sounds resume here only when there is no GameManager or no game scene is active; during a
    // game this method leaves them paused.
    if (GameManager.Instance() != null) {
		if (GameManager.sharedDirector().GameScenePtr == null) {
			if (SoundManager.Instance() != null) {
						SoundManager.sharedDirector().ResumeAllSounds();
			}
		}
    }	
    else {
    	if (SoundManager.Instance() != null) {
    		SoundManager.sharedDirector().ResumeAllSounds();
    	}
    }
    CCDirector.sharedDirector().resume();
 }

 /**
  * Reached both from the system and from the back confirmation. Tapjoy is finalised, user defaults
  * are saved and sound is released before the director ends; System.exit(0) then ends the process.
  */
 @Override
 public void onDestroy() {
    super.onDestroy();
    
    	TapjoyConnect m_TapjoyInstance = TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity().getApplicationContext());
		m_TapjoyInstance.finalize();
    
    if (GameManager.Instance() != null) {
		GameManager.sharedDirector().SaveUserDefaults();
    }	
    if (SoundManager.Instance() != null) {
		SoundManager.sharedDirector().cleanup();
    }	
    CCDirector.sharedDirector().end();
	finish();

    System.exit(0);
 }


    /**
     * The Start button has no listener, so it only dismisses the dialog.
     */
    public void ShowAlertDialog(String Title, String message) {
    	(new AlertDialog.Builder (this))
        .setTitle (Title)
        .setMessage (message)
        .setPositiveButton ("Start", null)
        .show();
    }
    
    public void toast(String message) {
    	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
	
	/**
	 * The PlayHaven delegate callbacks are empty, so request results and content events are
	 * ignored.
	 */
	@Override
	public void requestFailed(PHAPIRequest request, Exception e) {
	}

	@Override
	public void requestSucceeded(PHAPIRequest request, JSONObject response) {
	}

	@Override
	public void didDismissContent(PHPublisherContentRequest request,
			PHPublisherContentRequest.PHDismissType type) {
	}

	@Override
	public void didDisplayContent(PHPublisherContentRequest request, PHContent content) {
	}

	@Override
	public void willDisplayContent(PHPublisherContentRequest request,
			PHContent content) {
	}

	@Override
	public void willGetContent(PHPublisherContentRequest request) {
	}	
}
