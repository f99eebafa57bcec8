/*
 * Main menu screen base: it hosts a MenuDrawer with an expandable action list, plus a sliding
 * layer whose expandable list shows the categories of the outer tab chosen (create, play or
 * artist). Picking a category child either opens its editor at once or first gets a picture from
 * the camera or gallery. It then starts the editor activity with that picture's path stored in
 * BitmapUri and MyUtils. The chosen tab lives in the static selectedMenu, and the chosen child in
 * smenu and smodule; onActivityResult reads these pairs to know which editor to launch. Drawer
 * item clicks go through a delayed Handler to the abstract itemClickAction, and most actions also
 * log analytics and may show the ActivityTransit wait screen.
 */
package mig.app.photomagix.mainmenu.explist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.analytics.AppAnalytics;
import com.app.analytics.AppEventID;
import com.fenririx.Engine.ActivityTransit;
import com.fenririx.Engine.AppConstants;
import com.fenririx.Engine.EngineConfigSharedData;
import com.fenririx.Engine.EngineIO;
import com.fenririx.Engine.Engine_SharedPreference;
import com.altanex.apilanding.CartApiLandlingHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.slidingmenu.ExpandableMenuListAdapter;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.slidingmenu.SlidingLayer;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.testinapp.InAppSharedPreference;
import mig.app.photomagix.utility.BitmapUri;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Abstract base activity: subclasses supply itemClickAction for drawer items, while this class
 * serves as the drawer list's ExpListAction and the picture-source dialog's SelectListener.
 */
public abstract class RootActivity extends SherlockFragmentActivity implements ExpMainmenuListAdapter.ExpListAction,SelectDialog.SelectListener
{
	CartApiLandlingHandler cartApiLandlingHandler;
	private ExpandableMenuListAdapter listAdapter;
	public String rootResult;
	public SlidingLayer mSlidingLayer;
	public MenuDrawer mDrawer;
	private Timer timer;
	private PhotoMagicSharedPreference preference;
	private OpenSans openSans;
	/**
	 * Static, so the tile views found by the latest instance are the ones held here; each onCreate
	 * overwrites them through intializeTileView.
	 */
	public static ImageView tileImageView;

	public static TextView tileTextView;
	String tile_text;
	private LinearLayout create_layout, play_layout, artist_layout,gift_layout,tileLayout,shop_layout;

	private ImageView createImageView, playImageView, artistImageView;
	private TextView createTextView, playTextView, artistTextView;
	protected TextView removeTextView,shoppingCartTextView;
	private ImageButton fxButton;
	private String timeStamp;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a gallery result from a camera result.
	 */
	private static final int PICK_IMAGE_FROM_GALLERY = 255;
	private static final int PICK_IMAGE_FROM_CAMERA = 220;
	/**
	 * Absolute path of the file the camera was told to write into; it is saved in
	 * onSaveInstanceState and restored in onCreate, because the activity may be rebuilt while the
	 * camera app is in front.
	 */
	private String img_path;
	private File capturedImgFile;
	/**
	 * Newest MediaStore ID in the Camera bucket taken just before capture, or Integer.MAX_VALUE if
	 * that lookup failed; RemoveDuplicateImage compares against it after the capture returns.
	 */
	private int lastImageIdBeforeCapture;
	private boolean mShowShadow;
	private boolean mShowOffset;
	private String mStickContainerToRightLeftOrMiddle;

    private ExpandableListView expandableListView;
	/**
	 * Suffix added to the analytics label when a tab is opened from the outer buttons, e.g.
	 * "Effects" becomes "Effects via Outer Menu".
	 */
	private static final String viaOuterMenu=" via Outer Menu";
	/**
	 * Static, so the chosen tab is shared by every instance and outlives a single activity; NONE
	 * means no tab is highlighted and the list holds no chosen set.
	 */
	public static SlidingContent.Menu selectedMenu=SlidingContent.Menu.NONE;
	public static boolean mewardsRegistration=false;
	

	private ExpandableListView expandableListViewright;
	public static boolean isTileAdClicked=false;
    ActivityTransit activityTR;
	/**
	 * The submodule and module picked by the last child click; they must be set before a camera or
	 * gallery result comes back, since onActivityResult passes them to onClickItem.
	 */
	private SubModules smenu;
	private Modules smodule;
	
	protected View addView;
	public static boolean IS_GRID_VIEW=true;
	protected InAppSharedPreference inPreference;
	private EngineConfigSharedData config;
	EngineIO engineIO;
	Engine_SharedPreference sharedData;
	
	/**
	 * Called by myItemClickHandler about 256 ms after onItemClicked, with the drawer item and the
	 * action type the adapter passed in.
	 */
	public abstract void itemClickAction(Item item,int frmType);
	private ExpMainmenuListAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only restores when a capture path was saved; onSaveInstanceState writes all four keys
		// together, and only while capturedImgFile is set.
		if(savedInstanceState!=null && savedInstanceState.getString("captured_img_path")!=null)
		{
			img_path=savedInstanceState.getString("captured_img_path");
			capturedImgFile=new File(img_path);
			lastImageIdBeforeCapture=savedInstanceState.getInt("last_image_id_before_capture");
			smenu=(SubModules)savedInstanceState.getSerializable("smenu");
			smodule=(Modules)savedInstanceState.getSerializable("smodule");
		}
		
		System.out.println(">>>::RootAct::in");
		
