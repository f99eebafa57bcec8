/*
 * Builds and shows a bottom popup of jewellery items for the Marquee screen, with two horizontal
 * strips: item thumbnails, and the shop packs stored in the shopping-cart database. The
 * constructor keeps the context weakly, creates the PopupWindow and the adapters, and registers
 * the context itself as the ClothListener. showHorizontalWindow inflates a fresh layout each time,
 * fills the thumbnail strip through init1 and the pack strip through init, wires the clicks and
 * shows the window below a given view. Tapping the frame swaps which strip is visible. Item taps
 * and the back button are reported to the listener, while pack taps open pack details.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.ShopingCartApiHandle;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.ClothListener;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

public class InnerMarqueeJewelery 
{
	
	
	   /**
	    * One PopupWindow is made in the constructor and reused by every show; each call to
	    * showHorizontalWindow only replaces its content view.
	    */
	   private PopupWindow menuoption;
	   private FrameLayout frameLayout;
	   private HorizontalListView horizontalListView;
	   private ImageView imgViewForHideList;
	   private HorizontalListView listviewForPack;
	   private ArrayList<String> selectedServerThumbList;
	   private ArrayList<String> thumb_footer_list;
	   private Selfee_Layout_thumb_Adapter adapter;
	   /**
	    * Set to true when the popup is shown and back to false only by dismissJewel.
	    */
	   public boolean isClothVisible=false;
	   String[] text={"Bow","Glares","Hat","Cap","Mask"}; 
	   int[] images ={R.drawable.clipart_accessories_t_0};
	   public ClothListener clothListener;
	      
	   private boolean empty_check_serverImage = false;

	   /**
	    * The context is held weakly, so context.get() in showHorizontalWindow and ClothAdapter
	    * relies on the activity still being alive when they run.
	    */
	   private WeakReference<Context> context=null;
	   LayoutInflater layoutInflater;
		CartApiLandlingHandler cartApiLandlingHandler;
	
	/**
	 * The context must implement ClothListener (cast below), and showHorizontalWindow later casts
	 * it to Marquee, so any other context fails with a ClassCastException.
	 */
	public InnerMarqueeJewelery(Context ctx) {
		
		context=new WeakReference<Context>(ctx);
		menuoption=new PopupWindow(ctx);
    	setOnClothClickListener((ClothListener)ctx);
    	layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	adapter=new Selfee_Layout_thumb_Adapter(ctx);
    	// This layout and hlistView are replaced by a new inflation in showHorizontalWindow, so
    	// handlers are attached only to views from that method.
    	layout=layoutInflater.inflate(R.layout.selfieebottom_shop, null);
    	((FrameLayout) layout.findViewById(R.id.frameLayout)).setBackgroundResource(R.drawable.jewellery);
    	
    	hlistView =  (HorizontalListView) layout.findViewById(R.id.listview);

    	shopingCartApiHandle = new ShopingCartApiHandle(ctx);
    	// The pack adapter starts without a list; setlist must be called before it is asked for
    	// its count or rows.
    	packAdapter = new PackAdapter(ctx);
	}
	
	
		View layout; 
		 HorizontalListView hlistView;
 	  /**
 	   * Returns the same PopupWindow instance each time, now showing the new layout, positioned
 	   * below v and spanning the full width.
 	   */
 	  public PopupWindow showHorizontalWindow(ViewGroup v)
	   {
		   
	        LayoutInflater layoutInflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	
	        // This local inflation shadows the field, so every show gets new child views and the
	        // lookups below refer only to them.
	        View layout=layoutInflater.inflate(R.layout.selfieebottom_shop, null);
	    	((FrameLayout) layout.findViewById(R.id.frameLayout)).setBackgroundResource(R.drawable.jewellery);
	    	
			hlistView =  (HorizontalListView) layout.findViewById(R.id.listview);
	    	hlistView.setAdapter(adapter);
	    
	        ImageView back=(ImageView)layout.findViewById(R.id.backbutton_id);
	        back.setBackgroundResource(R.drawable.selfie_back_jewelery);
	        
	        back.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	// The back button reports position -1 with the tag "back", so the listener can
	            	// tell it apart from an item tap (position 0 or more).
	            	menuoption.dismiss();
	            	clothListener.onClothClick(-1,"back",true);
	            }
	        });
	        
	        imgViewForHideList = (ImageView)layout.findViewById(R.id.imgViewForHideList);
			listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
	        
	        frameLayout     = (FrameLayout) layout.findViewById(R.id.frameLayout);
	        
	        // init1 fills the thumbnail adapter already set on hlistView above, so the strip shows
	        // the bundled and downloaded items right away.
	        init1();
			
			// toggles between the thumb list and the pack list
			frameLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The two strips are exclusive: the thumbnail strip and its hide image are
					// shown together, and the pack strip only when they are gone.
					if(hlistView.getVisibility()==View.VISIBLE){
				    	hlistView.setVisibility(View.GONE);
				    	imgViewForHideList.setVisibility(View.GONE);
				    	listviewForPack.setVisibility(View.VISIBLE);
				    	System.out.println("othershape"+"collage..."+"1"+" omar ");
	 
						}else{
						hlistView.setVisibility(View.VISIBLE);
						imgViewForHideList.setVisibility(View.VISIBLE);
						listviewForPack.setVisibility(View.GONE);
						System.out.println("othershape"+"collage..."+"2"+" omar");
					}
					
				}
			});
	        
	        // Must run after listviewForPack is found above, because getPackList sets its adapter.
	        init();
	        
	        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	        {
	            
	        	@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	        	{
	        		// Each item tap sends its position in the thumbnail list, so the listener
	        		// indexes the bundled resource thumbs first (see init1).
	        		String s="jwellery";
	        		clothListener.onClothClick(position,s,false);
				}
	        });
			   
		   	  Animation slide_in_bottom=AnimationUtils.loadAnimation(context.get(),R.anim.engine_push_left);
	        Animation.AnimationListener slide_listener = new Animation.AnimationListener() 
	        {
	            @Override
	            public void onAnimationStart(Animation animation) {
	            }
	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            }
	            @Override
	            public void onAnimationEnd(Animation animation) {
	            }
	        };
	        
	        menuoption.setAnimationStyle(R.style.AnimationPopup);
		   // A non-focusable popup that ignores outside touches leaves key input and focus with
		   // the Marquee window underneath.
		   menuoption.setFocusable(false);
		   menuoption.setOutsideTouchable(false);
		   menuoption.setContentView(layout);
			Window window = ((Marquee) context.get()).getWindow();
			int height=window.getWindowManager().getDefaultDisplay().getHeight();	
			menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// Height is a fraction of the display height computed with integer division; for a
			// 1920 px display: 1920/6 = 320, 1920/15 = 128, giving 192 px.
			menuoption.setHeight((height/6)-(height/15));
			menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
			
			menuoption.showAsDropDown(v);
			isClothVisible=true;
			return menuoption;
   }

 	  
		 public void setOnClothClickListener(ClothListener clothListener){
			 this.clothListener=clothListener;
		}
		
		/**********************************SHOPING CART ********************************************************/
		ShopingCartApiHandle shopingCartApiHandle;
		PackAdapter packAdapter;
		  /**
		   * Rows for the FilePack entries; tapping a row opens that pack's detail through
		   * CartApiLandlingHandler and closes the popup.
		   */
		  class PackAdapter extends BaseAdapter {
			 
			    /**
			     * Remember our context so we can use it when constructing views.
			     */
			    private Context context;
			    /**
			     * Null until setlist is called; getCount and getView both dereference it.
			     */
			    List<FilePack> list;

			    private LayoutInflater inflater;

			    public PackAdapter(Context context) {
			        this.context = context;

			        // Cache the LayoutInflate to avoid asking for a new one each time
			       inflater = LayoutInflater.from(context);
			       if (!ImageLoader.getInstance().isInited())
					  ImageLoaderNew.initImageLoader(context);
			        
			    }

			    /**
			     * The number of items is the size of the pack list.
			     *
			     * @see android.widget.ListAdapter#getCount()
			     */
			    public int getCount() {
			    	 return list.size();

			    }

			    /**
			     * Returns the index itself as the item.
			     *
			     * @see android.widget.ListAdapter#getItem(int)
			     */
			    public Object getItem(int position) {
			        // Returns the position itself, not the FilePack, so callers must look up
			        // list.get(position).
			        return position;
			    }

			    /**
			     * Use the array index as a unique id.
			     *
			     * @see android.widget.ListAdapter#getItemId(int)
			     */
			    public long getItemId(int position) {
			        return position;
			    }
			    
			    /**
			     * Make a view to hold each row.
			     *
			     * @see android.widget.ListAdapter#getView(int, android.view.View,
			     *      android.view.ViewGroup)
			     */
			    public View getView(int position, View convertView, ViewGroup parent) {
			        // A ViewHolder keeps references to children views to avoid unneccessary calls
			        // to findViewById() on each row.
			        ViewHolder holder;

			        // When convertView is not null, we can reuse it directly, there is no need
			        // to reinflate it. We only inflate a new View when the convertView supplied
			        // by ListView is null.
			        if (convertView == null) {
			            convertView = inflater.inflate(R.layout.selfee_gallery_row, null);

			            // Creates a ViewHolder and store references to the children views
			            // we want to bind data to.
			            holder = new ViewHolder();
			            holder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
			          holder.image=(ImageView)convertView.findViewById(R.id.gift_imageview);
			          holder.unframeimage=(ImageView)convertView.findViewById(R.id.unframeimage);
			          holder.unfrmaepack=(ImageView)convertView.findViewById(R.id.unframepack);
			          holder.unfrmaepack.setVisibility(View.VISIBLE);
			          holder.packnam=(TextView)convertView.findViewById(R.id.unframetext);
			          holder.packnam.setVisibility(View.VISIBLE);
			            convertView.setTag(holder);
			        } else {
			            // Get the ViewHolder back to get fast access to the child views.
			            holder = (ViewHolder) convertView.getTag();
			        }
			        
			        // The position is stored on the row's frame because recycled views are rebound
			        // to other positions; the click handler reads the current tag, not the value
			        // at inflation time.
			        holder.relative.setTag(position);
			        
			        holder.relative.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							int position=(Integer) arg0.getTag();
							 System.out.println("<<< position is  "+position );
				 	            System.out.println("<<< id is   "+list.get(position).getId());
				 	           System.out.println("<<< category name is "+list.get(position).getCatName());
				 	           System.out.println("<<< sub category is  "+list.get(position).getSubCatName());
				 	           System.out.println("<<< pack name is   "+list.get(position).getName());
				 	          System.out.println("<<< url is  "+list.get(position).getThumb());
				 	         System.out.println("<<< url is  "+list.get(position));
				 	        System.out.println("<<< description is   "+list.get(position).getDescription());
				 	        
				 	        // The handler is created on the first tap and reused for later taps.
				 	        if(cartApiLandlingHandler == null)
							  cartApiLandlingHandler = new CartApiLandlingHandler(context);
				            try {
								// The pack id is turned into a string and parsed back to int; a
								// NumberFormatException, ActivityNotFoundException or SQLException
								// is only printed, and the popup is still dismissed afterwards.
								cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(position).getPackId()),list.get(position).getThumb(),list.get(position).getName());
							} catch (NumberFormatException e) {
								e.printStackTrace();;
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();;
							} catch (SQLException e) {
								e.printStackTrace();
							}
				            menuoption.dismiss();
						}
					});
			        
			        
			        holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			        holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			        holder.packnam.setText(list.get(position).getName());

			        	// Only thumbnails whose path contains "http" are loaded through
			        	// ImageLoader; other paths are printed and leave the row's ImageView as it
			        	// was.
			        	String path=list.get(position).getThumb();
			        	if(path.contains("http")){
			            ImageLoader.getInstance().displayImage(path, holder.image);
			        	}else{System.out.println("<<< path is "+path);
			        	}
			        

			        return convertView;
			    }
			    public void setlist(List<FilePack> list){
			    	this.list= list;
			    }
			    public class ViewHolder {
			    	public FrameLayout relative;
			    	public TextView  packnam;
			    	public ImageView image;
			    	public ImageView unframeimage;
			    	public ImageView unfrmaepack;
			    }

			}
		  /**
		   * Asks the cart database for file packs with the arguments 10, "My Styles" and
		   * "Jewellery". If the query throws SQLException, the adapter is neither attached nor
		   * given a new list.
		   */
		  private void getPackList(){
	  			try {
	  				List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(10,	"My Styles", "Jewellery");

	  				
	  				listviewForPack.setAdapter(packAdapter);
	  				packAdapter.setlist(list);
	  			} catch (SQLException e) {
	  				e.printStackTrace();
	  			}
	  		

	  	}
		  // loads the downloadable packs into the pack list
		  public void init(){  
		 	  getPackList();
		 	  
		   }
		  /**
		   * Flattens every component of every downloaded "My Styles"/"Jewellery" pack into three
		   * parallel lists of thumbs, large image URLs and names, in pack order. For example,
		   * packs with 3 and 2 components give 5 entries in each list. pos 1 returns thumbs, 2
		   * returns large images, and any other value returns names. Each call queries the
		   * database again, and an SQLException yields an empty list.
		   */
		  public ArrayList<String> getLListPack(int pos){
				ArrayList<String> shop_listhumb=new ArrayList<String>();
				ArrayList<String> shop_listsrc=new ArrayList<String>();
				ArrayList<String> thumbname=new ArrayList<String>();
				try {
					List<Pack> pack=shopingCartApiHandle.getAllDownloadedFilePacks("My Styles", "Jewellery");
					System.out.println("<<< size packsize "+pack);
					System.out.println("<<< size packsize "+pack.size());
						for(Pack packs:pack)
						{	
							Collection<PackComponents> packComponents=packs.getList();
							System.out.println("<<< size packcomponenetsize"+packComponents.size());

							
							for(PackComponents packComponents2: packComponents){
								shop_listsrc.add(packComponents2.getLargeimageUrl());
								shop_listhumb.add(packComponents2.getThumb());
								thumbname.add(packComponents2.getName());
							}
						}
						System.out.println("<<< size of smallimage"+shop_listhumb);
						System.out.println("<<< size of largeimage"+shop_listsrc);		
				} catch (SQLException e) {
					e.printStackTrace();
				}
				switch(pos){
				case 1:
					shop_listhumb=shop_listhumb;
					break;
				case 2:
					shop_listhumb=shop_listsrc;
					break;
					default:
						shop_listhumb=thumbname;
						break;
				}
				return shop_listhumb;
		  }
		  /**
		   * Sets up the thumbnail adapter: the bundled resource thumbs for the mystyle/jewellery
		   * module come first as strings, then any server thumbs. The thumbs and names of the
		   * downloaded packs are passed separately through getLListPack.
		   */
		  private void init1() {
				ResourceLoader rlLoader = ResourceLoader.getInstance();
				rlLoader.setModule(R.string.mystyle);
				rlLoader.setSubModule(R.string.jewellery);
				// loadResource must run after module and submodule are set, because thumb_arr is
				// read right after it.
				rlLoader.loadResource();

				thumb_footer_list = new ArrayList<String>();
				selectedServerThumbList=new ArrayList<String>();
				for (int i = 0; i < rlLoader.thumb_arr.length; i++) {
					thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
					
				}
				
				if ((selectedServerThumbList != null || ServerImageCountManager
						.getInstance().getSelectedServerImageList() != null)) {
					empty_check_serverImage = true;
					for (int i = 0; i < selectedServerThumbList.size(); i++) {
					thumb_footer_list.add(selectedServerThumbList.get(i));
					}}
				
				// The thumb and name lists come from two separate queries, so both reflect the
				// database at the time init1 runs.
				adapter.setlist(thumb_footer_list);
				adapter.setThumb_List(getLListPack(1));
				adapter.setName(getLListPack(3));
				adapter.notifyDataSetChanged();
			}
		  /**
		   * Unlike the back button, this path also clears isClothVisible.
		   */
		  public void dismissJewel(){
			  menuoption.dismiss();
			  isClothVisible=false;
		  }

		  /**
		   * Five rows that all use the same drawable. The image is set only when a row is first
		   * inflated, and recycled views are returned unchanged.
		   */
		  class ClothAdapter extends BaseAdapter {
			    private LayoutInflater inflate;
			    int[] images = {R.drawable.action, R.drawable.action, R.drawable.action, R.drawable.action, R.drawable.action};

			    public ClothAdapter(Context applicationContext) {
			    }

			    public int getCount() {
			        return images.length;
			    }

			    public Object getItem(int position) {
			        return position;
			    }

			    public long getItemId(int position) {
			        return position;
			    }

			    public View getView(int position, View convertView, ViewGroup parent) {
			        View view = convertView;
			        if (convertView == null) {
			            // Uses the outer class's weakly held context, so the activity must still
			            // exist when rows are created.
			            inflate = (LayoutInflater) InnerMarqueeJewelery.this.context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			            view = inflate.inflate(R.layout.poseadapter, null);
			            ImageView image = (ImageView) view.findViewById(R.id.ivPoseAdapter);
			            image.setBackgroundResource(images[position]);
			        }
			        return view;
			    }
			}
	 
}
