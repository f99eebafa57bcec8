/*
 * Shows the image being edited and offers free crop or shape crop. On start the image comes from
 * LoadImage when the intent has extras, otherwise from the static targetBitmap. A free-crop result
 * arrives as a byte array; it is decoded, scaled to the destination dimensions, shown, and stored
 * in targetBitmap. The static cropSelection decides which button and label are highlighted. apply
 * saves a snapshot of the image view through HeaderMaster and recycles the shared bitmaps; cancel
 * and back also recycle targetBitmap.
 */
package mig.app.photomagix.editing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.editing.freeCrop.Free_Crop_Activity;
import mig.app.photomagix.editing.shapeCrop.ShapeCropGridViewActivity;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

public class Crop_Activity extends Activity implements HeaderMaster.Action
{
	private HeaderMaster headerMaster;
    
    /**
     * Static flag that apply sets to true; nothing shown here resets it.
     */
    public static boolean isSaved = false;
    /**
     * Static and shared by every instance: set by the load callback and by the crop result, shown
     * as a fallback in onCreate, and recycled by back, cancel and apply, after which it must not
     * be drawn.
     */
    public static Bitmap targetBitmap;

    public static final int NONE = -1;
    
    private static final int CROP_FREE = 120;
    private static final int CROP_SHAPE = 130;
    
    
    /**
     * Static, so the last selection survives into a new instance of this screen.
     */
    public static int cropSelection = NONE;
    
    private ImageButton free_CropImageButton;
    private ImageButton shapeCropImageButton;
    
    private TextView freeCropTextView;
    private TextView shapeCropTextView;
    
    

    private Bitmap mOrgBitmap;

    private ImageView imageView;
    public static final int CROP_REQUEST = 125;
    private static final int DIALOG_PROGRESS = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	System.out.println("Crop_Activity.onCreate()");
        // Has to come before setContentView, since window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.editing_crop);
    	
    	headerMaster = new HeaderMaster(this);

        imageView = (ImageView) findViewById(R.id.imageView_crop);
        try
        {
            // Fails when no extras were passed; then the previously cropped bitmap is shown
            Bundle bundle = getIntent().getExtras();
            bundle.getInt("SELETED_SUBMODULE");

            // The task receives 15 when BitmapUri holds an edited path and 12 otherwise; the
            // loader is a per-instance field, so it is executed once per onCreate.
            loadImage.execute((Integer)(BitmapUri.getmEditedPath()!=null?15:12));
        }
        catch (Exception localException)
        {
            mOrgBitmap = targetBitmap;
            imageView.setImageBitmap(mOrgBitmap);
        }
        free_CropImageButton = (ImageButton)findViewById(R.id.imageButton_freecrop);
        shapeCropImageButton = (ImageButton)findViewById(R.id.imageButton_crop_shape);
        
        freeCropTextView = (TextView)findViewById(R.id.textView_crop_free);
        shapeCropTextView = (TextView)findViewById(R.id.textView_crop_shape);
        
