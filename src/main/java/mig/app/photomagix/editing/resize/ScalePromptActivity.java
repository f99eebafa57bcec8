/*
 * A dialog-style activity asks for a new width and height, prefilled from the Width and Height
 * intent extras (100 when absent). It returns them to ResizeActivity as scale_width and
 * scale_height with RESULT_OK. Labels switch between percent and pixel units by
 * ResizeActivity.scaleSelectionStatus. While the checkbox is checked, the focused field holds the
 * shared Watcher and is tagged selected, and typing in it rewrites the other field to keep the
 * original aspect ratio, using ScaleFactor and ORIENTATION. Cancel, back and closeIFOpen return
 * result code 0.
 */
package mig.app.photomagix.editing.resize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mig.app.photomagix.R;

public class ScalePromptActivity extends Activity {

	private int origW;

	private int origH;

	private CheckBox checkBox;

	private Watcher watcher;

	/**
	 * The larger original side over the smaller one, or 1 when they are equal; ORIENTATION records
	 * which side is larger.
	 */
	private float ScaleFactor;

	/**
	 * Holds NONE, PORTRAIT or LANDSCAPE; its default of 0 equals NONE.
	 */
	private int ORIENTATION;

	private static final int NONE = 0;
	private static final int PORTRAIT = 2;
	private static final int LANDSCAPE = 3;

