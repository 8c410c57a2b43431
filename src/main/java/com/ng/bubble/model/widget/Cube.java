/*
 * Models the cells of the bubble board as scene2d actors and keeps them in a static row-major
 * list, so a cell is reached either by row and column or by hit-testing a point. Each cell records
 * what kind of thing occupies it. The object actor itself is not stored; it is found by
 * hit-testing PrimeEntity.objectGroup at the cell's centre. init must run first to reset the
 * shared static state. After that, addNewCubeRow appends rows and links each cell to its
 * neighbours, and removeVacantRow trims empty rows from the end. Matching, blasting, rotating and
 * the flood-fill isolation check all walk those neighbour lists, and the match, rotation and
 * shrink paths end by calling GameScreen.afterBlast.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.ng.bubble.Assets;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.CheckSeries;
import com.ng.bubble.model.GamePoints;
import com.ng.bubble.model.Helper;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.MotionState;
import com.ng.bubble.model.ParticleBuilder;
import com.ng.bubble.model.Thrust;
import com.ng.bubble.model.UI;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.ng.bubble.Constants.DEPTH;
import static com.ng.bubble.Constants.LAZY_MIN_MATCH;
import static com.ng.bubble.Constants.MIN_MATCH;
import static com.ng.bubble.Main.cellSide;
import static com.ng.bubble.Main.w;
import static com.ng.bubble.model.AnimationBuilder.animGroup;
import static com.ng.bubble.model.Helper.isCollide;
import static com.ng.bubble.model.UI.targetLabel;
import static com.ng.bubble.model.widget.PrimeEntity.size;
import static com.ng.bubble.view.screen.GameScreen.afterBlast;
import static com.ng.bubble.view.screen.GameScreen.bgGroup;
import static com.ng.bubble.view.screen.GameScreen.hingeGroup;
import static com.ng.bubble.view.screen.GameScreen.isFallAfterMatch;
import static com.ng.bubble.view.screen.GameScreen.isRotate;
import static com.ng.bubble.view.screen.GameScreen.levelData;

/**
 * One board cell. Its occupancy is the hasWhat flag, and its neighbours are a list built when rows
 * are added or removed.
 */
public class Cube extends Actor
{
    /**
     * Log tag used when getNearestCube finds no vacant neighbour.
     */
    private static final String TAG = Cube.class.getSimpleName();
    /**
     * Set to false by init and set to true each time addNewCubeRow appends a row.
     */
    public static boolean isNewRow;
    /**
     * Every cube, in row-major order, so a cell sits at index row * DEPTH + column. remove() takes
     * a cube out of this list, which shifts every later index.
     */
    public static Array< Cube > cubeList;
    /**
     * Computed once in init as cellSide minus cellSide / DEPTH; for example, cellSide 60 with
     * DEPTH 10 gives 54.
     */
    public static float cellSideInY;
    /**
     * Index of the last row. init sets it to -1, so the first added row becomes row 0; removeRow
     * lowers it by one.
     */
    public static int maximumRow;
    /**
     * Scratch list that updateSurrounding refills for each cube. It is cleared before every
     * getSurrounding call, so no results carry over between cubes.
     */
    private static Array< Cube > neighbours = new Array<>();
    /**
     * Scratch list of neighbour distances, reused by getNearestCube and cleared at the start of
     * each call.
     */
    private static FloatArray distance;
    /**
     * Parent of every cube; the point lookups hit-test against it.
     */
    static Group cubeGroup;
    /**
     * Name given to every cube, so hit results can be told apart from other actors before the
     * cast.
     */
    static final String CUBE_NAME = "cube";
    /**
     * Neighbours filled by updateSurrounding, in the order CheckSeries.getSurrounding returns
     * them. findRotationTarget treats this order as a ring of six.
     */
    public Array< Cube > surroundingCubes;
    public int row;
    public int column;
    /**
     * Visited mark for the breadth-first walk in isIsolatedCube; cubeListSetUnIterate clears it on
     * every exit from that walk.
     */
    public boolean isIterate;
    /**
     * Set to true by isAnchored or by the walk in isIsolatedCube once the cube is known to reach
     * an anchor; a true value makes isIsolatedCube return false at once.
     */
    public boolean isConnected;
    public boolean isFall;
    /**
     * Kind of occupant; it starts as NOTHING and is changed through setHasWhat as objects land,
     * move or leave.
     */
    private HAS hasWhat = HAS.NOTHING;
    /**
     * Centre point given at construction. The actor's own x and y are the bottom-left corner, so
     * getPosition and getX/getY differ by half a cell.
     */
    private Position pos;

    /**
     * Builds a square cell of side cellSide centred on point. The origin is moved to the centre so
     * scale and rotation act around it, and the name lets hit tests recognise the cell.
     */
    private Cube ( Group whichGroup, Position point )
    {
        Size size = Size.makeSize( cellSide, cellSide );
        setSize( size.x, size.y );
        float width = size.x;
        float height = size.y;
        surroundingCubes = new Array<>();
        setPosition( point.x - width / 2, point.y - height / 2 );
        setOrigin( width / 2, height / 2 );
        whichGroup.addActor( this );
        setName ( CUBE_NAME );
        pos = point;
    }

