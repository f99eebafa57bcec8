/*
 * Builds a bottom popup for choosing lady dress poses, in which a strip of pose thumbnails and a
 * strip of downloadable pose packs share one frame, and a tap on the frame swaps which strip is
 * visible. The constructor does all the wiring: it inflates the layout, asks
 * GetFilePacksDownloaded for packs in "Poses"/"Lady" with this object as the
 * OnImageDownloadComplete receiver, and fills the pack strip from the shopping-cart store. When
 * the callback arrives, pack components are flattened into parallel thumbnail, source and name
 * lists that feed the pose adapter. Selections go to the hosting context as a StuffClickListner,
 * and showHorizontalWindow is what puts the popup on screen.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.dressPopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.GetFilePacksDownloaded;
import com.altanex.db.OnImageDownloadComplete;
import com.altanex.db.ShopingCartApiHandle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter_Poase;

public class LadyDressPopup implements OnImageDownloadComplete {

	/**
	 * Set to true by showHorizontalWindow and to false by dismissMode; nothing else in this class
	 * writes it.
	 */
	public boolean isModeVisible = false;
	private PopupWindow menuoption;
	private HorizontalListView horizontalListView;
	private StuffClickListner stuffListner;
	/**
	 * Held weakly, so context.get() returns null once the activity has been collected.
	 */
	private WeakReference<Context> context;
	/**
	 * Drawable ids for the pose strip's footer entries; imagegetthumb turns each id into its
	 * decimal string.
	 */
	private int[] images = {
			R.drawable.selfie_l_p1_t_dress, 
			};
			 HorizontalListView hlistView;
			List<Pack> pack;
		    final View layout;
		    LayoutInflater layoutInflater;
		    ShopingCartApiHandle shopingCartApiHandle;
		    PackAdapter packAdapter;
		    GetFilePacksDownloaded getFilePacksDownloaded;
		    private Layout_Thumb_Adapter_Poase adapter;
			private ArrayList<String> thumb_footer_list;
			/**
			 * Parallel lists rebuilt on each download callback: index i in shop_listhumb,
			 * shop_listsrc and thumbname refers to the same pack component.
			 */
			ArrayList<String> shop_listhumb;
			ArrayList<String> shop_listsrc;
			ArrayList<String> thumbname;
			CartApiLandlingHandler cartApiLandlingHandler;
			int stuffpositio;
			private ImageView imgViewForHideList;
			private FrameLayout frameLayout;
			private HorizontalListView listviewForPack;
	
	/**
	 * The context must implement StuffClickListner, because it is cast below. For
	 * showHorizontalWindow it must also be a Marquee. Any other type throws ClassCastException.
	 */
	public LadyDressPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		
	     menuoption = new PopupWindow(context);
	        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);

	        FrameLayout frameLayout=(FrameLayout)layout.findViewById(R.id.frameLayout);
	        frameLayout.setBackgroundResource(R.drawable.default_clothes);
	        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
	        ImageView backbutton = (ImageView) layout.findViewById(R.id.backbutton_id);
	        backbutton.setBackgroundResource(R.drawable.selfie_back_clothes);
	        backbutton.setOnClickListener(new View.OnClickListener() {
	          
	            public void onClick(View v) {
	                menuoption.dismiss();
	                // Reports position -1 with tag "back" and flag true, while pose taps below
	                // pass a real position with flag false.
	                stuffListner.onChooseStuff(0,-1, "back", true);
	            }
	        });
	        shopingCartApiHandle = new ShopingCartApiHandle(context);

	        packAdapter = new PackAdapter(context);
	        // Passing this makes the popup the receiver of onImageDownloadComplete.
	        getFilePacksDownloaded = new GetFilePacksDownloaded(context,LadyDressPopup.this);
	        adapter = new Layout_Thumb_Adapter_Poase(context);
	        
	        // The listener has to be set here, before any back or item tap can reach the handlers
	        // registered in this constructor.
	        setStuffClickListener((StuffClickListner)context);
	        hlistView.setAdapter(adapter);
	        imgViewForHideList = (ImageView)layout.findViewById(R.id.imgViewForHideList);
	        listviewForPack = (HorizontalListView)layout.findViewById(R.id.listviewForPack);
	        this.frameLayout=(FrameLayout)layout.findViewById(R.id.frameLayout);
	         
	  	  try {
	  		  // A SQLException is only printed, and construction goes on.
	  		  getFilePacksDownloaded.getAllDownloadedFilePacks("Poses", "Lady");
	  	  } catch (SQLException e) {
	  	   e.printStackTrace();
	  	  }
	         
	        init1();
	        // Each tap flips between two states: the pose strip and its hide image are shown with
	        // the pack strip gone, or the reverse.
	        frameLayout.setOnClickListener(new View.OnClickListener() {
	    			
	    			public void onClick(View v) {
	    				if(hlistView.getVisibility() == View.VISIBLE){
	    					hlistView.setVisibility(View.GONE);
	    					imgViewForHideList.setVisibility(View.GONE);
	    					listviewForPack.setVisibility(View.VISIBLE);
	    					System.out.println("othershapecollage...1 otto ");
	    				}else{
	    					hlistView.setVisibility(View.VISIBLE);
	    					imgViewForHideList.setVisibility(View.VISIBLE);
	    					listviewForPack.setVisibility(View.GONE);
	    					System.out.println("othershapecollage...2 otto");
	    				}
	    			}
	    		});
	        
	    	
	        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	            	 String stuffliststring1="lady";
	            	 // The position indexes the pose adapter's entries, and the tag "lady" goes
	            	 // with every pose choice.
	            	 stuffListner.onChooseStuff(0,position,stuffliststring1,false);
	                
	            }
	        });
	}
	/**
	 * Height uses integer math, screenH/6 - screenH/15. On a 1920px screen that is 320 - 128 =
	 * 192px. The window spans the full width and is not focusable.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup group) {
	    LinearLayout modesContainer = (LinearLayout) layout.findViewById(R.id.ModesList);
	    AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
	    Animation.AnimationListener l = new Animation.AnimationListener() {

	        public void onAnimationStart(Animation animation) {
	        }
	        public void onAnimationRepeat(Animation animation) {
	        }
	        public void onAnimationEnd(Animation animation) {

	        }
	    };
	    this.menuoption.setAnimationStyle(R.style.AnimationPopup);
	    menuoption.setFocusable(false);
	    this.menuoption.setOutsideTouchable(false);
	    menuoption.setContentView(layout);
	    menuoption.setWidth(WindowManager.LayoutParams.FILL_PARENT);
	    // This cast requires the hosting context to be a Marquee activity.
	    Window window = ((Marquee) context.get()).getWindow();

	    int screenH = window.getWindowManager().getDefaultDisplay().getHeight();
	    menuoption.setHeight(screenH / 6 - (screenH / 15));

	    menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
	    // Anchored directly below the given group view.
	    menuoption.showAsDropDown(group);
	    isModeVisible = true;
	    return menuoption;
	}
	public void dismissMode() {
	    menuoption.dismiss();
	    isModeVisible = false;
	}
	private void setStuffClickListener(StuffClickListner stuffListner) {
		this.stuffListner = stuffListner;
	}
	
	/**
	 * init1 and init both just re-query the pack store; the constructor calls init1.
	 */
	public void init1(){
		getPackList();	
		}
		private void getPackList() {
			try {
				// Loads packs of category "Poses" and subcategory "Lady". If the query throws,
				// neither the adapter nor its list is changed.
				List<FilePack> filePackList = shopingCartApiHandle.getFilePackByCatagoryName(100,"Poses","Lady");

				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(filePackList);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
	    }
		public void init(){
			getPackList();
		}
		/**
		 * Fresh lists are created on every call, so earlier results are replaced, not appended.
		 * For a null or empty packList all three lists stay empty, yet imagegetthumb still runs
		 * and hands those empty lists to the adapter.
		 */
		public void onImageDownloadComplete(List<Pack> packList) {
			shop_listhumb=new ArrayList<String>();
			shop_listsrc=new ArrayList<String>();
			thumbname=new ArrayList<String>();
			pack = new ArrayList<Pack>();
			if(packList != null && packList.size() > 0){
				shop_listhumb.clear();
				shop_listsrc.clear();
				thumbname.clear();
				pack.addAll(packList);
			setlistpack();
		}
		imagegetthumb();
		}
		/**
		 * Flattens every pack's components in order, appending to lists that
		 * onImageDownloadComplete has just created. For example, packs with 3 and 2 components
		 * yield 5 entries in each list, with the first pack at indices 0 to 2.
		 */
		public void setlistpack(){
			for (Pack packs : pack) {
				 Collection<PackComponents> packComponents = packs.getList();
				 for (PackComponents packComponents2 : packComponents) {
					 shop_listsrc.add(packComponents2.getLargeimageUrl());
					 shop_listhumb.add(packComponents2.getThumb());
						thumbname.add(packComponents2.getName());
					}
				 System.out.println("happy new year 2015=="+shop_listhumb.size());
			}
		}
		/**
		 * Type 1 gives thumbnails, 2 large image URLs and 3 names, and any other value returns
		 * null. The live field is returned, and it is null until the first download callback.
		 */
		public ArrayList<String> getLListPack(int type) {
			ArrayList<String> listhumb = null;
			switch (type) {
			case 1://thumbnail list
				listhumb=shop_listhumb;
				break;
			case 2://path
				listhumb=shop_listsrc;
				break;
			case 3:
				listhumb=thumbname;
				//thumb name
				break;
			}
			return listhumb;
		}
		/**
		 * Because the list is recreated first, it always ends up with one string per entry in
		 * images. It then goes to the pose adapter with the thumbnail and name lists, before the
		 * adapter is told to redraw.
		 */
		private void imagegetthumb() {
				thumb_footer_list = new ArrayList<String>();
				if ((thumb_footer_list == null) || thumb_footer_list.isEmpty()) {
					int ilength = images.length;
					for (int ii = 0; ii < ilength; ii++) {
						thumb_footer_list.add(String.valueOf(images[ii]));
					}
				}
				adapter.setlist(thumb_footer_list);
				adapter.setThumb_List(getLListPack(1));
				adapter.setName(getLListPack(3));
				adapter.notifyDataSetChanged();
			}
		 /**
		  * Backs the pack strip. Its rows come only from the list passed to setlist, and both item
		  * and id are simply the position.
		  */
		 class PackAdapter extends BaseAdapter {

		       
		        private LayoutInflater inflater;
		        List<FilePack> list;
		        private Context context;

		 
		        public PackAdapter(Context context) {
		           this.context=context;
		        	
		            inflater = LayoutInflater.from(context);
		            
		            // The image loader is a process-wide singleton, set up here only if nothing
		            // has done so yet, so http thumbnails can be displayed.
		            if (!ImageLoader.getInstance().isInited()) {
						ImageLoaderNew.initImageLoader(context);

					}
		        }

		 
		        public int getCount() {
		            return list.size();
		        }

		 
		        public Object getItem(int position) {
		            return position;
		        }

		 
		        public long getItemId(int position) {
		            return position;
		        }

		 
		        public class ViewHolder {
		            public FrameLayout relative;
		            public ImageView image;
		            public ImageView unframeimage;
		            public ImageView unfrmaepack;
		            public TextView packnam;
		        }
		        public View getView(final int position, View convertView, ViewGroup parent) {
		            final ViewHolder holder;

		           
		            if (convertView == null) {

		               
		                holder = new ViewHolder();

		                convertView = inflater.inflate(R.layout.selfee_gallery_row, null);

		                holder.relative =(FrameLayout)convertView.findViewById(R.id.relative);
		                holder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
		                holder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
		                holder.unfrmaepack=(ImageView) convertView.findViewById(R.id.unframepack);
		                 // The badge and name views are made visible only when a row is inflated,
		                 // and recycled rows keep that state.
		                 holder.unfrmaepack.setVisibility(ImageView.VISIBLE);
		                holder.packnam=(TextView) convertView.findViewById(R.id.unframetext);
		                holder.packnam.setVisibility(TextView.VISIBLE);
		               
		                convertView.setTag(holder);

		            } else {

		                holder = (ViewHolder) convertView.getTag();

		            }
		            // The position is stored on the tag so the click handler reads the row's
		            // current index even after the view is recycled for another position.
		            holder.relative.setTag(position);
		            holder.relative.setOnClickListener(new View.OnClickListener() {

		                public void onClick(View v) {

		                  
		                    int selectedposition = (Integer) v.getTag();

		                    System.out.println("<<< position is  " + selectedposition);
		                    System.out.println("<<< id is   " + list.get(selectedposition).getId());
		                    System.out.println("<<< category name is " + list.get(selectedposition).getCatName());
		                    System.out.println("<<< sub category is  " + list.get(selectedposition).getSubCatName());
		                    System.out.println("<<< pack name is   " + list.get(selectedposition).getName());
		                    System.out.println("<<< url is  " + list.get(selectedposition).getThumb());
		                    System.out.println("<<< url is  " + list.get(selectedposition));
		                    System.out.println("<<< description is   " + list.get(selectedposition).getDescription());
		                    // One handler is created lazily and kept in the outer field for later
		                    // taps.
		                    if (cartApiLandlingHandler == null) {
						       cartApiLandlingHandler = new CartApiLandlingHandler(context);

						     }
		                    try {
							    // The pack id is converted via its string form and
							    // Integer.parseInt, so a non-numeric id throws
							    // NumberFormatException, which is caught and printed.
							    cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+ list.get(selectedposition).getPackId()), list.get(selectedposition).getThumb(),list.get(selectedposition).getName());
						
							} catch (NumberFormatException e1) {
						
							e1.printStackTrace();
						} catch (ActivityNotFoundException e1) {
							
							e1.printStackTrace();
						} catch (SQLException e1) {
						
							e1.printStackTrace();
						}    
		                    // The popup is dismissed after every tap, whether or not the detail
		                    // request threw.
		                    menuoption.dismiss();
		                    

		                }

		            });

		            holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
		            holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
		            holder.packnam.setText(list.get(position).getName());
		            String url=list.get(position).getThumb();
		            // Thumbnails starting with "http" are loaded by the image loader. Any other
		            // value is treated as a local file path and decoded on this thread, and when
		            // that file does not exist the image view is left as it was.
		            if(url.startsWith("http")){
		            ImageLoader.getInstance().displayImage(url, holder.image);
		            }else {
					
		            	  File sdCardDirectory = new File(url);
		            	   if (sdCardDirectory.exists()) {
		            		  
		            		Bitmap  d  = BitmapFactory.decodeFile(sdCardDirectory.getAbsolutePath());
		            		holder.image.setImageBitmap(d);
		            	   }
			
		            System.out.println("<<< path is "+url);
		            }
		           
		            return convertView;
		        }


				public void setlist(List<FilePack> filePackList) {
					this.list=filePackList;
					
				}

		    }
		/**
		 * Shows one drawable per entry in its int array and takes its inflater from the outer weak
		 * context.
		 */
		class StuffAdapter extends BaseAdapter{
			private LayoutInflater inflate;
			int[] images;
			
			public StuffAdapter(Context applicationContext, int[] images2) {
				this.images=images2;
			}

			public int getCount() {
				return this.images.length;
			}

			public Object getItem(int index) {
				return index;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup arg2) {
				
				View vi = convertView;
				// This refers to the outer static ViewHolder, since PackAdapter's inner one is not
				// visible here.
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vi = inflate.inflate(R.layout.modeadapter, null);
					holder.image = (ImageView) vi.findViewById(R.id.ivModeAdapter);
					
					vi.setTag(holder);
				} else {
					holder = (ViewHolder) vi.getTag();
				}

				// Any failure while resolving the drawable is swallowed, leaving the row's image
				// unchanged.
				try {
					holder.image.setImageDrawable(context.get().getResources().getDrawable(images[position]));
				} catch (Exception e) {
				}
				return vi;
			}

		}
		/**
		 * Row holder for StuffAdapter; inside PackAdapter its own inner ViewHolder is used in
		 * place of this one.
		 */
		static class ViewHolder {
			ImageView image;

		}

}
