/*
 * Connects native code to the Facebook Android SDK: it logs in and out, runs FQL queries for the
 * user and friends, shares links, images and Open Graph actions, sends and clears app requests,
 * and checks group access. Static entry points reach shared state through the singleton from
 * sharedInstance(), which holds the activity, the UiLifecycleHelper, the session status callback
 * and two flags that pick which response type a later callback reports. setActivity must come
 * before any entry point that posts work with runOnUiThread, and onCreate must come before the
 * lifecycle, share-dialog and onActivityResult methods, because uiHelper is created there. Most
 * outcomes arrive later and asynchronously through the native onResponse, as a kJNIResponseType
 * ordinal, a success flag and an optional JSON string.
 */
package com.obterex.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.OpenGraphAction;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookServiceAndroidImpl {
	/**
	 * Assigned both by the constructor and by sharedInstance, so the instance constructed most
	 * recently is the one every static method uses.
	 */
	static FacebookServiceAndroidImpl s_instance = null; 
	/**
	 * Passed to the open request only when nonempty; while it is empty, openSession does not call
	 * setPermissions and the SDK's own default applies.
	 */
	public static String defaultPermissions = "";
	
	/**
	 * Returns null until setActivity has been called, and the static entry points dereference it
	 * with no check.
	 */
	private Activity getActivity()
	{
		return activity;
	}
	
	public void setActivity(Activity act)
	{
		activity = act;
	}

	/**
	 * Turns SDK session transitions into Auth and AskExtraPermission responses; other transitions
	 * are only logged, or only clear the active session.
	 */
	private class SessionStatusCallback implements Session.StatusCallback  
	{		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			Log.i("FB", "statuscallback called, isOpened: " + state.isOpened());
			Log.i("FB", "statuscallback called, isClosed: " + state.isClosed());
			Log.i("FB", "statuscallback called, state: " + state.toString());
			// An exception wins over the state: the session is cleared and Auth false is reported
			// whatever state came with it.
			if (exception != null) 
			{
				Log.e("FB", "FB statusCallBack Exception1 is " + exception);
				Session.setActiveSession(null);
				sharedInstance().onResponse(kJNIResponseType.Auth.ordinal(), false, null);
			} 
			else
			{
				switch (state)
				{
				case OPENING:
					Log.d("FB", "FB statusCallBack State is OPENING");
					break;
				case OPENED:
					Log.d("FB", "FB statusCallBack State is OPENED");
					Session.setActiveSession(session);				
					// Detached once login succeeds, so later transitions on this session go
					// unreported until askExtraPermission attaches the callback again through its
					// permission request.
					Session.getActiveSession().removeCallback(sharedInstance().statusCallback);
					// Reports a successful client-side login.
					sharedInstance().onResponse(kJNIResponseType.Auth.ordinal(), true, null);					
					break;
				case CREATED:
					Log.d("FB", "FB statusCallBack State is CREATED");
					break;
				case CLOSED_LOGIN_FAILED:
					Log.d("FB", "FB statusCallBack State is CLOSED_LOGIN_FAILED");
					// A failed login reports Auth false, while a plain CLOSED below only clears
					// the session and reports nothing; logout sends its own Auth false.
					Session.setActiveSession(null);
					sharedInstance().onResponse(kJNIResponseType.Auth.ordinal(), false, null);
					break;
				case CLOSED:
					Log.d("FB", "FB statusCallBack State is CLOSED");
					Session.setActiveSession(null);
					break;
				case CREATED_TOKEN_LOADED:
					Log.d("FB", "FB statusCallBack State is CREATED_TOKEN_LOADED");
					break;
				case OPENED_TOKEN_UPDATED:
					Log.d("FB", "FB statusCallBack State is OPENED_TOKEN_UPDATED");
					// OPENED_TOKEN_UPDATED counts as the answer to a permission request only while
					// the flag is set. It reports true without checking which permissions were
					// granted, so callers should confirm with hasPermission.
					if (isAskingExtraPermission){
						Log.d("FB", "FB statusCallBack State, askExtraPermission finished");
						isAskingExtraPermission = false;
						sharedInstance().onResponse(kJNIResponseType.AskExtraPermission.ordinal(), true, null);
					}
					break;
				default:
					break;
				}
			}			
		}
		
	}
	
	/**
	 * Each construction replaces the shared instance, so state held by an earlier instance
	 * (uiHelper, activity, flags) stops being seen by the static methods.
	 */
	public FacebookServiceAndroidImpl()
	{
		s_instance = this;
	}
	
	/**
	 * Creates the instance lazily on first use; all static entry points reach the activity, helper
	 * and flags only through it.
	 */
	public static FacebookServiceAndroidImpl sharedInstance()
	{		
		if (s_instance == null)
		{
			s_instance = new FacebookServiceAndroidImpl();
		}
		return s_instance;
	}
	
	/**
	 * Tries to restore a cached session without showing the login UI. This path registers no
	 * status callback, so success produces no Auth response; getIsLoggedIn shows the result.
	 */
	public static void init()
	{
		Log.i("FB", "FB java init called");
		openSession(false);
	}
	
	/**
	 * Null until onCreate runs. onResume, onPause, onSaveInstanceState, onDestroy,
	 * onActivityResult and the app-dialog share methods all dereference it.
	 */
	public UiLifecycleHelper uiHelper;
	/**
	 * A single callback object shared by login and by permission requests, so its registration is
	 * added and removed on the active session.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private Activity activity = null;
	/**
	 * Set by askExtraPermission and cleared by the status callback when the token update arrives.
	 */
	public boolean isAskingExtraPermission = false;
	
	public void onCreate(Bundle savedInstanceState) {
		Log.i("FB", "FB java onCreate");  			

		// A null status callback means the helper reports no session changes itself; session
		// outcomes reach native code only through statusCallback.
		uiHelper = new UiLifecycleHelper(getActivity(), null);
		uiHelper.onCreate(savedInstanceState);
	}

     

	public void onResume() {
		 	Log.i("FB", "FB java onResume");
		uiHelper.onResume();
    }
     
  
    public void onSaveInstanceState(Bundle outState) {
    		Log.i("FB", "FB java onSaveInstanceState");  			
        uiHelper.onSaveInstanceState(outState);
    }
     
  
    public void onPause() {
    		Log.i("FB", "FB java onPause");  			
        uiHelper.onPause();
    }
     
    public void onDestroy() {
    		Log.i("FB", "FB java onDestroy"); 
        uiHelper.onDestroy();
    }
    
	/**
	 * Opens the session with the login UI allowed; the Auth result arrives later, from the status
	 * callback or straight from openSession if a session is already open.
	 */
	public static void login()
	{
		Log.i("FB", "FB java login called");
		openSession(true);
	}
	
	public static void setDefaultPermissions(String sPermissions)
	{
		Log.i("FB", "FB java setDefaultPermissions called, sPermissions: " + sPermissions);	
		// Cleared first, so a null or empty argument removes any earlier permissions instead of
		// keeping them.
		defaultPermissions = "";
		if (sPermissions == null || sPermissions.length() == 0)
		{
			Log.i("FB", "FB java setDefaultPermissions called, sPermissions is emtpy ");
			return;
		}
			
		defaultPermissions = sPermissions;
		Log.i("FB", "FB java setDefaultPermissions called, defaultPermissions: " + defaultPermissions);
	}
	
	/**
	 * Auth false is reported even when no session was open, so native code receives a logged-out
	 * answer on every call.
	 */
	public static void logout()
	{    
		Log.i("FB", "FB java logout called");
		Session session = Session.getActiveSession();    
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
		sharedInstance().onResponse(kJNIResponseType.Auth.ordinal(), false, null);
	}
	    
	/**
	 * Takes one of three branches on the UI thread: when the login UI is allowed and no session is
	 * open, it opens one for reading; when the login UI is allowed and a session is already open,
	 * it reports Auth true at once; otherwise it only tries the token cache.
	 */
	public static void openSession(final boolean isShowLoginUI)
	{
		sharedInstance().getActivity().runOnUiThread(new Runnable(){
			public void run() {
				Log.i("FB", "FB try to Open Session");
				Session session = Session.getActiveSession();
					 // Example: login() with no active session builds a new Session, makes it
					 // active and opens it for reading. An existing session in
					 // CREATED_TOKEN_LOADED is reused instead, so its cached token takes part in
					 // the open.
					 if((session==null || !session.isOpened()) && isShowLoginUI) {	
					    	if (session == null || !session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					    		Log.i("FB", "FB Open Session create a new session");
					    		session = new Session(sharedInstance().getActivity() );
					    	}
					    	Session.setActiveSession(session);
					    
					    	Log.i("FB", "FB openForRead ");
					    	Log.i("FB", "FB openForRead, defaultPermissions: " + defaultPermissions);
							// The status callback is attached here, which is how the login outcome
							// reaches SessionStatusCallback.
							Session.OpenRequest openRequest = new Session.OpenRequest(sharedInstance().getActivity()).setCallback(sharedInstance().statusCallback);
							if (defaultPermissions != null && defaultPermissions.length()>0){
								openRequest.setPermissions(defaultPermissions);
							}
							
							// Returns before the login finishes; the outcome arrives through
							// statusCallback as Auth true or false.
							session.openForRead(openRequest);					
					 }		          
					 else if (isShowLoginUI) {
						 // login with a session already open reports it as the callback would.
						 sharedInstance().onResponse(kJNIResponseType.Auth.ordinal(), true, null);
					 }
					 else {
						 Log.i("FB", "FB Open Session from Cache");
						 // Reached only when the login UI is not allowed, as from init.
						 Session.openActiveSessionFromCache(sharedInstance().activity);
					 }
				}
			});
	}
	
	/**
	 * True only for an active session that is opened; a session that has loaded a token but is not
	 * yet opened counts as logged out.
	 */
	public static boolean getIsLoggedIn()
	{
		Log.i("FB", "FB java getIsLoggedIn called");
		Session session = Session.getActiveSession();
		return (session != null) ? session.isOpened() : false;
	}
	
	public static String getAccessToken()
	{
		Log.i("FB", "FB java getAccessToken calling");
		Session session = Session.getActiveSession();
		// With no active session the result is an empty string, not null.
		String tokenResult = ""; 
			if(session != null)
			{
				Log.i("FB", "FB java getAccessToken called");
				tokenResult = session.getAccessToken();
			}
		return tokenResult;
	}

	public static void getUserData()
	{
		Log.i("FB", "FB java getUserData called");

		// Sent as the q parameter to the /fql endpoint; on success the whole response object, as a
		// JSON string, is the UserData result.
		String query = "select uid, email, pic_square, name from user where uid=me()";
		final Bundle params = new Bundle();
		params.putString("q", query);    

		sharedInstance().getActivity().runOnUiThread(new Runnable(){
			public void run() {
				Request req = new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, new Request.Callback() {
					@Override
		        		public void onCompleted(Response response) {
					Log.i("FB", "FB java got UserData " + response);
					GraphObject jGraph = response.getGraphObject();
		            		
		            		// A response without a graph object, as on a request error, reports
		            		// UserData false with a null result.
		            		if (jGraph == null){
		            			sharedInstance().onResponse(kJNIResponseType.UserData.ordinal(), false, null);
		            		}
		            		else{
		            			JSONObject jObject = jGraph.getInnerJSONObject();
		            			try
		            			{
		            				Log.i("FB", "FB java got UserData, in json: " + jObject.toString());
		            				sharedInstance().onResponse(kJNIResponseType.UserData.ordinal(), true, jObject.toString());		            				
		            			}
		            			catch(Exception e)
		            			{
		            				e.printStackTrace();
		            			}
		            	  }
		            }
		        });
				// A batch of one request, run asynchronously; the callback is the only place a
				// result is reported.
				Request.executeBatchAsync(req);
			}
		});
	}
	
	public static void getFriends(final boolean bIsGameFriends)
	{
		Log.i("FB", "FB java getFriends called");
		
		// Example: bIsGameFriends true builds "... and is_app_user=1 order by name" and reports as
		// GameFriends; false uses is_app_user=0 and NoGameFriends. Either way the friends come
		// back sorted by name.
		String query = "SELECT uid, name, pic_square from user WHERE uid in (select uid2 from friend where uid1=me()) and is_app_user=" + (bIsGameFriends ? "1" : "0") +" order by name";
		Log.i("FB", "FB java getFriends, query is "+query);
		final Bundle params = new Bundle();
		params.putString("q", query);    

		sharedInstance().getActivity().runOnUiThread(new Runnable(){
			public void run() {				
				Request friendRequest = new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, new Request.Callback() {
		        	@Override
		        		public void onCompleted(Response response) {
		            		Log.i("FB", "FB java gotFriendsData " + response.toString());
		            		GraphObject jGraph = response.getGraphObject();
		    	            int responseType = bIsGameFriends ? kJNIResponseType.GameFriends.ordinal() : kJNIResponseType.NoGameFriends.ordinal();
		    	            // A missing graph object reports failure, as in getUserData.
		    	            if (jGraph == null)
		    	            {
		    	            	sharedInstance().onResponse(responseType, false, null);
		    	            }
		    	            else
		    	            {
		    	            	JSONObject jObject = jGraph.getInnerJSONObject();
		    	            	try
		    	            	{
		    	            		Log.i("FB", "FB java gotFriendsData, in json: " + jObject.toString());
		    	            		sharedInstance().onResponse(responseType, true, jObject.toString());
		    	            	}
		    	            	catch(Exception e)
		    	            	{
		    	            		e.printStackTrace();
		    	            	}
		            	  }
		            }
		        });				 
				Request.executeBatchAsync(friendRequest);      
			}
		});
	}
	
	/**
	 * Returns false with no response when the share dialog cannot be presented; otherwise the
	 * result comes later through onActivityResult as a Share response.
	 */
	public static boolean shareWithFacebookApp(final String title,final String message,final String link,final String pic)
	{
		Log.i("FB", "FB java shareWithFacebookApp called");
		boolean canShared = false;
		if (FacebookDialog.canPresentShareDialog(sharedInstance().getActivity().getApplicationContext(), 
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(sharedInstance().getActivity())
			.setName(title)
			.setCaption(message)
			.setDescription(message)		
			.setLink(link)
			.setPicture(pic)
			.build();
			// Tracking the pending call lets uiHelper.onActivityResult match the returning result
			// to this dialog and run the dialog callback.
			sharedInstance().uiHelper.trackPendingDialogCall(shareDialog.present());
			// Cleared so that onActivityResult reports this result as Share rather than
			// ShareImage.
			sharedInstance().isSharingImageWithFacebookApp = false;
			canShared = true;
		}
		
		return canShared;
	}
	
	/**
	 * Read by both onActivityResult dialog callbacks to choose ShareImage or Share, then reset to
	 * false after each result.
	 */
	public boolean isSharingImageWithFacebookApp = false;
	
	/**
	 * Has to be forwarded from the host activity's onActivityResult; login, permission and native
	 * share dialog results all come back through it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("FB", "FB java onActivityResult");
		// The session gets the result first, so login and permission results reach statusCallback
		// before the helper handles dialog results.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(sharedInstance().getActivity(), requestCode, resultCode, data);
		
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	        @Override
	        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	            Log.e("FB", String.format("Error: %s", error.toString()));
	            int responseType = sharedInstance().isSharingImageWithFacebookApp ? kJNIResponseType.ShareImage.ordinal() : kJNIResponseType.Share.ordinal();
	            sharedInstance().onResponse(responseType, false, null);
	            sharedInstance().isSharingImageWithFacebookApp = false;
	        }
	        
	        @Override
	        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	        	Log.i("FB", "shared Success!");
	            // A completed callback can still mean the user backed out; didComplete carries
	            // that, so Share may be reported false here.
	            boolean didComplete = FacebookDialog.getNativeDialogDidComplete(data);
	            int responseType = sharedInstance().isSharingImageWithFacebookApp ? kJNIResponseType.ShareImage.ordinal() : kJNIResponseType.Share.ordinal();
	            sharedInstance().onResponse(responseType, didComplete, null);
	            sharedInstance().isSharingImageWithFacebookApp = false;
	        }
	    });
	}
	
	/**
	 * Receives the filtered recipient ids joined with commas, as built by
	 * filterAppRequestCandidates.
	 */
	static public interface FilterCallback {
		public void handle(String sPlatformIds);
	}
	
	/**
	 * Requires an open session and returns false with no response otherwise. A nonempty
	 * toPlatformId addresses the feed dialog to that user, and the result is reported as
	 * ShareToOther instead of Share.
	 */
	public static boolean shareWithWebDialog(final String title,final String message,final String link,final String pic, final String toPlatformId)
	{
		Log.i("FB", "FB java shareWithWebDialog");
		
		boolean started = false;
		if (getIsLoggedIn())
		{
			Log.i("FB", "FB java shareWithWebDialog user is logged in, continue sharing");
			final Bundle params = new Bundle();
			params.putString("name", title);
			params.putString("caption", message);
			params.putString("description", message);
			params.putString("link",link);
			params.putString("picture",pic);
			if (toPlatformId != null && !toPlatformId.isEmpty())
			{
				params.putString("to", toPlatformId);
			}
			
			Log.i("FB", "FB java shareWithWebDialog creating feedDialog");	
			sharedInstance().getActivity().runOnUiThread(new Runnable(){
				public void run() {    	
					final WebDialog feedDialog = (
							new WebDialog.FeedDialogBuilder(sharedInstance().getActivity(), Session.getActiveSession(), params))
							.setOnCompleteListener(new WebDialog.OnCompleteListener() {    
								public void onComplete(Bundle values, FacebookException error) {
									boolean isCompleted = false;
									// Success needs both no error and a post_id. A dialog closed
									// without posting gives no post_id and is treated as
									// cancelled, as is a FacebookOperationCanceledException.
									if (error == null) {
										final String postId = values.getString("post_id");
										if (postId != null)
										{
											Log.d("FB", "Posted story, id: " + postId);
											isCompleted = true;
										}
										else
										{
											Log.d("FB", "Publish cancelled");
										}
									} 
									else 
									{
										if (error instanceof FacebookOperationCanceledException) 
										{
											Log.d("FB", "Publish cancelled");
										} 
										else 
										{
											Log.d("FB", "Error posting story");
										}
									}	
									
									// The response type depends on whether a recipient was put in
									// params, not on the dialog result.
									if (params.containsKey("to"))
										sharedInstance().onResponse(kJNIResponseType.ShareToOther.ordinal(), isCompleted, null);
									else								
										sharedInstance().onResponse(kJNIResponseType.Share.ordinal(), isCompleted, null);
								}
							})
					.build();
					feedDialog.show();
				} 
			});
			// True means the dialog was scheduled on the UI thread, not that it was shown or that
			// anything was posted.
			started = true;
		}
		
		return started;
	}	

	/**
	 * Posts to the user's feed through the Graph API, and only when an active session is open and
	 * holds publish_actions; otherwise it returns false with no response.
	 */
	public static boolean shareWithAPI(final String title, final String message, final String link, final String pic)
	{
		boolean started = false;
        final Session session = Session.getActiveSession();
        if (session != null && getIsLoggedIn() && hasPermission("publish_actions")) {
        	sharedInstance().getActivity().runOnUiThread(new Runnable(){
				public void run() {
					Bundle postParams = new Bundle();
					postParams.putString("name", title);
					postParams.putString("caption", message);
					postParams.putString("description", message);
					postParams.putString("link",link);
					postParams.putString("picture",pic);
					
					
					Request.Callback callback= new Request.Callback() {
						public void onCompleted(Response response) {
							GraphObject jGraph = response.getGraphObject();
				            // With no graph object, as when the request fails, Share reports failure.
				            if (jGraph == null)
				            {
				            	sharedInstance().onResponse(kJNIResponseType.Share.ordinal(), false, null);
				            }
				            else
				            {
				            	JSONObject graphResponse = jGraph.getInnerJSONObject();		            	
				            	String postId = null;
				            	
				            	boolean isShared = false;
				            	try {
				            		// A missing id only logs; whether Share is reported true
				            		// depends on response.getError() alone.
				            		postId = graphResponse.getString("id");
				            	} catch (JSONException e) {
				            		Log.i("FB", "JSON error " + e.getMessage());
				            	}
				            	FacebookRequestError error = response.getError();
				            	if (error != null) {
				            		Log.i("FB", "JSON error " + error.getErrorMessage());
				            	} else {
				            		Log.i("FB", "sent, post id: " + postId);
				            		isShared = true;
				            	}
				            	sharedInstance().onResponse(kJNIResponseType.Share.ordinal(), isShared, null);
				            }
						}
					};
	
					// Posted to me/feed on the active session captured before the UI-thread hop;
					// RequestAsyncTask runs the network call off the UI thread.
					Request request = new Request(session, "me/feed", postParams, 	HttpMethod.POST, callback);	            
					
					RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				}
        	});
			started = true;
        }
                
		return started;
	}
	
	/**
	 * Ordinals are returned to native code as plain ints, so the order fixes the numbers: None 0,
	 * API 1, WebDialog 2, NativeApp 3, OS 4.
	 */
	public enum kSNSShareMethod
	{
		None, API, WebDialog, NativeApp, OS
	}

	/**
	 * The Graph API is preferred when logged in with publish_actions, then the native photo
	 * dialog, else None. This method returns only API, NativeApp or None.
	 */
	public static int getShareImageMethod()
	{
		Log.i("FB", "FB java getShareImageMethod");
		
		int nMethod = kSNSShareMethod.None.ordinal();
		if(getIsLoggedIn() && hasPermission("publish_actions")){
			nMethod = kSNSShareMethod.API.ordinal();
		} else if (FacebookDialog.canPresentShareDialog(sharedInstance().getActivity().getApplicationContext(), 
                FacebookDialog.ShareDialogFeature.PHOTOS))  {
			nMethod = kSNSShareMethod.NativeApp.ordinal();
		}
				
		Log.i("FB", "FB java getShareImageMethod, nMethod is " + nMethod);
		return nMethod;
	}
	
	public static boolean shareImageWithFacebookApp(final String message,final String link,final String imagePath)
	{
		Log.i("FB", "FB java shareImageWithFacebookApp, path: " + imagePath);
		
		boolean shown = false;
		if (FacebookDialog.canPresentShareDialog(sharedInstance().getActivity().getApplicationContext(), 
                FacebookDialog.ShareDialogFeature.PHOTOS)) {
			// Returns false with no response when the photo dialog is unavailable or the file does
			// not exist.
			File imageFile = new File(imagePath);
			if (imageFile.exists())
			{
				Log.i("FB", "FB java shareImageWithFacebookApp, imageFile Exists");
				// The whole file is decoded into one bitmap and handed to the photo share dialog.
				Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(sharedInstance().getActivity())
				.addPhotos(Arrays.asList(imageBitmap))
		        .build();		
				sharedInstance().uiHelper.trackPendingDialogCall(shareDialog.present());
				// Set after presenting, so onActivityResult reports this result as ShareImage.
				sharedInstance().isSharingImageWithFacebookApp = true;
				shown = true;
			}
		}
		
		return shown;
	}
	
	public static boolean shareImageWithAPI(final String message, final String link, final String imagePath)
	{
		Log.i("FB", "FB java shareImageWithAPI, path: " + imagePath);
		
		
		boolean started = false;
        final Session session = Session.getActiveSession();
        // Same gate as shareWithAPI. The file check happens later on the UI thread, so a missing
        // file means no upload and no ShareImage response, even though true was already returned.
        if (session != null && getIsLoggedIn() && hasPermission("publish_actions")) {
        	sharedInstance().getActivity().runOnUiThread(new Runnable(){
				public void run() {
					try {
						File imageFile = new File(imagePath);
						if (imageFile.exists())
						{
							Log.i("FB", "FB java shareImageWithAPI, file exist");
							Bitmap imageBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
							Bundle postParams = new Bundle();
							// The decoded bitmap goes as the picture parcelable of a POST to
							// me/photos, with the message as its caption text.
							postParams.putParcelable("picture", imageBitmap);
							postParams.putString("message", message);
							
							Request.Callback callback= new Request.Callback() {
				        		public void onCompleted(Response response) {
				        			
				        			FacebookRequestError error = response.getError();
				        			boolean isShared = false;
					            	if (error != null) {
					            		Log.i("FB", "shareImageWithAPI JSON error " + error.getErrorMessage());
					            	} else {
					            		Log.i("FB", "shareImageWithAPI sent");
					            		isShared = true;
					            	}
					            	sharedInstance().onResponse(kJNIResponseType.ShareImage.ordinal(), isShared, null);
									
								}
					    	};
					
							Request request = new Request(session, "me/photos", postParams, HttpMethod.POST, callback);
							RequestAsyncTask task = new RequestAsyncTask(request);
							task.execute();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		
			});
			started = true;
        }
        
		return started;
	}
	
	/**
	 * Returns false when the Open Graph dialog is unavailable. This path does not touch
	 * isSharingImageWithFacebookApp, so onActivityResult reports its result as Share or ShareImage
	 * according to the flag's current value.
	 */
	public static boolean shareOpenGraphWithFacebookApp(String actionType, String object, String url)
	{
		Log.i("FB", "FB java shareOpenGraphWithFacebookApp, actionType: " + actionType + " object: " + object + " url: " + url);
			
		boolean shown = false;
		if (FacebookDialog.canPresentOpenGraphActionDialog(
	            sharedInstance().getActivity().getApplicationContext(),
	            FacebookDialog.OpenGraphActionDialogFeature.OG_ACTION_DIALOG)) {

	        OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
	        // Example: object "level" with url "u" sets the action's property "level" to "u"; the
	        // same object name is passed to the dialog builder as the preview property.
	        action.setProperty(object, url);
	        action.setProperty("fb:explicitly_shared", true);
	        
	        FacebookDialog shareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
	                sharedInstance().getActivity(), action, actionType, object).build();
	        sharedInstance().uiHelper.trackPendingDialogCall(shareDialog.present());
	                
			shown = true;
		}
		
		return shown;
	}
	
	/**
	 * Publishes the action through the Graph API under the same session and permission gate as the
	 * other API shares. The outcome is only logged and no onResponse is sent; true means the
	 * request was scheduled.
	 */
	public static boolean shareOpenGraphWithAPI(final String actionType, final String object, final String url)
	{
		Log.i("FB", "FB java shareOpenGraphWithAPI, actionType: " + actionType + " object: " + object + " url: " + url);
			
		final Session session = Session.getActiveSession();
		boolean shown = false;
		if (session != null && getIsLoggedIn() && hasPermission("publish_actions")) 
		{
			Log.i("FB", "FB java shareOpenGraphWithAPI, passed check, about to share");
			sharedInstance().getActivity().runOnUiThread(new Runnable(){
				public void run() {
			        OpenGraphAction action = OpenGraphAction.Factory.createForPost(actionType);
			        action.setProperty(object, url);
			        action.setProperty("fb:explicitly_shared", true);
			        
			        Request.Callback callback = new Request.Callback() {
				        public void onCompleted(Response response) {
				        	FacebookRequestError error = response.getError();
				            if (error != null) {
				            	Log.d("FB", "FB java shareOpenGraphWithAPI, error: " + error.getErrorMessage());
				            } else {
				            	String actionId = null;
				                try {
				                    JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
				                    actionId = graphResponse.getString("id");
				                } catch (JSONException e) {
				                	Log.d("FB", "FB java shareOpenGraphWithAPI, JSON error: " + e.getMessage());
				                }
				                Log.d("FB", "FB java shareOpenGraphWithAPI, success actionId: " + actionId);
				            }
				        }
			        };
			        
			        // newPostOpenGraphActionRequest builds the post from the action created by
			        // createForPost with actionType.
			        Request request = Request.newPostOpenGraphActionRequest(session, action, callback);
			        RequestAsyncTask task = new RequestAsyncTask(request);
					task.execute();
				}
			});
			shown = true;
		}
		return shown;
	}
	
	/**
	 * False when there is no active session or its permission list is null; otherwise an exact
	 * string match against the granted list.
	 */
	public static boolean hasPermission(String permission){
		Session session = Session.getActiveSession();
		if (session != null){
			List<String> permissions = Session.getActiveSession().getPermissions();
			if (permissions != null)
				return permissions.contains(permission);
		}
		return false;
	}
	
	/**
	 * Asks for publish permissions. The request registers statusCallback again, since it is
	 * removed once the session opens, so the outcome arrives as OPENED_TOKEN_UPDATED in
	 * SessionStatusCallback. With no active session nothing happens and nothing is reported.
	 */
	public static void askExtraPermission(String permission){
		Session session = Session.getActiveSession();
		if (session != null){
			List<String> permissions = Arrays.asList(permission);
			Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(sharedInstance().getActivity(), permissions).setCallback(sharedInstance().statusCallback);
			session.requestNewPublishPermissions(newPermissionsRequest);
			// Set after the request is issued; the status callback clears it when
			// OPENED_TOKEN_UPDATED arrives.
			sharedInstance().isAskingExtraPermission = true;
		}
	}
	
	/**
	 * Sent as access_token on the first filter query in filterAppRequestCandidates; null until
	 * setAppAccessToken is called.
	 */
	public String appAccessToken = null;
	static public void setAppAccessToken(String appAccessToken){
		sharedInstance().appAccessToken = appAccessToken;
	}

	/**
	 * Chains two FQL queries and calls filterCallback with the union of their results. The second
	 * query is sent only from the first one's callback. Its only caller is sendRequest, so a failed
	 * query reports SendRequest false with "[]".
	 */
	private void filterAppRequestCandidates(final String sToPlatformIds, final FilterCallback filterCallback){
		sharedInstance().getActivity().runOnUiThread(new Runnable(){
			public void run() {
				// sToPlatformIds is put into the IN clause as given, so it must already be a
				// comma-separated list of ids, for example "11,22,33".
				String appUserFql = "SELECT uid from user where uid in (" + sToPlatformIds + ") and is_app_user==1";
				final Bundle appUserParams = new Bundle();
				appUserParams.putString("q", appUserFql);
				// Only this first query carries its own access_token parameter; the friends query
				// relies on the active session alone.
				appUserParams.putString("access_token", sharedInstance().appAccessToken);
							    
				final Request.Callback appUserCallback = new Request.Callback() {
					@Override
		        	public void onCompleted(Response response) {
						Log.i("FB", "FB java got filterd app platform ids " + response);
						GraphObject jGraph = response.getGraphObject();
		            		
						if (jGraph != null) {
		            		JSONObject innerJSONObject = jGraph.getInnerJSONObject();
		            			try{
		            			JSONArray jData = innerJSONObject.getJSONArray("data");

		            			final ArrayList<String> appUserPlatformIds = new ArrayList<String>();
		            			// Rows without a uid are skipped, so the list may be shorter than
		            			// the data array.
		            			for (int i = 0; i < jData.length(); i++) {
		            				JSONObject jUid = jData.getJSONObject(i);
		            				if (jUid.has("uid")) {
		            					String platformId = jUid.getString("uid");
		            					appUserPlatformIds.add(platformId);		    						
		            				}		    				
		            			}	
		            			
								// Built only after the first query succeeds, so the two requests
								// always run in sequence. It keeps the requested ids that are
								// friends of the current user.
								String friendsFql = "select uid from user where uid in ( SELECT uid2 from friend where uid1=me() and uid2 in ("+ sToPlatformIds + ") )";
								final Bundle friendsParams = new Bundle();
								friendsParams.putString("q", friendsFql);
								
								final Request.Callback friendsCallback = new Request.Callback() {
				        			@Override
				        			public void onCompleted(Response response) {
				        				Log.i("FB", "FB java got filterd friends platform ids " + response);
				        				GraphObject jGraph = response.getGraphObject();
				        				if (jGraph != null) {
				        					JSONObject innerJSONObject = jGraph.getInnerJSONObject();
				        					try{
												JSONArray jData = innerJSONObject.getJSONArray("data");

												ArrayList<String> friendsPlatformIds = new ArrayList<String>();
												for (int i = 0; i < jData.length(); i++) {
													JSONObject jUid = jData.getJSONObject(i);
													if (jUid.has("uid")) {
														String platformId = jUid.getString("uid");
														friendsPlatformIds.add(platformId);		    						
													}		    				
												}
												
												// The union goes through a HashSet, which removes
												// duplicates and drops ordering. Example: app users
												// [11, 22] and friends [22, 33] give the three ids
												// 11, 22 and 33, joined with commas in set order.
												Set<String> set = new HashSet<String>();
												set.addAll(appUserPlatformIds);
												set.addAll(friendsPlatformIds);
												ArrayList<String> filterdPlatformIds = new ArrayList<String>(set);
												
												String sFilterdPlatformIds = TextUtils.join(",", filterdPlatformIds);
												Log.i("FB", "FB java got filterd platform ids " + sFilterdPlatformIds);
												// Reached only if both queries return a graph object
												// that parses. Otherwise the callback never runs and
												// SendRequest reports failure with "[]".
												filterCallback.handle(sFilterdPlatformIds);
											} catch (Exception e){
												e.printStackTrace();
												sharedInstance().onResponse(kJNIResponseType.SendRequest.ordinal(), false, "[]");
											}
				        				} else {
				        					sharedInstance().onResponse(kJNIResponseType.SendRequest.ordinal(), false, "[]");
				        				}
				        				
				        			}
				        		};
				        		Request friendsReq = new Request(Session.getActiveSession(), "/fql", friendsParams, HttpMethod.GET, friendsCallback);
				        		Request.executeBatchAsync(friendsReq);
		            		}catch ( Exception e){
		            			e.printStackTrace();
		            			sharedInstance().onResponse(kJNIResponseType.SendRequest.ordinal(), false, "[]");
		            		}
		            	} else {
		            		// A failed first query ends the chain here, and the friends query is
		            		// never sent.
		            		sharedInstance().onResponse(kJNIResponseType.SendRequest.ordinal(), false, "[]");
		            	}
		            }
		        };
		        		        
		        Request appUserReq = new Request(Session.getActiveSession(), "/fql", appUserParams, HttpMethod.GET, appUserCallback);
		        Request.executeBatchAsync(appUserReq);		        
			}
		});
	}

	/**
	 * Recipients are first narrowed by filterAppRequestCandidates. The dialog opens only once both
	 * filter queries have succeeded; otherwise SendRequest reports false.
	 */
	static public void sendRequest(final String sToPlatformIds, final String message){
		final Bundle params = new Bundle();
		params.putString("message", message);
		// Passed with the request dialog parameters together with the message.
		params.putString("frictionless", "1");
		
		sharedInstance().getActivity().runOnUiThread(new Runnable(){
			public void run() {    
				
				FilterCallback filterCallback = new FilterCallback() {
					
					@Override
					public void handle(String sAvailableToPlatformIds) {
						Log.d("FB", "FB java sendRequest, sAvailableToPlatformIds: " + sAvailableToPlatformIds);	
									
						WebDialog.OnCompleteListener listener = new WebDialog.OnCompleteListener() {
							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								
								Log.d("FB", "FB java sendRequest, request sent ");
								
								// Stays empty on error or cancel, so those cases report
								// SendRequest false with the result "[]".
								ArrayList<String> sentPlatformIds = new ArrayList<String>();								
								if (error != null) {
									if (error instanceof FacebookOperationCanceledException) {
										Log.d("FB", "FB java sendRequest, Request cancelled");
								    } else {
								    	Log.d("FB", "FB java sendRequest, Network Error");
								    }
								} else { 
									final String requestId = values.getString("request");						
									if (requestId != null) {
										Log.d("FB", "FB java sendRequest, request sent " + requestId);
										Set<String> keys = values.keySet();
										for (String key : keys) {
											// Every returned key containing "to" is taken as one
											// recipient id; the "request" key itself does not
											// match.
											if (key.contains("to")) {
												sentPlatformIds.add(values.getString(key));
											}
										}
									} else {
										Log.d("FB", "FB java sendRequest, request cancelled ");
									}
								}
								JSONArray jSentPlatformIds = new JSONArray(sentPlatformIds);
								// Example: two recipient keys with 11 and 22 report true with
								// ["11","22"]; none reports false with [].
								boolean hasSent = sentPlatformIds.size() > 0;
								sharedInstance().onResponse(kJNIResponseType.SendRequest.ordinal(), hasSent, jSentPlatformIds.toString());			
							}
						};
								
						WebDialog requestsDialog = (
								new WebDialog.RequestsDialogBuilder(sharedInstance().getActivity(), Session.getActiveSession(), params))
								.setOnCompleteListener(listener)
								.setTo(sAvailableToPlatformIds)
								.build();
						requestsDialog.show();
					}
				};
				
				sharedInstance().filterAppRequestCandidates(sToPlatformIds, filterCallback);			 
			} 
		});	
	}
		
	/**
	 * Does nothing unless a session is open. It lists this user's requests for the session's
	 * application id and deletes each one; no onResponse is sent for any of it.
	 */
	static public void clearAppRequests(){
		Log.i("FB", "FB java clearAppRequests called");
		if(Session.getActiveSession() == null || !Session.getActiveSession().isOpened())
			return;
		String query = "SELECT request_id FROM apprequest WHERE recipient_uid = me() AND app_id = "
                + Session.getActiveSession().getApplicationId();
		final Bundle params = new Bundle();
		params.putString("q", query);
		sharedInstance().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Request req = new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						Log.i("FB", "FB java got app requests " + response);
						GraphObject jGraph = response.getGraphObject();
		            		
		            		if (jGraph != null){
		            			JSONObject jObject = jGraph.getInnerJSONObject();
		            			try
		            			{
		            				Log.i("FB", "FB java got app requests, in json: " + jObject.toString());
		            				JSONArray jData = jObject.getJSONArray("data");
									// Each request_id found starts its own delete request; rows
									// without one are skipped.
									for (int i = 0; i < jData.length(); i++) {
										JSONObject jRequest = jData.getJSONObject(i);
										if (jRequest.has("request_id")) {
											String requestId = jRequest.getString("request_id");
											Log.i("FB", "FB java calling deleteAppRequest for: " + requestId);
											deleteAppRequest(requestId);
										}
									}
		            			}
		            			catch(Exception e)
		            			{
		            				e.printStackTrace();
		            			}
		            	  }	
					}
				});	
				Request.executeBatchAsync(req); 
				
			}
		});
			
	}
	
	/**
	 * Issues a DELETE with the request id as the graph path; the outcome is only logged, and
	 * nothing runs without an open session.
	 */
	static private void deleteAppRequest(final String requestId) {
		Log.i("FB", "FB java deleteAppRequest called for: " + requestId);
		if(Session.getActiveSession() == null || !Session.getActiveSession().isOpened()){
			return;
		}
		sharedInstance().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Request request = new Request(Session.getActiveSession(), 
                        requestId, null, HttpMethod.DELETE, 
                        new Request.Callback() {
                    public void onCompleted(Response response) {
                        Log.i("FB", "FB deleted app request: " + requestId);
                    }                  
                });
	            Request.executeBatchAsync(request);
			}
		});
	}
	
	/**
	 * Issues a GET on the group id with the active session and reports CheckIsInGroup true
	 * whenever the request returns no error; the response body is not examined.
	 */
	public static void checkIsInGroup(final String groupId) {
		Log.i("FB", "FB java, checkIsInGroup groupId: " + groupId);
		sharedInstance().getActivity().runOnUiThread(new Runnable() { 
			public void run() {
				Request req = new Request(Session.getActiveSession(), groupId, null, HttpMethod.GET, new Request.Callback() {
					public void onCompleted(Response response) {
						Log.i("FB", "CFacebookService::checkIsInGroup, response"
								+ response.toString());
						if (response.getError() == null) {
							sharedInstance().onResponse(kJNIResponseType.CheckIsInGroup.ordinal(), true, null);
						} else {
							sharedInstance().onResponse(kJNIResponseType.CheckIsInGroup.ordinal(), false, null);
						}
					}
				});	
				Request.executeBatchAsync(req);
			}
		});
	}
	
	// Native SNS JNI Response
	public enum kJNIResponseType  {
		/**
		 * Ordinals are sent as the type argument of onResponse, so inserting or reordering values
		 * changes the numbers native code receives: Auth is 0 and CheckIsInGroup is 9.
		 */
		Auth,
		UserData,
		GameFriends,
		NoGameFriends,
		Share,
		ShareToOther, // to someone
		ShareImage,
		AskExtraPermission,
		SendRequest,
		CheckIsInGroup,
    }
	
	/**
	 * Implemented in native code. result carries the JSON string for UserData and the friends
	 * queries, a JSON array of ids or "[]" for SendRequest, and null for the other types.
	 */
	public native void onResponse(int type, boolean ret, String result);
}