    /**
     * Resets every piece of shared static state and creates the group that holds the cells. It
     * must be called before any row is added, because getCube and makeCube rely on cubeList and
     * cubeGroup. childrenOnly lets hits reach the cubes while the group itself is never returned.
     */
    public static Group init ( Group group )
    {
        maximumRow = -1;
        isNewRow = false;
        cubeList = new Array< Cube >();
        distance = new FloatArray();
        cubeGroup = GroupBuilder.makeGroup( group, 0, 0, 1, 1, "cubeGroup" );
        cubeGroup.setTouchable ( Touchable.childrenOnly );
        // With DEPTH 8 and cellSide 48 this gives 48 - 6 = 42.
        cellSideInY = cellSide - cellSide / DEPTH;
        return cubeGroup;
    }

    /**
     * Appends to cubeList, so callers must create cells row by row and column by column for
     * getCube's index arithmetic to hold.
     */
    private static Cube makeCube ( Group whichGroup, Position pos, int row, int column )
    {
        Cube cube = new Cube( whichGroup, pos );

        cube.hasWhat = HAS.NOTHING;

        cube.row = row;
        cube.column = column;
        cubeList.add( cube );
        return cube;
    }

    /**
     * Collects cells from row getBoardRow() - 2 down to lowestRow, skipping the top row. Example:
     * 12 full rows with DEPTH 8 gives lowestRow 4 and rowStart 10, so rows 10 to 4 are returned,
     * top row first within the loop. With fewer than two rows, rowStart is below lowestRow and the
     * list is empty.
     */
    public static Array< Cube > getOnScreenCubes ()
    {
        Array< Cube > onScreenCubeList = new Array<>();
        int rowMax = getBoardRow();
        int lowestRow = rowMax > DEPTH ? rowMax - ( DEPTH ) : 0;
        int rowStart = getBoardRow() - 2;
        for ( int i = rowStart; i >= lowestRow; --i )
        {
            for ( int j = 0; j < DEPTH; ++j )
            {
                Cube cube = getCube( i, j );
                onScreenCubeList.add( cube );
            }
        }
        return onScreenCubeList;
    }

    /**
     * Counts only complete rows because of the integer division; for example, 25 cubes with DEPTH
     * 8 gives 3.
     */
    public static int getBoardRow ()
    {
        return ( cubeList.size / DEPTH );
    }

    public void setHasWhat ( HAS hasWhat )
    {
        this.hasWhat = hasWhat;
    }

    public HAS getHasWhat ()
    {
        return hasWhat;
    }

    /**
     * Looks up a cell by row-major index; row 2, column 3 with DEPTH 8 is index 19. The result is
     * valid only while cubeList holds whole rows in order. Array.get throws on an empty list or an
     * index past the end.
     */
    public static Cube getCube ( int row, int column )
    {
        Cube cube = cubeList.get( 0 );
        cube = cubeList.get( row * DEPTH + column );
        return cube;
    }

    /**
     * Clears every occupied cell in this cube's row, then plays a line animation centred
     * horizontally at the row's height. Cells without a visible object are skipped.
     */
    public void rowBlast()
    {
        SoundManager.playSound( SoundManager.ROW_SOUND );
        for ( int i = 0; i < DEPTH; ++i )
        {
            Cube cube = Cube.getCube ( row, i );
            if( hasObject( cube ) )
            {
                PrimeEntity entity = cube.getObject();
                if ( !entity.isNormal() && !entity.isHurdle() && !entity.isAnonymous() && !entity.isStone()
                        && !entity.isRotator() && !entity.isWooden() )
                {
                    if ( entity.isAnonymous() )
                    {
                        AnimationBuilder.getAnimation( cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF );

                    }
                    else if ( entity.isRowBreaker () )
                    {

                    }
                }
                // Each column's object is removed whatever its kind; the true flag is passed
                // straight through to PrimeEntity.remove.
                PrimeEntity.remove( cube.row, cube.column, true );
            }
        }

        Position position = getPosition();
        Position linePosition = Position.makePosition( w * 0.5f, position.y );
        // x is fixed at half the screen width so the line effect spans the row rather than
        // starting at this cell.
        AnimationBuilder.getAnimation( linePosition, AnimationBuilder.AnimationType.LINE_BLAST );
    }

