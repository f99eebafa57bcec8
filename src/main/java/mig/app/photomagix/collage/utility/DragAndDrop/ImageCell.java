package mig.app.photomagix.collage.utility.DragAndDrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.CollargeActivity;
import mig.app.photomagix.collage.utility.rectui.CollargeRow;
import mig.my.photoview.PhotoView;

/**
 * A collage cell that is both a drag source and a drop target. mEmpty decides whether it can be
 * dragged or clicked.
 */
public class ImageCell extends PhotoView implements DragSource, DropTarget
{
	private Context context;	

	// Indicates whether this cell is currently populated (false) or availale to receive a dro (true).
	public boolean mEmpty = false;
	// Associates a vertical or horizontal LinearLayout set for any given column or row.
	// Defaults to -1, indicating a 'shadow' cell
	public int mCellNumber = -1;

	// Holds a reference to a class that other objects can use to start the drag operation
	public DragController dragController;
	public DragCompleteResponse dragCompleteResponse=null;

	public ImageCell(Context context)
	{
		super(context);
		this.context = context;
		// Only this constructor wires the drag result. The context must be an Activity
		// implementing DragCompleteResponse, or the cast throws. Cells inflated from XML keep
		// dragCompleteResponse null.
		setDragResult((DragCompleteResponse) ((Activity)context));
	}

	public ImageCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
	}

	public ImageCell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context=context;
	}

	// DragSource methods
	public boolean allowDrag()
	{
		// Do not drag empty cells
		return !mEmpty;
	}

	// DragSource methods
	public void setDragController(DragController dragger)
	{
		dragController = dragger;
	}

	// DragSource methods
	public void onDropCompleted(View target, boolean success)
	{
		System.out.println("<<<hear in drop completed");
		// If a drop was successful, mark this cell as empty
		if (success)
		{
			mEmpty = true;
			// If this is a real cell (as opposed to a 'shadow' cell) go ahead and clean up.
			if (mCellNumber >= 0)
			{
				// mEmpty was just set to true, so this always picks cell_empty.
				setBackgroundResource(mEmpty ? R.color.cell_empty : R.color.cell_filled);
				setImageDrawable(null);
			}else{
				// A shadow cell (negative number) only loses its image and keeps its background.
				setImageResource(0);
			}
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{
		// Mark this cell as filled
		mEmpty = false;
		// The source must be an ImageView, or this cast throws. If its drawable is null, the cell
		// stays marked filled but nothing else changes.
		ImageView iv = (ImageView) source;
		Drawable d = iv.getDrawable();
		if (d != null)
		{			
			CollargeRow colageRow= CollargeActivity.getColageRow(context);								
			// The drawable is stored under this cell's id, so CollargeRow can tell which cell
			// holds which image.
			colageRow.imagelist.put(getId(), d);
			setImageDrawable(d);

			dissableClickAble();				
			// The tag must be the CollargeRow.ViewHolder set in addImageView. Showing the cross
			// and hiding the add button is the reverse of the cross button's handler.
			CollargeRow.ViewHolder viewHolder=(CollargeRow.ViewHolder) this.getTag();				
			viewHolder.imButton.setVisibility(View.VISIBLE);
			viewHolder.add_button.setVisibility(View.GONE);			
			if(dragCompleteResponse!=null){
				dragCompleteResponse.dragComplete("complete");
			}
		}
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{

	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{

	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{

	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo)
	{
		// Accept any drop -- but we could get more strict here if we wanted to.
		return true;
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, Rect recycle)
	{
		// No drop rectangle is estimated.
		return null;
	}

	public boolean isEmpty()
	{
		return mEmpty;
	}

	@Override
	public boolean performClick()
	{
		// Ignore clicks on empty cells
		return mEmpty == true ? false : super.performClick();
	}

	@Override
	public boolean performLongClick()
	{
		// Ignore long-clicks on empty cells
		return mEmpty == true ? false : super.performLongClick();
	}
	
	public void toast(String str){
	}
	
	public interface DragCompleteResponse{
		public void dragComplete(String str);
	}
	
	public void setDragResult(DragCompleteResponse dragCompleteResponse) {
		this.dragCompleteResponse = dragCompleteResponse;
	}

}
