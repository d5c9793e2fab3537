/*
 * Draws lyrics two lines at a time with a moving highlight edge. setLyrics copies the lines,
 * scales text and positions by screen density, and measures each line, shrinking it until it fits.
 * It also records each word's offset, then sets ready. updatePosition turns a playback position
 * into the current line index, its row and a highlight progress in pixels. onDraw paints from
 * those fields: even-indexed lines go on the top row at the left, odd-indexed lines on the bottom
 * row aligned right. updatePosition does not invalidate, so a caller must trigger redraws itself.
 */
package voice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.player.LrcLine;
import com.player.LrcWord;
import voice.global.AppLog;

import java.util.ArrayList;
import java.util.List;

public class LyricView extends View {

	private Paint fillPaint; // 填充歌词（高亮）画笔
	private Paint textPaint; // 没有填充的歌词画笔
	private Paint shadowPaint; // 阴影画笔

	private Shader gradientShader;

	private List<LrcLine> lines;
	
	private int firstLineStart; //第1行开始时间

	private static int colorHighlight = 0xff45bde9; // 歌词高亮色
	private static int colorDim = 0xff7cf000; // 歌词暗色
	private static int colorShadow = 0xff000000; // 阴影颜色


	/**
	 * lineLayouts[i] describes lines.get(i); setLyrics builds it.
	 */
	private LineWidth[] lineLayouts; // 每行宽度数据
	private int maxTextWidth; // 单行文本最大宽度

	private float leftPadding = 10; // 左边距
	private float baselineY = 47; // 第一行基线Y坐标
	/**
	 * onDraw recomputes this as viewWidth minus the line width minus leftPadding, so the bottom
	 * line ends leftPadding from the right edge.
	 */
	private float rightLineX = 120; // 第二行起点X坐标（右对齐）
	private float secondLineY = 73; // 第二行基线Y坐标
	
	private float iconX = 10;//倒计时标志左边坐标
	private float iconY = 13;//倒计时标志上边坐标

	/**
	 * Measured in pixels from the line's start x, not as a fraction.
	 */
	private float lineProgress = 0; // 当前行渐变进度
	private int currentIndex = 0; // 当前行索引
	/**
	 * The word search resumes here within one line, so it expects positions to move forward.
	 */
	private int searchIndex = 0; // 查找采用的索引值
	/**
	 * When currentIndex differs from this, the line has changed and the word search restarts at 0.
	 */
	private int cachedIndex = 0; // searchIndex 所属的行索引
	private int lineCount = 0; // 行总数
	private int viewWidth = 0; // 视图宽度
	private int viewHeight = 0; // 视图高度

	private boolean evenLine = true; // 偶数行标志（偶数行为第一行，奇数行为第二行）
	private boolean ready = false; // 歌词准备完毕标志
	
	private boolean isLastLine = false;//最后一行
	private Bitmap countdownIcon;//倒计时标志
	private int countdownSeconds = 0;//倒计时秒数
	
	private int textSize = 20;

