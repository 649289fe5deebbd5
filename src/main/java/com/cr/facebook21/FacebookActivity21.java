/*
 * Shows an image read from the file path in the intent extras and a caption field, then posts the
 * caption and image to the user's Facebook wall through FacebookConnector. The upload button posts
 * at once when the session is valid, or first starts a login whose auth listener either posts or
 * takes the error path. The post runs on a worker thread. mFacebookHandler brings the outcome back
 * to the main thread as one of two runnables, each showing a toast, recycling the shared bitmap
 * and finishing. Every activity result goes to the connector's authorizeCallback.
 */
package com.cr.facebook21;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.facebooklikeandshare.R;

import java.io.FileInputStream;
import java.io.IOException;

public class FacebookActivity21 extends Activity {
	/**
	 * Decoded once in onCreate and read by the posting thread; the success, error or cancel path
	 * recycles it.
	 */
	Bitmap screenshot;
	String imagePath;
	RelativeLayout facebookLayout;
    private final Handler mFacebookHandler = new Handler();
    
    private FacebookConnector facebookConnector;
    private static final String FACEBOOK_PERMISSION = "publish_stream";
    private static final String FACEBOOK_PERMISSION1= "offline_access";
    private String FACEBOOK_APPID;
	EditText fbEditText;
    /**
     * Runs on the main thread after facebookWallPost returns without throwing, so the bitmap is no
     * longer needed by the post when it is recycled.
     */
    final Runnable mUpdateFacebookNotification = new Runnable() {
        public void run() {
            Toast.makeText(getBaseContext(), 
                    getString(R.string.facebook_updated),
                    Toast.LENGTH_LONG).show();
     	  	if(screenshot!=null)
    		{
     		  	screenshot.recycle();
     		  	Log.e("boo ","yeah");
    		}
     	  	finish();
        }
    };
    
    final Runnable mErrorFacebookNotification = new Runnable() {
        public void run() {
            Toast.makeText(getBaseContext(), 
                    "Facebook couldn't updated!",
                    Toast.LENGTH_LONG).show();
        	if(screenshot!=null)
    		{
        	  	screenshot.recycle();
        	  	Log.e("boo error ","yeah");
    		}
        	finish();
        }
    };	
    
	String captionString = "";
	/**
	 * Set only by the cancel button; onDestroy recycles the bitmap only when this is set, since
	 * the post paths recycle it themselves.
	 */
	boolean cancelled=false;
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_layout);
		FACEBOOK_APPID = getString( R.string.facebook_app_id);
        facebookConnector = new FacebookConnector(FACEBOOK_APPID, this,getApplicationContext() , 
                new String[] {FACEBOOK_PERMISSION,FACEBOOK_PERMISSION1});	      	
      	Bundle extras=getIntent().getExtras();
      	// The launching intent must carry extras with "imagePath" and "insamplesize"; with no
      	// extras bundle at all, extras is null and this line throws.
      	imagePath=extras.getString("imagePath");
      	int insampleSize=extras.getInt("insamplesize");    
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image dimensions are read into o and no pixel
        // memory is allocated.
        o.inJustDecodeBounds = true;
		try (FileInputStream in = new FileInputStream(imagePath)) {
			BitmapFactory.decodeStream(in,null, o);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize=insampleSize;
        // A missing "insamplesize" extra reads as 0 and is clamped to 1, which decodes at full
        // size; a value of 4 decodes at a quarter of the width and height.
        if(o2.inSampleSize<1) o2.inSampleSize=1;
        Log.e("o2 insample size",""+o2.inSampleSize);
        screenshot= BitmapFactory.decodeFile(imagePath, o2);
		ImageView imageView=(ImageView)findViewById(R.id.fbImageView);
		
		imageView.setImageBitmap(screenshot);
		
		
    	fbEditText=(EditText)findViewById(R.id.captionText);
		facebookLayout=(RelativeLayout)findViewById(R.id.facebook_layout);

	}
	
	public void myClickHandler(View v)
	{
		if(v.getId()==R.id.fb_upload)
		{

			// The caption is copied into a field here on the main thread because the worker thread
			// reads captionString, not the view.
			captionString=fbEditText.getText().toString();

			postMessage(false);

			
		}
		else if(v.getId()==R.id.fb_cancel)
		{
	     	  	cancelled=true;
	     	  	finish();
		}
	}
	

    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
        // Passes every result on, whatever its request code, so a login started by
        // facebookConnector.login() can complete.
        facebookConnector.getFacebook().authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	
    	if(isPackageColorMe()) 
    	{
    	}
    }
    
    protected void onResume(){
    	super.onResume();
    	updateLoginStatus();
    } ;
    
    public void onDestroy()
    { 
    	// On upload, the post runnables recycle the bitmap instead, so freeing it here is limited
    	// to the cancel case.
    	if(cancelled)
    	{
     	  	if(screenshot!=null)
    		{
     		  	screenshot.recycle();
     		  	Log.e("boo cancel ","yeah");
    		}    		
    	}
       super.onDestroy();
    }
                

	public void updateLoginStatus()
	{ 

	}
	
    /**
     * shareIt is passed unchanged to facebookWallPost on both the direct and the after-login path.
     */
    public void postMessage(boolean shareIt) {
        // Post a message to the wall.
        if (facebookConnector.getFacebook().isSessionValid()) {            
    		
            postMessageInThread(shareIt);
        } else {

           	 SessionEvents.AuthListener listener = new SessionEvents.AuthListener() 
           		{
           			@Override
           			public void onAuthSucceed() {
           				postMessageInThread(shareIt);
           			}

           			@Override
           			public void onAuthFail(String error) {
           				postErrorMessageInThread(shareIt);
           			}
           		};
       		// The listener is registered before login starts, so the login outcome reaches it.
       		SessionEvents.addAuthListener(listener);
       		facebookConnector.login();     
        }
    }
    
    private void postMessageInThread(final boolean shareIt) {
        // The wall post runs off the main thread. Only the toast and the finish go back through
        // the handler. An exception is logged and shows the error toast, which frees the bitmap.
        Thread t = new Thread() {
            public void run() {
                try {
                    //TODO check if posting  is succeeded

                    facebookConnector.facebookWallPost(captionString,screenshot, shareIt);
                    mFacebookHandler.post(mUpdateFacebookNotification);
                } catch (Exception ex) {
                    Log.e("fcbk", "Error sending msg", ex);
                    mFacebookHandler.post(mErrorFacebookNotification);
                }
            }
        };
        t.start();
    	finish();

    } 
    
    /**
     * The thread only posts mErrorFacebookNotification to the handler, which shows the error
     * toast, recycles the bitmap and finishes on the main thread.
     */
    private void postErrorMessageInThread(final boolean shareIt) {
        Thread t = new Thread() {
            public void run() {
                try {

                mFacebookHandler.post(mErrorFacebookNotification);
                } catch (Exception ex) {
                    Log.e("fcbk", "Error sending msg", ex);
                }
            }
        };
        t.start();
    	finish();

    } 
    
    public boolean shouldShowAds() {
        // True when the package name contains "colorme", ignoring case.
        return getPackageName().toLowerCase().contains("colorme");
    }

    public boolean isPackageColorMe() {
    	return getPackageName().toLowerCase().contains("colorme");
    }

}