	private EditText widthEditText;
	private EditText heightEditText;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		overridePendingTransition( R.anim.push_up_in, R.anim.push_down_in );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.editing_scale_popup );
		// Any exception here is swallowed, and the dialog is still built with whatever values were
		// set.
		try {
			if ( getIntent() != null ) {
				origW = getIntent().getIntExtra( "Width", 100 );
				origH = getIntent().getIntExtra( "Height", 100 );
				calculateScaleFactor( origW, origH );
			}
		}
		catch ( Exception e ) {

		}
		doScaleAction();
	}

	/**
	 * Float parameters avoid integer division: 1200 by 800 gives 1.5 and LANDSCAPE.
	 */
	private void calculateScaleFactor( float W, float H ) {
		if ( W > H ) {
			ScaleFactor = W / H;
			ORIENTATION = LANDSCAPE;
		}
		else if ( H > W ) {
			ScaleFactor = H / W;
			ORIENTATION = PORTRAIT;
		}
		else if ( W == H )
		{
			ScaleFactor = W / H;
			ORIENTATION = NONE;
		}

	}

	/**
	 * With LANDSCAPE and a ScaleFactor of 1.5, an H of 400 gives 600. With PORTRAIT the height is
	 * divided, and the cast truncates.
	 */
	private int calculateWidth( int H ) {
		int W = 0;
		if ( ORIENTATION == LANDSCAPE )
			W = (int) ( ScaleFactor * H );
		else if ( ORIENTATION == PORTRAIT )
			W = (int) ( H / ScaleFactor );
		else if ( ORIENTATION == NONE )
			W = H;

		return W;
	}

	/**
	 * The mirror of calculateWidth: with LANDSCAPE 1.5, a W of 300 gives 200.
	 */
	private int calculateHeight( int W ) {
		int H = 0;
		if ( ORIENTATION == LANDSCAPE )
			H = (int) ( W / ScaleFactor );
		else if ( ORIENTATION == PORTRAIT )
			H = (int) ( W * ScaleFactor );
		else if ( ORIENTATION == NONE )
			H = W;

		return H;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent( ScalePromptActivity.this, ResizeActivity.class );
		// 0 is Activity.RESULT_CANCELED, so the caller sees no new size.
		setResult( 0, intent );
		super.onBackPressed();
	}

	private void doScaleAction() {
		
		Button cancel_btn = (Button) findViewById( R.id.btn_cancel );
		TextView title = (TextView) findViewById( R.id.textView_scale );
		TextView widthTextView = (TextView) findViewById( R.id.textView_scale_W );
		TextView heightTextView = (TextView) findViewById( R.id.textView_scale_H );
		
		watcher = new Watcher();
		widthEditText = (EditText) findViewById( R.id.editText1 );
		// The phone keypad allows characters other than digits, so parsing on OK catches
		// NumberFormatException.
		widthEditText.setInputType( InputType.TYPE_CLASS_PHONE );
		heightEditText = (EditText) findViewById( R.id.editText2 );
		heightEditText.setInputType( InputType.TYPE_CLASS_PHONE );

		// The fields are filled before any watcher is attached, so prefilling does not trigger
		// mirroring.
		widthEditText.setText( "" + origW );
		heightEditText.setText( "" + origH );

		widthEditText.setOnFocusChangeListener( focusChangeListener );
		heightEditText.setOnFocusChangeListener( focusChangeListener );

		checkBox = (CheckBox) findViewById( R.id.checkBox1 );
		final float scale = getResources().getDisplayMetrics().density;
		checkBox.setPadding( checkBox.getPaddingLeft() + (int) ( 10.0f * scale + 0.5f ),
				checkBox.getPaddingTop(),
				checkBox.getPaddingRight(),
				checkBox.getPaddingBottom() );
		// Unchecking detaches the watcher from both fields, so later edits no longer change the
		// partner field.
		checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				if ( isChecked ) {
					widthEditText.addTextChangedListener( watcher );
				}
				else {
					widthEditText.removeTextChangedListener( watcher );
					heightEditText.removeTextChangedListener( watcher );

				}
			}
		} );

		// 1 selects percent labels and 2 selects pixel labels; any other value leaves the layout's
		// own text.
		if ( ResizeActivity.scaleSelectionStatus == 1 )
		{
			title.setText( getResources().getString( R.string.scale_per ) );
			widthTextView.setText( getResources().getString( R.string.symbol_per ) );
			heightTextView.setText( getResources().getString( R.string.symbol_per ) );
		}
		else if ( ResizeActivity.scaleSelectionStatus == 2 )
		{
			title.setText( getResources().getString( R.string.scale_pix ) );
			widthTextView.setText( getResources().getString( R.string.pixcel ) );
			heightTextView.setText( getResources().getString( R.string.pixcel ) );
		}

		cancel_btn.setOnClickListener( new View.OnClickListener() {
			public void onClick( View v ) {
				
				Intent intent = new Intent( ScalePromptActivity.this, ResizeActivity.class );
				setResult( 0, intent );
				finish();
			}

		} );

		Button btn_Ok = (Button) findViewById( R.id.btn_Ok );

		btn_Ok.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				if ( widthEditText.getText() != null && heightEditText.getText() != null
						&& !widthEditText.getText().toString().equals( "" )
						&& !heightEditText.getText().toString().equals( "" ) ) {
					int width;
					int height;
					try {
						width = Integer.valueOf( widthEditText.getText().toString() );
						height = Integer.valueOf( heightEditText.getText().toString() );
					}
					catch ( NumberFormatException e ) {
						Toast.makeText( ScalePromptActivity.this, "Please enter valid input", Toast.LENGTH_SHORT ).show();
						return;
					}

					// Zero or negative values do nothing, and the dialog stays open with no
					// message.
					if ( width > 0 && height > 0 ) {
						
						Intent intent = new Intent( ScalePromptActivity.this, ResizeActivity.class );
						intent.putExtra( "scale_width", width );
						intent.putExtra( "scale_height", height );
						setResult( Activity.RESULT_OK, intent );
						finish();
					}
				}
				else {
					Toast.makeText( ScalePromptActivity.this, "Please enter valid input", Toast.LENGTH_SHORT ).show();
				}
			}
		} );
	}

	/**
	 * Only the focused field holds the watcher, so when the Watcher sets the partner's text it
	 * does not fire back in a loop. Losing focus or an unchecked box detaches the watcher from
	 * both fields and marks both unselected.
	 */
	View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange( View v, boolean hasFocus ) {
			if ( v == widthEditText && checkBox.isChecked() && hasFocus ) {
				widthEditText.addTextChangedListener( watcher );
				heightEditText.removeTextChangedListener( watcher );
				widthEditText.setTag( "selected" );
				heightEditText.setTag( "unselected" );
			}
			else if ( v == heightEditText && checkBox.isChecked() && hasFocus ) {
				heightEditText.addTextChangedListener( watcher );
				widthEditText.removeTextChangedListener( watcher );
				widthEditText.setTag( "unselected" );
				heightEditText.setTag( "selected" );
			}
			else {
				heightEditText.removeTextChangedListener( watcher );
				widthEditText.removeTextChangedListener( watcher );
				widthEditText.setTag( "unselected" );
				heightEditText.setTag( "unselected" );
			}
		}
	};

	private class Watcher implements TextWatcher {

		public void onTextChanged( CharSequence s, int start, int before, int count ) {
			// Empty or non-numeric text leaves temp at 0, which clears the partner field.
			int temp = 0;
			try {
				 temp = Integer.parseInt( s.toString() );
			}
			catch ( Exception e ) {
			}
			String str;
			// The tag set on focus decides the direction: typing in the width rewrites the height,
			// and the reverse.
			if ( widthEditText.getTag().equals( "selected" ) ) {
				if ( temp > 0 )
					str = "" + calculateHeight( temp );
				else
					str = "";
				heightEditText.setText( str );
			}
			else if ( heightEditText.getTag().equals( "selected" ) ) {
				if(temp > 0)
					str = "" + calculateWidth( temp );
					else
						str = "";
				widthEditText.setText( str );
			}
		}

		public void afterTextChanged( Editable s ) {

		}

		public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
		}

	}

	/**
	 * Its public View-parameter signature fits a layout onClick attribute, and it returns result
	 * code 0 like cancel.
	 */
	public void closeIFOpen( View v )
	{
		Intent intent = new Intent( ScalePromptActivity.this, ResizeActivity.class );
		setResult( 0, intent );
		finish();
	}
}
