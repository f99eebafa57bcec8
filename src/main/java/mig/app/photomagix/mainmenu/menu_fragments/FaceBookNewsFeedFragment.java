/*
 * Shows a two-column, auto-scrolling gallery of effect previews built from images in the user's
 * Facebook news feed, and opens, shares or reposts an effect when an item is tapped. When the view
 * is created, it checks how many "facebook" auto effects are stored. With fewer than five, it
 * queries the feed over FQL and collects up to a limit of distinct image URLs. It turns them into
 * effect data through EffectManager and splits them by index parity into a left and a right list.
 * The handler then runs LoadFirst20Image, which records auto effects and builds the adapters. With
 * five or more, LoadFacebookList rebuilds the same lists from the database instead. The static
 * isInBackGround flag is shared by every instance and stops a second load from starting while a
 * feed fetch is still in progress.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.autoscrolllist.ListBuddiesLayout;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_adapters.MyFBCircularAdapter;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.utility.BitmapUri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookNewsFeedFragment extends Fragment implements ListBuddiesLayout.OnBuddyItemClickListener,ListBuddiesLayout.onFlipClickListner,ListBuddiesLayout.onShareClickListner{

	/** true while the news feed media is being fetched in the background **/
	public static boolean isInBackGround = false;

	public ListBuddiesLayout mListBuddies;
	public View rootView;
	/**
	 * Selects the attachment of each stream post from every stream filter of the signed-in user,
	 * newest first, so earlier URLs win when duplicates are dropped later.
	 */
	public static final String fqlQuery =
			"SELECT attachment FROM stream WHERE filter_key IN ( SELECT filter_key FROM stream_filter WHERE uid = me()) ORDER BY created_time DESC";
	private MyFBCircularAdapter mAdapterLeft, mAdapterRight;
	private PhotoMagicSharedPreference preference;	
	private PhotoDB db;
	
	/**
	 * Combined effect list, also returned by getNewsFeedList; left and right always hold its even-
	 * and odd-indexed entries, rebuilt whenever it changes.
	 */
	private ArrayList<EfffectData> list = new ArrayList<EfffectData>();;
	private List<EfffectData> left = new ArrayList<EfffectData>(), right = new ArrayList<EfffectData>();
	private ArrayList<String> myurllist =new ArrayList<String>();;
	private ProgressHUD progressHUD;
	/**
	 * Scroll speed restored on resume and when adapters are attached; onPause sets the speed to 0
	 * instead.
	 */
	public static final int speed=4;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db=PhotoDB.getInstanse(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		preference = new PhotoMagicSharedPreference(getActivity());
		rootView = inflater.inflate(R.layout.importing_img_fragement, container, false);		
		mListBuddies = (ListBuddiesLayout) rootView.findViewById(R.id.listbuddies);
		mListBuddies.setOnItemClickListener(this);
		mListBuddies.setOnFlipClick(this);
		mListBuddies.setOnShareClick(this);
		// While a feed fetch from an earlier view is still in progress, no progress dialog and no
		// new load are started here.
		if(!isInBackGround){
			progressHUD=ProgressHUD.show(getActivity(), "Please wait...", true, false);			
			List<AutoEffect> mylist=db.getAutoEffectList("facebook");			
			// With 0 to 4 stored facebook auto effects the feed is fetched again; with 5 or more
			// the stored ones are reused.
			if(mylist.size()<5)
				downLoadFacebookNewsFeed();
			else
				new LoadFacebookList().execute("");
		}

		return rootView;
	}

	/**
	 * Sends a GET to the /fql Graph path with the query as parameter "q" on the active session;
	 * all further work happens in the callback.
	 */
	private void downLoadFacebookNewsFeed() {
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		System.out.println("session==/"+session);
		Request request = new Request(session,
				"/fql", params, HttpMethod.GET,
				new Request.Callback() {								
			@Override
			public void onCompleted(Response response) {							
				try {	
					// Every failure path below dismisses the progress dialog and clears this flag
					// again; on success, LoadFirst20Image clears it.
					isInBackGround=true;
					System.out.println("<<response="+response.toString());
					GraphObject go  = response.getGraphObject();
					// A null graph object means the response carried no data, so the user is told
					// and loading ends.
					if(go!=null){
						JSONObject jso = go.getInnerJSONObject();
						try {
							parseJsonResponse(jso);
						} catch (JSONException e) {
							progressHUD.dismiss();
							isInBackGround =false;
							e.printStackTrace();
						}
					}else
					{
						progressHUD.dismiss();
						isInBackGround =false;
						// The toast is wrapped because getActivity() can return null once the
						// fragment is detached, and the error is ignored.
						try{Toast.makeText(getActivity(), "No Response from server!", Toast.LENGTH_SHORT).show();}catch(Exception e1){}
					}
				}catch (Exception e) {							
					progressHUD.dismiss();
					isInBackGround =false;
					try{Toast.makeText(getActivity(), "No Response from server!", Toast.LENGTH_SHORT).show();}catch(Exception e1){}						
				}
			}

			// Reads data[i].attachment.media[0].src from each feed entry, builds the effect list
			// from those URLs and splits it into the two columns.
			private void parseJsonResponse(JSONObject resObject) throws JSONException {

				JSONArray jsonArray = resObject.getJSONArray("data");

				System.out.println("input is here "+resObject);
				Set<String> srcset=new LinkedHashSet<String>();

				for (int i = 0; i < jsonArray.length(); i++) {					
					// Entries without an attachment, a media array or a src throw here and are
					// skipped one by one, without stopping the loop.
					try{
						JSONObject currentObject = jsonArray.getJSONObject(i);
						JSONObject OBJECT1 =currentObject.getJSONObject("attachment");
						OBJECT1 = OBJECT1.getJSONArray("media").getJSONObject(0);
						System.out.println("json objecr is "+OBJECT1);
						String src = OBJECT1.getString("src");
						src=src.replace("_s", "_n");
						// Caps the set at SDCACHE_IMAGE_LIMIT URLs; with a limit of 20, the 20th
						// URL is added, and on the next entry the size 20 exceeds 19, so the loop
						// stops.
						if(srcset.size()>EffectManager.SDCACHE_IMAGE_LIMIT-1)
							break;
						srcset.add(src);
					}catch(Exception e){}
				}				

				ArrayList<String> srclist=new ArrayList<String>();
				srclist.addAll(srcset);
				System.out.println("<<<src list size="+myurllist.size());
				// Replaces the whole effect list with what EffectManager builds from the distinct
				// URLs.
				list=EffectManager.getFacebookNewsFeed(getActivity(), srclist);	


				left.clear();
				right.clear();
				// Even indices go left and odd ones right; five effects give left 0,2,4 and right
				// 1,3.
				for(int i = 0; i< list.size();i++){
					if(i %2 == 0){
						left.add(list.get(i));
					}else{
						right.add(list.get(i));
					}
				}
				// Message 0 makes the handler start LoadFirst20Image.
				handler.sendEmptyMessage(0);

			}
		});		
		Request.executeBatchAsync(request);
	}

	public ArrayList<EfffectData> getNewsFeedList(){
		return list;
	}

	@Override
	public void onFlipClick(AdapterView<?> parent, View view, int buddy, int position, long id) {
		// Buddy 0 is the left column; position indexes that column's list, not the combined list.
		if(buddy == 0){
			shareFacebookImage(getActivity(), position,left,db);
		}else{	    
			shareFacebookImage(getActivity(), position,right,db);
		}

	}

	@Override
	public void onBuddyItemClicked(AdapterView<?> parent, View view, int buddy,int position, long id) {
		if(buddy == 0){
			callEffect(0, position,left,getActivity());    	  
		}else{	    	  
			callEffect(0, position,right,getActivity());
		}

	} 

	
	/**
	 * Among the activities that accept an image ACTION_SEND, picks the first whose package starts
	 * with com.facebook.katana and pins the intent to it; if none matches, only a toast is shown.
	 */
	private  static void shareImageOnFB(Context context ,String path){				
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/jpeg");			
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+path));
		boolean facebookAppFound = false;	
		List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(share, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {	
				share.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;	
				context.startActivity(share);
				break;	
			}
		}

		if (!facebookAppFound) 
			Toast.makeText(context, "Facebook app not found.", Toast.LENGTH_SHORT).show();						

	}

	private  static void shareImage(Context context ,String path){				
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/jpeg");			
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+path));
		// Unlike shareImageOnFB, no package is set, so any app that handles ACTION_SEND may
		// receive the image.
		context.startActivity(share);

	}



	/**
	 * Opens the editor for one effect: maps the module string to a Modules entry, picks the
	 * submodule through EffectManager.sub_module indexed by the effect id, and primes
	 * ResourceLoader, DBHandler lists and BitmapUri paths before starting the activity.
	 */
	public static void  callEffect(int group, int child,List<EfffectData> list,Context context) {
		try{
			System.out.println("effect module="+list.get(child).getModule());
			System.out.println("effect submodule="+list.get(child).getEffect_name());
			System.out.println("effectid="+list.get(child).getEffect_id());

			String effect_module =list.get(child).getModule();
			SubModules effectclass = null;    			
			int submodule_name=0;
			int sub_id = EffectManager.sub_module[list.get(child).getEffect_id()];
			// Module names compare case-insensitively; a name matching none of the six leaves
			// effectclass null, so the next dereference throws, the catch prints it and no
			// activity starts.
			if (effect_module.equalsIgnoreCase("effect")) {
				submodule_name = Modules.EFFECTS.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.EFFECTS.mNameResourceID);
				effectclass = Modules.EFFECTS.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("border")) {
				submodule_name = Modules.BORDERnFRAMES.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.BORDERnFRAMES.mNameResourceID);
				effectclass = Modules.BORDERnFRAMES.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("collage")) {
				submodule_name = Modules.COLLAGE.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.COLLAGE.mNameResourceID);
				effectclass = Modules.COLLAGE.subModules[sub_id];				
			} else if (effect_module.equalsIgnoreCase("clipart")) {
				submodule_name = Modules.CLIPART.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.CLIPART.mNameResourceID);
				effectclass = Modules.CLIPART.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("greeting")) {
				submodule_name = Modules.GREETINGS.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.GREETINGS.mNameResourceID);
				effectclass = Modules.GREETINGS.subModules[sub_id];
			}
			else if (effect_module.equalsIgnoreCase("mystyle")) {
				submodule_name = Modules.MYSTYLE.mNameResourceID;
				ResourceLoader.getInstance().setModule(Modules.MYSTYLE.mNameResourceID);
				effectclass = Modules.MYSTYLE.subModules[sub_id];
			}
			System.out.println("effect class"+effectclass);
			System.out.println("<<<effect sub id="+list.get(child).getEffect_sub_id());
			ResourceLoader.getInstance().setSubModule( effectclass.NAMERESID);
			ResourceLoader.getInstance().loadResource();
			Intent intent = new Intent(context, effectclass.CLASS);
			intent.putExtra("SELETED_SUBMODULE", effectclass.NAMERESID);

			// The stored effect sub id tells the editor which auto effect to apply.
			intent.putExtra("AutoEffect", list.get(child).getEffect_sub_id());

			String path =list.get(child).getList().get(0).getPath();
			// Working files are named by the prefix plus String.hashCode of the source path, so
			// the same URL always maps to the same file.
			MyUtils.orig_path = EffectManager.facebookPatheffect+path.hashCode();
			// Lists are reset before either branch refills them.
			DBHandler.resetLists();
			if(!effect_module.equalsIgnoreCase("collage"))
				DBHandler.initializedListFromDb(context,context.getResources().getString(effectclass.NAMERESID), context.getResources().getString(submodule_name));
			else{
				Utility.bottom_list.clear();
				// Collage feeds every image of the effect into Utility.bottom_list, with ids 0 to
				// n-1 and hashed file paths.
				for(int i=0;i<list.get(child).getList().size();i++){
					MediaThumb mediaThumb=new  MediaThumb();
					String path_encode=list.get(child).getList().get(i).getPath();
					mediaThumb.setId(i);
					mediaThumb.setPath(EffectManager.facebookPatheffect+path_encode.hashCode());

					Utility.bottom_list.add(mediaThumb);
				}
			}
			AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Main Menu", "navigate", "Auto Magix");		
			// Edited and original paths both start at the same processed file of the first image.
			BitmapUri.setmEditedPath(EffectManager.facebookPatheffect+path.hashCode());
			BitmapUri.setmOrigPath(EffectManager.facebookPatheffect+path.hashCode());
			context.startActivity(intent);
		}catch(Exception e)
		{
			System.out.println("<<<in exception"+e);
		}


	}

	@Override
	public void onStart() {		
		super.onStart();		
		// The analytics session is tied to the fragment's start and stop.
		AppAnalytics.startSession(MainMenu.getInstance()); // Starting analytics session
	}

	@Override
	public void onStop() {		
		AppAnalytics.stopSession(MainMenu.getInstance()); // Stopping analytics session
		super.onStop();
	}

	private int getEffectPosition(int child) {    	
		// Even values give 0, odd multiples of 3 give 1, other odd values give 2; for example 4
		// gives 0, 9 gives 1 and 7 gives 2.
		return (child%2==0?0:(child%3==0?1:2));
	}


	/** starts loading the first images once the news feed has been parsed */ 
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				new LoadFirst20Image().execute("");
			}			
		}
	};


	/** for creating the circular adapters and attaching them to the list **/
	private void updateView(){
		// An empty or null list shows a toast and leaves the columns untouched.
		if(list!= null && list.size() > 0){ 
			// Adapters are built once and reused; later calls only swap their lists.
			if(mAdapterLeft == null || mAdapterRight == null){
				mAdapterLeft = new MyFBCircularAdapter(getActivity(),500,db,EffectManager.facebookPath);
				mAdapterRight = new MyFBCircularAdapter(getActivity(),500,db,EffectManager.facebookPath);			
			}

			mAdapterLeft.setList(left);
			mAdapterRight.setList(right);
			// Auto-scroll follows the stored preference; forceScroll starts motion when it is on.
			if(preference.getAutoEffectScrollStatus()){
				mListBuddies.AutoScroll(true);
				mListBuddies.setSpeed(speed);    				
				mListBuddies.forceScroll();    				
			}
			else
			{	
				mListBuddies.setSpeed(speed);
				mListBuddies.AutoScroll(false);
			}
			// Called with false here and in onResume, and with true in onPause.
			mAdapterLeft.resumeCircularAdapter(false);
			mAdapterRight.resumeCircularAdapter(false);			
			mListBuddies.setAdapters(mAdapterLeft, mAdapterRight);    
		} else{
			Toast.makeText(getActivity(), "No image found!", Toast.LENGTH_SHORT).show();	        }
	}

	@Override
	public void onShareClick(AdapterView<?> parent, View view, int buddy, int position, long id) {
		// Buddy 0 maps to the left column's list, as in the other click handlers.
		if(buddy == 0){
			shareImage(getActivity(), position,left,db);
		}else{	    
			shareImage(getActivity(), position,right,db);
		}

	}


	public static void shareFacebookImage(Context activity, int position,
			List<EfffectData> list,PhotoDB db) {
		// The share path is looked up under "facebook" by the first image path of the chosen
		// effect.
		String path=db.getSharePath("facebook", list.get(position).getList().get(0).getPath());
		shareImageOnFB(activity, path);
	}
	public static void shareImage(Context activity, int position,
			List<EfffectData> list,PhotoDB db) {
		String path=db.getSharePath("facebook", list.get(position).getList().get(0).getPath());
		shareImage(activity, path);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mAdapterLeft != null){
			mAdapterLeft.resumeCircularAdapter(true);
		}
		if(mAdapterRight != null){
			mAdapterRight.resumeCircularAdapter(true);
		}
		if(mListBuddies != null){
			// A speed of 0 holds the columns still while the fragment is paused.
			mListBuddies.setSpeed(0);    				    			
		}
	}

	@Override
	public void onResume() {

		super.onResume();		
		if(mAdapterLeft != null){
			mAdapterLeft.resumeCircularAdapter(false);
		}
		if(mAdapterRight != null){
			mAdapterRight.resumeCircularAdapter(false);
		}
		if(mListBuddies != null){
			// Reapplies the scroll preference, since it may have changed while paused.
			if(preference.getAutoEffectScrollStatus()){
				mListBuddies.AutoScroll(true);
				mListBuddies.setSpeed(speed);    				
				mListBuddies.forceScroll();    				
			}
			else
			{	
				mListBuddies.setSpeed(speed);
				mListBuddies.AutoScroll(false);
			}
		}
		if(mListBuddies != null){
			mListBuddies.setSpeed(speed);    				    			
		}

		if(mAdapterLeft != null){
			// Refreshes both columns so any changes made while paused are shown.
			mAdapterLeft.notifyDataSetChanged();
		}
		if(mAdapterRight != null){
			mAdapterRight.notifyDataSetChanged();
		}


	}	 
	/** Async task for loading the first news feed media for view */
	class LoadFirst20Image extends AsyncTask<String, Void,Void>
	{   		   

		@Override
		protected Void doInBackground(String... params) {

			int count;
			// Takes at most MIN_IMAGE_LIMIT effects; with a limit of 20, 35 effects give 20, while
			// 12 give 12.
			if(list.size()>EffectManager.MIN_IMAGE_LIMIT )
				count=EffectManager.MIN_IMAGE_LIMIT;
			else
				count=list.size();
			ArrayList<String> urllist=new ArrayList<String>();
			for(int i=0;i<count;i++)
			{
				// Only the first thumbnail path of each effect is sent on.
				ArrayList<MediaThumb> mylist=list.get(i).getList();
				MediaThumb mediaThumb=mylist.get(0);
				String url=mediaThumb.getPath();
				urllist.add(url);
			}
			EffectManager.updateAutoEffectListFacebook(getActivity(), urllist);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissal and flag reset come before the activity check, so loading state ends even
			// when the fragment is detached.
			progressHUD.dismiss();
			isInBackGround=false;
			if(getActivity() == null)
				return;
			updateView();
		}

	}

	/** Async task for building the effect list from the stored facebook auto effects */
	class LoadFacebookList extends AsyncTask<String, Void,Void>
	{   		   

		@Override
		protected Void doInBackground(String... params) {

			// Stored effects are read only when no list exists yet, so a list kept from an earlier
			// load is reused.
			if(list==null||list.size()==0)
			{
				List<AutoEffect> mylist=db.getAutoEffectList("facebook");
				System.out.println("<<<mylistsize="+mylist.size());
				for(int i=0;i<mylist.size();i++)
				{
					AutoEffect effect=mylist.get(i);
					EfffectData efffectData=new EfffectData();
					ArrayList<MediaThumb> effect_image_list =new ArrayList<MediaThumb>();
					// The stored previous path is split into image paths, and each becomes a
					// MediaThumb with its index as id.
					String[] pathlist=EffectManager.pathlist(effect.getPrevious_path());
					String path_string="";
					for(int j=0;j<pathlist.length;j++)
					{
						MediaThumb mThumb=new MediaThumb();
						mThumb.setId(j);
						mThumb.setPath(pathlist[j]);
						effect_image_list.add(mThumb);
						// Paths are joined with a trailing separator; ["a","b"] gives "a;b;".
						path_string=path_string+pathlist[j]+";";
					}
					efffectData.setImage_count(pathlist.length);
					System.out.println("<<<imagecount="+pathlist.length);
					System.out.println("<<<<imagecountname="+effect.getEffect_name());
					efffectData.setList(effect_image_list);
					efffectData.setEffect_name(effect.getEffect_name());
					// The effect id is derived from the name, while the stored effect id becomes
					// the sub id that callEffect passes to the editor.
					efffectData.setEffect_id(EffectManager.getEffectId(effect.getEffect_name()));
					efffectData.setEffect_description(effect.getNew_path());
					efffectData.setEffect_sub_id(effect.getEffect_id());
					efffectData.setModule(EffectManager.effect_module(effect.getEffect_name()));
					efffectData.setEffect_path_string(path_string);
					list.add(efffectData);
				}
			}




			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressHUD.dismiss();
			// Splits into columns on the UI thread with the same even/odd rule used after a feed
			// fetch.
			left.clear();
			right.clear();
			for(int i=0;i<list.size();i++){
				if(i%2==0)
				{
					left.add(list.get(i));
				}
				else right.add(list.get(i));
			}
			if(getActivity() == null)
				return;
			updateView();
		}

	}



}
