/*
 * Lets the user pick a ready-made line from one of three lists (common phrases, date and time
 * strings from the current Calendar, place names from SearchLocation) and hands it to Text_Edit.
 * The header TextViews switch which list the shared customAdapter shows, and each switch rebuilds
 * the static boolean array at that list's size, since getView and the row click index it by
 * position. A row tap stores its text in temp and marks it green; the next paths append temp to
 * Text_Edit.editableText, the clockwise control and back press return without it, and every exit
 * forwards isTextCallout.
 */
package mig.app.photomagix.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import mig.app.photomagix.R;
import mig.app.photomagix.text.location.SearchLocation;
import mig.app.photomagix.text.location.SearchLocation.SearchListener;

public class Text_Template extends Activity implements  OnClickListener{
	
	
   private ListView listView;
   private TextView phraseTextView,timeTextView,locationTextView;
    
   private ImageButton cancelButton,nextButton;
   
   private int position=-1;
   /**
    * Text of the last tapped row; empty until a tap, so leaving by a next path before any tap
    * appends nothing.
    */
   private String temp="";
   private boolean flag1,flag2,flag3;
   private Calendar calendar;
   /**
    * Set by setdate_timeList, so the date and time strings are captured on the first visit to that
    * tab and reused afterwards.
    */
   private boolean getDat_Time=false;
   /**
    * Keeps the location tab from starting a second search while one is pending; only failed()
    * clears it.
    */
   private boolean isInProgress = false;
   
   private ProgressBar progressBar;
   private RelativeLayout refresh;
   
   private boolean isTextCallout = false;
   