    /**
     * Removes the objects in all occupied neighbours and then this cell's own object, with a
     * ripple, sound and burst animation. It also clears GameScreen.isRotate.
     */
    public void bombBlast ()
    {
        AnimationBuilder.getAnimation( 0.05f, getPosition(),
                                       AnimationBuilder.AnimationType.SAGA_SAVE,
                                       AnimationBuilder.scale( AnimationBuilder.AnimationType.SAGA_SAVE ) ).
                scaleBy( 0.75f );
        // getSurroundingBubbles(false) yields the neighbours that are neither empty nor holding a
        // star; hasObject then keeps only the visible ones that actually hold an object.
        for( Cube c : getSurroundingBubbles ( false ) )
        {
            if ( hasObject( c ) )
            {
                PrimeEntity.remove ( c.row, c.column, false );
            }
        }
        // The ripple starts from this cell, and both numbers are handed to Thrust as they are.
        Thrust.createRippleOnBoard ( this, cellSide * 100, 0.45f );
        SoundManager.playSound( SoundManager.BOMB_BLAST_SOUND );
        PrimeEntity.remove ( this.row, this.column, false );
        isRotate = false;
        bgGroup.addAction( sequence( delay( 0.5f ), run( new Runnable()
        {
            @Override
            public void run ()
            {
            }
        } ) ) );
    }

    /**
     * Finds the cube under a point in cubeGroup's local coordinates. It returns null when the top
     * hit is not a cube or nothing is hit. Group.hit ignores invisible actors, so a hidden cell is
     * never returned.
     */
    public static Cube getCube ( Position point )
    {
        Actor actor = cubeGroup.hit( point.x, point.y, true );
        return actor != null && actor.getName() != null && actor.getName().equals ( CUBE_NAME ) ? ( ( Cube )actor ) : null;
    }

    /**
     * Same hit test as the Position overload, for raw coordinates.
     */
    public static Cube getCube ( float x, float y )
    {
        Actor actor = cubeGroup.hit( x, y, true );
        return actor != null && actor.getName() != null && actor.getName().equals ( CUBE_NAME ) ? ( ( Cube ) actor ) : null;
    }

    /**
     * Null-safe visibility check, so callers can pass the result of a missed point lookup.
     */
    public static boolean isVisible ( Cube cube )
    {
        return cube != null ? cube.isVisible() : false;
    }

    /**
     * Walks up from the second-to-last row. While a row holds no object, animal or morgana, it
     * deletes the row below it, and it stops at the first row that is occupied. Example: 10 rows
     * where rows 8 and 7 are empty and row 6 is not: rows 9 and 8 are removed. Ghost and star
     * cells do not keep a row.
     */
    public static void removeVacantRow ()
    {
        int totalRow = Cube.getBoardRow();
        for ( int i = totalRow - 2; i >= 0; --i )
        {
            boolean isRowClear = true;
            for ( int j = DEPTH - 1; j >= 0; --j )
            {
                Cube cube = Cube.getCube ( i, j );
                if ( Cube.hasObject( cube ) || Cube.hasAnimal( cube ) || Cube.hasMorgana ( cube ) )
                {
                    isRowClear = false;
                }
            }
            if ( isRowClear )
            {
                // Row i + 1 is always the current last row at this point, so removing it never
                // shifts the indices of rows still to be checked.
                removeRow( i + 1 );
            }
            else break;
        }
    }

    /**
     * True only for a visible cell whose hit-tested object is a rotator.
     */
    public boolean hasRotator ()
    {
        return hasObject( this ) && getObject().isRotator();
    }

    /**
     * Deletes one row and lowers maximumRow. The row above then has its neighbour list rebuilt
     * from scratch, so no cell keeps a link to a removed cube. Only the last row can be removed
     * without breaking getCube's indexing.
     */
    private static void removeRow ( int row )
    {
        for ( int j = DEPTH - 1; j >= 0; --j )
        {
            Cube.getCube( row, j ).remove();
        }
        maximumRow -= 1;
        if( row - 1 >= 0 )
        {
            updateSurrounding( row - 1, false );
        }
    }

    /**
     * Compares with maximumRow, so the result changes as rows are added or removed.
     */
    public boolean isInLastRow ()
    {
        return row == maximumRow;
    }

    /**
     * Refreshes the neighbour lists of one row from CheckSeries.getSurrounding. With keepExisting,
     * new neighbours are appended and old links kept. Without it, each list is cleared first and
     * rebuilt. The contains check with identity comparison stops duplicates in both cases.
     */
    private static void updateSurrounding ( int row, boolean keepExisting )
    {
        if ( keepExisting )
        {
            for ( int j = 0; j < DEPTH; ++j )
            {
                Cube cube = Cube.getCube( row, j );
                neighbours.clear();
                CheckSeries.getSurrounding( cube, neighbours, CheckSeries.AccessType.ANY );
                for ( Cube neighbour : neighbours )
                {
                    if ( !cube.surroundingCubes.contains( neighbour, true ) )
                    {
                        cube.surroundingCubes.add( neighbour );
                    }
                }
            }
        }
        else
        {
            for ( int j = 0; j < DEPTH; ++j )
            {
                Cube cube = Cube.getCube( row, j );
                neighbours.clear();
                CheckSeries.getSurrounding( cube, neighbours, CheckSeries.AccessType.ANY );
                cube.surroundingCubes.clear();
                for ( Cube neighbour : neighbours )
                {
                    if ( !cube.surroundingCubes.contains( neighbour, true ) )
                    {
                        cube.surroundingCubes.add( neighbour );
                    }
                }
            }
        }
    }

