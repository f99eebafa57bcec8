/*
 * Overlays clothing, hair, jewellery or tattoo images on the selfie bitmap held in
 * MySelfie.marquee, lets the user change the backdrop behind it, and saves the composed picture.
 * The popup callbacks onChooseStuff, onClothClick, onImageClick and onColorClick either decode the
 * chosen item into the shared mask field or repaint changeBackgroundLayout. setView then passes
 * mask to a PhotoSortrView inside the horizontal stuff layout. Item positions index a combined
 * list: built-in drawable ids first, then downloaded file paths, so positions past the built-in
 * count are read from disk. The save button runs TransferControl, which posts to the handler; the
 * handler writes the drawing cache of changeBackgroundLayout to the pictures store and returns to
 * MySelfie.
 */
package mig.app.photomagix.selfiee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.othercollage.PhotoSortrView;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.BGImageListener;
import mig.app.photomagix.selfiee.listeners.ClothListener;
import mig.app.photomagix.selfiee.listeners.MarqueClickListener;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp.InnerMarqueBackgroundPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp.InnerMarqueTattoo;
import mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp.InnerMarqueeDressPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp.InnerMarqueeHair;
import mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp.InnerMarqueeJewelery;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.BoyDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.GirlDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.LadyDressPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.dressPopup.ManDressPopup;

/**
 * Implements its own click listener and the popup listener interfaces; the popups built in
 * initialize are constructed with this activity.
 */
