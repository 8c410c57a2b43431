/*
 * Builds the screen coordinates the game places things at: grid cell centres for the board and
 * rows of cells, and point lists for paths, all derived from the current screen size and sizes
 * held in Main and Cube. The grid builders return one HashMap per cell, with "xy" holding the
 * pixel centre and "rc" holding the row in x and the column in y. makeCubePoints and
 * makeCubePoints_bubble also write the shared Main.margin, which addPanelRow only reads, so one of
 * them must run before addPanelRow for its x values to match. The path methods scale fixed or
 * random fractions of a width and height and add an optional offset.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Cube;
import com.ng.gdxutils.model.Position;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class GamePoints.
 */
public class GamePoints {
	
	/** The Constant TAG. */
	private static final String TAG = GamePoints.class.getSimpleName();

	/**
	 * Make cube points.
	 *
	 * @return the array list
	 */
	public static ArrayList<HashMap<String, Position>> makeCubePoints(){
		// Filled row by row, so the cell at row i and column j sits at index i * DEPTH + j.
		ArrayList<HashMap<String, Position>> points = new  ArrayList<HashMap<String, Position>>();
		// Holds one x per column, computed once and reused by every row; its y is never read.
		ArrayList<Position> horizontal = new ArrayList<Position>();
		
		// In landscape the grid is pushed right by 30% of the screen width, for example 240 pixels
		// on an 800 by 480 screen; in portrait or square screens there is no shift.
		if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight()){
			Main.margin = Gdx.graphics.getWidth() * 0.3f;
		}else{
			Main.margin = 0;
		}
		
		for(int j=0; j < Constants.DEPTH; ++j){
			// Centre of column j. For example, with margin 0, startX 0 and cellSide 40, column 2
			// gives 0 + 0 + 20 + 80 = 100.
			float x = Main.margin + Main.startX + Main.cellSide / 2 + j * Main.cellSide;
			float y = 0;
			horizontal.add(Position.makePosition(x, y));
		}
		
