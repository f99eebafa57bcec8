/*
 * Shows a captured photo as the background of a capture layout, optionally with a pose overlay,
 * and offers save, back and share actions. onCreate picks a branch by which extra the launching
 * intent carries, and turns the image 180 degrees when cameraid is "1". In the hd branch it
 * sharpens the image first. Save, back and the back key finish this activity and start MySelfie,
 * while share hands the layout's rendered drawing cache to ShareDialog. The AsyncTasks post what
 * codes 0 and 1 to a Handler, so button state and navigation run on the UI thread.
 */
package mig.app.photomagix.selfiee.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.sharedialog.ShareDialog;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;

public class PoseBitmap extends Activity implements View.OnClickListener {

	RelativeLayout bottomLayout;
	RelativeLayout layout;
	private Bitmap bitmap;
	private Bitmap pose;
	private ImageView save;
	private ImageView share;
	private ImageView back;
	private ImageView passedImage;
	
	Bitmap hdBitmap1;
	
	/**
	 * Created with the activity on the main thread, so it handles messages there. Code 0 only
	 * selects save; code 1 selects back, finishes and opens MySelfie.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				save.setSelected(true);
				share.setSelected(false);
				back.setSelected(false);
				break;
				
			case 1:
				save.setSelected(false);
				share.setSelected(false);
				back.setSelected(true);
				
				
				finish();
				Intent intent1 = new Intent(PoseBitmap.this, MySelfie.class);
				startActivity(intent1);
			
				
			}
	};
	};	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pose_bitmap);
		Intent intent = getIntent();

		bottomLayout = (RelativeLayout) findViewById(R.id.relativeCaptureImageControls);

		save = (ImageView) findViewById(R.id.ivSave);
		back = (ImageView) findViewById(R.id.ivBack);
		share = (ImageView) findViewById(R.id.ivShare);

		layout = (RelativeLayout) findViewById(R.id.relativeCaptureImage);
		
		// The drawing cache is enabled here so the share action can later read
		// layout.getDrawingCache(), which captures the background photo together with the pose
		// overlay.
		layout.setDrawingCacheEnabled(true);
		layout.buildDrawingCache();
		
		// Initialising the image view for just showing the pose image on the camera bitmap
		 passedImage = (ImageView) findViewById(R.id.secondLayor);
		 
		 // Branch order matters: an intent carrying several of these extras takes the first match,
		 // and "marque" leaves the image untouched.
		 if(intent.hasExtra("marque")){
			 
		 }else if(intent.hasExtra("magix")){
			 // Only a cameraid of "1", compared case-insensitively, triggers the 180-degree turn;
			 // the extra must be present because its value is dereferenced.
			 if(intent.getStringExtra("cameraid").equalsIgnoreCase("1")){
					Matrix matrix = new Matrix();
					matrix.postRotate(180);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
				}

		}else if(intent.hasExtra("normal")){
			 if(intent.getStringExtra("cameraid").equalsIgnoreCase("1")){
					Matrix matrix = new Matrix();
					matrix.postRotate(180);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
				}

		}else if(intent.hasExtra("hd")){
			 if(intent.getStringExtra("cameraid").equalsIgnoreCase("1")){
					Matrix matrix = new Matrix();
					matrix.postRotate(180);
					
					// Sharpening happens before rotation and only when cameraid is "1"; other hd
					// captures are shown unchanged.
					bitmap = sharpenImage(bitmap,2);
					
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
					
				}

		}else{
			if(intent.getStringExtra("cameraid").equalsIgnoreCase("1")){
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
				// The pose overlay is turned with the same matrix so it stays aligned with the
				// rotated photo.
				pose = Bitmap.createBitmap(pose, 0, 0, pose.getWidth(),pose.getHeight(), matrix, true);
							}
				// Without a pose the overlay ImageView keeps its layout visibility; FIT_XY
				// stretches the pose to the view's bounds regardless of aspect ratio.
				if(pose!=null){
					passedImage.setVisibility(View.VISIBLE);
					passedImage.setImageBitmap(pose);
					passedImage.setScaleType(ImageView.ScaleType.FIT_XY);
				}
					
			}
		 
		System.out.println("<<<::CamPose:Bitmap to drawable "+System.currentTimeMillis());
		Drawable d = new BitmapDrawable(getResources(), bitmap);
		System.out.println("<<<::CamPose:setBackground "+System.currentTimeMillis());
		layout.setBackgroundDrawable(d);

		save.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.ivSave:
			save.setSelected(true);
			share.setSelected(false);
			back.setSelected(false);
			intent = new Intent(this,MySelfie.class);
			// Calling finish() before startActivity still launches MySelfie, since finish only
			// marks the activity for closing and execution continues.
			finish();
			startActivity(intent);
			break;
		case R.id.ivBack:
			save.setSelected(false);
			share.setSelected(false);
			back.setSelected(true);
			
			
			finish();
			intent = new Intent(this, MySelfie.class);
			startActivity(intent);
			
			break;
		case R.id.ivShare:
			save.setSelected(false);
			share.setSelected(true);
			back.setSelected(false);
			// Shares the rendered layout bitmap rather than the raw photo, so the overlay is
			// included.
			ShareDialog.openshareImageDialog(this, layout.getDrawingCache());

			break;

		}

	}
	
	// sharpens the image with a 3x3 convolution kernel
	public Bitmap sharpenImage(Bitmap src,double weight){
		
			// Weight sits at the centre, -2 at the four edge neighbours and 0 at the corners.
			double[][] SharpConfig = new double[][] { 
		
		        {0, -2, 0 }, 
		        {-2, weight, -2 }, 
		        {0, -2, 0 } 
		      };
		   
		      ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		      convMatrix.applyConfig(SharpConfig);
		      // Factor equals the kernel's sum, weight + 4 × (-2); with weight 2 that is -6.
		      convMatrix.Factor = weight - 8 ;
		      System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<in HD mode");
		      return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}
	
	
	@Override
	public void onBackPressed() {
		
		// BackTask shows the progress HUD and posts message 1, which itself finishes and reopens
		// MySelfie; super.onBackPressed then finishes this activity as well.
		new BackTask().execute();
		super.onBackPressed();
		
	}
	
	private class BackTask extends AsyncTask<Void, Void, Boolean>{
		private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() {
			
			progressHUD = ProgressHUD.show(PoseBitmap.this, "Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// doInBackground runs off the UI thread, so the view and navigation work is posted to
			// the handler instead of done here.
			handler.sendEmptyMessage(1);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// Any exception from checking or dismissing the HUD is caught and ignored.
			try {
				
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			
			super.onPostExecute(result);
		}

	}
	private class SaveTask extends AsyncTask<Void, Void, Boolean>{

		private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(PoseBitmap.this, "Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// Code 0 only marks the save button selected; it does not navigate.
			handler.sendEmptyMessage(0);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