public class Marquee extends Activity implements View.OnClickListener, StuffClickListner, ClothListener, BGImageListener,
		MarqueClickListener
{
	public static final int HEIGHT = 400;
	public static final int WIDTH = 400;
	/**
	 * marqueeImage shows the selfie; dress, background and save are the toolbar buttons whose
	 * selected state onClick keeps in step with the open popup.
	 */
	ImageView marqueeImage, dress, background, save;
	ResourceLoader rlLoader;
	/**
	 * loadImage stays true until setView first builds photoSorter; isFirst is cleared only by the
	 * first background colour pick.
	 */
	private boolean loadImage = true, isFirst = true;
	/**
	 * Latest overlay decoded by a choice callback and read by setView; when a category matches no
	 * branch, the previous bitmap is used again.
	 */
	Bitmap mask;
	/**
	 * Static, so other classes can read the cloth type and pose that the launching intent passed
	 * in, once onCreate has run.
	 */
	public static String clothType;
	public static int posePosition;
	private Bitmap bitmap;
	PhotoSortrView photoSorter;
	LinearLayout layout, relative;
	private GPUImage mGPUImage;
	private RelativeLayout changeBackgroundLayout;
	InnerMarqueeDressPopUp dressPopUp;
	InnerMarqueBackgroundPopUp backgroundPopUp;

	private static final String ITEM_STROKE = "BORDER";
	/**
	 * One-entry arrays: the Shapes, baby and Nature branches of onChooseStuff index them with pos,
	 * so pos must be 0 for those categories.
	 */
	int hairStyle[] = { R.drawable.clipart_baby_0 };
	int jewelery[] = { R.drawable.clipart_birthday_0 };
	int tattoo[] = { R.drawable.clipart_flag_0 };
	/**
	 * Built-in drawables for the backdrop and for each dress category; each array's length marks
	 * where built-in positions end and downloaded-file positions begin in the combined lists.
	 */
	int backgroundImages[] = { R.drawable.selfie_bg_0, R.drawable.selfie_bg_1, R.drawable.selfie_bg_2 };
	int girlDress[] = { R.drawable.selfie_g_p1_dress1, R.drawable.selfie_g_p1_dress2, R.drawable.selfie_g_p1_dress3 };
	int boyDress[] = { R.drawable.selfie_b_p1_jeans1, R.drawable.selfie_b_p1_jeans2, R.drawable.selfie_b_p1_jeans3 };
	int ladyDress[] = { R.drawable.selfie_l_p1_dress, R.drawable.selfie_l_p1_dress2, R.drawable.selfie_l_p1_jeans };
	int manDress[] = { R.drawable.selfie_m_p1_blazer, R.drawable.selfie_m_p1_cargo, R.drawable.selfie_m_p1_jeans };
	public int intialcolor_background = Utility.setBackColor(32, 0.32f, 0.32f);
	public int intialcolor_stroke = Utility.setBackColor(32, 0.32f, 0.32f);

	private static final String ITEM_BACKGROUND = "BACKGROUND";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView; Android throws if the
		// order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.marqueelayout);
		// initialize looks up views, so it needs the layout set above and must run before the
		// listeners below are attached.
		initialize();
		clothType = getIntent().getStringExtra("clothtype");
		// Falls back to pose 0 when the extra is absent.
		posePosition = getIntent().getIntExtra("posePosition", 0);
		dress.setOnClickListener(this);
		background.setOnClickListener(this);
		save.setOnClickListener(this);
		// onClothClick reads src_arr from this shared loader, so it must be assigned before any
		// popup choice arrives.
		rlLoader = ResourceLoader.getInstance();
	}

	/**
	 * Closes whichever popup is open, so that opening the other popup leaves only one visible.
	 */
	private void cleanup()
	{
		if (dressPopUp.isDressVisible)
			dressPopUp.dismissMode();
		if (backgroundPopUp.isBackgroundVisible)
			backgroundPopUp.dismissMode();
	}

	private void initialize()
	{
		relative = (LinearLayout) findViewById(R.id.relativeCaptureImageControls);
		changeBackgroundLayout = (RelativeLayout) findViewById(R.id.imageCaptureMarquee);
		// Caching this layout's drawing lets the save handler take its composed bitmap with
		// getDrawingCache.
		changeBackgroundLayout.setDrawingCacheEnabled(true);
		changeBackgroundLayout.buildDrawingCache();
		marqueeImage = (ImageView) findViewById(R.id.ivMarquee);
		dress = (ImageView) findViewById(R.id.ivDressing);
		background = (ImageView) findViewById(R.id.ivBackGround);
		save = (ImageView) findViewById(R.id.ivNext);
		dressPopUp = new InnerMarqueeDressPopUp(this);
		backgroundPopUp = new InnerMarqueBackgroundPopUp(this);
		layout = (LinearLayout) findViewById(R.id.horizontalScrollStuff);
		mGPUImage = new GPUImage(this);
		// The selfie comes from a static field in MySelfie, which must be filled before this
		// activity starts.
		bitmap = MySelfie.marquee;
		marqueeImage.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v)
	{
		// Each popup button toggles its popup: a tap while the popup is showing closes it;
		// otherwise any open popup is closed first and the button selection moves to this button.
		switch (v.getId())
		{
		case R.id.ivDressing:
			if (dressPopUp.isDressVisible)
			{
				dressPopUp.dismissMode();
				dress.setSelected(false);
			}
			else
			{
				cleanup();
				dress.setSelected(true);
				background.setSelected(false);
				save.setSelected(false);
				dressPopUp.showHorizontalWindow(relative);
			}
			break;
		case R.id.ivBackGround:
			if (backgroundPopUp.isBackgroundVisible)
			{
				backgroundPopUp.dismissMode();
				dress.setSelected(false);
			}
			else
			{
				cleanup();
				dress.setSelected(false);
				background.setSelected(true);
				save.setSelected(false);
				backgroundPopUp.showHorizontalWindow(relative);
			}
			break;
		// Saving goes through TransferControl so that a progress indicator is shown while the
		// handler writes the image.
		case R.id.ivNext:
			(new TransferControl()).execute();

			break;
		default:
			break;
		}
	}

	@Override
	public void onChooseStuff(int group, int pos, String category, boolean isback)
	{
		// isback is the popup's back action: it closes the dress popup and leaves the overlay
		// unchanged.
		if (isback)
		{
			dress.setSelected(false);
			dressPopUp.dismissMode();
		}
		else
		{

			// Builds the combined list: built-in drawable ids as strings, then the file paths of
			// pack 2. Positions below the built-in count decode the drawable; other positions
			// decode the file at that index. For example, with three boy dresses, pos 4 reads the
			// second pack path.
			if (category.equalsIgnoreCase("boy"))
			{
				ArrayList<String> mix_boy = new ArrayList<String>();
				BoyDressPopup md = new BoyDressPopup(this);

				int[] temp_arr = boyDress;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_boy.add(String.valueOf(temp_arr[i]));
				}
				mix_boy.addAll(md.getLListPack(2));
				if (pos < boyDress.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), boyDress[pos]);

				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_boy.get(pos));
				}
			}
			// Same combined-list lookup as the boy branch, using the man drawables and
			// ManDressPopup's pack paths.
			if (category.equalsIgnoreCase("man"))
			{
				ArrayList<String> mix_man = new ArrayList<String>();
				ManDressPopup md = new ManDressPopup(this);

				int[] temp_arr = manDress;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_man.add(String.valueOf(temp_arr[i]));
				}
				mix_man.addAll(md.getLListPack(2));
				if (pos < manDress.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), manDress[pos]);

				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_man.get(pos));
				}
			}
			if (category.equalsIgnoreCase("lady"))
			{
				ArrayList<String> mix_lady = new ArrayList<String>();
				LadyDressPopup md = new LadyDressPopup(this);

				int[] temp_arr = ladyDress;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_lady.add(String.valueOf(temp_arr[i]));
				}
				mix_lady.addAll(md.getLListPack(2));
				if (pos < ladyDress.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), ladyDress[pos]);

				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_lady.get(pos));
				}
			}
			if (category.equalsIgnoreCase("girl"))
			{
				ArrayList<String> mix_girl = new ArrayList<String>();
				GirlDressPopup md = new GirlDressPopup(this);

				int[] temp_arr = girlDress;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_girl.add(String.valueOf(temp_arr[i]));
				}
				mix_girl.addAll(md.getLListPack(2));
				if (pos < girlDress.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), girlDress[pos]);

				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_girl.get(pos));
				}
			}
			// These categories have no downloaded packs; pos indexes the one-entry arrays
			// directly.
			if (category.equalsIgnoreCase("Shapes"))
			{
				mask = BitmapFactory.decodeResource(getResources(), hairStyle[pos]);
			}
			if (category.equalsIgnoreCase("baby"))
			{
				mask = BitmapFactory.decodeResource(getResources(), jewelery[pos]);
			}
			if (category.equalsIgnoreCase("Nature"))
			{
				mask = BitmapFactory.decodeResource(getResources(), tattoo[pos]);
			}

			// Every non-back choice ends here, so the sticker view is refreshed with the current
			// mask.
			setView(pos);
		}

	}

	/**
	 * Uses the same position scheme as the dress lists. A pos below three picks a built-in
	 * drawable as the backdrop; any higher pos decodes the file at that index of the combined
	 * list, e.g. pos 3 uses the first path from getLListPack(2).
	 */
	private void setImageBackground(int pos)
	{

		ArrayList<String> mix_listsh = new ArrayList<String>();
		int[] temp_arr = backgroundImages;
		for (int i = 0; i < temp_arr.length; i++)
		{
			mix_listsh.add(String.valueOf(temp_arr[i]));
		}
		mix_listsh.addAll(backgroundPopUp.getMarqueeBackgroundInst().getLListPack(2));
		System.out.print("<<<<<<<<<size=mix" + mix_listsh);
		if (pos < backgroundImages.length)
		{
			changeBackgroundLayout.setBackground(getApplicationContext().getResources()
					.getDrawable(backgroundImages[pos]));
		}
		else
		{
			Bitmap bi = BitmapFactory.decodeFile(mix_listsh.get(pos));
			// The decoded file is wrapped in a drawable because setBackground takes a Drawable.
			BitmapDrawable dr = new BitmapDrawable(bi);
			changeBackgroundLayout.setBackground(dr);
		}
	}

	/**
	 * The first call builds photoSorter from a one-item list holding mask. Later calls keep the
	 * same view and add mask with addImage, so earlier stickers remain on screen.
	 */
	private void setView(int pos)
	{

		ArrayList<Bitmap> list = new ArrayList<Bitmap>();
		Bitmap bitmap = mask;
		list.add(bitmap);

		// Removing the children detaches photoSorter before it is added again below; adding a view
		// that still has a parent throws.
		if (photoSorter != null && layout.getChildCount() > 0)
		{
			layout.removeAllViews();
		}
		if (loadImage)
		{
			photoSorter = new PhotoSortrView(this, list);
			layout.addView(photoSorter);
			photoSorter.setBackGround(0);
			photoSorter.loadImages(Marquee.this);
			System.out.println("<<<<<<loadImage" + loadImage);
		}
		else
		{
			layout.addView(photoSorter);
			photoSorter.setBackGround(0);
			System.out.println("<<<<<<loadImage" + loadImage);
			photoSorter.loadImages(Marquee.this);
			photoSorter.addImage(mask, Marquee.this);
		}
		layout.setVisibility(View.VISIBLE);
		// Cleared after any call, so every later choice reuses photoSorter.
		loadImage = false;
	}

	@Override
	public void onChooseBorder(int pos, String category, boolean isback)
	{
	}

	/**
	 * Works like onChooseStuff, except that built-in ids come from ResourceLoader. Each branch
	 * sets module and submodule and then calls loadResource before reading src_arr, because the
	 * loader is a shared instance whose array reflects the last load.
	 */
	@Override
	public void onClothClick(int pos, String category, boolean isback)
	{

		if (isback)
		{
			dress.setSelected(false);
			dressPopUp.dismissMode();
		}
		else
		{

			if (category.equalsIgnoreCase("boy"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				BoyDressPopup ap = new BoyDressPopup(this);

				rlLoader.setModule(R.string.clipart);
				rlLoader.setSubModule(R.string.cloths);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}

			}
			if (category.equalsIgnoreCase("girl"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				GirlDressPopup ap = new GirlDressPopup(this);

				rlLoader.setModule(R.string.clipart);
				rlLoader.setSubModule(R.string.cloths);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}

			}
			if (category.equalsIgnoreCase("lady"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				LadyDressPopup ap = new LadyDressPopup(this);

				rlLoader.setModule(R.string.clipart);
				rlLoader.setSubModule(R.string.cloths);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}

			}
			if (category.equalsIgnoreCase("man"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				ManDressPopup ap = new ManDressPopup(this);

				rlLoader.setModule(R.string.clipart);
				rlLoader.setSubModule(R.string.cloths);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}
			}
			// Hair, jwellery and tatto switch the loader to the mystyle module; their popups
			// supply the downloaded paths.
			if (category.equalsIgnoreCase("hair"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				InnerMarqueeHair ap = new InnerMarqueeHair(this);

				rlLoader.setModule(R.string.mystyle);
				rlLoader.setSubModule(R.string.hair);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}

			}
			if (category.equalsIgnoreCase("jwellery"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				InnerMarqueeJewelery ap = new InnerMarqueeJewelery(this);

				rlLoader.setModule(R.string.mystyle);
				rlLoader.setSubModule(R.string.jewellery);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}
			}
			if (category.equalsIgnoreCase("tatto"))
			{
				ArrayList<String> mix_list = new ArrayList<String>();
				InnerMarqueTattoo ap = new InnerMarqueTattoo(this);

				rlLoader.setModule(R.string.mystyle);
				rlLoader.setSubModule(R.string.tattoo);
				rlLoader.loadResource();
				int[] temp_arr = rlLoader.src_arr;
				for (int i = 0; i < temp_arr.length; i++)
				{
					mix_list.add(String.valueOf(temp_arr[i]));
				}
				mix_list.addAll(ap.getLListPack(2));
				if (pos < rlLoader.src_arr.length)
				{
					mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
				}
				else
				{
					mask = BitmapFactory.decodeFile(mix_list.get(pos));
				}
			}

			// Runs after whichever branch matched; an unmatched category shows the previous mask
			// again.
			setView(pos);
		}

	}

	@Override
	public void onImageClick(int pos, boolean isback)
	{
		// Back closes the background popup; any other position picks a backdrop.
		if (isback)
		{
			background.setSelected(false);
			backgroundPopUp.dismissMode();
		}
		else
			setImageBackground(pos);

	}

	@Override
	public void onGoogleSearchClick() {}

	/**
	 * Acts only on result code 10. The returned overlay bytes become the backdrop, and the same
	 * bitmap is also written as a JPEG under external storage.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 10)
		{
			byte[] byteArray = data.getByteArrayExtra("overlay");
			Bitmap current_bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			Drawable drawable = new BitmapDrawable(current_bmp);
			changeBackgroundLayout.setBackgroundDrawable(drawable);
			// created folder using this path
			String iconsStoragePath = Environment.getExternalStorageDirectory() + "/jpg/myImages/";
			File sdIconStorageDir = new File(iconsStoragePath);
			// mkdirs creates every missing parent folder; its false return when the folder already
			// exists is ignored.
			sdIconStorageDir.mkdirs();

			try
			{
				String filePath = sdIconStorageDir.toString() + "/DOWNLOADED" + ".jpg";
				System.out.println("<<<<<<<AAAAAAAAAAAA");
				FileOutputStream fileOutputStream = new FileOutputStream(filePath);
				BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
				System.out.println("<<<<<<<CCCCCCCCCCCCCCCCCCC");
				// Quality 100 is the highest JPEG setting. Write failures land in the empty catch,
				// and the backdrop set above stays in place.
				current_bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void onColorClick()
	{
		createColorDialog(this, ITEM_BACKGROUND);

	}

	/**
	 * Opens the colour picker at the stored colour for the given item. onOk applies the chosen
	 * colour to changeBackgroundLayout when the item is BACKGROUND and marqueeImage is present.
	 */
	public void createColorDialog(final Context context, final String item)
	{
		int intialcolor;
		if (item.equalsIgnoreCase(ITEM_BACKGROUND))
		{
			intialcolor = intialcolor_background;
		}
		else
		{
			intialcolor = intialcolor_stroke;
		}
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, intialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener()
		{

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color)
			{

				if (item.equalsIgnoreCase(ITEM_BACKGROUND))
				{
					if (marqueeImage != null)
					{
						// Both branches paint the same colour; the first pick also clears isFirst.
						if (isFirst)
						{
							changeBackgroundLayout.setBackgroundColor(color);
							isFirst = false;
							System.out.println("<<<<<<<<<<<<<<<<<<<intialcolor_background" + color);
						}
						else
						{
							changeBackgroundLayout.setBackgroundColor(color);
							System.out.println("<<<<<<<<<<<<<<<<<<<intialcolor_background" + color);
						}

					}
					else
					{
						Toast.makeText(Marquee.this, "No background found.", Toast.LENGTH_SHORT).show();
					}

				}
				else if (item.equalsIgnoreCase(ITEM_STROKE)) changeBackgroundLayout
						.setBackgroundColor(intialcolor_stroke);

			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog)
			{
			}
		});

		dialog.show();
	}

	/**
	 * Deletes a file under external storage if it exists, then a folder path if it exists;
	 * File.delete on a directory succeeds only when the directory is empty.
	 */
	private void deleteImage()
	{
		String imagepath = Environment.getExternalStorageDirectory() + "/.abcd/.PhotoMagix.png";
		File sdIconStorageDir = new File(imagepath);
		if (sdIconStorageDir.exists())
		{
			sdIconStorageDir.delete();
		}

		String directorypath = Environment.getExternalStorageDirectory() + "abcd";
		File sdIconStorageDir1 = new File(directorypath);
		if (sdIconStorageDir1.exists())
		{
			sdIconStorageDir1.delete();
		}

	}

	@Override
	public void onBackPressed()
	{
		// Starts MySelfie explicitly; the default back handling then finishes this activity.
		Intent intent = new Intent(Marquee.this, MySelfie.class);
		finish();
		startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Replaces any existing file at path with b encoded as PNG. PNG is lossless, so quality does
	 * not change the output, and failures are swallowed.
	 */
	private void marqueImage(String path, Bitmap b, int quality)
	{
		try
		{
			File temp = new File(path);
			if (temp.exists())
			{
				temp.delete();
			}
			temp.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(temp);
			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
			Bitmap out = b;
			out.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Shows a progress HUD, posts message 0 to the handler from the background thread, and
	 * dismisses the HUD in onPostExecute.
	 */
	private class TransferControl extends AsyncTask<Void, Void, Boolean>
	{
		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute()
		{
			progressHUD = ProgressHUD.show(Marquee.this, "Please wait ...", false, false);
			super.onPreExecute();
		};

		@Override
		protected Boolean doInBackground(Void... arg0)
		{
			// The handler was created on the main thread, so the save it triggers runs there
			// rather than on this worker thread.
			handler.sendEmptyMessage(0);
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				// Any exception from the check or the dismiss is swallowed, so onPostExecute still
				// completes.
				if (progressHUD != null && progressHUD.isShowing())
				{
					progressHUD.dismiss();
				}
			}
			catch (Exception e) {}
			super.onPostExecute(result);
		}
	};

	// Saves the composed layout to the gallery, then returns to MySelfie
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only message 0 is handled. saveToPictures writes the layout's cached drawing into a
			// PhotoMagix folder under a millisecond-timestamp name, so each save gets a name from
			// its save time.
			switch (msg.what)
			{
			case 0:
				mGPUImage.saveToPictures(changeBackgroundLayout.getDrawingCache(), "PhotoMagix", System
						.currentTimeMillis()
						+ ".jpg", "Normal", new GPUImage.OnPictureSavedListener()
				{

					@Override
					public void onPictureSaved(final Uri uri)
					{
						Intent intent = new Intent(Marquee.this, MySelfie.class);
						dress.setSelected(false);
						background.setSelected(false);
						save.setSelected(true);
						finish();
						startActivity(intent);
					}
				});
				break;
			}
		}
	};
}
