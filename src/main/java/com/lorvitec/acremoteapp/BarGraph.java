/*
 * Draws a weekly bar chart of daily values: a six-step Y axis scaled to the largest value, one bar
 * per day, and weekday and date labels under each bar. The constructor stores the values and picks
 * scaleRange, then onDraw maps each value to a bar top; all positions are percentages of screen
 * width or height converted to pixels. onDraw also fills the public static position and height
 * arrays that AnimateBars reads, so they hold valid data only after a draw, and each new BarGraph
 * replaces them for every reader.
 */
package com.lorvitec.acremoteapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// This class is used to draw the bar graph.

public class BarGraph extends View 
{
	private int screenWidth;
	private int screenHeight;
	/**
	 * Axis endpoints in percent of screen size: index 0 is the Y axis (x 8, y 3 to 36), index 1
	 * the X axis (y 36, x 8 to 95).
	 */
	private float[] xAxisScaleStart = {8f, 8f};
	private float[] yAxisScaleStart = {3f, 36f};
	private float[] xAxisScaleStop = {8f, 95f}; 
	public static float[] yAxisScaleStop = {36f, 36f}; 
	private int yaxisScaleLimit = 6;
	private int scaleRange; //to adjust the scale according to max. amount comparision 
	/**
	 * Candidate top values for the Y axis; the smallest one not below the largest bar value is
	 * used.
	 */
	private int[] yaxis_range = {30, 60, 120, 180, 300, 600, 1000, 3000};
	private String[] mDayNames = new String[7];
	private int[] drawBarsArray;
	private int numberOfBars;
	public static float[] xaxisBarStartPosition;
	public static float[] xaxisBarStopPosition;
	public static float[] yAxisBarStopPosition;
	public static float[] yAxisBarStartPosition;
	/**
	 * Top of each bar in percent of screen height, while yAxisBarStartPosition holds the same top
	 * in pixels.
	 */
	public static float[] bar_height;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
	private Date currentMonth;
	private int currentWeek;
	
