package com.lorvitec.acremoteapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Plots drawLineArray as a line over 31 day columns, with week markers every 7 columns. Every
 * coordinate is a percentage of the screen size, turned into pixels as value*screen/100.
 */
public class LineGraph extends View {
	
	
	private int screenHeight;
	private int screenWidth;
	
	/**
	 * Index 0 is the vertical Y axis (x 8%, y 3%→36%). Index 1 is the horizontal X axis (x 8%→95%,
	 * y 36%). The arrays are read in pairs across the four fields below.
	 */
	private float[] xAxisScaleStart = {8,8}; //scale_H_x0 & scale_H_x1
	private float[] yAxisScaleStart = {3,36}; //scale_H_y0 & scale_H_y1
	public static float[] yAxisScaleStop = {36,36};
	private float[] xAxisScaleStop = {8, 95}; //scale_V_x0 & scale_V_x1
	
	private int scale_H_limit = 6; //Number of lines to be plotted in X-axis
	private int scale_H_range;	//Range to be plotted in Y-axis
	private int scale_V_limit = 31; //Number of lines to be plotted in Y-axis
	private int scale_V_range = 1; //Range to be plotted in X-axis
	
	private float[] colorRange = {0,0,0,0}; //Range to be used for colour change
	
	int[] drawLineArray;
	
	//limited range
	public static int maxWeeks = 5;
	/**
	 * Sized maxWeeks+1 = 6. onDraw fills indexes 0-4 at columns 0, 7, 14, 21 and 28, then index 5
	 * at column 31. These arrays are static, so every LineGraph shares and overwrites them.
	 */
	public static float xAxisLineStartPosition[] =new float[maxWeeks+1];
	public static float xAxisLineStopPosition[] = new float[maxWeeks+1];
	public static float yAxisLineStartPosition[] = new float[maxWeeks+1];
	public static float yAxisLineStopPosition[] = new float[maxWeeks+1];
	
	
	/**
	 * Candidate Y-axis maxima. The first entry not below the data maximum sets the top label.
	 */
	private int[] range = {30,60,120,180,300,600,1000,3000};

