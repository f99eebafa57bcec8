/*
 * Shows collage layout thumbnails in a list and frames a row when its selection flag is set.
 * setList swaps the backing list and clears every flag. Filtering goes through a fresh MyFilter
 * from getFilter, whose constructor reloads the full list from BottomList; performFiltering then
 * picks layouts by a numeric constraint, and publishResults installs the picks as the new backing
 * list.
 */
package mig.app.photomagix.collage.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.R;

public class BottomListAdapter extends BaseAdapter implements Filterable{
	private LayoutInflater mInflater;
	/**
	 * One flag per row, sized by setList and set from outside; getView reads it, so setList must
	 * run before the first bind.
	 */
	public boolean [] selection;
	private List<BottomList.CollageColumnthumb> co_list=null;
	public MyFilter filters;
	
	private ArrayList<BottomList.CollageColumnthumb> co_list_filter=new ArrayList<BottomList.CollageColumnthumb>();

	public BottomListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);

	}
	
	@Override
	public int getCount() {
		return co_list==null?0:co_list.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the thumbnail.
		return  position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		        
		if(convertView==null){

			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.co_item, null);
			viewHolder.background=(LinearLayout)convertView.findViewById(R.id.background);
			viewHolder.imageView=(ImageView)convertView.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		if(selection[position]){
			viewHolder.background.setBackgroundResource(R.drawable.co_rect_sel);
		}
		else{
			viewHolder.background.setBackgroundResource(R.drawable.transp);
		}
		
		
		viewHolder.imageView.setImageResource(co_list.get(position).item);	
		return convertView;
	}

	static class ViewHolder{
		LinearLayout background;
		ImageView imageView;
	}
	public void setList(ArrayList<BottomList.CollageColumnthumb> co_list){
		this.co_list=co_list;
		selection =new boolean[co_list.size()];
	}
	
	/**
	 * Each call builds a new MyFilter, whose constructor resets the backing list to the full
	 * layout list before any filtering.
	 */
	@Override
    public Filter getFilter() {
            filters = new MyFilter();

            return filters;
    }
	
	public class MyFilter extends Filter{
		public MyFilter(){
			System.out.println("<<<in filter block");	
			 setList(BottomList.getCollageList());
			 // co_list_filter is emptied only here, so each filter pass on the same MyFilter
			 // appends to what earlier passes added.
			 co_list_filter.clear();
		}
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                        FilterResults results = new FilterResults();
                
                        // The constraint must be a decimal integer; any other text makes parseInt
                        // throw NumberFormatException.
                        int con=Integer.parseInt(constraint.toString());        
                 	// A constraint of 1 keeps every layout; any other number keeps layouts whose
                 	// column_no equals it, e.g. "3" keeps the single three-column layout and "2"
                 	// keeps none.
                 	if(1==con)
            		{
                 		     for (final BottomList.CollageColumnthumb collage : co_list) {
                                co_list_filter.add(collage);         
                        }
                 	System.out.println("<<<null block="+con);
            			results.values = co_list_filter;
                        results.count = co_list_filter.size();
            		}
                 	else
                 	{
                 		con=Integer.parseInt(constraint.toString());
                 		
                 		 for (final BottomList.CollageColumnthumb collage : co_list) {
                 			System.out.println("<<<in this block="+con);
                 			System.out.println("<<<in this block col="+collage.column_no);
                 			if (collage.column_no==con) {
                                 co_list_filter.add(collage);         
                         }
                 		 }                         
                         results.values = co_list_filter;
                         results.count = co_list_filter.size();
                         System.out.println("<<<size="+co_list_filter.size());
                 	}
                        return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                FilterResults results) {
                		// Runs on the UI thread; setList also clears every selection flag, so
                		// selections are lost after each filter.
                		setList(co_list_filter);
                        notifyDataSetChanged();

                }

        }
}