    /**
     * Appends one row of cells at the points given by GamePoints. maximumRow is raised first, so
     * it already names the new row when neighbours are linked. The previous row is updated in
     * append mode so that it keeps its existing links and gains the new row's cells.
     */
    public static void addNewCubeRow ()
    {
        maximumRow += 1;

        ArrayList< HashMap< String, Position > > panelPoints = GamePoints.addPanelRow ();
        for ( HashMap< String, Position > map : panelPoints )
        {
            // Each map carries the pixel centre under "xy" and the grid coordinates under "rc",
            // with x as the row and y as the column.
            Position pos =  map.get( "xy" );
            Position xy =  map.get( "rc" );
            makeCube( cubeGroup, pos, ( int )xy.x, ( int )xy.y );
        }
        updateSurrounding ( maximumRow, true );

        if ( maximumRow > 0 )
        {
            updateSurrounding ( maximumRow - 1, true );
        }
        isNewRow = true;
    }

    /**
     * Hit-tests the object layer at this cell's centre and returns the top actor only if it is
     * named as an object. The answer is whatever is drawn there at that moment, not a stored link.
     */
    public PrimeEntity getObject ()
    {
        Position point = getPosition();
        Actor actor = PrimeEntity.objectGroup.hit ( point.x, point.y, true );
        return actor != null && actor.getName() != null && actor.getName().equals( PrimeEntity.NAME_OBJECT ) ? ( PrimeEntity ) actor : null;
    }

    /**
     * Keeps cubeList in step with the scene graph; removing a cell here shifts the row-major index
     * of every later cell.
     */
    @Override
    public boolean remove ()
    {
        cubeList.removeValue( this, true );
        return super.remove();
    }

    /**
     * Steps around the six-entry neighbour ring: true moves to the previous entry and wraps 0 to
     * 5, false moves to the next and wraps 5 to 0. Example: index 0 with true gives entry 5; index
     * 3 with false gives entry 4. A cube that is not in the list has index -1 and gives entry 5 or
     * entry 0.
     */
    private Cube findRotationTarget ( Cube current, boolean isClockWise )
    {
        int index = surroundingCubes.indexOf ( current, true );
        Cube target = isClockWise ? index > 0 ? surroundingCubes.get( index - 1 ) : surroundingCubes.get( 5 ) :
                index < 5 ? surroundingCubes.get( index + 1 ) : surroundingCubes.get( 0 );
        return target;
    }

    public Position getPosition ()
    {
        return pos;
    }

    /**
     * Needs all three conditions: the cell is visible, it is flagged OBJECT, and an object actor
     * is actually found at its centre.
     */
    public static boolean hasObject ( Cube cube )
    {
        return cube != null && cube.isVisible() && cube.hasObject() &&
                cube.getObject() != null;
    }

    /**
     * Clears every visited mark so the next breadth-first walk starts fresh.
     */
    public static void cubeListSetUnIterate()
    {
        Iterator< Cube > iterator = cubeList.iterator();
        while ( iterator.hasNext() )
        {
            Cube cube = iterator.next();
            cube.isIterate = false;
        }
    }

    /**
     * Returns the object's bubbleType value, or 0 when the cell is null, hidden, not flagged
     * OBJECT, or no object is found at its centre.
     */
    public static int getColor ( Cube cube )
    {
        int color = 0;
        if ( cube != null && cube.isVisible() && cube.hasWhat == HAS.OBJECT )
        {
            PrimeEntity entity = cube.getObject();
            color = entity != null ? entity.bubbleType.value : 0;
        }
        return color;
    }

    /**
     * These null-safe checks all require a visible cell as well as the matching flag.
     */
    public static boolean hasHingeStar ( Cube cube )
    {
        return ( cube != null && cube.isVisible() && cube.hasWhat == HAS.STAR );
    }

    public static boolean hasNothing ( Cube cube )
    {
        return ( cube != null && cube.isVisible() && cube.hasWhat == HAS.NOTHING );
    }

    public static boolean hasGhost ( Cube cube )
    {
        return ( cube != null && cube.isVisible() && cube.hasWhat == HAS.GHOST );
    }

    public static boolean hasAnimal ( Cube cube )
    {
        return ( cube != null && cube.isVisible() && cube.hasWhat == HAS.ANIMAL );
    }

    public static boolean hasMorgana ( Cube cube )
    {
        return ( cube != null && cube.isVisible() && cube.hasWhat == HAS.MORGANA );
    }

    /**
     * Keeps visible cubes in their original order; the input must not hold null entries.
     */
    public static Array< Cube > getVisibleCubes ( Array< Cube > cubeArray )
    {
        Array< Cube > visibleCubes = new Array<>();
        for ( int i = 0; i < cubeArray.size; ++i )
        {
            Cube cube = cubeArray.get( i );
            if ( cube.isVisible() )
            {
                visibleCubes.add( cube );
            }
        }
        return visibleCubes;
    }

