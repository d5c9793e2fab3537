/*
 * Scales a bitmap to match an ImageView's scale type and size before setting it on the view.
 * scaleBitmap picks a source rectangle of the bitmap, a destination rectangle and a canvas size
 * for each scale type. createRoundedCorner then draws the one into the other on a new transparent
 * canvas. Both overrides of a ignore any extra argument and do the same scaling.
 */
package voice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

public final class ScaledImageDisplayer
    implements net.tsz.afinal.b.b.a
{

    public ScaledImageDisplayer()
    {
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, ImageView imageview)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int viewWidth = imageview.getWidth();
        int viewHeight = imageview.getHeight();
        // A view not yet laid out reports 0, so the bitmap's own size is used instead.
        if(viewWidth <= 0)
        {
            viewWidth = width;
        }
        if(viewHeight <= 0)
        {
            viewHeight = height;
        }
        Rect dst;
        Rect src;
        switch(imageview.getScaleType())
        {
        case CENTER:
        case MATRIX:
        {
            // No scaling here: a view-sized window is cut from the centre, so 200x100 into an
            // 80x80 view gives src (60,10,140,90) and an 80x80 result.
            viewWidth = Math.min(viewWidth, width);
            viewHeight = Math.min(viewHeight, height);
            int left = (width - viewWidth) / 2;
            int top = (height - viewHeight) / 2;
            src = new Rect(left, top, left + viewWidth, top + viewHeight);
            dst = new Rect(0, 0, viewWidth, viewHeight);
            break;
        }

        case CENTER_CROP:
        {
            // The crop takes the view's aspect ratio at the bitmap's full width or height, and dst
            // equals the crop size, so the result keeps bitmap resolution. For example, 200x100 in
            // a 100x100 view gives src (50,0,150,100); in a 300x100 view it gives src
            // (0,17,200,83) and a 200x66 result.
            int left;
            int top;
            if((float)viewWidth / viewHeight > (float)width / height)
            {
                viewHeight = (int)(viewHeight * ((float)width / viewWidth));
                top = (height - viewHeight) / 2;
                left = 0;
                viewWidth = width;
            } else
            {
                viewWidth = (int)((float)height / viewHeight * viewWidth);
                left = (width - viewWidth) / 2;
                viewHeight = height;
                top = 0;
            }
            src = new Rect(left, top, left + viewWidth, top + viewHeight);
            dst = new Rect(0, 0, viewWidth, viewHeight);
            break;
        }

        case CENTER_INSIDE:
        {
            // The bitmap is fitted inside the view without being enlarged and centred on a
            // view-sized canvas: 200x100 in a 100x100 view draws into (0,25,100,75).
            int scaledHeight;
            int scaledWidth;
            if((float)viewWidth / viewHeight > (float)width / height)
            {
                scaledHeight = Math.min(viewHeight, height);
                scaledWidth = (int)(width / ((float)height / scaledHeight));
            } else
            {
                scaledWidth = Math.min(viewWidth, width);
                scaledHeight = (int)(height / ((float)width / scaledWidth));
            }
            int left = (viewWidth - scaledWidth) / 2;
            int top = (viewHeight - scaledHeight) / 2;
            src = new Rect(0, 0, width, height);
            dst = new Rect(left, top, scaledWidth + left, scaledHeight + top);
            break;
        }

        case FIT_XY:
            // Stretches the whole bitmap over the full view size, ignoring aspect ratio.
            src = new Rect(0, 0, width, height);
            dst = new Rect(0, 0, viewWidth, viewHeight);
            break;

        default:
            // The remaining types (fit center, start, end) shrink one canvas side to the bitmap's
            // aspect ratio and draw at the top-left: 200x100 in a 100x100 view gives a 100x50
            // canvas.
            if((float)viewWidth / viewHeight > (float)width / height)
            {
                viewWidth = (int)(width / ((float)height / viewHeight));
            } else
            {
                viewHeight = (int)(height / ((float)width / viewWidth));
            }
            src = new Rect(0, 0, width, height);
            dst = new Rect(0, 0, viewWidth, viewHeight);
            break;
        }
        // viewWidth and viewHeight now hold the canvas size chosen by the case above.
        return createRoundedCorner(bitmap, viewWidth, viewHeight, dst, src);
    }

    // 在 width x height 的画布上把 src 区域绘制到 dst；内存不足时返回原图
    private static Bitmap createRoundedCorner(Bitmap bitmap, int width, int height, Rect dst, Rect src)
    {
        try
        {
            // ARGB_8888 uses four bytes per pixel, so large canvases can hit the OutOfMemoryError
            // handled below.
            Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            Paint paint = new Paint();
            RectF rectf = new RectF(dst);
            paint.setAntiAlias(true);
            // All-zero ARGB starts from a fully transparent canvas.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-16777216);
            // The filled dst rectangle acts as a mask: with SRC_IN the bitmap shows only where the
            // rectangle was painted, and the rest of the canvas stays transparent.
            canvas.drawRect(dst, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, rectf, paint);
            bitmap = bitmap1;
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            Log.e("ImageDisplay", "Can't create bitmap with rounded corners. Not enough memory.");
        }
        return bitmap;
    }

    @Override
    public final void a(ImageView imageview, Bitmap bitmap)
    {
        // scaleBitmap reads the view's current size, so the result depends on whether layout has
        // already happened.
        imageview.setImageBitmap(scaleBitmap(bitmap, imageview));
    }

    @Override
    public final void a(ImageView imageview, Bitmap bitmap, net.tsz.afinal.b.a.f config)
    {
        imageview.setImageBitmap(scaleBitmap(bitmap, imageview));
    }
}
