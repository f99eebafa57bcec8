/*
 * Recolours bitmaps and text with a flat colour or a 20-step ramp. getGradientColor builds the
 * ramp, setGradientBackgroundColor spreads it over equal blocks of pixels in row order, and
 * setGradientFontColor spreads it over equal runs of characters as spans. The bitmap methods write
 * into a new ARGB_8888 bitmap and change only pixels whose value is not 0.
 */
package mig.app.photomagix.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SetColor {

	private static int size=20;
	
	public static Bitmap setBackgroundcolor(int color,Bitmap bitmap)
	{
		Bitmap bm=bitmap;
		int w=bm.getWidth();
		int h=bm.getHeight();
		Bitmap m=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		
		int []array=new int[w*h];
		bm.getPixels(array, 0, w, 0, 0, w, h);
		
		for(int i=0;i<array.length;i++)
		{
			// Only an exact 0 is kept, so partly transparent pixels also take the colour.
			if(array[i]==0)
			{
			}else{
				array[i]=color;
			}
		}
		m.setPixels(array, 0, w, 0, 0, w, h);
		return m;
	}
	
	
	public static int[] getGradientColor(int start_color,int end_color)
	{
		int[] gradient_color=new int[size];
		
		int r1=Color.red(start_color);
        int g1=Color.green(start_color);
        int b1=Color.blue(start_color);
        
        int r2=Color.red(end_color);
        int g2=Color.green(end_color);
        int b2=Color.blue(end_color);
        
        // Integer division truncates, so for red 0 to 255 the step is 13 and entry 18 reaches only
        // 234; the last entry is set to the end colour directly.
        int dr=(r2-r1)/(size-1);
        int dg=(g2-g1)/(size-1);
        int db=(b2-b1)/(size-1);
        
        for(int i=0;i<size-1;i++)
        {
        	gradient_color[i]=Color.rgb(r1+dr*i, g1+dg*i, b1+db*i);
        }
        
        gradient_color[size-1]=Color.rgb(r2, g2, b2);
        
		return gradient_color;
		
	}
	
	public static Bitmap setGradientBackgroundColor(Bitmap bitmap,int start_color,int end_color)
	{
		int[] gradient_color=getGradientColor(start_color, end_color);
		
		Bitmap bm=bitmap;
		int w=bm.getWidth();
		int h=bm.getHeight();
		Bitmap m=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		
		int []array=new int[w*h];
		bm.getPixels(array, 0, w, 0, 0, w, h);
		
		int lengthOfBlock;
		
		int parts=gradient_color.length;
		
		// 1000 pixels give blocks of 50; the last block runs to the end, so with under 20 pixels
		// every pixel takes the end colour.
		lengthOfBlock=(array.length/parts);
		
		for(int i=0;i<parts;i++)
		{
			int end=(i==parts-1)?array.length:(i+1)*lengthOfBlock;
			for(int k=(i*lengthOfBlock);k<end;k++)
			{
				if(array[k]==0)
				{
					
				}else{
					array[k]=gradient_color[i];
				}
			}
		}
		
		m.setPixels(array, 0, w, 0, 0, w, h);
		
		return m;
	}
	
	
	public static SpannableString setGradientFontColor(int start_color,int end_color,String text)
	{
		SpannableString ss=new SpannableString(text);
		
		try {
			
			int[] gradient_color=getGradientColor(start_color, end_color);
			
			int temp=gradient_color.length;
			
			int lengthOfBlock,k;
			
			// For 7 characters, parts halve from 20 to 10 to 5, one character each, with ramp
			// entries 0, 4, 8, 12, 16 and end_color on the 2 left over. Empty text halves parts to
			// 0 and divides by zero; the catch returns it unstyled.
			lengthOfBlock=(ss.length()/temp);
			
			// halve the number of parts until each part holds at least one character
			while(true){
				
				if(lengthOfBlock==0)
				{
					
					k=temp/2;
					lengthOfBlock=ss.length()/k;
					temp=k;
					
				}else{
					break;
				}
				
			}
			
			for(int i=0;i<temp;i++)
			{
				
				ForegroundColorSpan fcs = new ForegroundColorSpan(gradient_color[(gradient_color.length*i)/temp]);
			    ss.setSpan(fcs, i*lengthOfBlock,(i+1)*lengthOfBlock, 0);
			}
			
			if (ss.length()%temp==0) 
			{
				
			}else{
				System.out.println("partSize*size"+temp*lengthOfBlock+"text.length()"+ss.length());
				ForegroundColorSpan fcs = new ForegroundColorSpan(end_color);
				ss.setSpan(fcs, (lengthOfBlock*temp),ss.length() , 0);
			}
			
			
		} catch (Exception e) {
			System.out.println("SetColor.setGradientFontColor()"+e.getMessage());
			e.printStackTrace();
		}
		return ss;	
	
	}
	
	
	
}
