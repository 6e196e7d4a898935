/*
 * Fills bars already laid out by BarGraph, reading their geometry from BarGraph's public static
 * arrays, so BarGraph must have been constructed and drawn first and those arrays must hold at
 * least seven entries. Each bar whose top (bar_height, in percent of screen height) is at or above
 * mTop gets a blue rectangle from just above mTop down to the bar's bottom, so a smaller mTop
 * gives a taller fill.
 */
package com.lorvitec.acremoteapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

// This class is used to draw the filler over the bars.
public class AnimateBars extends View 
{
	/**
	 * Top edge of the fill in percent of screen height, where 0 is the top of the screen.
	 */
	private float mTop = 0.0f ;
	private Paint graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int screenHeight;

	public AnimateBars(Activity act, float top) 
	{
		super(act);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mTop = top;
		this.screenHeight = displaymetrics.heightPixels;
	}	

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		graphPaint.setColor(Color.rgb(51, 181, 229));

		// Smaller percentages are higher on screen, so a bar is filled only once mTop has reached
		// or passed below its top. Example: screenHeight 1000 and mTop 20 put the fill's top edge
		// at (20 - 0.4) * 1000 / 100 = 196 px.
		if(BarGraph.bar_height[0]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[0], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[0], BarGraph.yAxisBarStopPosition[0], graphPaint);
		}
		if(BarGraph.bar_height[1]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[1], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[1], BarGraph.yAxisBarStopPosition[1], graphPaint);
		}
		if(BarGraph.bar_height[2]<=this.mTop)
		{	
			canvas.drawRect(BarGraph.xaxisBarStartPosition[2], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[2], BarGraph.yAxisBarStopPosition[2], graphPaint);		
		}
		if(BarGraph.bar_height[3]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[3], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[3], BarGraph.yAxisBarStopPosition[3], graphPaint);

		}
		if(BarGraph.bar_height[4]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[4], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[4], BarGraph.yAxisBarStopPosition[4], graphPaint);
		}
		if(BarGraph.bar_height[5]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[5], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[5], BarGraph.yAxisBarStopPosition[5], graphPaint);
		}
		if(BarGraph.bar_height[6]<=this.mTop)
		{
			canvas.drawRect(BarGraph.xaxisBarStartPosition[6], (this.mTop-0.4f)*screenHeight/100, BarGraph.xaxisBarStopPosition[6], BarGraph.yAxisBarStopPosition[6], graphPaint);								
		}
	}
}
