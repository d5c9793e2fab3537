/*
 * Draws a horizontal row of indicator dots as bitmaps, with the dot at index current drawn using
 * the selected bitmap. onDraw paints nothing until ready is true and count is positive.
 */
package voice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View{
	
	private Context context;
	
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	
	private boolean ready = false;
	private int count = 0;
	private int current = 0;
	
	private int dotWidth;
	private int dotSpacing;
	
	private int startX;
	private int startY;
	
	public DotView(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}
	
	public DotView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
			if(ready && count>0){
				for(int i=0; i< count; i++){
					if(i == current){
						// Each dot's x is startX plus i times (dotWidth + dotSpacing), so with
						// startX 10, dotWidth 8 and spacing 4, dot 2 sits at x 34.
						canvas.drawBitmap(selectedBitmap, 
								startX + ((dotWidth + dotSpacing)*i), startY, null);
					}else{
						canvas.drawBitmap(normalBitmap, 
								startX + ((dotWidth + dotSpacing)*i), startY, null);
					}
				}
			}
		}catch(Exception e){
			
		}
	}

}