	public BarGraph(Activity act, int[] screen, int currentWeek, Date currentMonthSelected) 
	{
		super(act);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		this.screenHeight = displaymetrics.heightPixels;
	    this.screenWidth = displaymetrics.widthPixels;
	    this.currentWeek = currentWeek;
	    this.currentMonth = currentMonthSelected;
		this.drawBarsArray = screen;
		this.numberOfBars = screen.length;
		this.xaxisBarStartPosition = new float[screen.length];
		this.xaxisBarStopPosition = new float[screen.length];
		this.yAxisBarStartPosition = new float[screen.length];
		this.yAxisBarStopPosition = new float[screen.length];
		this.bar_height = new float[screen.length];
		// Needs a non-empty array, since the search starts from screen[0].
		highestYAxisRange(this.drawBarsArray);		
	}
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas graphCanvas) 
	{		
		Paint graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		graphPaint.setStrokeWidth(1);
		graphPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		graphPaint.setColor(Color.parseColor("#8D9CAF"));
		graphPaint.setTextSize(10 + screenWidth * 2 / 100);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStrokeWidth(2);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextSize(3 + screenWidth * 2 / 100);
		textPaint.setColor(Color.parseColor("#8D9CAF"));

		//Draw the Y axis labels according to the amount

		//---------------------------------------------------------------------
		float scale = (yAxisScaleStop[0] - yAxisScaleStart[0])/ yaxisScaleLimit;
		// With the Y axis running from 3% to 36% in six steps, labels are 5.5% of screen height
		// apart.
		float startValue = yAxisScaleStart[0];
		int j = yaxisScaleLimit;
		float[] plot;

		graphPaint.setStrokeWidth(1);
		graphPaint.setColor(Color.parseColor("#8D9CAF"));

		plot = new float[yaxisScaleLimit * scaleRange];
		int[] check;
		check = new int[yaxisScaleLimit * scaleRange];
		for (int i = 0; i <= yaxisScaleLimit; i++) 
		{
			// Seven labels run from 6 * scaleRange at the top down to 0 at the axis; with
			// scaleRange 20 they read 120, 100 … 0.
			graphCanvas.drawText((scaleRange * j) + "", (xAxisScaleStart[0] - 5) * screenWidth / 100, (startValue + 0.5f) * screenHeight / 100, graphPaint);
			startValue = startValue + scale;
			j--;
		}
		
		//---------------------------------------------------------------------
		
		//To get the top point for the bar.
		float barGraphstartValue = yAxisScaleStart[0];
	
		// Builds a lookup where plot[i] is the height percent for value k = 6 * scaleRange - i, so
		// each integer value from 1 up to the axis top has its own slot; with scaleRange 20 each
		// unit is 33 / 120 = 0.275% of screen height. Zero has no slot and is handled in the bar
		// loop.
		int k = yaxisScaleLimit * scaleRange;

		for (int i = 0; i < yaxisScaleLimit * scaleRange; i++) 
		{
			plot[i] = barGraphstartValue;
			check[i] = k;
			barGraphstartValue += (yAxisScaleStop[0] - yAxisScaleStart[0])/ (yaxisScaleLimit * scaleRange);
			k--;
		}

		float bottom;
		float top = 0;
		float left;
		float right;

		//Find the start point of bar and gap between bars
		float diffXaxisScalePoint = (xAxisScaleStop[1] - xAxisScaleStart[1])/ (drawBarsArray.length + 0.5f);
		// The X axis is split into one slot per value plus half a slot, and each bar is half a
		// slot wide. With seven values: 87 / 7.5 = 11.6% per slot, and the first bar starts at 8 +
		// 11.6 / 6 ≈ 9.93%.
		float startBarPoint =  xAxisScaleStart[1] + (diffXaxisScalePoint/6);
		int dayOfMonth = 0;
		
        String date = dateFormat.format(currentMonth);
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentMonth);
        dayOfMonth = 1;
        numberOfBars = 7;
        // Drops the two-digit day from the dd-MM-yy text, leaving the month-year tail that is
        // appended after each day number.
        String dateArray = date.substring(2, date.length());
        
        // Maps week 1 to 5 to its first day of the month; week 5 runs from day 29 to the month's
        // end, so a 31-day month gives 3 bars. Any other week value keeps day 1 and seven bars.
        // drawBarsArray must hold at least numberOfBars values.
        if(1 == currentWeek) { dayOfMonth = 1;  }
        else if(2 == currentWeek) { dayOfMonth = 8; }
        else if(3 == currentWeek) { dayOfMonth = 15; }
        else if(4 == currentWeek) { dayOfMonth = 22; }
        else if(5 == currentWeek) { dayOfMonth = 29; numberOfBars = cal.getActualMaximum(Calendar.DATE)-28; }
        
		fillDayNamesOfWeek(getDateForDayOfMonth(dayOfMonth, currentMonth), numberOfBars);
		
		for (int i = 0; i < numberOfBars; i++) 
		{
			for (int j2 = 0; j2 < check.length; j2++) 
			{
				// A matching slot sets the bar top; a zero value puts the top on the X axis,
				// giving a zero-height bar.
				if (drawBarsArray[i] == check[j2]) 
				{
					top = plot[j2] * screenHeight / 100;
					this.bar_height[i] = plot[j2];
				} 
				else if(drawBarsArray[i] == 0)
				{
					top = yAxisScaleStart[1]* screenHeight / 100;
					this.bar_height[i] = yAxisScaleStart[1];
				}
			}

			left = (startBarPoint) * screenWidth / 100;
			right = (startBarPoint + diffXaxisScalePoint / 2) * screenWidth / 100;
			bottom = yAxisScaleStop[0] * screenHeight / 100;

			//Draw Day <Date> below Bar Graph
			graphCanvas.drawText(mDayNames[i], left - 32 + screenWidth * 3 / 100 , bottom + screenHeight * 2 / 100, textPaint);
			graphCanvas.drawText((dayOfMonth + i) + dateArray, left - 32 + screenWidth * 1 / 100 , bottom + screenHeight * 4 / 100, textPaint);
			
			startBarPoint = startBarPoint + diffXaxisScalePoint;
			
			//Array value is used further in AnimateBars
			this.xaxisBarStartPosition[i] = left;
			this.xaxisBarStopPosition[i]  = right;
			this.yAxisBarStartPosition[i] = top;
			this.yAxisBarStopPosition[i]  = bottom;
		}
		graphCanvas.drawColor(0x00000000);// transparent Canvas background
	}
	
	//To find the highest range in Y Axis
	private void highestYAxisRange(int[] screen) 
	{	
		int bigValue = screen[0];
        for(int i=1; i < screen.length; i++) 
        {
            if (bigValue < screen[i]) 
            {
                bigValue = screen[i];
            }
        }

        for (int i = 0; i < yaxis_range.length; i++) 
        {

        	if (yaxis_range[i] >= bigValue) 
        	{
        		// Picks the smallest range that covers the largest value and splits it into six
        		// steps. For example, a max of 100 gives range 120, step 20 and labels 120, 100 …
        		// 0. The division rounds up, so 1000 gives step 167 and a top label of 1002. Above
        		// 3000, the step is the max divided by six, rounded up.
        		scaleRange = (yaxis_range[i] + yaxisScaleLimit - 1) / yaxisScaleLimit ;
        		break;
        	} 
        }
        if (scaleRange == 0) scaleRange = (bigValue + yaxisScaleLimit - 1) / yaxisScaleLimit;

	}

	/**
	 * Clears all seven names, then formats the short weekday name for numberOfBars consecutive
	 * days from date; more than seven would overrun mDayNames.
	 */
	public void fillDayNamesOfWeek(Date date, int numberOfBars)
	{
		for(int i=0; i < mDayNames.length; i++)
		{
			mDayNames[i] = "";
		}
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE");
		// Also sets the number of bars drawn.
		this.numberOfBars = numberOfBars;
		for(int i=0; i<numberOfBars; i++)
		{
			mDayNames[i] = dateFormat.format(date);
			date = getNextDayDate(date);
		}
	}
	
	private Date getDateForDayOfMonth(int dayOfMonth, Date currentMonth)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentMonth);
		// Keeps the month, year and time of day of currentMonth and replaces only the day.
		cal.set(Calendar.DATE, dayOfMonth);
		Date returningDate = cal.getTime();
		
		return returningDate;
	}
	
	private Date getNextDayDate(Date selectedDate)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(selectedDate);
		
		// The default Calendar is lenient, so the day after the last day of the year rolls into
		// the next year. Minutes, seconds and milliseconds are cleared, but the hour is kept.
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR)+1);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		
		Date returningDate = cal.getTime();
		
		return returningDate;
	}
}