    /**
     * Appends the row, column and occupant kind to the actor's own text, joined by "And".
     */
    @Override
    public String toString ()
    {
        return super.toString() + String.valueOf( this.row ) + "And" + String.valueOf( this.column ) + "And" + this.hasWhat;
    }

    /**
     * Unlike the static predicates, these instance checks look only at the flag and ignore
     * visibility.
     */
    private boolean hasObject ()
    {
        return hasWhat == HAS.OBJECT;
    }

    private boolean hasNothing ()
    {
        return hasWhat == HAS.NOTHING;
    }

    private boolean hasStar ()
    {
        return hasWhat == HAS.STAR;
    }

    /**
     * With isColor false, it returns every neighbour flagged as anything other than NOTHING or
     * STAR, including ghosts, animals and morganas, whether visible or not. With isColor true, it
     * applies the colour rules below. Example: the centre has colour 3. A neighbour with colour 3,
     * a rainbow neighbour, and a morph covering colour 3 are all kept; a neighbour with colour 2
     * is not.
     */
    public Array< Cube > getSurroundingBubbles ( boolean isColor )
    {
        Array< Cube > sameColorCubes = new Array<>();
        // This is the live neighbour list, not a copy, and it is only read here.
        Array< Cube > toBeChecked = surroundingCubes;

        // A rainbow centre matches any neighbour holding an object. Otherwise a neighbour matches
        // if it is rainbow, has the same colour, or is a morph whose typeBeforeCover colour is the
        // same.
        boolean isRainbow = hasObject( this ) && getObject().isRainbow();
        // When the centre holds no object, the colour is -1, so only rainbow neighbours normally
        // match.
        int color = hasObject( this ) ? getObject ().bubbleType.value : -1;
        // For a morph, the colour taken is the one under its cover, not its current bubbleType.
        if ( hasObject( this ) && getObject().isMorph() )
        {
            color = getObject().typeBeforeCover.value;
        }

        for( Cube cube : toBeChecked )
        {
            if ( isColor )
            {
                if ( isRainbow )
                {
                    if ( hasObject( cube ) )
                    {
                        sameColorCubes.add( cube );
                    }
                }
                else if ( hasObject( cube ) && cube.getObject().isRainbow() )
                {
                    sameColorCubes.add( cube );
                }

                else if ( hasObject( cube ) && cube.getObject().bubbleType.value == color )
                {
                    sameColorCubes.add( cube );
                }
                else if ( hasObject( cube ) && cube.getObject().isMorph() && cube.getObject().typeBeforeCover.value == color )
                {
                    sameColorCubes.add( cube );
                }
            }
            else
            {
                if( !cube.hasNothing() && !cube.hasStar() )
                {
                    sameColorCubes.add( cube );
                }
            }
        }
        return sameColorCubes;
    }

    /**
     * Returns neighbours flagged NOTHING, judged by the flag alone without checking visibility.
     */
    public Array< Cube > getSurroundingVacantBubbles ()
    {
        Array< Cube > vacantCubes = new Array<>();
        Array< Cube > toBeChecked = surroundingCubes;

        for( Cube cube : toBeChecked )
        {
            if( cube.hasNothing() )
            {
                vacantCubes.add( cube );
            }
        }
        return vacantCubes;
    }

    /**
     * Turns each adjacent anonymous object into an identified one; removeMatchedBubble calls this
     * as each matched bubble blasts.
     */
    public void checkAnonymousTouch ()
    {
        Array< Cube > surroundingCubes = getSurroundingBubbles( false );

        for ( Cube cube : surroundingCubes )
        {
            if ( hasObject( cube ) && cube.getObject().isAnonymous() )
            {
                PrimeEntity.anonymousToIdentified( cube );
            }
        }
    }

    /**
     * Breaks each adjacent wooden object, passing that object's own bubble type.
     */
    public void checkWoodenTouch ()
    {
        Array< Cube > surroundingCubes = getSurroundingBubbles( false );
        for ( Cube cube : surroundingCubes )
        {
            if ( hasObject( cube ) && cube.getObject().isWooden() )
            {
                PrimeEntity.breakWooden( cube, cube.getObject().bubbleType );
            }

        }
    }

    /**
     * Reveals each adjacent hidden object as the given type; the blast path passes the colour of
     * the bubble being removed.
     */
    public void checkHiddenTouch ( BubbleType bubbleType )
    {
        Array< Cube > surroundingCubes = getSurroundingBubbles( false );
        for ( Cube cube : surroundingCubes )
        {
            if ( hasObject( cube ) && cube.getObject().isHidden() )
            {
                PrimeEntity.hiddenToDefined( cube, bubbleType );
            }
        }
    }