	public LineGraph(Activity act, int[] drawLineArray, String title) {
		super(act);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
		
		this.drawLineArray = drawLineArray;
		
		findHighestYAxisRange(this.drawLineArray);
	}
	
	
	/**
	 * Sets scale_H_range to the label step, using integer division by scale_H_limit (6). For a
	 * maximum of 45, 60 is chosen and the step is 10. For 1000, rounding up gives step 167 and top
	 * label 1002. An empty array throws at index 0. A maximum above 3000 matches nothing, so the step
	 * is the maximum divided by six, rounded up.
	 */
	private void findHighestYAxisRange(int[] drawLineArray){
		int[] findBiggest = drawLineArray;
		int max = findBiggest[0];
        
        for(int i = 1 ; i < findBiggest.length ; i++){
            if(max < findBiggest[i]){
                max = findBiggest[i];
            }
        }
        
        for(int j= 0; j < range.length; j++){
        	if(range[j] >= max){
        		scale_H_range = (range[j]+scale_H_limit-1)/scale_H_limit;
        		break;
        	}
        }
        if(scale_H_range == 0) scale_H_range = (max+scale_H_limit-1)/scale_H_limit;
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {

		canvas.save();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		paint.reset();
		paint.setStrokeWidth(1);
		paint.setColor(Color.parseColor("#20FFFFFF"));
		
		canvas.drawLine(xAxisScaleStart[0]*screenWidth/100, yAxisScaleStart[0]*screenHeight/100, 
						xAxisScaleStop[0]*screenWidth/100, yAxisScaleStop[0]*screenHeight/100, paint); //The Y-axis
		
		canvas.drawLine(xAxisScaleStart[1]*screenWidth/100, yAxisScaleStart[1]*screenHeight/100, 
				xAxisScaleStop[1]*screenWidth/100, yAxisScaleStop[1]*screenHeight/100, paint); //The X-axis
		
		Paint textpaint = new Paint();
		textpaint.setStrokeWidth(1);
		textpaint.setColor(Color.parseColor("#8D9CAF"));
		
		textpaint.setTextSize(screenWidth*1/100);
		textpaint.setTextSize(screenWidth*5/100);
		canvas.drawText("Weeks", (xAxisScaleStart[1]+30)*screenWidth/100, (yAxisScaleStart[1]+4)*screenHeight/100,textpaint);
		
		// 33% of the height split into 6 bands gives 5.5% per gridline. The labels run from step*6
		// at the top down to 0 on the X axis.
		float scale_H_diff = (yAxisScaleStop[0] - yAxisScaleStart[0])/scale_H_limit;
		float start_H_scale = yAxisScaleStart[0];
		int range_H_diff = scale_H_limit;
		int colorIndex = 0;
		
		paint.setStrokeWidth(1);
		paint.setColor(Color.parseColor("#8D9CAF"));
		paint.setTextSize(screenWidth*2.9f/100);
		
		for(int H_line = 0; H_line <= scale_H_limit; H_line++){ //add one more line than the actual to accommodate the X Axis 
			
			canvas.drawText(""+(scale_H_range*range_H_diff), (xAxisScaleStart[0]-5)*screenWidth/100, (start_H_scale+0.5f)*screenHeight/100, paint);
			
			// Records the pixel y of gridlines 0, 2, 4 and 6: the top, two inner lines, and the X
			// axis.
			if(colorIndex == 0){
				colorRange[0] = screenHeight*start_H_scale/100;
			}else if(colorIndex == 2){
				colorRange[1] = screenHeight*start_H_scale/100;
			}else if(colorIndex == 4){
				colorRange[2] = screenHeight*start_H_scale/100;
			}else if(colorIndex == 6){
				colorRange[3] = screenHeight*start_H_scale/100;
			}
				
			colorIndex++;
			start_H_scale = start_H_scale+scale_H_diff;
			range_H_diff--;
			
		}
		
		// One slot per integer value from step*6 down to 1, so 0 has no slot. With step 10 there
		// are 60 slots, each 33/60 = 0.55% apart. checkNumToPlot_y[i] holds the value drawn at
		// plot_y[i].
		float plot_y[] = new float[scale_H_range*scale_H_limit]; // All the Y range plots
		int checkNumToPlot_y[] = new int[scale_H_range*scale_H_limit];
		float start_H_point = yAxisScaleStart[0];
		int tempH = scale_H_range*scale_H_limit;
		
		for(int loopH=0; loopH < (scale_H_range*scale_H_limit); loopH++){
			plot_y[loopH] = start_H_point; // The plot Y cordinates is stored
			checkNumToPlot_y[loopH] = tempH;
			
			start_H_point = start_H_point +((yAxisScaleStop[0] - yAxisScaleStart[0])/(scale_H_range*scale_H_limit));
			tempH--;
		}
		
		// 87% of the width over 31 columns is about 2.81% per column.
		float scale_V_diff = (xAxisScaleStop[1] - xAxisScaleStart[1])/ scale_V_limit;
		float start_V_scale = xAxisScaleStart[0];
		
		paint.setStrokeWidth(1);
		int pos_index = 0;
		// Only records week marker positions. The colours and stroke widths set in this loop are
		// not passed to any draw call.
		for(int V_Line = 0; V_Line < scale_V_limit+1; V_Line++){ //add one more line than the actual to accommodate the Y Axis
			paint.setColor(Color.TRANSPARENT);
			if(V_Line == 0 || 7 == V_Line || 14 == V_Line || 21 == V_Line || 28 == V_Line){
				paint.setColor(Color.parseColor("#8D9CAF"));
				paint.setStrokeWidth(.5f);
				xAxisLineStartPosition[pos_index] = start_V_scale*screenWidth/100;
				xAxisLineStopPosition[pos_index] = start_V_scale*screenWidth/100;
				yAxisLineStartPosition[pos_index] = yAxisScaleStart[0]*screenHeight/100;
				yAxisLineStopPosition[pos_index] = yAxisScaleStop[0]*screenHeight/100;
				pos_index++;
			}
			
			paint.setStrokeWidth(3);
			if (V_Line == scale_V_limit){
				xAxisLineStartPosition[pos_index] = start_V_scale*screenWidth/100;
				xAxisLineStopPosition[pos_index] = start_V_scale*screenWidth/100;
				yAxisLineStartPosition[pos_index] = yAxisScaleStart[0]*screenHeight/100;
				yAxisLineStopPosition[pos_index] = yAxisScaleStop[0]*screenHeight/100;
			}
			start_V_scale = start_V_scale+scale_V_diff;
			
		}
		
		
		float plot_x[] = new float[scale_V_range*scale_V_limit]; // All the X range plots
		int checkNumToPlot_x[] = new int[scale_V_range*scale_V_limit];
		// Starts one column right of the Y axis (about 10.81%), so point i sits on column i+1 and
		// point 30 lands on 95%.
		float start_V_point = xAxisScaleStart[1] + ( (xAxisScaleStop[1]-xAxisScaleStart[1]) / (scale_V_range*scale_V_limit));
		int tempV = 0;
		
		for(int loopV=0; loopV < (scale_V_range*scale_V_limit); loopV++){
			plot_x[loopV] = start_V_point; // The plot X cordinates is stored
			checkNumToPlot_x[loopV] = tempV;
			
			start_V_point = start_V_point + ( (xAxisScaleStop[1]-xAxisScaleStart[1]) / (scale_V_range*scale_V_limit));
			tempV++;
		}
		
		float start_draw_x[] = new float[scale_V_limit];
		float start_draw_y[] = new float[scale_V_limit];
		
		// drawLineArray needs at least 31 entries. A value with no matching slot (0, negative, or
		// above the top label) leaves x and y at 0.
		for(int d_line = 0; d_line < scale_V_limit; d_line++){		
			for(int loop=0; loop < checkNumToPlot_y.length; loop++){
				if(drawLineArray[d_line] == checkNumToPlot_y[loop]){
					if(drawLineArray[d_line] != 0){
						start_draw_y[d_line] = plot_y[loop]*screenHeight/100;
						start_draw_x[d_line] = plot_x[d_line]*screenWidth/100;
					}else{
						start_draw_y[d_line] = 0;
						start_draw_x[d_line] = 0;
					}
				}
			}
		}
		
		// x == 0 marks a point as not plotted. A segment is drawn only when both of its ends are
		// plotted.
		for(int plotLine = 0; plotLine < scale_V_limit; plotLine++){
			paint.setColor(Color.rgb(51, 181, 229));//Blue color
			
			paint.setStrokeWidth(2);
			if(start_draw_x[plotLine] != 0){
				if(plotLine == scale_V_limit-1){ //The final point is drawn as a zero-length line
					canvas.drawLine(start_draw_x[plotLine], start_draw_y[plotLine], start_draw_x[plotLine], start_draw_y[plotLine], paint);
				}else{ //Only connect to the next point if that point is plotted
					if(start_draw_x[plotLine+1] != 0){
						canvas.drawLine(start_draw_x[plotLine], start_draw_y[plotLine], start_draw_x[plotLine+1], start_draw_y[plotLine+1], paint);
					}
				}
			}
			
			paint.setStrokeWidth(8);
			paint.setColor(Color.rgb(180, 198, 230));//Light blue color
			if(start_draw_x[plotLine] != 0)
			canvas.drawPoint(start_draw_x[plotLine],start_draw_y[plotLine], paint);
		}
		
		canvas.drawColor(Color.TRANSPARENT);
		canvas.restore();
	}
}