		// The drawer's menu view is set before the menu's own views are looked up, and the content
		// view is set before the content views are looked up; findViewById finds a view only once
		// its layout is attached, so moving these calls breaks the lookups below.
		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
		openSans=OpenSans.getInstance(this);
		mDrawer.setMenuView(R.layout.mainmenu_slide_view);
		preference=new PhotoMagicSharedPreference(this);
		config=new EngineConfigSharedData(getApplicationContext());
		inPreference=new InAppSharedPreference();
		removeTextView=(TextView)findViewById(R.id.remove_adsTextview);
		shoppingCartTextView=(TextView)findViewById(R.id.shopping_cart);
		
		
		final LinearLayout layout=(LinearLayout)findViewById(R.id.lay);
		final LinearLayout linearLayout1=(LinearLayout)findViewById(R.id.lay1);
		skipornot();
		// Consumes every touch event: ACTION_DOWN shows lay1 as pressed and ACTION_UP clears it
		// and opens the cart. The analytics event sits outside the switch, so it is sent for every
		// event delivered, down and up alike.
		shoppingCartTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					linearLayout1.setPressed(true);
					break;
				case MotionEvent.ACTION_UP:
					linearLayout1.setPressed(false);
					clickOnShop();
					break;
				}
				AppAnalytics.sendSingleLogEventNew("Menu List Info", "Click", "Shopping Cart");
				return true;
			}
		});
		
		
		removeTextView.setTypeface(openSans.getMenuFont());
		shoppingCartTextView.setTypeface(openSans.getMenuFont());
		mDrawer.setContentView(R.layout.photomagix_activity);
		mDrawer.setSlideDrawable(R.drawable.ic_drawer);
		mDrawer.setDrawerIndicatorEnabled(true);
		// The drawer width is 300 dp turned into pixels for this screen's density, so it has the
		// same physical size on every device.
		mDrawer.setMenuSize((int) Utility.convertDpToPixel(300, this));
		// Briefly peeks the drawer to show it exists, then the closeMenu call makes sure it starts
		// closed.
		mDrawer.peekDrawer(1000, 0);
		mDrawer.closeMenu();
		
	    expandableListView = (ExpandableListView) findViewById(R.id.menu_exp_list);
	    expandableListView.setGroupIndicator(null);
		mAdapter = new ExpMainmenuListAdapter(this);
		expandableListView.setAdapter(mAdapter);
		// The two-argument expandGroup with animation exists only from API level 14, so older
		// devices start with every group collapsed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
		{
			expandableListView.expandGroup(0, true);
		}
		// Works like an accordion: expanding one group collapses all the others, so at most one
		// group is open at a time. The scroll to the opened group is posted 250 ms later rather
		// than done here, after the collapse calls have been made.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{
			@Override
			public void onGroupExpand(int groupPosition) 
			{
				int len = mAdapter.getGroupCount();
				for (int i = 0; i < len; i++)
				{
					if (i != groupPosition)
					{
						expandableListView.collapseGroup(i);
					}
				}
				
				
				Message message=new Message();
    			Bundle bundle=new Bundle();
    			bundle.putInt("groupPosition", groupPosition);
    			
    			message.setData(bundle);
    			expListHandler.sendMessageDelayed(message, 250);
				
				if(groupPosition==0)
					AppAnalytics.sendSingleLogEventNew("Menu List Info", "Click", "Select Pics");
				if(groupPosition==1)
					AppAnalytics.sendSingleLogEventNew("Menu List Info", "Click", "More");
				
				
			}
		});
		
		// The custom header view is inflated with no parent and handed to the ActionBarSherlock
		// bar, which shows it next to the logo icon with an empty title.
		ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.menu_header_layout, null);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bar));
		
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setIcon(R.drawable.logo);
		actionBar.setTitle("");
		actionBar.setCustomView(actionBarLayout);
		final ImageButton shopButton=(ImageButton)findViewById(R.id.shop_button);
		shop_layout=(LinearLayout)findViewById(R.id.shop_layout);
		shop_layout.setVisibility(View.VISIBLE);
		addView=findViewById(R.id.bottomBanner);
		fxButton=(ImageButton)findViewById(R.id.button_fx);
		fxButton.setOnClickListener(onClickListener);
		
		create_layout=(LinearLayout)findViewById(R.id.create_layout);
		play_layout=(LinearLayout)findViewById(R.id.play_layout);
		artist_layout=(LinearLayout)findViewById(R.id.artist_layout);
		create_layout.setOnClickListener(onClickListener);
		createImageView=(ImageView) create_layout.findViewById(R.id.button_preview);
		createTextView=(TextView)create_layout.findViewById(R.id.effect_avail);
		play_layout.setOnClickListener(onClickListener);
		playImageView=(ImageView) play_layout.findViewById(R.id.div);
		playTextView=(TextView)play_layout.findViewById(R.id.textView3);
		artist_layout.setOnClickListener(onClickListener);
		artistImageView=(ImageView) artist_layout.findViewById(R.id.imageView3);
		artistTextView=(TextView)artist_layout.findViewById(R.id.textView4);
		
		initSlider();
	    initalizedExpList();
	    intializeTileView();
	    // Puts the tile-ad start time 90,000 ms (90 seconds) in the past instead of at the current
	    // moment.
	    TILE_ADS_INIT_TIME=System.currentTimeMillis()-90000;
	    
	    
	    // Unlike the cart view, the in-app purchase screen is started on ACTION_DOWN, not on
	    // release; ACTION_UP only clears the pressed look of the shop button, and the shop
	    // analytics event is sent for every touch event.
	    shop_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					
					shopButton.setPressed(true);
					AppEventID.startInApp(RootActivity.this);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					shopButton.setPressed(false);
					break;
				}
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Shop");
				return true;
			}
		});
	    
	    gift_layout=(LinearLayout)findViewById(R.id.gift_layout);
	  
	    activityTR=new ActivityTransit();
	    
	    engineIO=new EngineIO(this);
		sharedData=new Engine_SharedPreference(this);
	    // Runs last, after gift_layout has been looked up, so the layout is normally found already
	    // instead of through the null check inside.
	    handleGiftBox();
	}

	/**
	 * Looks up the tile views into the static fields; setSelected(true) on the text view is what
	 * lets a marquee-style TextView scroll its text.
	 */
	private void intializeTileView() 
	{
		tileLayout=(LinearLayout)findViewById(R.id.tile_layout);
		tileImageView=(ImageView)findViewById(R.id.tile_imageView);
		tileTextView=(TextView)findViewById(R.id.tile_text);
		tileTextView.setSelected(true);
	}

	/**
	 * Resets all three outer tabs to the unselected icon and white text; selectedMenu is not
	 * changed here.
	 */
	private void unSelectAllMenus()
	{
		createImageView.setImageResource(R.drawable.create_un);
		createTextView.setTextColor(getResources().getColor(R.color.white));
		playImageView.setImageResource(R.drawable.play_un);
		playTextView.setTextColor(getResources().getColor(R.color.white));
		artistImageView.setImageResource(R.drawable.artist_un);
		artistTextView.setTextColor(getResources().getColor(R.color.white));
	}
	/**
	 * Toggles the sliding layer, and closes the drawer if it is showing, so the two panels are
	 * never left open together by this call.
	 */
	public void clickOnFx()
	{	
		if(!mSlidingLayer.isOpened()) 
		{
			mSlidingLayer.openLayer(true);
		}
		else
		{
			mSlidingLayer.closeLayer(true);	
		}
		
		if(mDrawer.isMenuVisible())
		{
			mDrawer.closeMenu(true);
		}
	}
	
	public void closeIFOpen(View v)
	{
		if(mSlidingLayer.isOpened())
		{
			mSlidingLayer.closeLayer(true);	
		}
	}
	
	private void openIFClose()
	{
		if(!mSlidingLayer.isOpened()) 
		{
			mSlidingLayer.openLayer(true);
		}
	}
	
	
	/**
	 * Handles a tap on a category in the sliding list. It stores the tapped child and group in
	 * smenu and smodule, loads that module's resources, then opens the editor at once or asks for
	 * a picture first. Returning true marks the click as handled. The analytics labels below are
	 * matched by group and child position, so they must follow the order the adapter lists its
	 * items in for the current tab.
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener()
	{
		
		@Override
		public boolean onChildClick(ExpandableListView pParent, View pV, int pGroupPosition, int pChildPosition, long pId) 
		{
			String str="parent="+pParent+"v="+pV+"groupPosition="+pGroupPosition+"childPosition="+pChildPosition+"id="+pId;
			System.out.println(str);
			
			// Both the local and the field get the same values; the fields are what
			// onActivityResult later uses to launch the editor after a picture is picked.
			SubModules menu=smenu=listAdapter.getChild(pGroupPosition, pChildPosition);
			Modules module=smodule=listAdapter.getGroup(pGroupPosition);
			
			// Module and submodule resource IDs must both be set before loadResource, which loads
			// the resources for that pair.
			ResourceLoader.getInstance().setModule(module.mNameResourceID);
			ResourceLoader.getInstance().setSubModule(menu.NAMERESID);
			ResourceLoader.getInstance().loadResource();
			unSelectAllMenus();
			// Checked before the analytics blocks below; here the label comes from the module's
			// name string rather than a fixed text.
			if(selectedMenu==SlidingContent.Menu.ARTIST)
			{
				AppAnalytics.sendSingleLogEvent(RootActivity.this, "Edit","Click", getResources().getString(module.mNameResourceID));
			}
			
			// Collages, greetings and the canvas need no source picture; the rest ask for one first
			if(module==Modules.COLLAGE||module==Modules.GREETINGS||menu==SubModules.ONCANVAS)
			{
				onClickItem(menu, module);
			}
			else
				showDialog();
			// When the wait timer applies, the ActivityTransit screen is started right after the
			// editor or the picture picker, so it is the one that shows on top.
			if(activityTR.shouldShowWaitTimer(getApplicationContext())){
	    		Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
				startActivity(intent);
	    		}
			
			
			if(selectedMenu==SlidingContent.Menu.CREATE)
			{
				if(pGroupPosition==0&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Collage", "Magix Grid");
				else if(pGroupPosition==0&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Collage", "Magix Mix");
				else if(pGroupPosition==0&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Collage", "selfie_shape_back Collage");
				else if(pGroupPosition==0&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Collage", "Facebook Collage");
				else if(pGroupPosition==0&&pChildPosition==4)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Collage", "My Collage");
				else if(pGroupPosition==1&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Outline", "Borders");
				else if(pGroupPosition==1&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Outline", "Frames");
				else if(pGroupPosition==2&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Birthday");
				else if(pGroupPosition==2&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Congratulations");
				else if(pGroupPosition==2&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Festivals");
				else if(pGroupPosition==2&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Friendship");
				else if(pGroupPosition==2&&pChildPosition==4)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Get Well Soon");
				else if(pGroupPosition==2&&pChildPosition==5)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Greet Phrases");
				else if(pGroupPosition==2&&pChildPosition==6)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Love");
				else if(pGroupPosition==2&&pChildPosition==7)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Sorry");
				else if(pGroupPosition==2&&pChildPosition==8)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Thank You");
				else if(pGroupPosition==2&&pChildPosition==9)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Wedding");
				else if(pGroupPosition==2&&pChildPosition==10)
					AppAnalytics.sendSingleLogEventNew("Grid Info", "Greetings", "Wedding Anniversary");
			}
			
			else if(selectedMenu==SlidingContent.Menu.PLAY)
			{
				if(pGroupPosition==0&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Color");
				else if(pGroupPosition==0&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Stardom");
				else if(pGroupPosition==0&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Nature");
				else if(pGroupPosition==0&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Paper");
				else if(pGroupPosition==0&&pChildPosition==4)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Ghost");
				else if(pGroupPosition==0&&pChildPosition==5)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Effects", "Pop Arts");
				
				if(pGroupPosition==1&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "My Styles", "Jewelry");
				else if(pGroupPosition==1&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "My Styles", "Tattoo");
				else if(pGroupPosition==1&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "My Styles", "Hair");
				
				if(pGroupPosition==2&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Accessories");
				if(pGroupPosition==2&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Baby");
				if(pGroupPosition==2&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Birthday");
				if(pGroupPosition==2&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Flags");
				if(pGroupPosition==2&&pChildPosition==4)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Funny");
				if(pGroupPosition==2&&pChildPosition==5)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Meme faces");
				if(pGroupPosition==2&&pChildPosition==6)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Monsters");
				if(pGroupPosition==2&&pChildPosition==7)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Music");
				if(pGroupPosition==2&&pChildPosition==8)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Nature");
				if(pGroupPosition==2&&pChildPosition==9)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Shapes");
				if(pGroupPosition==2&&pChildPosition==10)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Sports");
				if(pGroupPosition==2&&pChildPosition==11)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Clip Art", "Travel");
				
				if(pGroupPosition==3&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "Mirror");
				if(pGroupPosition==3&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "B&W");
				if(pGroupPosition==3&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "Color");
				if(pGroupPosition==3&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "Pixel");
				if(pGroupPosition==3&&pChildPosition==4)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "Blur");
				if(pGroupPosition==3&&pChildPosition==5)
					AppAnalytics.sendSingleLogEventNew("Effects Info", "Artistic", "Focus");
				
				
			}
			else if(selectedMenu==SlidingContent.Menu.ARTIST)
			{
				if(pGroupPosition==0&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Editing", "Rotate");
				else if(pGroupPosition==0&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Editing", "Flip");
				else if(pGroupPosition==0&&pChildPosition==2)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Editing", "Resize");
				else if(pGroupPosition==0&&pChildPosition==3)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Editing", "Crop");
				
				if(pGroupPosition==1&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Enhance", "Auto");
				else if(pGroupPosition==1&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Enhance", "Mannual");
				
				if(pGroupPosition==2&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Artist", "On Photo");
				else if(pGroupPosition==2&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Artist", "On Canvas");
				
				if(pGroupPosition==3&&pChildPosition==0)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Text", "Dialogue Bubble");
				else if(pGroupPosition==3&&pChildPosition==1)
					AppAnalytics.sendSingleLogEventNew("Edit Info", "Text", "Text Field");
			
			}
			
			
			return true;
		}
		
	};
	/**
	 * Scrolls the drawer list or the sliding list so the group passed in the message's
	 * "groupPosition" entry sits at the top; both lists post to this one handler.
	 */
	private Handler expListHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			expandableListView.setSelection(msg.getData().getInt("groupPosition"));
		}
	};
	
	// Tile ad state
	public boolean TILE_INIT=false;
	
	long TILE_ADS_INIT_TIME=0;
	int TILE_ADS_REFERESH_TIME=10;
	/**
	 * Builds the sliding-layer list with an adapter seeded from the current static selectedMenu.
	 * Later tab changes refill it through doMenuAction instead of creating a new adapter.
	 */
	private void initalizedExpList()
	{
		expandableListViewright = (ExpandableListView) findViewById(R.id.exp_list);
		expandableListViewright.setGroupIndicator(null);
		listAdapter = new ExpandableMenuListAdapter(this,selectedMenu);
		expandableListViewright.setAdapter(listAdapter);
		expandableListViewright.setOnChildClickListener(childClickListener);
	
		// The same accordion behaviour as the drawer list. In addition, each opened group sends an
		// analytics event and bumps its own usage counter in PhotoMagicSharedPreference, chosen by
		// the current tab and the group position.
		expandableListViewright.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{
			@Override
			public void onGroupExpand(int groupPosition) 
			{
				int len = listAdapter.getGroupCount();
				for (int i = 0; i < len; i++)
				{
					if (i != groupPosition)
					{
						expandableListViewright.collapseGroup(i);
					}
				}
				
				
				Message message=new Message();
    			Bundle bundle=new Bundle();
    			bundle.putInt("groupPosition", groupPosition);
    			message.setData(bundle);
    			expListHandler.sendMessageDelayed(message, 250);
				if(selectedMenu==SlidingContent.Menu.CREATE)
				{
					if(groupPosition==0)
					{
						AppAnalytics.sendSingleLogEventNew("Grid Info", "Click", "Collage");
						Utility.maintainCollageCount(preference, RootActivity.this);
					}
					else if(groupPosition==1)
					{
						AppAnalytics.sendSingleLogEventNew("Grid Info", "Click", "Outline");
						Utility.maintainOutlineCount(preference, RootActivity.this);
					}
					
					else if(groupPosition==2)
					{
						AppAnalytics.sendSingleLogEventNew("Grid Info", "Click", "Greetings");
						Utility.maintainGreetingCount(preference, RootActivity.this);
					}
				}
				
				if(selectedMenu==SlidingContent.Menu.PLAY)
				{
					if(groupPosition==0)
					{
						AppAnalytics.sendSingleLogEventNew("Effects Info", "Click", "Effects");
						Utility.maintainEffectCounter(preference, RootActivity.this);
					}
				
					else if(groupPosition==1)
					{
						AppAnalytics.sendSingleLogEventNew("Effects Info", "Click", "My Style");
						Utility.maintainStyelCounter(preference, RootActivity.this);
					}
					
					else if(groupPosition==2)
					{
						AppAnalytics.sendSingleLogEventNew("Effects Info", "Click", "Clip Art");
						Utility.maintainClipArtCounter(preference, RootActivity.this);
					}
					
					else if(groupPosition==3)
					{
						AppAnalytics.sendSingleLogEventNew("Effects Info", "Click", "Artistic");
						Utility.maintainArtisticCounter(preference, RootActivity.this);
					}
				}
				
				if(selectedMenu==SlidingContent.Menu.ARTIST)
				{
					
					if(groupPosition==0)
					{
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Click", "Editing");
						Utility.maintainEditingCounter(preference, RootActivity.this);
					}
					else if(groupPosition==1)
					{
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Click", "Enhance");
						Utility.maintainEnhanceCounter(preference, RootActivity.this);
					}
					else if(groupPosition==2)
					{
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Click", "Artist");
						Utility.maintainEditArtisticCounter(preference, RootActivity.this);
					}
					else if(groupPosition==3)
					{
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Click", "Text");
						Utility.maintainTextCount(preference, RootActivity.this);
					}
				}
				
				
			}
        });
	}

	
	/**
	 * Before asking for a picture it closes the sliding layer. With no remembered source choice
	 * the SelectDialog is shown; otherwise the saved source is used directly, where the CAMERA
	 * ordinal means capture and any other value means gallery. Any exception is swallowed, so a
	 * failure here just leaves the screen as it was.
	 */
	public void showDialog()
	{
		
		try 
		{
		
		if(mSlidingLayer.isOpened())
		{
			mSlidingLayer.closeLayer(true);
		}
		SelectDialog dialog = new SelectDialog();
		if(!preference.getImageSelectStatus())
		{
				
				dialog.show(getSupportFragmentManager(), " SelectDialog");
		
		}
		else
		{
			int selectedSource = preference.getSelectedSource();
			if(selectedSource == SelectDialog.PicSource.CAMERA.ordinal())
				CaptureImage();
			else
				openGallery();
		}
		}
		catch (Exception e) {
			
		}
	}
	/**
	 * Opens a picker over the external image store filtered to image types; the chosen URI comes
	 * back to onActivityResult under PICK_IMAGE_FROM_GALLERY.
	 */
	private void openGallery()
	{
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY);
	}
	
	/**
	 * Names the output file IMG_ plus a yyyyMMdd_HHmmss time stamp plus .jpg, e.g.
	 * IMG_20240101_093000.jpg, inside the app's photo folder, and stores its path as the original
	 * path before launching. The newest Camera-bucket ID is read first so that an extra copy the
	 * camera app adds there can be spotted later. If that read fails, Integer.MAX_VALUE ensures
	 * nothing is ever deleted.
	 */
	public void CaptureImage()
	{
		try {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			capturedImgFile = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);
			capturedImgFile = new File(capturedImgFile, "IMG_" + timeStamp + ".jpg");
			img_path = capturedImgFile.getAbsolutePath();
			BitmapUri.setmOrigPath(img_path);
			MyUtils.orig_path = img_path;

			Uri uriSavedImage =  Uri.fromFile(capturedImgFile);
			try {
				lastImageIdBeforeCapture = getLastImageId();
			} catch (Exception ex) {
				lastImageIdBeforeCapture = Integer.MAX_VALUE;
			}
			// EXTRA_OUTPUT makes the camera write the full-size picture to capturedImgFile, so the
			// result Intent is not read for camera captures.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			startActivityForResult(camera, PICK_IMAGE_FROM_CAMERA);
			
		} catch (Exception e) {
			
			System.out.println("SlidingContent.CaptureImage()" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Highlights the given outer menu and loads its entries into the sliding list.
	 * @param selectedMenu
	 */
	private void doMenuAction(SlidingContent.Menu selectedMenu)
	{
		// Highlights only the given tab (blue text, selected icon), turns the other two white, and
		// reloads the sliding list for that tab. NONE matches no branch, so nothing changes for
		// it.
		if(selectedMenu==SlidingContent.Menu.CREATE)
		{
			createImageView.setImageResource(R.drawable.create_s);
			createTextView.setTextColor(getResources().getColor(R.color.blue));
			playImageView.setImageResource(R.drawable.play_un);
			playTextView.setTextColor(getResources().getColor(R.color.white));
			artistImageView.setImageResource(R.drawable.artist_un);
			artistTextView.setTextColor(getResources().getColor(R.color.white));
			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();
		}
		else if(selectedMenu==SlidingContent.Menu.PLAY)
		{
			createImageView.setImageResource(R.drawable.create_un);
			createTextView.setTextColor(getResources().getColor(R.color.white));
			playImageView.setImageResource(R.drawable.play_s);
			playTextView.setTextColor(getResources().getColor(R.color.blue));
			artistImageView.setImageResource(R.drawable.artist_un);
			artistTextView.setTextColor(getResources().getColor(R.color.white));
			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();
			
		}
		else if(selectedMenu==SlidingContent.Menu.ARTIST)
		{
			createImageView.setImageResource(R.drawable.create_un);
			createTextView.setTextColor(getResources().getColor(R.color.white));
			playImageView.setImageResource(R.drawable.play_un);
			playTextView.setTextColor(getResources().getColor(R.color.white));
			artistImageView.setImageResource(R.drawable.artist_s);
			artistTextView.setTextColor(getResources().getColor(R.color.blue));
			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(" requestCode=" + requestCode + " resultCode=" + resultCode + " data =" + data);
		// Only RESULT_OK is handled; a cancelled pick or capture falls to default and nothing is
		// launched.
		switch (resultCode) 
		{
		case Activity.RESULT_OK:

			if(requestCode == PICK_IMAGE_FROM_GALLERY)
			{

				Uri selectedImage = data.getData();
				try 
				{
					// getRealPathFromURI can give null for a content URI with no file path, and
					// new File(null) throws, which lands in the toast below asking for another
					// picture.
					File imageFile = new File(getRealPathFromURI(selectedImage));
					MyUtils.orig_path = imageFile.getAbsolutePath();
					
					BitmapUri.setmOrigPath(imageFile.getAbsolutePath());
					// For a fresh pick the edited path starts as the original path, so the editor
					// opens on the untouched picture.
					BitmapUri.setmEditedPath(imageFile.getAbsolutePath());
					onClickItem(smenu, smodule);

				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Please choose another image !", Toast.LENGTH_SHORT).show();	
				}
			}
			else if (requestCode == PICK_IMAGE_FROM_CAMERA)
			{
				try
				{
					// The cleanup runs in the background while the editor is launched at once. It
					// only deletes a MediaStore row newer than the pre-capture ID, never
					// capturedImgFile itself.
					RemoveDuplicateImage removeDuplicateImage = new RemoveDuplicateImage();
					removeDuplicateImage.execute();
					BitmapUri.setmEditedPath(capturedImgFile.getAbsolutePath());
					BitmapUri.setmOrigPath(capturedImgFile.getAbsolutePath());
					
					onClickItem(smenu, smodule);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					System.out.println("SlidingContent.onActivityResult() " + e.getMessage());
				}
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns the largest _ID in the Camera bucket, since the query sorts by _ID descending, or 0
	 * when the bucket is empty. The finally block closes the cursor on the empty path and on
	 * exceptions, because the close inside the if only runs when a row was found.
	 */
	private int getLastImageId()
	{
		int lastImageId = 0;
		Cursor imageCursor = null;
		try
		{
			final String[] imageColumns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
			final String imageOrderBy = MediaStore.Images.Media._ID+" DESC";
			// newest image first in the Camera bucket
			imageCursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,imageColumns, MediaStore.Images.Media.BUCKET_DISPLAY_NAME+ "='Camera'", null, imageOrderBy);
			if (imageCursor.moveToFirst())
			{
				lastImageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
				imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				imageCursor.close();
			}
		}
		finally
		{
			if (imageCursor != null && !imageCursor.isClosed())
			{
				imageCursor.close();
			}
		}
		return lastImageId;
	}
	
	/**
	 * Deletes the MediaStore row whose _ID matches, passed as a bound selection argument. The ID
	 * is widened to long only to turn it into the string the argument array needs.
	 */
	private void removeImage(int id) {
		System.out.println("MainActivity.removeImage()");
		
		ContentResolver cr = getContentResolver();
		cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
		             MediaStore.Images.Media._ID + "=?", 
		             new String[]{Long.toString(id)} );
			
	}
	
	/**
	 * After a capture, deletes the newest Camera-bucket image if it is newer than the one seen
	 * before the capture. For example, with 120 before and 121 now, row 121 is removed. With
	 * Integer.MAX_VALUE as the old value, no ID can be larger, so nothing is deleted.
	 */
	public class RemoveDuplicateImage extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				int lastImageId=getLastImageId();
				if(lastImageId>lastImageIdBeforeCapture)
					removeImage(lastImageId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Turns a picker URI into a file path: with no cursor the URI's own path is used, otherwise
	 * the DATA column of the first row. The result can be null when that column is empty.
	 */
	private String getRealPathFromURI(Uri contentURI) 
	{
	    Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
	    
	    String result;
	    if (cursor == null)
	    { 
	        result = contentURI.getPath();
	    }
	    else 
	    { 
	        cursor.moveToFirst(); 
	        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	        result = cursor.getString(idx); 
	        cursor.close();
	    }
	    
	    return result;
	}
	
	/**
	 * Runs the drawer click posted by onItemClicked. The item is rebuilt from its ordinal, so the
	 * Item enum order must match the one used when posting. After the subclass action, the wait
	 * screen may follow, except for feedback, share, camera and gallery.
	 */
	private Handler myItemClickHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			Bundle bundle=msg.getData();
			Item items=Item.values()[bundle.getInt("selectedItem")];
			
					AppAnalytics.sendSingleLogEvent(RootActivity.this, "Menu","Remove Ads", "false");
					AppAnalytics.sendSingleLogEvent(RootActivity.this, "Menu","Shopping Cart", "false");

					itemClickAction(items,bundle.getInt("actionType"));

					if(items!=Item.FEEDBACK&&items!=Item.SHARE&&items!=Item.CAMERA&&items!=Item.GALLERY){
						if(activityTR.shouldShowWaitTimer(getApplicationContext())){
							Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
							startActivity(intent);
						}
					}
				
				
		}
	};
	
	
	/**
	 * Closes the drawer first, then delays the real action by 256 ms in a message carrying the
	 * item's ordinal and the action type.
	 */
	@Override
	public void onItemClicked(Item selectedItem,int frmType)
	{
		System.out.println("MainMenu.onItemClicked() " + selectedItem);
		
		if (mDrawer.isMenuVisible())
		{
			mDrawer.closeMenu(true);
		}
		
		Message msg=new Message();
		Bundle dataBundle=new Bundle();
		dataBundle.putInt("selectedItem", selectedItem.ordinal());
		dataBundle.putInt("actionType", frmType);
		msg.setData(dataBundle);
		myItemClickHandler.sendMessageDelayed(msg,256);
	
		 
	}
	
	/**
	 * Decides from the install date whether ads may show. It gives true only when ads are enabled
	 * and the configured start day is a number other than 0, and at least that many whole days
	 * have passed since install. Empty, "NA" or "0" leave the delay at 0 and give false. Example:
	 * start day "3" and 2 days 23 hours since install gives 2 whole days, which is below 3, so
	 * false.
	 */
	public boolean shouldShowAsPerDate()
	{
		int DELAYS_DAYS_TO_SHOW_ADDS=0,DIFF_IN_DAYS=0;
		boolean result=false;

		if(sharedData.getshouldShowAds()){


			if(AppConstants.ADS_STARTDAY!=null&&!AppConstants.ADS_STARTDAY.equals("")&&!AppConstants.ADS_STARTDAY.equals("NA")){
				DELAYS_DAYS_TO_SHOW_ADDS=Integer.parseInt(AppConstants.ADS_STARTDAY);
			}

			if(DELAYS_DAYS_TO_SHOW_ADDS!=0){
				long currentDate = System.currentTimeMillis();
				long installationDate = engineIO.getInstallationTime();

				long diff = currentDate-installationDate;
				// 1000*60*60*24 is 86,400,000 ms per day; integer division drops the partial day,
				// so 47 hours counts as 1 day.
				DIFF_IN_DAYS = (int) (diff / (1000*60*60*24));

				if(DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS)
					result=false;
				else
					result=true;
			}
		}
		return result;
	}

	//============================== Slider View ============================================
	
	private void initSlider() 
	{
		// These fixed settings mean only the right-edge branch below runs, and shadow and offset
		// are both set to zero.
		mShowShadow = false;
		mShowOffset = false;
		mStickContainerToRightLeftOrMiddle = "right";

		// SlidingLayer
		mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
		// Swaps the fx button image between the selected and unselected bitmaps as the layer opens
		// or closes. On close it also clears the tab highlights, but selectedMenu keeps its value,
		// so the next fx press re-highlights and reopens that same list.
		mSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() 
		{

			public void onOpened()
			{
				fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.fx_s));
			}

			public void onOpen() 
			{
				fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.fx_s));
			}

			public void onClosed() 
			{
				fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.fx_us));
			}

			public void onClose() 
			{
				fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.fx_us));
				unSelectAllMenus();
			}
		});
		
		// Position the layer according to the side it sticks to
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSlidingLayer.getLayoutParams();
		if (mStickContainerToRightLeftOrMiddle.equals("right")) {
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (mStickContainerToRightLeftOrMiddle.equals("left")) {
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}else if (mStickContainerToRightLeftOrMiddle.equals("top")) {
			mSlidingLayer.setStickTo(-4);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			rlp.height = getResources().getDimensionPixelSize(R.dimen.layer_width);
		}else if (mStickContainerToRightLeftOrMiddle.equals("bottom")) {
			mSlidingLayer.setStickTo(-5);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			rlp.height = getResources().getDimensionPixelSize(R.dimen.layer_width);
		} else {
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		mSlidingLayer.setLayoutParams(rlp);

		if (mShowShadow) 
		{
			mSlidingLayer.setShadowWidthRes(R.dimen.shadow_width);
			mSlidingLayer.setShadowDrawable(R.drawable.sidebar_shadow);
		} 
		else 
		{
			mSlidingLayer.setShadowWidth(0);
			mSlidingLayer.setShadowDrawable(null);
		}

		if (mShowOffset)
		{
			mSlidingLayer.setOffsetWidth(getResources().getDimensionPixelOffset(R.dimen.offset_width));
		} 
		else 
		{
			mSlidingLayer.setOffsetWidth(0);
		}
	}
	
	/**
	 * Starts the editor class bound to the submodule, passing its name resource ID and an
	 * AutoEffect of -1. The text field and text callout entries also get isTextCallout set to
	 * false or true. Any exception is swallowed, so a failure means no editor is started.
	 */
	private void onClickItem(SubModules menu,Modules module)
	{
		try
		{
			Intent intent= new Intent(this, menu.CLASS);
			intent.putExtra("SELETED_SUBMODULE", menu.NAMERESID);
			intent.putExtra("AutoEffect",-1);
						
			if(menu.NAMERESID==R.string.textfield)
			{
				intent.putExtra("isTextCallout", false);
			}
			else if(menu.NAMERESID==R.string.textcallout)
			{
				intent.putExtra("isTextCallout", true);
			}
			// Lists are always reset first. Only modules outside the six listed reload them from
			// the database, keyed by the submodule and module name strings, before the editor
			// starts.
			DBHandler.resetLists();
			if(module!=Modules.COLLAGE&&module!=Modules.TEXT&&module!=Modules.EDITING&&module!=Modules.DRAWIT&&module!=Modules.ENHANCE&&module!=Modules.ARTISIC)
			{
				DBHandler.initializedListFromDb(this, getResources().getString(menu.NAMERESID), getResources().getString(module.mNameResourceID));
				
			}
			
			startActivity(intent);
		}catch(Exception e){}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved until a capture has started; the saved pair lets onActivityResult
		// launch the right editor after the activity is recreated.
		if(capturedImgFile!=null)
		{
			outState.putString("captured_img_path", capturedImgFile.getAbsolutePath());
			outState.putInt("last_image_id_before_capture", lastImageIdBeforeCapture);
			outState.putSerializable("smenu", smenu);
			outState.putSerializable("smodule", smodule);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		switch(item.getItemId())
		{
		// The home icon toggles the drawer and closes the sliding layer, so the two panels do not
		// overlap.
		case android.R.id.home:
			AppAnalytics.sendSingleLogEvent(RootActivity.this, "Main Menu","navigate", "Menu");
			mDrawer.toggleMenu();
			
			if(mSlidingLayer.isOpened())
			{
				mSlidingLayer.closeLayer(true);
			}
			
			System.out.println("mDrawer.isMenuVisible=" + mDrawer.isMenuVisible());

			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
	public void clickOnShop()
	{
		// A new cart handler is made on every call and then opens the shopping cart.
		cartApiLandlingHandler=new CartApiLandlingHandler(this);
		cartApiLandlingHandler.invokeShopingCart();
	}
	
	public void onClickSetup()
	{
	}

	/**
	 * The analytics session starts here and stops in onStop, so each visible period of the
	 * activity is one session.
	 */
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("MainMenu.onStart() AppAnalytics session start");
		AppAnalytics.startSession(this);
	}
	
	@Override
	public void onStop() {
		
		System.out.println("MainMenu.onStop() AppAnalytics session stop");
		AppAnalytics.stopSession(this);

			super.onStop();

	}
	
	/**
	 * SelectDialog callback: the dialog is dismissed before the camera is launched, so it is not
	 * left behind the camera screen.
	 */
	@Override
	public void camera(DialogFragment dialog, boolean checkStatus)
	{
		System.out.println("RootActivity.camera()");
		dialog.dismiss();
		CaptureImage();
	}
	@Override
	public void gallery(DialogFragment dialog, boolean checkStatus)
	{
		System.out.println("RootActivity.gallery()");
		dialog.dismiss();
		openGallery();
	}
	
	/**
	 * Hides the gift layout and wires its click to the app list; the click can only fire once the
	 * layout is made visible again. The null check covers a call made before onCreate has looked
	 * the view up.
	 */
	public void handleGiftBox(){

		if(gift_layout==null){
			gift_layout=(LinearLayout)findViewById(R.id.gift_layout);
		}
		gift_layout.setVisibility(View.GONE);
		gift_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AppEventID.startAppList(RootActivity.this);
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Mewards");
			}
		});

	}
	
	/**
	 * Shared click handler for the fx button and the three outer tabs. Tapping the tab that is
	 * already selected closes the layer, clears highlights and sets NONE. Tapping another tab
	 * selects it, reloads the list and opens the layer. The fx button falls back to PLAY when no
	 * tab is set and then toggles the layer.
	 */
	private View.OnClickListener onClickListener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {

			switch (v.getId())
			{
			case R.id.button_fx:
				if(selectedMenu==SlidingContent.Menu.NONE)
				{
					selectedMenu=SlidingContent.Menu.PLAY;
				}
				
				doMenuAction(selectedMenu);
				clickOnFx();
				if(activityTR.shouldShowWaitTimer(getApplicationContext())){
		    		Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
					startActivity(intent);
		    		}
				
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "FX");
				
				break;
			case R.id.play_layout:
				if(selectedMenu==SlidingContent.Menu.PLAY)
				{
					if(mSlidingLayer.isOpened())
						mSlidingLayer.closeLayer(true);
					unSelectAllMenus();
					selectedMenu=SlidingContent.Menu.NONE;
				}
				else
				{
					selectedMenu=SlidingContent.Menu.PLAY;
					doMenuAction(selectedMenu);
					if(!mSlidingLayer.isOpened())
						mSlidingLayer.openLayer(true);
					
					AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen","Click", "Effects"+viaOuterMenu);
					if(activityTR.shouldShowWaitTimer(getApplicationContext())){
			    		Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
			    		}
				}
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Effects");
				break;
			case R.id.artist_layout:
				if(selectedMenu==SlidingContent.Menu.ARTIST)
				{
					if(mSlidingLayer.isOpened())
						mSlidingLayer.closeLayer(true);
					unSelectAllMenus();
					selectedMenu=SlidingContent.Menu.NONE;
				}
				else
				{
					selectedMenu=SlidingContent.Menu.ARTIST;
					doMenuAction(selectedMenu);
					if(!mSlidingLayer.isOpened())
						mSlidingLayer.openLayer(true);
					AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen","Click", "Edit"+ viaOuterMenu);
					if(activityTR.shouldShowWaitTimer(getApplicationContext())){
			    		Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}
				}
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Edit");
				break;
			case R.id.create_layout:
				if(selectedMenu==SlidingContent.Menu.CREATE)
				{
					if(mSlidingLayer.isOpened())
						mSlidingLayer.closeLayer(true);
					unSelectAllMenus();
					selectedMenu=SlidingContent.Menu.NONE;
				}
				else
				{
					selectedMenu=SlidingContent.Menu.CREATE;
					doMenuAction(selectedMenu);
					if(!mSlidingLayer.isOpened())
						mSlidingLayer.openLayer(true);
					
					AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen","Click", "Grid"+viaOuterMenu);
					if(activityTR.shouldShowWaitTimer(getApplicationContext())){
			    		Intent intent= new Intent(getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
			    		}
				}
				
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Grid");
			
				break;
			default:
				break;
			}
		}
	};

	public void hitEverytime()
	{
		System.out.println("<<<< brand new logreg hiteverytym");
	}
	
	
	@Override
	protected void onResume() {
	
		super.onResume();
		hitEverytime();
		// Once everything is purchased the shop entry is hidden; the view is looked up again if
		// the field is still null.
		if(AppEventID.getIsAllPurchased(this))
		{
			if(shop_layout!=null)
			{
				shop_layout.setVisibility(View.GONE);
			}
			else
			{
				shop_layout=(LinearLayout)findViewById(R.id.shop_layout);
				shop_layout.setVisibility(View.GONE);
			}
		}

		
	}
	
	public void skipornot()
	{
		System.out.println("<<<< brand new logreg hiteverytym");
	}
	
}