	public LyricView(Context context) {
		super(context);
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * For the word containing the position, the result is preWidth plus the elapsed fraction times
	 * its width. Example: preWidth 60, width 30, start 1000, duration 500 and position 1250 give
	 * 60 + 0.5*30 = 75. In the gap after word i, or past the last word, the result is the end of
	 * word i. A line with no words, or any exception, yields 0.
	 */
	private float computeProgress(int position, LrcLine line, LineWidth lineWidth) {
		try {
			if (line.words != null && line.words.size() > 0) {
				int length = line.words.size();
				if (cachedIndex != currentIndex) {
					cachedIndex = currentIndex;
					searchIndex = 0;
				}
				for (int i = searchIndex; i < length; i++) {
					LrcWord word = line.words.get(i);
					if (position >= word.startTime
							&& position <= word.startTime + word.duration) {
						searchIndex = i;
						float preWidth = lineWidth.words[i].preWidth;
						float width = lineWidth.words[i].width;
						return preWidth + (position - word.startTime) / (float) word.duration
								* width;
					} else if (i == length - 1
							|| (position >= word.startTime && position < line.words
									.get(i + 1).startTime)) {
						searchIndex = i;
						return lineWidth.words[i].preWidth + lineWidth.words[i].width;
					}
				}
			}
		} catch (Exception ex) {
		}
		return 0;
	}

	public final void stop() {
		// With ready false, onDraw returns at once and nothing is drawn.
		ready = false;
		invalidate();
	}

	/**
	 * Before the first line, the countdown is the whole thousands left, capped at 4. Example:
	 * firstLineStart 10000 and position 6500 give 3 icons; position 4500 gives 5, capped to 4;
	 * position 3000 is 7000 away, beyond 6000, so 0.
	 */
	public final void updatePosition(int position) {
		if (!ready)
			return;
		//第1行开始前
		if(firstLineStart - position<=0){
			countdownSeconds = 0;
		}
		else{
			if(firstLineStart - position<=6000){
				countdownSeconds = (firstLineStart - position)/1000;
				if(countdownSeconds>4){
					countdownSeconds=4;
				}
			}
			else{
				countdownSeconds=0;
			}
			
			currentIndex=0;
			lineProgress = 0;
			evenLine = true;
			isLastLine = false;
			return;
		}

		// The scan starts at currentIndex, so earlier lines are found only after resetCurrentLine
		// or a position before the first line.
		for (int i = currentIndex; i < lineCount; i++) {
			LrcLine line = lines.get(i);
			 // Inside this line, progress comes from the word timings.
			 if(position>= line.startTime && position<=line.startTime+line.duration){
					currentIndex = i;
					if (currentIndex % 2 == 0) {
						evenLine = true;
					} else {
						evenLine = false;
					}
					lineProgress = computeProgress(position, line, lineLayouts[i]);					
					if (i == lineCount - 1) {
						isLastLine = true;
					}
					return;
			 }

			// In the gap before the next line, or on the last line, the whole width counts as
			// sung.
			if (i == lineCount - 1
					|| (position >= line.startTime && position < lines.get(i + 1).startTime)) {
				
				currentIndex = i;
				if (currentIndex % 2 == 0) {
					evenLine = true;
				} else {
					evenLine = false;
				}
				lineProgress =  lineLayouts[i].width;
				
				if (i == lineCount - 1) {
					isLastLine = true;
				}
				return;
			}
		}
	}

	public final void setLyrics(List<LrcLine> currentlines, DisplayMetrics dm) {
		
		float scaleRatio = dm.density;		
		maxTextWidth = dm.widthPixels-20;		
		// Example: density 2 gives text size 40 and first baseline 94; the + 0.5F rounds to the
		// nearest pixel.
		textSize = (int) (20 * scaleRatio + 0.5F);
		
		iconY=(int) (13 * scaleRatio + 0.5F);
		
		baselineY = (int) (47 * scaleRatio + 0.5F);
		secondLineY = (int) (73 * scaleRatio + 0.5F);
		
		ready = false;			
		invalidate();
		
		lines = new ArrayList<LrcLine>();
		lines.addAll(currentlines);
		// An empty list returns with ready false, so the view stays blank.
		if (lines == null || lines.size() <= 0) {
			return;
		}

		fillPaint = new Paint();// 高亮画笔
		fillPaint.setTextSize(textSize);
		fillPaint.setColor(colorHighlight);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		fillPaint.setStrokeWidth(2F);

		textPaint = new Paint();// 未点亮画笔
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setStrokeWidth(2F);

		shadowPaint = new Paint();
		shadowPaint.setTextSize(textSize);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setTypeface(Typeface.DEFAULT_BOLD);
		shadowPaint.setColor(colorShadow);

		lineCount = lines.size();
		lineLayouts = new LineWidth[lineCount];
		for (int i = 0; i < lineCount; i++) {

			lineLayouts[i] = new LineWidth(this);

			if (lines.get(i).text != null && lines.get(i).text.length() > 0) {
				lineLayouts[i].width = fillPaint
						.measureText(lines.get(i).text);
				lineLayouts[i].size = textSize;
				// Each pass shrinks the size to two thirds with integer math and measures again.
				// Example: size 40 becomes 26. fillPaint returns to the base size after each
				// measurement.
				while (maxTextWidth > 0 && lineLayouts[i].width > maxTextWidth) {
					lineLayouts[i].sizeChanged = true;
					lineLayouts[i].size = lineLayouts[i].size * 2 / 3;					
					fillPaint.setTextSize(lineLayouts[i].size);
					lineLayouts[i].width = fillPaint.measureText(lines.get(i).text);
					fillPaint.setTextSize(textSize);
				}

				List<LrcWord> words = lines.get(i).words;
				// Words are measured at the line's final size, so their offsets match the drawn
				// text; preWidth is the running sum of the earlier word widths.
				fillPaint.setTextSize(lineLayouts[i].size);
				lineLayouts[i].wordsNumber = words.size();
				lineLayouts[i].words = new WordWidth[lineLayouts[i].wordsNumber];
				float precalWidth = 0;
				for (int n = 0; n < lineLayouts[i].wordsNumber; n++) {
					lineLayouts[i].words[n] = new WordWidth(this);					
					lineLayouts[i].words[n].preWidth = precalWidth;
					if (words.get(n).text != null&& words.get(n).text.length() > 0) {
						lineLayouts[i].words[n].width = fillPaint.measureText(words.get(n).text);
						precalWidth += lineLayouts[i].words[n].width;
					}
				}
				fillPaint.setTextSize(textSize);
			}
			
			if(i==0){				
				firstLineStart = lines.get(i).startTime ;				
			}

		}

		lineProgress = 0;
		currentIndex = 0;
		searchIndex = 0;
		cachedIndex = 0;
		rightLineX = 120;
		isLastLine = false;
		evenLine = true;
		countdownSeconds = 0;
		
		// The countdown icon is decoded again on each setLyrics call.
		countdownIcon = BitmapFactory.decodeResource(this.getResources(), 2130837903);

		ready = true;
	}

	/**
	 * Lets the forward-only scan in updatePosition find earlier lines after a backward seek.
	 */
	public final void resetCurrentLine() {
		currentIndex = 0;
		isLastLine = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		try {
			if (!ready) {
				return;
			}

			// During the countdown, the current line and the one after it are both drawn in plain
			// highlight color, with no progress edge. The icons are drawn above them.
			if (countdownSeconds>0) {				
				if (lineLayouts[currentIndex].sizeChanged) {
					fillPaint.setTextSize(lineLayouts[currentIndex].size);					
				}
				textPaint.setTextSize(lineLayouts[currentIndex].size);
				shadowPaint.setTextSize(lineLayouts[currentIndex].size);
				
				float countdowniconx = iconX;
				for(int i=0;i<countdownSeconds;i++){
					// Icons step by the line's text size: size 40 puts them at x 10, 50 and 90.
					countdowniconx = iconX+lineLayouts[currentIndex].size*i;
					canvas.drawBitmap(countdownIcon, countdowniconx, iconY, fillPaint);
				}							
				
				textPaint.setColor(colorHighlight);
				// The shadow is drawn first, offset by 1 and 2 px, so the text lands on top of it.
				canvas.drawText(lines.get(currentIndex).text, leftPadding + 1, baselineY + 2,shadowPaint); // 阴影
				canvas.drawText(lines.get(currentIndex).text, leftPadding, baselineY, textPaint);
				
				rightLineX = viewWidth - lineLayouts[currentIndex+1].width
						- leftPadding;
				textPaint.setTextSize(lineLayouts[currentIndex+1].size);
				shadowPaint.setTextSize(lineLayouts[currentIndex+1].size);
				canvas.drawText(lines.get(currentIndex + 1).text,rightLineX + 1, secondLineY + 2, shadowPaint); // 阴影
				canvas.drawText(lines.get(currentIndex + 1).text, rightLineX,secondLineY, textPaint);	
				
				return;			
			}

			if (evenLine) {
				// 绘制第一行
				fillPaint.setTextSize(lineLayouts[currentIndex].size);
				shadowPaint.setTextSize(lineLayouts[currentIndex].size);
				// fillPaint is reused, so its shader must be cleared here, or the last gradient
				// would remain.
				if (lineProgress == 0) {
					fillPaint.setShader(null);
					fillPaint.setColor(colorHighlight);
				} else {
					// With CLAMP, text left of the progress point takes colorDim and text more
					// than 10 px past it takes colorHighlight. Example: leftPadding 10 and
					// progress 75 put the blend between x 85 and 95.
					gradientShader = new LinearGradient(leftPadding
							+ lineProgress, baselineY, leftPadding
							+ lineProgress + 10, baselineY, colorDim,
							colorHighlight, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradientShader);
				}
				canvas.drawText(lines.get(currentIndex).text, leftPadding + 1,
						baselineY + 2, shadowPaint); // 阴影
				canvas.drawText(lines.get(currentIndex).text, leftPadding,
						baselineY, fillPaint);			
				
				// 绘制第二行
				if(!isLastLine){
					textPaint.setColor(colorHighlight);
					textPaint.setTextSize(lineLayouts[currentIndex + 1].size);
					shadowPaint.setTextSize(lineLayouts[currentIndex + 1].size);					
					rightLineX = viewWidth - lineLayouts[currentIndex + 1].width
							- leftPadding;
					canvas.drawText(lines.get(currentIndex + 1).text,
							rightLineX + 1, secondLineY + 2, shadowPaint); // 阴影
					canvas.drawText(lines.get(currentIndex + 1).text, rightLineX,
							secondLineY, textPaint);
				}
			} else {

				// For an odd line the bottom row is current. The top row shows the upcoming line
				// once more than 50 px are sung, and the previous line in colorDim before that.
				// currentIndex - 1 is valid here because an odd index is at least 1.
				if (lineProgress > 50&&!isLastLine) {
					// 绘制第一行
					textPaint.setColor(colorHighlight);
					textPaint.setTextSize(lineLayouts[currentIndex + 1].size);
					shadowPaint.setTextSize(lineLayouts[currentIndex + 1].size);
					canvas.drawText(lines.get(currentIndex + 1).text,
							leftPadding + 1, baselineY + 2, shadowPaint); // 阴影
					canvas.drawText(lines.get(currentIndex + 1).text,
							leftPadding, baselineY, textPaint);
				}
				// 画暗一行
				else if (!isLastLine) {
					textPaint.setColor(colorDim);
					textPaint.setTextSize(lineLayouts[currentIndex - 1].size);
					shadowPaint.setTextSize(lineLayouts[currentIndex - 1].size);
					canvas.drawText(lines.get(currentIndex - 1).text,
							leftPadding + 1, baselineY + 2, shadowPaint); // 阴影
					canvas.drawText(lines.get(currentIndex - 1).text,leftPadding, baselineY, textPaint);
				}

				// 绘制第二行
				fillPaint.setTextSize(lineLayouts[currentIndex].size);
				shadowPaint.setTextSize(lineLayouts[currentIndex].size);
				rightLineX = viewWidth - lineLayouts[currentIndex].width
						- leftPadding;
				if (lineProgress == 0) {
					fillPaint.setShader(null);
					fillPaint.setColor(colorHighlight);
				} else {
					gradientShader = new LinearGradient(
							rightLineX + lineProgress, secondLineY, rightLineX
									+ lineProgress + 10, secondLineY, colorDim,
							colorHighlight, Shader.TileMode.CLAMP);
					fillPaint.setShader(gradientShader);
				}
				
				canvas.drawText(lines.get(currentIndex).text,rightLineX + 1, secondLineY + 2, shadowPaint); // 阴影
				canvas.drawText(lines.get(currentIndex).text, rightLineX,secondLineY, fillPaint);
			}

		} catch (Exception ex) {
			AppLog.error("LyricView",ex.toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// viewWidth feeds the right alignment of the bottom row.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
