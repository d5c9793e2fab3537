package voice.view;

import zalveren.sina.voice.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners (avatars, covers). The corner radii
 * come from the attributes roundWidth and roundHeight (default 8dp each).
 */
public class RoundCornerImageView extends ImageView {

	private final Path clip = new Path();
	private final float roundWidth;
	private final float roundHeight;

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float radius = 8 * context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
		roundWidth = a.getDimension(R.styleable.RoundCornerImageView_roundWidth, radius);
		roundHeight = a.getDimension(R.styleable.RoundCornerImageView_roundHeight, radius);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