   /**
    * One flag per row of the list on screen, marking the row just tapped; it must be rebuilt
    * whenever the adapter gets a different list, or getView indexes past its end.
    */
   public static boolean []array;
   
 
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {
    	
    	// Window features must be requested before content is set, so this comes before
    	// setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.text_template);
		
    	getId();
    	
        flag1=true;
        
        try{
			 if(getIntent()!=null)
			 {
				 // A launch without extras throws here and the empty catch leaves isTextCallout
				 // false.
				 isTextCallout = getIntent().getExtras().getBoolean("isTextCallout");
			 }
			 
			}catch(Exception e){
				
			}
        
        getDat_Time = false;
        
        // The static locationList is replaced by an empty list on each creation, so the first
        // location tap of a new screen searches again.
        commonPhrasesList=new ArrayList<String>();
        date_timeList=new ArrayList<String>();
        locationList=new ArrayList<String>();
        
        adapter=new customAdapter();
        setCommonPhraseList();
		
		if (array != null) {
			array=null;
		}
		// Sized before the adapter is attached, because getView reads it for every row.
		array=new boolean[commonPhrasesList.size()];
		phraseTextView.setTextColor(getResources().getColor(R.color.DarkSeaGreen3));
		
        adapter.set_TemplateNames(commonPhrasesList);
    	listView.setAdapter(adapter);
    }

	
	private void getId()
	{
		listView=(ListView)findViewById(R.id.template_listView);
	    phraseTextView=(TextView)findViewById(R.id.phrase_textView);
	    timeTextView=(TextView)findViewById(R.id.date_TextView);
	    locationTextView=(TextView)findViewById(R.id.location_TextView);
	    cancelButton=(ImageButton)findViewById(R.id.cancel_button);
	    nextButton=(ImageButton)findViewById(R.id.next_button);
	    progressBar=(ProgressBar)findViewById(R.id.progressBar1);
	    
	    refresh =(RelativeLayout)findViewById(R.id.refreshlayout);
	    
	    // The refresh layout is shown by failed(); tapping it hides the list and searches again
	    // without checking isInProgress.
	    refresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				listView.setVisibility(View.GONE);
				setlocationList();
				
				
			}
		});
	    
	    phraseTextView.setOnClickListener(this);
	    timeTextView.setOnClickListener(this);
	    locationTextView.setOnClickListener(this);
	    
	    
	    // Releasing this control returns to Text_Edit without appending the selected row.
	    findViewById(R.id.rotate_clockwise).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					cancelButton.setPressed(true);
					
					break;
					
				case MotionEvent.ACTION_UP:
					
					cancelButton.setPressed(false);
          			  	
          			Intent intent = new Intent(Text_Template.this,
          					Text_Edit.class);
      			
		 			  	intent.putExtra("isTextCallout", isTextCallout);
		 			  	
		 			
		 			  	Text_Edit.editableText=""+Text_Edit.editableText;
		 			  	startActivity(intent);
						finish();
   			      	  
					break;

				default:
					break;
				}
				// Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
				return true;
			}
		});
	   
	    
	    // Releasing this control appends temp to Text_Edit.editableText before reopening Text_Edit
	    // and finishing this screen.
	    findViewById(R.id.rotate_anticlockwise).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					nextButton.setPressed(true);
					break;

				case MotionEvent.ACTION_UP:
					nextButton.setPressed(false);
	         			
						 	System.out.println("editabletext");
	     			  	
	 			  
		 			  	Intent intent = new Intent(Text_Template.this,
                                Text_Edit.class);
                        intent.putExtra("isTextCallout", isTextCallout);
                        Text_Edit.editableText=Text_Edit.editableText+temp;
           			  	startActivity(intent);
         				finish();
					
					break;
					
				default:
					break;
				}
				
				
				return true;
			}
		});
	    
	    
		
	}
	
	/**
	 * super.onBackPressed finishes this screen; Text_Edit is then started with its text left
	 * unchanged.
	 */
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent intent = new Intent(this,
                Text_Edit.class);
        intent.putExtra("isTextCallout", isTextCallout);
				Text_Edit.editableText=""+Text_Edit.editableText;
		
		startActivity(intent);
		finish();
	}

	
	@Override
	public void onClick(View v) {
		
		// Each tab branch highlights its own header in DarkSeaGreen3 and greys the other two in
		// Silver.
		if(v.equals(phraseTextView))
		{
			
			listView.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			
			phraseTextView.setTextColor(getResources().getColor(R.color.DarkSeaGreen3));
			timeTextView.setTextColor(getResources().getColor(R.color.Silver));
			locationTextView.setTextColor(getResources().getColor(R.color.Silver));
			
			flag1=true;flag1=false;flag3=false;
			
			if (array != null) {
				array=null;
			}
			array=new boolean[commonPhrasesList.size()];
			
			adapter.set_TemplateNames(commonPhrasesList);
	        adapter.notifyDataSetChanged();
			
		}
		else if (v.equals(timeTextView)) {
			
		
			
			listView.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			
			
			phraseTextView.setTextColor(getResources().getColor(R.color.Silver));
			timeTextView.setTextColor(getResources().getColor(R.color.DarkSeaGreen3));
			locationTextView.setTextColor(getResources().getColor(R.color.Silver));
			flag2=true;flag1=false;flag3=false;
			
			// Only the first visit builds the list, so the strings keep the time of that visit
			// while this screen stays open.
			if (getDat_Time==false) {
				
				date_timeList.clear();
				setdate_timeList();
				
			}
			
			if (array != null) {
				array=null;
			}
			array=new boolean[date_timeList.size()];
			
			adapter.set_TemplateNames(date_timeList);
	        adapter.notifyDataSetChanged();
			
		}else if (v.equals(locationTextView)) // location
		{
			
			listView.setVisibility(View.GONE);
			
			flag3=true;flag1=false;flag2=false;
			phraseTextView.setTextColor(getResources().getColor(R.color.Silver));
			timeTextView.setTextColor(getResources().getColor(R.color.Silver));
			locationTextView.setTextColor(getResources().getColor(R.color.DarkSeaGreen3));
			
			// A search starts only when no places are held and none is pending; after a success
			// isInProgress stays true, so later taps reuse locationList even if it came back
			// empty.
			if (locationList.size()<=0 && !isInProgress)
			{
				isInProgress = true;
				setlocationList();
				// The list stays hidden until success() shows it and resizes array.
				adapter.set_TemplateNames(locationList);
			}else {
				
				
				listView.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				adapter.set_TemplateNames(locationList);
		    	adapter.notifyDataSetChanged();
		    	
		    	if (array != null) {
					array=null;
				}
				array=new boolean[locationList.size()];
				
				
			}
			
			adapter.notifyDataSetChanged();
			
		}else if (v.equals(cancelButton)) {
			
			Intent intent = new Intent(Text_Template.this,
                    Text_Edit.class);
            intent.putExtra("isTextCallout", isTextCallout);
			
			// Unlike the clockwise control, this branch appends temp before returning.
			Text_Edit.editableText=Text_Edit.editableText+temp;
			startActivity(intent);
			finish();
			
			
		}else if(v.equals(nextButton))
		{
					 	System.out.println("editabletext");
             
             
                    Intent intent = new Intent(Text_Template.this,
                            Text_Edit.class);
                    intent.putExtra("isTextCallout", isTextCallout);
                    Text_Edit.editableText=Text_Edit.editableText+temp;
           			startActivity(intent);
         			finish();
			
		}
	}
	
	
	private ArrayList<String> commonPhrasesList; 
	private ArrayList<String> date_timeList;
	public static ArrayList<String> locationList;	
	
	private void setCommonPhraseList()
	{
		if (!commonPhrasesList.isEmpty()) {
			commonPhrasesList.clear();
		}
			
		commonPhrasesList.add("Happy Birthday!");
		commonPhrasesList.add("Happy New Year!");
		commonPhrasesList.add("Get Well Soon!");
		commonPhrasesList.add("I Love You!!");
		commonPhrasesList.add("Miss You!");
		commonPhrasesList.add("Thank You!");
		commonPhrasesList.add("Merry Chritsmas!");
		commonPhrasesList.add("You are Invited!");
	}
	
	
	/**
	 * Calendar.AM is 0, so any other value reads as pm.
	 */
	private String getAM_PM(int current_Time_AM_PM){
		String AM_PM;
		
		if (current_Time_AM_PM==0) {
			AM_PM="am";
		}else {
			AM_PM="pm";
		}
		return AM_PM;
	}
	
	/**
	 * Anything outside SUNDAY to SATURDAY yields an empty string.
	 */
	private String getDay_T(int current_Day){
		String current_Day_T="";
		if (current_Day==Calendar.SUNDAY) {
			current_Day_T="Sunday";
		}else if(current_Day==Calendar.MONDAY){
			current_Day_T="Monday";
		}else if (current_Day==Calendar.TUESDAY) {
			current_Day_T="Tuesday";
		}else if (current_Day==Calendar.WEDNESDAY) {
			current_Day_T="Wednesday";
		}else if (current_Day==Calendar.THURSDAY) {
			current_Day_T="Thrusday";
		}else if (current_Day==Calendar.FRIDAY) {
			current_Day_T="Friday";
		}else if (current_Day==Calendar.SATURDAY) {
			current_Day_T="Saturday";
		}
		
		return current_Day_T;
	}
	
	/**
	 * Expects a 1-based month, 1 to 12; any other number yields an empty string.
	 */
	private String getMonth_Text(int current_Month){
		String current_Month_T="";
		if (current_Month==1) {
			current_Month_T="January";
		}else if (current_Month==2) {
			current_Month_T="February";
		}else if (current_Month==3) {
			current_Month_T="March";
		}else if (current_Month==4) {
			current_Month_T="April";
		}else if (current_Month==5) {
			current_Month_T="May";
		}else if (current_Month==6) {
			current_Month_T="June";
		}else if (current_Month==7) {
			current_Month_T="July";
		}else if (current_Month==8) {
			current_Month_T="August";
		}else if (current_Month==9) {
			current_Month_T="September";
		}else if (current_Month==10) {
			current_Month_T="October";
		}else if (current_Month==11) {
			current_Month_T="November";
		}else if (current_Month==12) {
			current_Month_T="December";
		}
		
		return current_Month_T;
	}
	
	
	/**
	 * Builds ten strings from one Calendar snapshot: weekday and date, the same with year, three
	 * numeric date orders, the weekday alone, 12-hour time with and without am or pm, 24-hour
	 * time, and everything combined.
	 */
	private void setdate_timeList()
	{
		getDat_Time=true;
		if (!date_timeList.isEmpty()) {
			date_timeList.clear();
		}
		
		String AM_PM,current_Day_T,current_Month_T,current_Time_12,current_Time_24;
		
		//getting calender instance
		
		calendar=Calendar.getInstance();
		
		//getting date details
		
		int current_year=calendar.get(Calendar.YEAR);
		int current_Month=calendar.get(Calendar.MONTH);
		int  current_Date=calendar.get(Calendar.DATE);
		int current_Day=calendar.get(Calendar.DAY_OF_WEEK);
		
		//getting time configuration
		int current_Time_Hour_24=calendar.get(Calendar.HOUR_OF_DAY);
		int current_Time_Hour_12=calendar.get(Calendar.HOUR);
		int current_Time_Minute=calendar.get(Calendar.MINUTE);
		int current_Time_AM_PM=calendar.get(Calendar.AM_PM);
		
		AM_PM=	getAM_PM(current_Time_AM_PM);
		
		current_Day_T=getDay_T(current_Day);
		// Calendar.MONTH counts from 0, so it is shifted to the 1-based range getMonth_Text and
		// the numeric formats expect.
		current_Month=current_Month+1;
		current_Month_T=getMonth_Text(current_Month);
		
		// Calendar.HOUR reports noon and midnight as 0, shown as 12, and minutes get a leading
		// zero; at hour 0, minute 7 this gives 12:07 and 0:07.
		current_Time_12=(current_Time_Hour_12==0?12:current_Time_Hour_12)+":"+(current_Time_Minute<10?"0":"")+current_Time_Minute;
		current_Time_24=current_Time_Hour_24+":"+(current_Time_Minute<10?"0":"")+current_Time_Minute;
		
		date_timeList.add(current_Day_T+", "+""+current_Month_T+" "+current_Date);
		date_timeList.add(current_Day_T+", "+""+current_Month_T+" "+current_Date+" "+current_year);
		
		date_timeList.add(current_Date+"/"+current_Month+"/"+current_year);
		date_timeList.add(current_Month+"/"+current_Date+"/"+current_year);
		date_timeList.add(current_year+" - "+current_Month+" - "+current_Date);
		date_timeList.add(""+current_Day_T);
		date_timeList.add(current_Time_12+" "+AM_PM);
		date_timeList.add(current_Time_12);
		date_timeList.add(current_Time_24);
		date_timeList.add(current_Day_T+", "+""+current_Month_T+" "+current_Date+" "+current_year+", "+current_Time_12+" "+AM_PM);
	}
	
	
	/**
	 * Both accessors index the static array directly, so the position must be below the size it
	 * was last rebuilt with.
	 */
	public void set_boolean(boolean f,int i)
	{
		array[i]=f;
	}
	public boolean getboolean(int i)
	{
		return array[i];
	}
	
	/**
	 * Caches a row's views in its tag so recycled rows skip the lookups.
	 */
	private static class ViewHolder
	{
		public TextView templateName;
		public LinearLayout clickLayout;
	}
	 /**
	  * One adapter serves all three lists; set_TemplateNames swaps the list without notifying, so
	  * callers follow with notifyDataSetChanged.
	  */
	 public static customAdapter adapter;
	
	 public class customAdapter extends BaseAdapter
	{
		
		private ArrayList<String> templateNames;
		
		
		private LayoutInflater inflater=null;
		public customAdapter() {
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		public void set_TemplateNames(ArrayList<String> tNmae)
		{
			this.templateNames=tNmae;
		}
		
		@Override
		public int getCount() {
			return templateNames.size();
		}

		/**
		 * Returns the position itself rather than the row text.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			
			final ViewHolder holder;
			if(convertView==null)
			{
				vi= inflater.inflate(R.layout.text_template_listview, null);
				holder=new ViewHolder();
				
				holder.templateName=(TextView)vi.findViewById(R.id.template_textView);
				holder.clickLayout=(LinearLayout) vi.findViewById(R.id.click_LinearLayout2);
				vi.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)vi.getTag();
			}

			// A flagged row turns green and its flag is cleared in the same pass, so the highlight
			// lasts only until the row is bound again, when it is redrawn white with its text.
			if(array.length>0){
				
			if (!getboolean(position)) {
				
				holder.templateName.setText(templateNames.get(position));
				holder.templateName.setTextColor(Color.WHITE);
			}else {
				
				holder.templateName.setTextColor(Color.GREEN);
				set_boolean(false, position);
				
			}
				
			}
			
			// The row index rides on the tag and is parsed back from its string form in the click
			// handler.
			holder.clickLayout.setTag(position);
			holder.clickLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int pos = Integer.parseInt(v.getTag().toString());
					
					set_boolean(true, pos);
					holder.templateName.setTextColor(getResources().getColor(R.color.green));
					
					temp=templateNames.get(pos);
					
					// Starts the rebinding pass in which getView sees the flag, keeps the row
					// green and clears it.
					notifyDataSetChanged();
				}
			});
			
			return vi;
		}
		
	}
	 
	/**
	 * Shows the progress bar and starts SearchLocation with 2000 as its second argument; each
	 * callback hides the bar.
	 */
	private void setlocationList()
	{
		System.out.println("Text_Template.setlocationList()");
		SearchLocation searchLocation = new SearchLocation();
		
		progressBar.setVisibility(View.VISIBLE); 
		
		searchLocation.startSearch(Text_Template.this, 2000, new SearchListener() {
			
			
			
			@Override
			public void success(ArrayList<String> place_list) {
				
				progressBar.setVisibility(View.GONE); 
				listView.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				
				// The old list object is cleared before the field moves to place_list; the adapter
				// is then pointed at the new list and array resized to match.
				locationList.clear();
				Log.v(">>>>>>>>>>", "location list size"+place_list.size());
		
				locationList=place_list;
				
				adapter.set_TemplateNames(locationList);
		    	adapter.notifyDataSetChanged();
				
				if (array != null) {
					array=null;
				}
		    	array=new boolean[locationList.size()];
		    	
	
			}

			@Override
			public void failed() {
				
				// Clearing isInProgress lets the next location tap search again, and the refresh
				// layout offers a retry.
				progressBar.setVisibility(View.GONE);
				isInProgress = false;
				refresh.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				
				Toast.makeText(Text_Template.this, "No Location Found ! ", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	
	
}