        // Press highlights free crop; release opens Free_Crop_Activity for a result under
        // CROP_REQUEST. Returning true consumes the press so the release reaches this listener.
        findViewById(R.id.rotate_clockwise).setOnTouchListener(new View.OnTouchListener() 
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setCropSelection(CROP_FREE);
						break;
					case MotionEvent.ACTION_UP:
						Intent intent = new Intent(Crop_Activity.this, Free_Crop_Activity.class);
			    	    startActivityForResult(intent,CROP_REQUEST);
						break;
					default:
						break;
				}
				return true;
			}
		});
        
        // Shape crop is started without a result request, so its outcome never comes back through
        // onActivityResult.
        findViewById(R.id.rotate_anticlockwise).setOnTouchListener(new View.OnTouchListener() 
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						setCropSelection(CROP_SHAPE);
						break;
					case MotionEvent.ACTION_UP:
						startActivity(new Intent(Crop_Activity.this, ShapeCropGridViewActivity.class));
						break;
					default:
						break;
				}
				return true;
			}
		});
        
        TextView textView = (TextView)findViewById(R.id.name_of_effect);
		textView.setText(getResources().getString(R.string.crop));
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Clears the highlight only when nothing is selected; a selection left over from a crop
    	// screen stays painted.
    	if(cropSelection == NONE)
    		setCropSelection(NONE);
    }
    
    /**
     * Stores the choice and paints the chosen button with its selected drawable and a blue label,
     * the other plain and white; any other value changes nothing.
     */
    public void setCropSelection(int croptype)
    {
    	if (croptype==CROP_FREE)
    	{
    		cropSelection = CROP_FREE;
    		free_CropImageButton.setBackgroundResource(R.drawable.free_crop_s);
    		shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop);
    		
    		freeCropTextView.setTextColor(getResources().getColor(R.color.blue));
    		shapeCropTextView.setTextColor(getResources().getColor(R.color.white));
    		
    	}
    	
    	else if (croptype==CROP_SHAPE)
    	{
    		cropSelection = CROP_SHAPE;
    		free_CropImageButton.setBackgroundResource(R.drawable.free_crop);
    		shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop_s);
    		
    		freeCropTextView.setTextColor(getResources().getColor(R.color.white));
    		shapeCropTextView.setTextColor(getResources().getColor(R.color.blue));
    	}
    	
    	else if (croptype==NONE)
    	{
    		cropSelection = NONE;
    		free_CropImageButton.setBackgroundResource(R.drawable.free_crop);
    		shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop);
    		
    		freeCropTextView.setTextColor(getResources().getColor(R.color.white));
    		shapeCropTextView.setTextColor(getResources().getColor(R.color.white));
    	}
    }

    /**
     * Only RESULT_OK for CROP_REQUEST with data replaces the image, and the data must carry a
     * "byteArray" extra holding an encoded image. RESULT_CANCELED only clears the highlight; other
     * result codes do nothing.
     */
    protected void onActivityResult(int requestCode,int resultCode,final Intent data){
    	System.out.println("requestCode="+requestCode+"result code "+resultCode+"data="+(data!=null?data.getExtras():null));
    	switch(resultCode){
    		case RESULT_OK:{
    			if(requestCode==CROP_REQUEST && data!=null){
    				Bitmap temp = BitmapFactory.decodeByteArray(data.getByteArrayExtra("byteArray"), 0, data.getByteArrayExtra("byteArray").length);
    				// FIT scaling to the destination_width and destination_height dimensions; the
    				// decoded temp is recycled afterwards because only the scaled bitmap is kept.
    				Bitmap bitmap = ScalingUtilities.createScaledBitmap(temp,getResources().getDimensionPixelSize(R.dimen.destination_width), getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
    				imageView.setImageBitmap(bitmap);
    				targetBitmap = bitmap;
    				setCropSelection(NONE);
    				if(!temp.isRecycled())
    					temp.recycle();
    			}
    			break;
    		}
    		case RESULT_CANCELED:{
    			setCropSelection(NONE);
    			System.out.println("Editing_Crop_Activity.onActivityResult() cancelled crop request");
    			break;
    		}
    	}
    }
    
    /**
     * Built at field initialisation with this activity. Failures are only logged; success shows
     * the result and also keeps a scaled bitmap of the same size in targetBitmap.
     */
    private LoadImage loadImage = new LoadImage(this,new LoadImage.ImageLoadCallback() {
		    		
		    		@Override
		    		public void onLoadFailed(String error) {
		    			System.out.println(">>"+error);
		    		}
		    		
		    		@Override
		    		public void onLoadComplete(Bitmap result) {
		    			targetBitmap = Bitmap.createScaledBitmap(result, result.getWidth(), result.getHeight(), false);
		    	         mOrgBitmap = result;
		    	         imageView.setImageBitmap(mOrgBitmap);
		    		}
    			}
    		);
    
    
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.imageButton_freecrop:{
					System.out.println("free crop");
					setCropSelection(CROP_FREE);
					Intent intent = new Intent(Crop_Activity.this, Free_Crop_Activity.class);
		    	    startActivityForResult(intent,CROP_REQUEST);
					break;
				}
				case R.id.imageButton_crop_shape:{
					System.out.println("shape crop");
					setCropSelection(CROP_SHAPE);
					startActivity(new Intent(Crop_Activity.this,ShapeCropGridViewActivity.class));
					break;
				}
			}
		}
	};
    
    @Override
    protected void onPause(){
        super.onPause();
    }
    
    /**
     * Recycles the shared bitmap after super has handled back.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	if(targetBitmap!=null && !targetBitmap.isRecycled())
    		targetBitmap.recycle();
    }
    
    

    public ProgressHUD dialog = null;

    /**
     * For DIALOG_PROGRESS builds a ProgressHUD saying "Please wait ...." and keeps it in dialog;
     * any other id returns null.
     */
    protected Dialog onCreateDialog(int paramInt)
    {
        Dialog localObject = null;
        switch (paramInt)
        {
            case DIALOG_PROGRESS :
                dialog = ProgressHUD.show(this,
                        "Please wait ....", true, false);
                localObject = dialog;
                break;
        }
        return localObject;
    }

    private ProgressHUD progressHUD = null;
    @Override
	public void cancel() {
		finish();
		if(targetBitmap!=null && !targetBitmap.isRecycled())
			targetBitmap.recycle();
	}

	@Override
	public void apply() {
		isSaved = true;
		AppAnalytics.sendSingleLogEvent(Crop_Activity.this, "Edit", "Editing","Crop");
		
		imageView.buildDrawingCache();
		imageView.setDrawingCacheEnabled(true);
		imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap temp= imageView.getDrawingCache();
		// When the drawing cache is null, nothing is saved, but cleanup below still runs.
		if(temp!=null)
    	headerMaster.saveBitmap(temp ,temp.getWidth(), temp.getHeight());
    	imageView.setDrawingCacheEnabled(false);		
		imageView.destroyDrawingCache();
		
		if(temp!=null)
			temp.recycle();
			// Despite the indentation, this check is not governed by temp!=null and runs on every
			// apply.
			if(targetBitmap!=null && !targetBitmap.isRecycled())
				targetBitmap.recycle();

	}
	
	/**
	 * Ties the analytics session to the visible lifetime: started after super.onStart and stopped
	 * before super.onStop.
	 */
	public void onStart()
	{
		super.onStart();
		AppAnalytics.startSession(this);
	}
	public void onStop() 
	{
		AppAnalytics.stopSession(this);
		super.onStop();
	}


    /**
     * Reloads the original image from MyUtils.orig_path off the main thread, scales it with FIT to
     * the destination dimensions, and shows it, or shows a toast when no bitmap is produced.
     */
    private class LoadResetImage extends AsyncTask<Void, Void, Bitmap>{
		@Override
		protected void onPreExecute() {
			if(progressHUD !=null && !progressHUD.isShowing())
				progressHUD = ProgressHUD.show(Crop_Activity.this, "Please wait ...", false, true);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			System.out.println("Path is ="+MyUtils.orig_path);
				// A null path yields null, which makes onPostExecute show the error toast.
				return MyUtils.orig_path!=null?ScalingUtilities.createScaledBitmap(MyUtils.decodeFile(new File(MyUtils.orig_path)),getResources().getDimensionPixelSize(R.dimen.destination_width), getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT):null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(progressHUD!=null && progressHUD.isShowing())
				progressHUD.cancel();
			if(result!=null)
				imageView.setImageBitmap(result);
			else
				Toast.makeText(Crop_Activity.this, "Error in fetching original image from uri", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}
    	
    }
}