    /**
     * Decides anchoring by level type. On a ghost level, only the cell holding the ghost is
     * anchored. On star, animal, dog and collectable levels, any cell in row 0 is anchored. On a
     * morgana level, any cell listed in a morgana's associatedCubes is anchored. Other levels have
     * no anchor. A true result also sets isConnected.
     */
    public boolean isAnchored ()
    {
        if ( levelData.isGhostLevel () )
        {
            if ( ( this.row == Ghost.ghost.containCube.row && this.column == Ghost.ghost.containCube.column ) )
            {
                return this.isConnected = true;
            }
        }
        else if ( levelData.isStarLevel() || levelData.isAnimalLevel () || levelData.isDogLevel () || levelData.isCollectable() )
        {
            if( this.row == 0 )
            {
                return this.isConnected = true;
            }
        }
        else if ( levelData.isMorganaLevel() )
        {
            for ( Morgana morgana : Morgana.morganaList )
            {
                if ( morgana.associatedCubes.contains( this, true ) )
                {
                    return this.isConnected = true;
                }
            }
        }
        return false;
    }

    /**
     * Breadth-first flood over occupied neighbours, used to tell whether this cell has lost every
     * path to an anchor. Empty, anchored or already connected cells return false at once, and a
     * falling cell returns true at once. The walk ends false on reaching a connected or anchored
     * neighbour, and true when the queue empties.
     */
    public boolean isIsolatedCube ()
    {
        if ( this.hasWhat == HAS.NOTHING || this.isAnchored() || this.isConnected )
        {
            return false;
        }
        if ( this.isFall )
        {
            return true;
        }

        LinkedList< Cube > queue = new LinkedList< Cube >();
        queue.add ( this );
        while( queue.size() != 0 )
        {
            Cube dqCube = queue.poll();
            Array< Cube > adjCubes = dqCube.getSurroundingBubbles( false );
            // The visited mark is set when a cube is dequeued, so a cube can be queued twice
            // before its first visit; the mark stops any further expansion after that.
            dqCube.isIterate = true;
            for ( Cube cube : adjCubes )
            {
                if ( cube.isConnected )
                {
                    // Every exit clears the visited marks, because they live on all cubes and the
                    // next walk depends on them being false.
                    cubeListSetUnIterate();
                    // The dequeued cube, not necessarily the starting one, is marked connected, so
                    // later checks that start there return early.
                    dqCube.isConnected = true;
                    return false;
                }
                if ( cube.isAnchored() )
                {
                    cubeListSetUnIterate();
                    return false;
                }
                if ( cube.isFall )
                {
                    // A falling cube holds nothing up, so the walk does not go through it.
                    continue;
                }
                if ( !cube.isIterate )
                {
                    queue.add ( cube );
                }
            }

        }
        cubeListSetUnIterate();
        return true;
    }

    /**
     * Used when this cell holds an object. Each non-rotator object in the neighbour ring moves one
     * step around the ring, skipping any slot that holds a rotator. Each source cell is flagged
     * empty straight away, and the destination is flagged on arrival. When every entity is static
     * again, rotation ends and GameScreen.afterBlast runs.
     */
    void rotateSurrounding ( boolean isClockWise )
    {
        if ( hasObject( this ) )
        {
            Array< Cube > surroundingCubes = this.surroundingCubes;
            for ( int i = 0; i < surroundingCubes.size; ++i )
            {
                Cube current = surroundingCubes.get( i );
                Cube target = findRotationTarget( current, isClockWise );
                if ( hasObject( current ) )
                {
                    final PrimeEntity entity = current.getObject();
                    if ( entity.isRotator() ) continue;
                    // The loop ends at the latest when it comes back round to current, which still
                    // holds a non-rotator because its flag is cleared only afterwards.
                    while ( hasObject( target ) && target.getObject().isRotator() )
                    {
                        target = findRotationTarget( target, isClockWise );
                    }
                    final Cube finalTarget = target;
                    current.setHasWhat( HAS.NOTHING );
                    entity.motionState = MotionState.MOTION;
                    // The entity shrinks to 0.6 and grows back while it travels for one second to
                    // the target's bottom-left corner.
                    entity.addAction( sequence( parallel( moveTo( finalTarget.getX(), finalTarget.getY(), 1f ),
                                                                                           sequence( scaleTo( 0.6f, 0.6f, 0.5f, Interpolation.sineOut ),
                                                                                           scaleTo( 1f, 1f, 0.5f, Interpolation.sineIn ) ) ),
                                                                                           run( new Runnable()
                                                                                           {
                                                                                                @Override
                                                                                                public void run ()
                                                                                                {
                                                                                                    entity.motionState = MotionState.STATIC;
                                                                                                    // The destination is found again by hit-testing the
                                                                                                    // entity's final position, not taken from
                                                                                                    // finalTarget.
                                                                                                    getCube( entity.getPosition() ).setHasWhat( HAS.OBJECT );
                                                                                                    // Only the last entity to come to rest ends the
                                                                                                    // rotation, because PrimeEntity.isAllInStaticState
                                                                                                    // stays false until every entity is static.
                                                                                                    if ( PrimeEntity.isAllInStaticState () )
                                                                                                    {
                                                                                                        isRotate = false;
                                                                                                        afterBlast ();
                                                                                                    }
                                                                                                }
                                                                                           } ) ) );
                }
            }
        }
    }