		for(int i = 0; i < Constants.DEPTH; ++ i){
			for(int j=0; j < Constants.DEPTH; ++j){
				float x = horizontal.get(j).x; 
				// y grows with the row index, so row 0 is the lowest row, half a cell above
				// startY.
				float y = Main.startY + Main.cellSide / 2 + i * Main.cellSide; 
				Position position = Position.makePosition(x, y);  
				HashMap<String, Position> map = new HashMap<String, Position>();
				map.put("xy", position);
				map.put("rc", Position.makePosition(i, j));
				points.add(map);
			}
		}
		return points;
	}
	
	/**
	 * Make cube points_bubble.
	 *
	 * @param split the split
	 * @return the array list
	 */
	public static ArrayList<HashMap<String, Position>> makeCubePoints_bubble(int split){
		ArrayList<HashMap<String, Position>> points = new  ArrayList<HashMap<String, Position>>();
		ArrayList<Position> horizontal = new ArrayList<Position>();
		
		if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight()){
			Main.margin = Gdx.graphics.getWidth() * 0.3f;
		}else{
			Main.margin = 0;
		}
		
		for(int j=0; j < Constants.DEPTH; ++j){
			float x = Main.margin + Main.startX + Main.cellSide / 2 + j * Main.cellSide;
			float y = 0;
			horizontal.add(Position.makePosition(x, y));
		}
		
		// Only three rows are built here, whatever DEPTH is.
		for(int i = 0; i < 3; ++ i){
			for(int j=0; j < Constants.DEPTH; ++j){
				// alternate rows are shifted left and right to form a zig-zag
				float margin = i % 2 == 0? -Main.cellSide * 0.25f: Main.cellSide * 0.25f;
				// With cellSide 40, rows 0 and 2 move 10 pixels left and row 1 moves 10 pixels
				// right of the column centre.
				float x = horizontal.get(j).x + margin;
				// Rows start at the top of the DEPTH-cell grid and step down one cell each, so row
				// 1 is cellSide lower than row 0.
				float y = Main.startY + Main.cellSide * Constants.DEPTH - i * Main.cellSide; 
				Position position = Position.makePosition(x, y);  
				HashMap<String, Position> map = new HashMap<String, Position>();
				map.put("xy", position);
				map.put("rc", Position.makePosition(i, j));
				points.add(map);
			}
		}
		return points;
	}
	
	/**
	 * Adds the panel row.
	 *
	 * @return the array list
	 */
	public static ArrayList<HashMap<String, Position>> addPanelRow(){
		// Returns a single row of DEPTH cells, all tagged with row index Cube.maximumRow.
		ArrayList<HashMap<String, Position>> points = new  ArrayList<HashMap<String, Position>>();
		ArrayList<Position> horizontal = new ArrayList<Position>();
		
		// Unlike the other builders, Main.margin is not recomputed here, so its last value decides
		// the x shift.
		for(int j=0; j < Constants.DEPTH; ++j){
			float x = Main.margin + Main.startX + Main.cellSide / 2 + j * Main.cellSide;
			float y = 0;
			horizontal.add(Position.makePosition(x, y));
		}
		
			for(int j=0; j < Constants.DEPTH; ++j){
				// Odd row indices are shifted right by half a cell, giving the offset pattern of
				// neighbouring rows; even rows line up with the columns.
				float margin = Cube.maximumRow % 2 == 0? 0: Main.cellSide * 0.5f + 0;
				float x = horizontal.get(j).x + margin;
				
				// Uses Cube.cellSideInY as the row height. For example, with maximumRow 3 and
				// cellSideInY 35, y = startY + 35 * DEPTH - 70.
				float y = Main.startY + Cube.cellSideInY * Constants.DEPTH - (Cube.maximumRow - 1)*Cube.cellSideInY;
				Position position = Position.makePosition(x, y);  
				HashMap<String, Position> map = new HashMap<String, Position>();
				map.put("xy", position);
				map.put("rc", Position.makePosition(Cube.maximumRow, j));
				points.add(map);
			}
		
		return points;
	}
	
	/**
	 * Gets the level pad points.
	 *
	 * @param width the width
	 * @param height the height
	 * @return the level pad points
	 */
	public static  Vector2[] getLevelPadPoints(float width,float height){
		// Points are given as fractions of one screen width and height, with k * width added for
		// the k-th screen to the right, so the list spans about five widths. The array order is
		// the order of the points along the path, so inserting or removing an entry moves every
		// later point to a new index.
		return new Vector2[]{
			
				new Vector2(0,height),
				new Vector2(width*0.225f,height*0.7f),
				new Vector2(width*0.425f,height*0.65f),
				
				new Vector2(width*0.975f,height*0.725f),
				new Vector2(width*1.2f,height*0.65f),
				new Vector2(width*1.4f,height*0.8f),
				
				new Vector2(width*1.6f,height*0.8f),
				new Vector2(width*1.8f,height*0.7f),
				new Vector2(width*1.65f,height*0.45f),
				
				new Vector2(width*1.4f,height*0.4f),
				new Vector2(width*1.25f,height*0.5f),
				new Vector2(width*1.05f,height*0.55f),
				new Vector2(width*0.65f,height*0.45f),
				new Vector2(width*0.35f,height*0.5f),
				new Vector2(width*0.15f,height*0.35f),
				
				new Vector2(width*0.5f,height*0.15f),
				new Vector2(width*0.75f,height*0.25f),
				new Vector2(width*1.1f,height*0.35f),
				
				new Vector2(width*1.25f,height*0.25f),
				new Vector2(width*1.45f,height*0.15f),
				new Vector2(width*1.65f,height*0.2f),
				new Vector2(width*1.85f,height*0.25f),
				new Vector2(2*width+width*0.1f,height*0.15f),
				
				new Vector2(2*width+width*0.5f,height*0.135f),
				new Vector2(2*width+width*0.7f,height*0.13f),
				new Vector2(2*width+width*0.9f,height*0.15f),
				new Vector2(2*width+width*0.95f,height*0.25f),
				new Vector2(2*width+width*0.75f,height*0.35f),
				new Vector2(2*width+width*0.45f,height*0.25f),
				new Vector2(2*width+width*0.25f,height*0.3f),
				new Vector2(2*width+width*0.175f,height*0.45f),			
				new Vector2(2*width+width*0.25f,height*0.55f),
				new Vector2(2*width+width*0.45f,height*0.625f),
				new Vector2(2*width+width*0.6f,height*0.55f),
				new Vector2(2*width+width*0.8f,height*0.6f),
				new Vector2(2*width+width*0.85f,height*0.66f),
				new Vector2(2*width+width*0.7f,height*0.7f),
				new Vector2(2*width+width*0.5f,height*0.7f),
				new Vector2(2*width+width*0.35f,height*0.7f),
				new Vector2(2*width+width*0.2f,height*0.8f), 
				new Vector2(2*width+width*0.35f,height*0.85f), 
				new Vector2(2*width+width*0.5f,height*0.8f), 
				new Vector2(2*width+width*0.725f,height*0.9f), 
				new Vector2(2*width+width*0.95f,height*0.8f),		//third screen
				
				new Vector2(3*width+width*0.1f,height*0.85f),
				new Vector2(3*width+width*0.35f,height*0.825f),
				new Vector2(3*width+width*0.3f,height*0.75f),
				new Vector2(3*width+width*0.2f,height*0.7f),
				new Vector2(3*width+width*0.35f,height*0.6f),
				new Vector2(3*width+width*0.15f,height*0.3f),
				new Vector2(3*width+width*0.3f,height*0.12f),
				new Vector2(3*width+width*0.55f,height*0.15f),      // fourth screen               
				new Vector2(3*width+width*0.5f,height*0.3f),
				new Vector2(3*width+width*0.5f,height*0.45f),
				new Vector2(3*width+width*0.950f,height*0.5f),
				new Vector2(3*width+width*0.70f,height*0.65f),
				new Vector2(3*width+width*0.95f,height*0.75f),
				new Vector2(3*width+width*0.75f,height*0.8f),
				new Vector2(3*width+width*0.8f,height*0.85f),                           
				
				new Vector2(4*width+width*0.2f,height*0.80f),
				new Vector2(4*width+width*0.40f,height*0.80f),
				new Vector2(4*width+width*0.25f,height*0.6f),
				new Vector2(4*width+width*0.50f,height*0.4f),
				new Vector2(4*width+width*0.2f,height*0.35f),
				new Vector2(3*width+width*0.85f,height*0.375f),
				new Vector2(3*width+width*0.7f,height*0.3f),
				new Vector2(3*width+width*0.75f,height*0.175f),
				new Vector2(3*width+width*0.85f,height*0.15f),
				new Vector2(4*width+width*0f,height*0.175f),
				new Vector2(4*width+width*0.5f,height*0.15f),									//fifth screen
				new Vector2(4*width+width*0.7f,height*0.15f),
				new Vector2(4*width+width*0.8f,height*0.175f),
				new Vector2(4*width+width*0.85f,height*0.35f),
				new Vector2(4*width+width*0.7f,height*0.45f),
				new Vector2(4*width+width*0.8f,height*0.65f),
				new Vector2(4*width+width*0.7f,height*0.775f),
				new Vector2(4*width+width*0.8f,height*0.85f),
				new Vector2(4*width+width*0.85f,height*0.90f),
				
		};
	}
	
	/**
	 * Gets the butterfly points.
	 *
	 * @param w the w
	 * @param h the h
	 * @param margin the offset
	 * @return the butterfly points
	 */
	public static Vector2[]getButterflyPoints(float w,float h,Position margin){
		// Each of the seven points is drawn uniformly from its own rectangle, within the inner
		// band of the height, so every call returns a different path. The rectangles move left to
		// right through the width, and the last one sits higher, in the middle. Every coordinate
		// is shifted by margin.
		return new Vector2[]{
				new Vector2(MathUtils.random(0+margin.x, w*0.225f+margin.x),MathUtils.random(h*0.55f+margin.y, h*0.75f+margin.y)),
				new Vector2(MathUtils.random(w*0.225f+margin.x, w*0.5f+margin.x),MathUtils.random(h*0.55f+margin.y, h*0.75f+margin.y)),
				new Vector2(MathUtils.random(w*0.225f+margin.x, w*0.5f+margin.x),MathUtils.random(h*0.40f+margin.y, h*0.55f+margin.y)),
				new Vector2(MathUtils.random(w*0.5f+margin.x, w*0.725f+margin.x),MathUtils.random(h*0.40f+margin.y, h*0.55f+margin.y)),
				new Vector2(MathUtils.random(w*0.5f+margin.x, w*0.725f+margin.x),MathUtils.random(h*0.55f+margin.y, h*0.75f+margin.y)),
				new Vector2(MathUtils.random(w*0.725f+margin.x, margin.x+w),MathUtils.random(h*0.55f+margin.y, h*0.75f+margin.y)),
				new Vector2(MathUtils.random(0.35f*w+margin.x, 0.65f*w+margin.x),MathUtils.random(h*0.75f+margin.y, h*0.85f+margin.y)), 
		};
	}
	
	/**
	 * Gets the eagle points.
	 *
	 * @param w the w
	 * @param h the h
	 * @param margin the offset
	 * @return the eagle points
	 */
	public static Vector2[]getEaglePoints(float w,float h,Position margin){
		// Starts at the left edge at 20% of the height, rises to half height at a random x between
		// 70% and 90% of the width, and ends at 1.9 widths, past the right edge of one width.
		return new Vector2[]{
				new Vector2(0+margin.x,h*0.20f+margin.y),
				new Vector2(MathUtils.random(0.7f*w+margin.x, 0.9f*w+margin.x),h*0.5f+margin.y),
				new Vector2(0.9f*w+w+margin.x,h*0.3f+margin.y), 
		};
	}
	
	
	
	/**
	 * Gets the shark tail points.
	 *
	 * @param w the w
	 * @param h the h
	 * @param margin the offset
	 * @return the shark tail points
	 */
	public static Vector2[]getSharkTailPoints(float w, float h, Position margin){
		// Four fixed points that run from the top downward. The second point lies 1.3 widths from
		// the left, outside one screen width, and the last point is near the bottom right.
		return new Vector2[]{
		new Vector2(w*0.1f+margin.x,margin.y+h),
		new Vector2(0.3f*w+w+margin.x,0.8f*h+margin.y),
		new Vector2(0.5f*w+margin.x,0.4f*h+margin.y),
		new Vector2(0.9f*w+margin.x,h*0.1f+margin.y),
		};
	}
	
	/**
	 * Gets the bee points.
	 *
	 * @param w the w
	 * @param h the h
	 * @param margin the offset
	 * @return the bee points
	 */
	public static Vector2[]getBeePoints(float w,float h, Position margin){
		// Fixed points starting 2.1 widths to the right, so they fall on the third screen of a
		// layout that is several widths wide, and ending at 3.3 widths and 70% of the height.
		return new Vector2[]{
				new Vector2(2.0f*w+w*0.10f+margin.x,h*0.1f+margin.y),
				new Vector2(2.0f*w+w*0.10f+margin.x,h*0.1f+margin.y),
				new Vector2(2.0f*w+0.5f*w+margin.x,0.225f*h+margin.y),
				new Vector2(2.00f*w+w+0.05f*w+margin.x,0.27f*h+margin.y),
				new Vector2(3.0f*w+0.3f*w+margin.x,0.7f*h+margin.y), 
		};
	}
	
	
	/**
	 * Gets the rabbit points.
	 *
	 * @param w the w
	 * @param h the h
	 * @param margin the offset
	 * @return the rabbit points
	 */
	public static Vector2[]getRabbitPoints(float w,float h,Position margin){
		// Keeps to the upper band of the height, between 70% and 85%, from 2.1 widths to 3.3
		// widths. It ends at the same point as the bee path for the same arguments.
		return new Vector2[]{
				new Vector2(2.0f*w+w*0.10f+margin.x,0.85f*h+margin.y),
				new Vector2(2.0f*w+w*0.10f+margin.x,0.725f*h+margin.y),
				new Vector2(2.0f*w+0.35f*w+margin.x,0.8f*h+margin.y),
				new Vector2(2.00f*w+w+0.05f*w+margin.x,0.725f*h+margin.y),
				new Vector2(3.0f*w+0.3f*w+margin.x,0.7f*h+margin.y), 
		};
	}
	
	/**
	 * Gets the hen points.
	 *
	 * @param w the w
	 * @param h the h
	 * @return the hen points
	 */
	public static Vector2[]getHenPoints(float w,float h){
		// Five points with no offset, stepping from the right side at half height down and left to
		// the bottom edge at 10% of the width.
		return new Vector2[]{
				new Vector2(w*0.9f,h*0.5f),                   
				new Vector2(w*0.8f,h*0.3f),
				new Vector2(w*0.6f,h*0.2f),                   
				new Vector2(w*0.2f,h*0.1f),
				new Vector2(w*0.1f,h*0.0f),  
		};
	}
}
