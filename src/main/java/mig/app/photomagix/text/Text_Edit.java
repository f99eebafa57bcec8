/*
 * Runs a screen for composing a text callout: text typed into the edit box is copied into the
 * callout TextView as coloured spans, and controls change its typeface, size, underline, text and
 * background colours, and rotate or mirror the callout image. The screen has two modes chosen by
 * isEditable: editing shows the edit panel, and preview shows the style panel; clickOnNext and
 * clickOnCancel switch between them and refresh shows the matching layout. A second Next in
 * preview renders the inflated callout view to a bitmap, stores it through Getter_Setter and opens
 * Text_AndEngine. Static fields such as editableText, angle, checkRotation, checkflip, newImage
 * and d1 outlive the activity, so a later launch can restore the last rotation or flip.
 */
package mig.app.photomagix.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog.OnAmbilWarnaListener;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;

public class Text_Edit extends Activity implements OnClickListener,
		TextWatcher, OnItemSelectedListener {
	/**
	 * The tag of this TextView is "u" while underline is on and "n" after it is turned off. Each
	 * setText replaces the existing spans, so the bold, italic and colour handlers read this tag
	 * to put the UnderlineSpan back.
	 */
	public TextView callout;
	private LinearLayout editableLayout, noneditableLayout;
	public ImageView calloutImageView;
	private ImageView rotateClockwise, rotateAnticlockwise,
			flip90, flip180, addProperty;
	private Button boldButton, italicButton, underLinedButton;
	/**
	 * The three style flags are inverted: true means the style is off and the next press turns it
	 * on. isEditable picks which of the two panels refresh shows.
	 */
	private boolean boldflag = true, italicflag = true, ulineflag = true,
			isEditable = true;
	private EditText editTextView;
	/**
	 * Static, so the text outlives the activity. onCreate copies it into both the edit box and the
	 * callout. It is reset to empty by the back key, by cancel in editing mode and by the final
	 * Next.
	 */
	public static String editableText = "";
	private Spinner style_Spinner, size_Spinner;
	/**
	 * These values match the direction codes that rotate accepts (1 is +90 degrees, 2 is -90) and
	 * the flip codes that flip accepts (1 mirrors left to right, 2 mirrors top to bottom).
	 */
	public static final int rotateClockWise = 1, rotateAntiClockWise = 2;
	public static final int FLIP_90 = 1, FLIP_180 = 2;
	/**
	 * Set by the rotate and flip handlers. Because they are static, onCreate in a later launch
	 * sees them and reapplies newImage (and d1 for rotation) over the freshly loaded callout
	 * image.
	 */
	public static boolean checkRotation = false;
	public static boolean checkflip = false;
	/**
	 * Holds the most recent rotated or flipped callout image. d1 holds the rotated text
	 * background, which is kept so onCreate can restore it.
	 */
	public static Bitmap newImage;
	public static Drawable d1;
	private RadioButton color_Button, gradient_Button, bgColor_Button,
			bgGrad_Button;
	private ImageView color_1_ImageView, color_2_ImageView,
			bgColor_1_ImageView, bgColor_2_ImageView;
	private TextView color_2_TextView, bgColor2_TextView;
	/**
	 * color1 and color2 are the start and end colours of the text gradient, and bgColor1 and
	 * bgColor2 are the same for the background. onCreate sets both text colours to black and both
	 * background colours to white.
	 */
	private int color1, color2, bgColor1, bgColor2;
	/**
	 * Holds the last coloured text built by SetColor. When it is null, handlers that restore the
	 * text fall back to the plain editableText. This class never adds an UnderlineSpan to it, so
	 * restoring it removes the underline.
	 */
	private SpannableString spannableString;
	private ImageButton cancel, next;
	private InputMethodManager inputMethodManager;
	private boolean isTextCallout;
	public static boolean isSaved = false;
	private boolean checkRequest;
	/**
	 * Static, so when the intent carries no checkrequest flag, the selection from the previous
	 * launch is reused.
	 */
	private static int thumb_idx;
	private static int sel_Callout;
	/**
	 * Current rotation in degrees. The handlers keep it to multiples of 90 from -270 to 270.
	 */
	public static int angle = 0;
	FrameLayout callloutFrameLayout;
	private Bitmap calloutBitmap;
	View calloutView;
	/**
	 * Created only on the branch that downloads a callout image. The image displayer cancels it
	 * once the download arrives.
	 */
	protected ProgressHUD progressHUD;
	private DisplayImageOptions options;
	/**
	 * Base point size for the size spinner. The spinner offers 15, 20 and 25, and onItemSelected
	 * maps a selection back through sizeFactor + 5 * id.
	 */
	private int sizeFactor=15;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_edit);
		// Inflates the callout view and binds every widget and listener. It must run before
		// anything below touches callout, editTextView or the spinners.
		getId();
		// The shared image loader is set up only once per process. Later launches reuse that
		// loader.
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// The custom displayer ignores the imageView it is passed and writes to calloutImageView
		// directly, then dismisses the HUD. These options are used only on the download branch,
		// where progressHUD has been created. RGB_565 stores two bytes per pixel and has no alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.BitmapDisplayer() {
					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {
						System.out
								.println("Text_Edit.onCreate(...).new BitmapDisplayer() {...}.display() bitmap"
										+ bitmap);
						if (bitmap != null) {
							calloutImageView.setImageBitmap(bitmap);
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		// The TextWatcher is already registered by getId, so this call fires afterTextChanged,
		// which sets a spanned version on the callout. The plain setText a few lines down then
		// replaces it.
		editTextView.setText(editableText);
		
		callout.setTextColor(Color.BLACK);
		callout.setText(editableText);
		LinearLayout visibleTextLinearLayout = (LinearLayout) findViewById(R.id.textVisible_linearLayout);
		LinearLayout backgroundLinearLayout = (LinearLayout) findViewById(R.id.backgroundLinearLayout);
		visibleTextLinearLayout.setVisibility(View.VISIBLE);
		// Any failure while reading the extras shows the toast and lets setup go on. Examples are
		// a missing extras bundle, or a missing thumb_sel_idx that makes Integer.parseInt throw
		// NumberFormatException.
		try {
			
			if (getIntent() != null) {
				isTextCallout = getIntent().getExtras().getBoolean(
						"isTextCallout");
				System.out.println("Text_Edit.onCreate()  isTextCallout="+ isTextCallout);
				// Callout mode. An index inside the bundled resource array uses a local drawable.
				// Any other index downloads a thumbnail from a URL built from the current module,
				// the submodule and thumb_idx.
				if (isTextCallout) {
					isTextCallout = true;
					System.out.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTTTCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
					// The selection extras are read only when checkrequest is true. Otherwise the
					// static sel_Callout and thumb_idx from the previous launch are kept.
					checkRequest = getIntent()
							.getBooleanExtra("checkrequest", false);
					if(checkRequest == true){
					sel_Callout = getIntent().getIntExtra("sel_Callout", 0);
					thumb_idx = Integer
							.parseInt(getIntent().getStringExtra("thumb_sel_idx"));
					}
					isEditable = getIntent().getBooleanExtra("isEditable", true);
					if(getIntent().getStringExtra("thumb_sel_idx") != null){
						System.out.println("call"+ thumb_idx);
					}
					
					System.out.println("call" + sel_Callout);
					// Example: with 10 bundled entries, sel_Callout 3 loads src_arr[3] locally,
					// while sel_Callout 12 triggers a download named after thumb_idx, not
					// sel_Callout.
					if (sel_Callout < ResourceLoader.getInstance().src_arr.length)
					{
						calloutImageView.setImageResource(ResourceLoader
								.getInstance().src_arr[sel_Callout]);
					}
					else {
						String url = new String(ServerDataHandler.BASEURL
								+ ModuleManager.getInstance().getModule() + "/"
								+ ModuleManager.getInstance().getSubModule()
								+ "/src-s/" + thumb_idx + ".png");
						System.out.println(">>>>>>url" + url);
						progressHUD = ProgressHUD.show(this, null, true, true);
						com.nostra13.universalimageloader.core.ImageLoader
								.getInstance().displayImage(url,
										calloutImageView, options);
					}
					System.out.println(">>>>>>thumb_idx" + thumb_idx);
					visibleTextLinearLayout.setVisibility(View.VISIBLE);
					// Restores the state of an earlier rotate or flip. newImage replaces whatever
					// image was just set, and boundTextView reapplies the padding for the saved
					// angle.
					if (checkRotation) {
						boundTextView(angle);
						calloutImageView.setImageBitmap(newImage);
						callout.setBackgroundDrawable(d1);
					}
					if (checkflip) {
						boundTextView(angle);
						calloutImageView.setImageBitmap(newImage);
					}
				} else {
					// Plain text mode. It empties the shared bitmap list in Text_AndEngine, hides
					// the visible-text and background panels, and shows the desc_box frame instead
					// of a callout.
					if (Text_AndEngine.bitmapsList.size() > 0) {
						Text_AndEngine.bitmapsList.clear();
					}
					System.out.println("callalpha");
					isTextCallout = false;
					visibleTextLinearLayout.setVisibility(View.INVISIBLE);
					backgroundLinearLayout.setVisibility(View.GONE);
					System.out.println("callllllll");
					calloutImageView.setImageResource(R.drawable.desc_box);
				}

			}
		} catch (Exception e) {
			Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT)
					.show();
		}
		// The views with these two ids act as the cancel and next controls. Each press is mirrored
		// on the cancel or next button, and the action fires on ACTION_UP. Returning true consumes
		// every event, so no click listener on these views is reached.
		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							cancel.setPressed(true);
							break;
						}
						case MotionEvent.ACTION_UP: {
							cancel.setPressed(false);
							clickOnCancel();
							break;
						}
						default:
							break;
						}
						return true;
					}
				});
		findViewById(R.id.rotate_anticlockwise).setOnTouchListener(
				new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							next.setPressed(true);
							break;
						}
						case MotionEvent.ACTION_UP: {
							next.setPressed(false);
							clickOnNext();
							break;
						}
						default:
							break;
						}
						return true;
					}
				});

		// Both ends of each gradient start equal, so the first text colouring is solid black and
		// the first background fill is solid white.
		color1 = color2 = getResources().getColor(R.color.black);
		bgColor1 = bgColor2 = getResources().getColor(R.color.white);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Caps the text box at 20 px less than the background drawable of the image view. For
		// example, a 300 px wide background allows 280 px of text. getBackground must return a
		// drawable here, or this throws.
		callout.setMaxWidth(calloutImageView.getBackground()
				.getIntrinsicWidth() - 20);
		callout.setMaxHeight(calloutImageView.getBackground()
				.getIntrinsicHeight() - 20);
		addItemOnStylespinner(style_Spinner);
		addItemOnSizespinner(size_Spinner);
		color_1_ImageView.setBackgroundColor(getResources().getColor(
				R.color.grey));
		color_2_ImageView.setBackgroundColor(getResources().getColor(
				R.color.grey));
		bgColor_1_ImageView.setBackgroundColor(getResources().getColor(
				R.color.white));
		bgColor_2_ImageView.setBackgroundColor(getResources().getColor(
				R.color.white));
		callout.setTextColor(getResources().getColor(R.color.black));
		callout.setPadding(0, 0, 0, 5);
		// Shows the panel chosen by isEditable, which may have come from the intent.
		refresh();
	}

	/**
	 * Adds one entry per loaded typeface, labelled from 1. ArrayAdapter item ids equal positions,
	 * so onItemSelected can pass the id straight to getTypeface.
	 */
	public void addItemOnStylespinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < CustomFontLoader.getTypefaceCount(); i++) {
			list.add("Style " + (i + 1));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * With sizeFactor 15 the labels are 15 pt, 20 pt and 25 pt.
	 */
	public void addItemOnSizespinner(Spinner spinner) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			list.add((sizeFactor + (i * 5)) + " pt");
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Inflates the callout layout without a parent and then adds it to the frame. This same
	 * calloutView is rendered to a bitmap when the user finishes.
	 */
	public void inflateCalloutView() {
		LayoutInflater inflater;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		calloutView = inflater.inflate(R.layout.text_edit_inflated_callout,
				null);
		callloutFrameLayout = (FrameLayout) findViewById(R.id.viewtobeinflatedframeLayout1);
		callloutFrameLayout.addView(calloutView);
	}

	/**
	 * Binds views from both the inflated callout and the activity layout and routes their clicks
	 * to onClick. Losing focus in the edit box hides the keyboard.
	 */
	public void getId() {
		inflateCalloutView();
		callout = (TextView) calloutView.findViewById(R.id.callout_textView);
		calloutImageView = (ImageView) calloutView
				.findViewById(R.id.callout_imageView);
		rotateClockwise = (ImageView) findViewById(R.id.rotateClockwise_imageView);
		rotateAnticlockwise = (ImageView) findViewById(R.id.rotateAntiImageView);
		flip90 = (ImageView) findViewById(R.id.flip90ImageView);
		flip180 = (ImageView) findViewById(R.id.flip180ImageView);
		cancel = (ImageButton) findViewById(R.id.cancel_button);
		next = (ImageButton) findViewById(R.id.next_button);

		rotateClockwise.setOnClickListener(this);
		rotateAnticlockwise.setOnClickListener(this);
		flip90.setOnClickListener(this);
		flip180.setOnClickListener(this);
		callout.setOnClickListener(this);

		editableLayout = (LinearLayout) findViewById(R.id.editableLinearLayout);
		addProperty = (ImageView) findViewById(R.id.addProperty_imageView);
		editTextView = (EditText) findViewById(R.id.editText);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		addProperty.setOnClickListener(this);
		editTextView.addTextChangedListener(this);
		editTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inputMethodManager.hideSoftInputFromWindow(
							editTextView.getWindowToken(), 0);
				}
			}
		});
		noneditableLayout = (LinearLayout) findViewById(R.id.nonEditableLinearLayout);
		style_Spinner = (Spinner) findViewById(R.id.style_spinner);
		size_Spinner = (Spinner) findViewById(R.id.size_Spinner);
		boldButton = (Button) findViewById(R.id.bold_Button);
		italicButton = (Button) findViewById(R.id.italic_Button);
		underLinedButton = (Button) findViewById(R.id.underlined_button);
		color_Button = (RadioButton) findViewById(R.id.color_RadioButton);
		gradient_Button = (RadioButton) findViewById(R.id.gradient_radioButton);
		bgColor_Button = (RadioButton) findViewById(R.id.bg_color_RadioButton);
		bgGrad_Button = (RadioButton) findViewById(R.id.bg_gradient_RadioButton);
		color_1_ImageView = (ImageView) findViewById(R.id.ImageView1);
		color_2_ImageView = (ImageView) findViewById(R.id.ImageView2);
		bgColor_1_ImageView = (ImageView) findViewById(R.id.bg_color_1_imageView);
		bgColor_2_ImageView = (ImageView) findViewById(R.id.bg_color_2_ImageView);
		color_2_TextView = (TextView) findViewById(R.id.color_2_textView);
		bgColor2_TextView = (TextView) findViewById(R.id.bg_color_2_TextView);

		boldButton.setOnClickListener(this);
		italicButton.setOnClickListener(this);
		underLinedButton.setOnClickListener(this);
		style_Spinner.setOnItemSelectedListener(this);
		size_Spinner.setOnItemSelectedListener(this);
		color_Button.setOnClickListener(this);
		gradient_Button.setOnClickListener(this);
		bgColor_Button.setOnClickListener(this);
		bgGrad_Button.setOnClickListener(this);
		color_1_ImageView.setOnClickListener(this);
		color_2_ImageView.setOnClickListener(this);
		bgColor_1_ImageView.setOnClickListener(this);
		bgColor_2_ImageView.setOnClickListener(this);
	}

	/**
	 * Measuring with UNSPECIFIED lets the view take its natural size, and it is then laid out at
	 * the origin. Bitmap.createBitmap copies the drawing cache, so the result remains valid after
	 * the cache is disabled on the next line.
	 */
	public Bitmap createDrawableFromView(Context context, View view) {
		view.setDrawingCacheEnabled(true);
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache(true);
		Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		return b;
	}

	/**
	 * Back clears the shared text and closes the screen without going through clickOnCancel, so
	 * the preview-to-editing step is skipped for the back key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			editableText = "";
			finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Spinners report their initial selection once they are laid out, so Style 1 and 15 pt are
	 * applied at start. Example: a size id of 2 gives 15 + 5 * 2 = 25, passed to setTextSize in
	 * scaled points.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {

		System.out.println("onItem selected>>>");
		if (parentView.equals(style_Spinner)) {
			System.out.println(">>>>>> style selected is..id" + id + "pos.."
					+ position);
			callout.setTypeface(CustomFontLoader.getInstance(this).getTypeface(
					this, (int) id));
		} else if (parentView.equals(size_Spinner)) {
			System.out.println(">>>>>> size selected is..id" + id + "pos.."
					+ position);
			callout.setTextSize(sizeFactor + (5 * id));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Pads the side of the text that the rotated bubble shape pushes toward. Equivalent angles
	 * share a case, for example 90 and -270. The padding is 15 at the bottom for 0, 35 on the left
	 * for 90, 10 at the top for 180 and 30 on the right for 270. Any other angle leaves the
	 * padding unchanged.
	 */
	public void boundTextView(int angle) {
		System.out.println("callout getIntrinsicWidth>>"
				+ calloutImageView.getBackground().getIntrinsicWidth()
				+ calloutImageView.getBackground().getMinimumWidth());
		System.out.println("angle" + angle);
		if (angle == 0) {
			callout.setPadding(0, 0, 0, 15);
		} else if (angle == 90 || angle == -270) {
			callout.setPadding(35, 0, 0, 0);
		} else if (angle == 180 || angle == -180) {
			callout.setPadding(0, 10, 0, 0);

		} else if (angle == 270 || angle == -90) {
			callout.setPadding(0, 0, 30, 0);
		}
	}

	/**
	 * Picks the action by comparing the clicked view with each stored widget.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(callout)) {
			System.out.println("main menu...callout");
		} else if (v.equals(addProperty)) {
			System.out.println("main menu...add property.");
			Intent intent = new Intent(this, Text_Template.class);
			intent.putExtra("isTextCallout", isTextCallout);
			startActivity(intent);
			finish();
		} else if (v.equals(rotateClockwise)) {
			System.out.println("main menu...rotateClockwise.");
			// Example: 270 + 90 = 360, and 360 % 360 == 0, so angle wraps back to 0.
			angle += 90;
			if ((angle % 360) == 0)
				angle = 0;
			boundTextView(angle);
			// ////////////image rotate/////////////

			Bitmap bm = ((BitmapDrawable) (calloutImageView
					.getDrawable())).getBitmap();
			newImage = rotate(bm, 1);
			calloutImageView.setImageBitmap(newImage);

			// ////////////text layer rotate/////////////

			Bitmap trans = ((BitmapDrawable) callout.getBackground())
					.getBitmap();
			checkRotation = true;
			Bitmap newTransImage = rotate(trans, 1);
			d1 = new BitmapDrawable(getResources(), newTransImage);
			callout.setBackgroundDrawable(d1);
		} else if (v.equals(rotateAnticlockwise)) {
			System.out.println("main menu...rotateAntiClockwise.");
			// Example: -270 - 90 = -360, which wraps to 0.
			angle -= 90;
			if ((angle % 360) == 0)
				angle = 0;
			boundTextView(angle);
			// ////////////image rotate/////////////

			Bitmap bm = ((BitmapDrawable) (calloutImageView
					.getDrawable())).getBitmap();
			newImage = rotate(bm, 2);
			calloutImageView.setImageBitmap(newImage);

			// ////////////text layer rotate/////////////

			Bitmap trans = ((BitmapDrawable) callout.getBackground())
					.getBitmap();
			checkRotation = true;
			Bitmap newTransImage = rotate(trans, 2);
			d1 = new BitmapDrawable(getResources(), newTransImage);
			callout.setBackgroundDrawable(d1);
		} else if (v.equals(flip90)) {
			System.out.println("main menu...flip90.");

			// A left-right mirror swaps which side a sideways bubble points to, so the angle moves
			// by 180. Traces: 90 becomes 270, 270 becomes 450 and is set to -270 by the % 450
			// test, -90 becomes 90, and -270 becomes -90. At 0 or 180 the angle is unchanged. Only
			// the image is mirrored, not the text background.
			if (angle == 90 || angle == -90 || angle == 270 || angle == -270) {
				angle += 180;
				if ((angle % 360) == 0)
					angle = 0;
				else if ((angle % 450) == 0)
					angle = -270;
				boundTextView(angle);
			}
			checkflip = true;

			Bitmap bm = ((BitmapDrawable) (calloutImageView
					.getDrawable())).getBitmap();
			newImage = flip(bm, 1);
			calloutImageView.setImageBitmap(newImage);
		} else if (v.equals(flip180)) {
			System.out.println("main menu...flip180.");
			// A top-bottom mirror only changes upright or upside-down angles: 0 becomes 180, 180
			// becomes 0, and -180 becomes 0.
			if (angle == 0 || angle == 180 || angle == -180) {
				angle += 180;
				if ((angle % 360) == 0)
					angle = 0;
				else if (angle % 450 == 0)
					angle = 270;
				boundTextView(angle);
			}
			checkflip = true;
			Bitmap bm = ((BitmapDrawable) (calloutImageView
					.getDrawable())).getBitmap();
			newImage = flip(bm, 2);
			calloutImageView.setImageBitmap(newImage);
		} else if (v.equals(cancel)) {
			clickOnCancel();
		} else if (v.equals(next)) {
			clickOnNext();
		} else if (v.equals(editTextView)) {

		} else if (v.equals(boldButton)) {
			// Turning bold on. With italic on (italicflag false) the typeface becomes BOLD_ITALIC.
			// Otherwise bold is applied, and an underlined text is rewrapped in an UnderlineSpan.
			if (boldflag) {
				v.setBackgroundResource(R.drawable.bold_s);
				if (callout.getTag() == "u") {
					callout.setTypeface(callout.getTypeface(),
							Typeface.BOLD);
				}
				if (italicflag == false) {
					callout.setTypeface(callout.getTypeface(),
							Typeface.BOLD_ITALIC);
				} else {
					if (italicflag == true
							&& (callout.getTag() == ("u") || callout.getTag() == "u")) {
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else if (italicflag == false && callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.BOLD_ITALIC);
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else {
						callout.setTypeface(callout.getTypeface(),
								Typeface.BOLD);
					}
				}
				boldflag = false;
			} else {
				// Turning bold off. If italic is on, only italic remains. Otherwise the typeface
				// drops to NORMAL and the text is reset: underlined text is rewrapped, and
				// otherwise the last coloured text, or the plain text, is restored.
				v.setBackgroundResource(R.drawable.bold_un);
				if (italicflag == false) {
					callout.setTypeface(callout.getTypeface(),
							Typeface.ITALIC);
				} else {
					callout.setTypeface(Typeface.create(callout.getTypeface(),
							Typeface.NORMAL), Typeface.NORMAL);
					if (italicflag == true
							&& (callout.getTag() == ("u") || callout.getTag() == "u")) {
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else if (italicflag == false && callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.ITALIC);
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else {
						System.out.println("gamechanger");
						if (spannableString == null) {
							callout.setText(editableText);
						} else {
							callout.setText(spannableString);
						}
					}

				}
				boldflag = true;
			}
			System.out.println("text2...bold.");
		} else if (v.equals(italicButton)) {
			System.out.println("text2...italic.");
			// Turning italic on. It combines with bold into BOLD_ITALIC when bold is on, and
			// otherwise becomes ITALIC. An existing underline span stays because setTypeface does
			// not touch the text.
			if (italicflag) {

				if (boldflag == false) {
					callout.setTypeface(callout.getTypeface(),
							Typeface.BOLD_ITALIC);
				} else {

					if (callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.ITALIC);
					} else if (boldflag == true && callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.BOLD_ITALIC);
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else if (boldflag == false && callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.BOLD_ITALIC);
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else {
						callout.setTypeface(callout.getTypeface(),
								Typeface.ITALIC);
					}
				}
				v.setBackgroundResource(R.drawable.italic_s);
				italicflag = false;

			} else {

				// Turning italic off. It keeps BOLD when bold is on. Otherwise it drops to NORMAL
				// and resets the text the same way the bold-off path does.
				if (boldflag == false) {
					callout.setTypeface(callout.getTypeface(),
							Typeface.BOLD);
				} else {
					callout.setTypeface(Typeface.create(callout.getTypeface(),
							Typeface.NORMAL), Typeface.NORMAL);
					if (boldflag == true && callout.getTag() == "u") {
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else if (boldflag == false && callout.getTag() == "u") {
						callout.setTypeface(callout.getTypeface(),
								Typeface.BOLD);
						SpannableString content_underline = new SpannableString(
								callout.getText());
						content_underline.setSpan(new UnderlineSpan(), 0,
								content_underline.length(), 0);
						callout.setText(content_underline);
					} else {
						System.out.println("gamechanger");
						if (spannableString == null) {
							callout.setText(editableText);
						} else {
							callout.setText(spannableString);
						}
					}
				}

				v.setBackgroundResource(R.drawable.italic_un);
				italicflag = true;
			}

		} else if (v.equals(underLinedButton)) {
			System.out.println("text2...underlined.");
			// ulineflag only picks the button image. The tag on callout decides whether the
			// underline is added or removed.
			if (ulineflag) {
				v.setBackgroundResource(R.drawable.uline_s);
				ulineflag = false;
			} else {
				v.setBackgroundResource(R.drawable.uline_un);
				ulineflag = true;
			}
			// Turning the underline off restores the coloured or plain text, which has no
			// underline span. Turning it on wraps the plain text in <u> through Html.fromHtml, or
			// it copies the coloured text and spans its full length.
			if (callout.getTag() == "u") {
				callout.setTag("n");
				if (spannableString == null) {
					callout.setText(editableText);
				} else {
					callout.setText(spannableString);
				}
			} else {
				callout.setTag("u");
				if (spannableString == null) {
					callout.setText(Html.fromHtml("<u>" + editableText + "</u>"));
				} else {
					SpannableString content_underline = new SpannableString(
							spannableString);
					content_underline.setSpan(new UnderlineSpan(), 0,
							content_underline.length(), 0);
					callout.setText(content_underline);

				}
			}
		} else if (v.equals(color_Button)) {
			System.out.println("text2...color_Button.");
			gradient_Button.setChecked(false);
			color_Button.setChecked(true);
			color_2_ImageView.setVisibility(View.GONE);
			color_2_TextView.setVisibility(View.GONE);

			// A solid colour is a gradient whose two ends are both color1. The toString call drops
			// any existing spans, which is why the underline is added again afterwards.
			spannableString = SetColor
					.setGradientFontColor(color1, color1, callout.getText()
							.toString());

			callout.setText(spannableString, BufferType.SPANNABLE);
			if (callout.getTag() == "u") {
				SpannableString content_underline = new SpannableString(
						callout.getText());
				content_underline.setSpan(new UnderlineSpan(), 0,
						content_underline.length(), 0);
				callout.setText(content_underline);
			}

		} else if (v.equals(gradient_Button)) {
			System.out.println("text2...gradient_Button.");
			color_Button.setChecked(false);
			gradient_Button.setChecked(true);
			color_2_ImageView.setVisibility(View.VISIBLE);
			color_2_TextView.setVisibility(View.VISIBLE);

			// Builds the gradient from color1 to color2 across the current callout text. The
			// second swatch is shown so the user can change the end colour.
			spannableString = SetColor
					.setGradientFontColor(color1, color2, callout.getText()
							.toString());

			callout.setText(spannableString, BufferType.SPANNABLE);
			if (callout.getTag() == "u") {
				SpannableString content_underline = new SpannableString(
						callout.getText());
				content_underline.setSpan(new UnderlineSpan(), 0,
						content_underline.length(), 0);
				callout.setText(content_underline);
			}
		} else if (v.equals(bgColor_Button)) {
			System.out.println("text2...bgColor_Button.");
			bgColor_Button.setChecked(true);
			bgGrad_Button.setChecked(false);
			bgColor_2_ImageView.setVisibility(View.GONE);
			bgColor2_TextView.setVisibility(View.GONE);
			// Captures the image view as it is currently drawn, including any earlier fill,
			// through its drawing cache. SetColor builds the filled bitmap from that capture, and
			// the cache is then released before the result is set.
			calloutImageView.buildDrawingCache();
			calloutImageView.setDrawingCacheEnabled(true);
			calloutImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			Bitmap bm = calloutImageView.getDrawingCache();
			Bitmap dest = SetColor.setBackgroundcolor(bgColor1, bm);
			calloutImageView.setDrawingCacheEnabled(false);
			calloutImageView.destroyDrawingCache();
			calloutImageView.setImageBitmap(dest);
		} else if (v.equals(bgGrad_Button)) {
			System.out.println("text2...bgGrad_Button.");
			bgColor_Button.setChecked(false);
			bgGrad_Button.setChecked(true);
			bgColor_2_ImageView.setVisibility(View.VISIBLE);
			bgColor2_TextView.setVisibility(View.VISIBLE);
			calloutImageView.buildDrawingCache();
			calloutImageView.setDrawingCacheEnabled(true);
			calloutImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			Bitmap bm = calloutImageView.getDrawingCache();
			Bitmap dest = SetColor.setGradientBackgroundColor(bm, bgColor1,
					bgColor2);
			calloutImageView.setDrawingCacheEnabled(false);
			calloutImageView.destroyDrawingCache();
			calloutImageView.setImageBitmap(dest);
		} else if (v.equals(color_1_ImageView)) {
			System.out.println("text2...color_1_Button.");
			showDialgoue(v);
		} else if (v.equals(color_2_ImageView)) {
			System.out.println("text2...color_2_Button.");
			showDialgoue(v);
		} else if (v.equals(bgColor_1_ImageView)) {
			System.out.println("text2...bgColor_1_Button.");
			showDialgoue(v);
		} else if (v.equals(bgColor_2_ImageView)) {
			System.out.println("text2...bgColor_2_Button.");
			showDialgoue(v);
		}
	}

	/**
	 * In preview mode this returns to editing and restores the cancel and next icons. In editing
	 * mode it discards the text and closes the screen.
	 */
	private void clickOnCancel() {
		System.out.println("main menu...cancel.");
		if (isEditable == false) {
			isEditable = true;
			cancel.setImageDrawable(getResources().getDrawable(
					R.drawable.x_free_crop_btn_cancel));
			next.setImageDrawable(getResources().getDrawable(
					R.drawable.next_button));

			refresh();
		} else {
			editableText = "";
			finish();
		}
	}

	/**
	 * Default Activity handling of back then finishes the activity, so this path closes the screen
	 * after clickOnCancel has run.
	 */
	public void onBackPressed() {
		clickOnCancel();
		super.onBackPressed();
	}

	/**
	 * The check reads the edit box, not editableText, so an empty box blocks both steps. The first
	 * press switches to preview and swaps the button icons. The second press exports the callout.
	 */
	private void clickOnNext() {
		System.out.println("main menu...next.");
		if (editTextView.getText().toString().length() > 0) {

			if (isEditable) {
				isEditable = false;
				System.out.println("isEditable");
				cancel.setImageDrawable(getResources().getDrawable(
						R.drawable.back_txtcall_btn));
				next.setImageDrawable(getResources().getDrawable(
						R.drawable.x_free_crop_btn));
				refresh();

			} else {
				// In plain text mode the desc_box frame is replaced by a transparent drawable
				// before the capture, so only the text ends up in the exported bitmap.
				if (isTextCallout == false) {
					calloutImageView
							.setImageDrawable(getResources().getDrawable(
									R.drawable.transp));
				}
				calloutBitmap = createDrawableFromView(this, calloutView);
				System.out.println("istextcallout");
				Getter_Setter.setBitmaps(calloutBitmap);
				Intent intent = new Intent(this, Text_AndEngine.class);
				intent.putExtra("isTextCallout", isTextCallout);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing Text_AndEngine on the task stack and
				// removes the activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				editableText = "";
				finish();
			}
		} else {
			Toast.makeText(this, "please write some text", Toast.LENGTH_SHORT)
					.show();
		}
	}

	AmbilWarnaDialog ambilWarnaDialog;

	/**
	 * The dialog starts from android.R.color.white as its initial value. onOk applies the chosen
	 * colour to the field matching the clicked swatch and then paints that swatch.
	 */
	public void showDialgoue(final View v) {

		ambilWarnaDialog = new AmbilWarnaDialog(this, android.R.color.white,
				new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {

						// Colours the text solid with the new color1 first. If the gradient radio
						// is checked, it then rebuilds the text as a color1-to-color2 gradient.
						// The underline is added again last because each setText drops it.
						if (v.equals(color_1_ImageView)) {
							color1 = color;
							spannableString = SetColor.setGradientFontColor(
									color1, color1, callout.getText()
											.toString());

							callout.setText(spannableString,
									BufferType.SPANNABLE);
							if (gradient_Button.isChecked()) {
								spannableString = SetColor
										.setGradientFontColor(color1, color2,
												callout.getText().toString());
								callout.setText(spannableString,
										BufferType.SPANNABLE);
							}
							if (callout.getTag() == "u") {

								SpannableString content_underline = new SpannableString(
										callout.getText());
								content_underline.setSpan(new UnderlineSpan(),
										0, content_underline.length(), 0);
								callout.setText(content_underline);
							}
						} else if (v.equals(color_2_ImageView)) {
							// Rebuilds the text as a color1-to-color2 gradient using the new end
							// colour, then adds the underline again if the tag says so.
							color2 = color;
							spannableString = SetColor.setGradientFontColor(
									color1, color2, callout.getText()
											.toString());

							callout.setText(spannableString,
									BufferType.SPANNABLE);
							if (color_Button.isChecked()) {
								spannableString = SetColor
										.setGradientFontColor(color1, color2,
												callout.getText().toString());
								callout.setText(spannableString,
										BufferType.SPANNABLE);
							}
							if (callout.getTag() == "u") {
								SpannableString content_underline = new SpannableString(
										callout.getText());
								content_underline.setSpan(new UnderlineSpan(),
										0, content_underline.length(), 0);
								callout.setText(content_underline);
							}
						} else if (v.equals(bgColor_1_ImageView)) {
							// Reads the bitmap the image view shows now, which may already carry
							// an earlier fill. It repaints that bitmap as a gradient when the
							// gradient radio is checked, or as a solid fill otherwise.
							bgColor1 = color;
							Bitmap dest, bm;
							bm = ((BitmapDrawable) (calloutImageView
									.getDrawable())).getBitmap();
							if (bgGrad_Button.isChecked()) {
								dest = SetColor.setGradientBackgroundColor(bm,
										bgColor1, bgColor2);
								calloutImageView.setImageBitmap(dest);
							} else {
								dest = SetColor.setBackgroundcolor(color, bm);
								calloutImageView.setImageBitmap(dest);
							}

						} else if (v.equals(bgColor_2_ImageView)) {
							// Always applies a gradient, since this swatch is only visible while
							// the gradient radio is selected.
							bgColor2 = color;
							Bitmap dest, bm;
							bm = ((BitmapDrawable) (calloutImageView
									.getDrawable())).getBitmap();
							dest = SetColor.setGradientBackgroundColor(bm,
									bgColor1, bgColor2);
							calloutImageView.setImageBitmap(dest);
						}
						v.setBackgroundColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});

		ambilWarnaDialog.show();

	}

	/**
	 * Exactly one of the two panels is visible after each call.
	 */
	public void refresh() {
		System.out.println("refresh");
		if (isEditable) {
			editableLayout.setVisibility(View.VISIBLE);
			noneditableLayout.setVisibility(View.GONE);
		} else {
			editableLayout.setVisibility(View.GONE);
			noneditableLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A scale of -1 on x mirrors left to right (type 1), and -1 on y mirrors top to bottom (type
	 * 2). Any other type returns null. The output keeps the source size, so a 200x100 bitmap stays
	 * 200x100.
	 */
	public static Bitmap flip(Bitmap source, int flipType) {
		int sourceW, sourceH;
		Bitmap mImg;
		Matrix matrix;

		matrix = new Matrix();

		if (flipType == 2) {
			matrix.preScale(1.0f, -1.0f);

		} else if (flipType == 1) {
			matrix.preScale(-1.0f, 1.0f);

		} else {
			return null;

		}

		sourceW = source.getWidth();
		sourceH = source.getHeight();

		mImg = Bitmap.createBitmap(source, 0, 0, sourceW, sourceH, matrix,
				true);

		return mImg;
	}

	/**
	 * Direction 1 turns the image 90 degrees clockwise on screen and direction 2 turns it 90
	 * degrees the other way. Any other value returns null. Width and height swap, so a 200x100
	 * bitmap becomes 100x200.
	 */
	public static Bitmap rotate(Bitmap source, int dir) {
		int sourceW, sourceH;
		Bitmap mImg;
		Matrix matrix;

		matrix = new Matrix();

		if (dir == 1) {
			matrix.postRotate(90);

		} else if (dir == 2) {
			matrix.postRotate(-90);

		} else {
			return null;

		}

		sourceW = source.getWidth();
		sourceH = source.getHeight();

		mImg = Bitmap.createBitmap(source, 0, 0, sourceW, sourceH, matrix,
				true);
		
		return mImg;
	}

	/**
	 * Each edit rebuilds the callout from the edit box text as a color1-to-color2 gradient and
	 * stores the result for later restores. Spans such as underline are not reapplied here, but
	 * the typeface set through setTypeface is kept.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		spannableString = SetColor.setGradientFontColor(color1, color2,
				editTextView.getText().toString());
		callout.setText(spannableString, BufferType.SPANNABLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