    /**
     * Blasts a matched group once it reaches MIN_MATCH. Normal, rainbow and morph objects pop one
     * after another, 0.05 s apart by list position. Lazy objects pulse and may explode, and stones
     * stay. The return value says whether anything popped. If nothing popped, afterBlast runs at
     * once; otherwise it runs from the last pop's callback.
     */
    public static boolean removeMatchedBubble ( final Array< Cube > checkList )
    {
        boolean isBlast = false;
        // The list index of the last cube that blasts; its callback fires last under the stagger.
        final int[] lastBlast = { -1 };
        if ( checkList.size >= MIN_MATCH )
        {
            for ( final Cube cube : checkList )
            {
                // indexOf returns the first matching position, which sets both this cube's stagger
                // delay and its test against lastBlast.
                int index = checkList.indexOf( cube, true );
                if ( hasObject( cube ) )
                {
                    final PrimeEntity object = cube.getObject();
                    if ( object.isNormal() || object.isRainbow() || object.isMorph() )
                    {
                        isBlast = true;
                        // The loop finishes before any delayed action runs, so by the time any
                        // callback fires, lastBlast already holds the final index.
                        lastBlast[ 0 ] = index;
                        object.addAction( sequence( delay( 0.05f * index ), run( new Runnable()
                        {
                            @Override
                            public void run ()
                            {
                                AnimationBuilder.getAnimation( cube.getPosition(),
                                                               AnimationBuilder.AnimationType.BUBBLE_BLAST );
                                SoundManager.playSound( SoundManager.BOOM_COMMON_SOUND );
                                cube.checkAnonymousTouch();
                                // The object can be gone by the time the delay ends, so the lookup
                                // is repeated and checked for null.
                                if ( cube.getObject() != null )
                                {
                                    cube.checkHiddenTouch( cube.getObject().bubbleType );
                                }
                                PrimeEntity.remove( cube.row, cube.column, false );
                                // Every popped cube scores the group size times 5; for example, a
                                // group of 4 gives 20 per cube.
                                int score = checkList.size * 5;
                                final LabelBuilder label = LabelBuilder.makeLabel( String.valueOf( score ),
                                                                                   object.getScoreColor(),
                                                                                   hingeGroup,
                                                                                   cube.getPosition().x - cellSide / 2,
                                                                                   cube.getPosition().y + cellSide / 2,
                                                                                   cellSide * 0.01f );
                                // The score label floats one cell up and to the right over half a
                                // second and then removes itself.
                                label.addAction( sequence( Actions.moveBy( cellSide, cellSide, 0.5f ), Actions.run( new Runnable()
                                {
                                    @Override
                                    public void run ()
                                    {
                                        label.remove();
                                    }
                                } ) ) );
                                UI.addScore( score );
                                // afterBlast runs once, from the callback of the last cube that
                                // blasts, so a hurdle or other special at the end of the list
                                // does not keep the turn from ending.
                                if ( index == lastBlast[ 0 ] )
                                {
                                    afterBlast();
                                }
                            }
                        } ) ) );
                    }
                    else if ( object.isLazy () )
                    {
                        // A lazy object only pulses unless the group reaches LAZY_MIN_MATCH. When
                        // it does, the object is removed at once rather than on the stagger, and a
                        // scaling, fading image plays over it.
                        object.addAction( sequence( Actions.scaleBy( 0.2f, 0.2f, 0.2f ), Actions.scaleBy( -0.2f, -0.2f, 0.2f ) ) );
                        if ( checkList.size >= LAZY_MIN_MATCH )
                        {
                            final Image image = ImageBuilder.makeImage( animGroup, Assets.getAssets().getLazyExplodeTex(), size,
                                                                        object.getPosition() );
                            image.addAction( sequence( parallel( Actions.scaleBy( 3f, 3f, 0.75f ), alpha( 0, 0.75f ) ), run( new Runnable()
                            {
                                @Override
                                public void run ()
                                {
                                    image.remove();
                                }
                            } ) ) );
                            PrimeEntity.remove( cube.row, cube.column, false );
                        }
                    }
                    else if( object.isStone() )
                    {

                    }
                }
            }
        }
        // Covers groups below MIN_MATCH as well as groups with no normal, rainbow or morph object,
        // so the turn still moves on.
        if ( !isBlast )
        {
            afterBlast();
        }
        return isBlast;
    }

    /**
     * Refills the caller's list with the group found from this cell by CheckSeries. At MIN_MATCH
     * or more it sets GameScreen.isFallAfterMatch to true; it never sets that flag back to false.
     */
    public boolean isMatch ( Array< Cube > checkList )
    {
        checkList.clear();
        CheckSeries.checkMatchBreadthFirst( this, checkList );
        boolean isMatch = false;
        if ( checkList.size >= MIN_MATCH )
        {
            isFallAfterMatch = true;
            isMatch = true;
        }
        return isMatch;
    }

