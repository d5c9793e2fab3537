package voice.view;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A photo view that shows a download in progress (PhotoLoadTask): while loading it draws the
 * loading picture and, in PorterDuff mode (attribute porterduffMode), darkens the part of it not
 * yet loaded; with showProgress it also prints the percentage. Once loaded it is a plain
 * ImageView of the bitmap.
 */
public class PorterDuffView extends ImageView {

	private boolean porterDuffMode;
	private boolean loading;
	private boolean showProgress;
	/** Fraction loaded, 0 to 1. */
	private float progress;
	private Bitmap loadingBitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PorterDuffView(Context context) {
		this(context, null);
	}

	public PorterDuffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PorterDuffView);
		porterDuffMode = a.getBoolean(R.styleable.PorterDuffView_porterduffMode, false);
		a.recycle();
	}

	public void setPorterDuffMode(boolean porterDuffMode) {
		this.porterDuffMode = porterDuffMode;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(1f, progress));
	}

	public void setLoadingBitmap(Bitmap bitmap) {
		this.loadingBitmap = bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	private static final PorterDuffXfermode DARKEN = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
	private final Rect bounds = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		if (!loading) {
			super.onDraw(canvas);
			return;
		}
		int w = getWidth(), h = getHeight();
		int save = canvas.saveLayer(0, 0, w, h, null);
		if (loadingBitmap != null) {
			bounds.set(0, 0, w, h);
			canvas.drawBitmap(loadingBitmap, null, bounds, null);
		} else {
			canvas.drawColor(Color.DKGRAY);
		}
		if (porterDuffMode) {
			// The part still to load, from the top down to the progress line, is darkened.
			paint.setColor(0xAA000000);
			paint.setXfermode(DARKEN);
			canvas.drawRect(0, 0, w, h * (1f - progress), paint);
			paint.setXfermode(null);
		}
		canvas.restoreToCount(save);
		if (showProgress) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(16 * getResources().getDisplayMetrics().density);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Math.round(progress * 100) + "%", w / 2f, h / 2f, paint);
		}
	}
}