    /**
     * Lands a shot object on this cell. A hinge star here is removed first and the target label is
     * updated to "obtained/total". The object is then registered and the cell flagged OBJECT. Any
     * adjacent shrink object whose position overlaps the shot's centre is locked. Finally the
     * object snaps to the cell and the callback runs.
     */
    public void putObjectOnCube (final PrimeEntity hitObject, Runnable runnable )
    {
        if ( hasHingeStar( this ) )
        {
            HingeStar star = HingeStar.getHingeStar( getPosition() );
            star.remove();
            targetLabel.setText( String.valueOf( levelData.getObtained() ) + "/" + String.valueOf( levelData.totalTarget ) );
        }
        PrimeEntity.entityList.add( hitObject );
        this.setHasWhat( HAS.OBJECT );
        Array< Cube > surroundingCubes = getSurroundingBubbles( false );
        for ( Cube cube : surroundingCubes )
        {
            if ( Cube.hasObject(  cube ) )
            {
                PrimeEntity prime = cube.getObject();
                if ( prime.isShrink() )
                {
                    // Helper.isCollide compares the shrink object's position with the shot's
                    // centre point.
                    boolean overlaps = isCollide( prime.getPosition(), hitObject.getCenterX(), hitObject.getCenterY() );
                    if ( overlaps )
                    {
                        prime.locked = true;
                    }
                }
            }
        }
        // The move takes a tiny duration, so the callback runs on a later act step after the
        // object reaches the cell's bottom-left corner.
        hitObject.addAction( sequence( moveTo( getX(), getY(), 0.001f, Interpolation.sineOut ), run( runnable ) ) );
    }

    /**
     * Picks the vacant neighbour closest to the given point, or returns null and logs when none is
     * vacant. Because the comparison is less-than-or-equal, a tie goes to the later neighbour; for
     * example, distances 30, 12, 12 pick index 2. Any distance above 10 * w is never chosen over
     * index 0.
     */
    public Cube getNearestCube (final float centerX, final float centerY )
    {
        Cube emptyCube;
        Array< Cube > surroundingCubes = getSurroundingVacantBubbles();
        if ( surroundingCubes.size > 0 )
        {
            distance.clear ();

            for( Cube c : surroundingCubes )
            {

                float dist = Helper.getDistance( c.getPosition(), centerX, centerY );
                distance.add( dist );
            }
            float min = 10f * w;
            int minIndex = 0;
            for( int i = 0; i < distance.size; ++i )
            {
                float value = distance.get ( i );
                if ( value <= min )
                {
                    min = value;
                    minIndex = i;
                }
            }

            emptyCube = surroundingCubes.get( minIndex );
        }
        else
        {
            Gdx.app.log( TAG, "Return null from getNearest Cube Method" );
            emptyCube = null;
        }
        return emptyCube;
    }

    /**
     * Pulls a shot object into the shrink object on this cell. The shot's own cell is freed and
     * the shot is taken out of entityList. It then spins onto this cell and scales away. Each
     * absorbed shot lowers shrinkPower until it reaches zero; the next shot then destroys the
     * shrink object and ends the turn. Example: shrinkPower 2 is destroyed by the third shot. This
     * cell must hold an object, since it is unlocked at once.
     */
    public void shrinkObject ( final PrimeEntity hitObject )
    {
        Cube objectCube = hitObject.getCube();
        objectCube.setHasWhat( HAS.NOTHING );
        hitObject.setTouchable ( Touchable.disabled );
        PrimeEntity.entityList.removeValue( hitObject, true );
        // Moving the shot to hingeGroup takes it out of the object layer, so getObject and hit
        // tests on its old cell no longer find it.
        hingeGroup.addActor( hitObject );
        final PrimeEntity special = this.getObject();
        special.locked = false;
        hitObject.addAction( sequence( parallel( moveTo( getX(), getY(), 0.1f ),
                                                 Actions.rotateBy( 360, 0.5f ) ),
                                       parallel( sequence( Actions.rotateBy( 360, 0.5f ),
                                                           run( new Runnable()
                                                           {
                                                               @Override
                                                               public void run()
                                                               {
                                                                   hitObject.remove();
                                                                   // afterBlast is called only on the branch that
                                                                   // destroys the shrink object.
                                                                   if ( special.shrinkPower <= 0 )
                                                                   {
                                                                       if ( getObject() != null )
                                                                       {
                                                                           PrimeEntity.remove( Cube.this.row, Cube.this.column, false );
                                                                       }
                                                                       ParticleBuilder.makeParticle( animGroup, getPosition(), cellSide,
                                                                                                     cellSide, cellSide * 0.1f, 9 );
                                                                       afterBlast();
                                                                   }
                                                                   else
                                                                   {
                                                                       special.shrinkPower--;
                                                                   }
                                                               }
                                                           } ) ),
                                                 scaleTo( 0, 0, 1 ) )
                                   )
        );
    }

    /**
     * Occupant kinds for a cell. NOTHING marks a vacant cell and OBJECT a cell holding a
     * PrimeEntity; the other kinds are checked by the level-specific logic.
     */
    public enum HAS
    {
        NOTHING,
        OBJECT,
        GHOST,
        ANIMAL,
        MORGANA,
        STAR
    }
}
