/*
 * Holds fixed screen-layout tables. Every coordinate is passed through Engine.scaleWidth or
 * scaleHeight, and the results are computed once, when the class is first initialised. Later
 * changes to Engine's scaling are therefore not reflected. Callers index layers, anchors and
 * frames, each of which has three entries, and read points and speeds by position.
 */
package game.main;

import android.graphics.PointF;

import valritia.resource.Engine;

public final class MapLayout {
    /**
     * Four x, y pairs; each step moves 25 units left and 85 units down before scaling.
     */
    private static final float[][] firstLayer = {
            {Engine.scaleWidth(-290), Engine.scaleHeight(-35)},
            {Engine.scaleWidth(-315), Engine.scaleHeight(50)},
            {Engine.scaleWidth(-340), Engine.scaleHeight(135)},
            {Engine.scaleWidth(-365), Engine.scaleHeight(220)},

    };

    /**
     * Same values as firstLayer.
     */
    private static final float[][] secondLayer = {
            {Engine.scaleWidth(-290), Engine.scaleHeight(-35)},
            {Engine.scaleWidth(-315), Engine.scaleHeight(50)},
            {Engine.scaleWidth(-340), Engine.scaleHeight(135)},
            {Engine.scaleWidth(-365), Engine.scaleHeight(220)},

    };

    /**
     * Four x, y pairs with uneven steps, starting about 100 units right of the other two layers.
     */
    private static final float[][] thirdLayer = {
            {Engine.scaleWidth(-192), Engine.scaleHeight(-31)},
            {Engine.scaleWidth(-219), Engine.scaleHeight(40)},
            {Engine.scaleWidth(-254), Engine.scaleHeight(127)},
            {Engine.scaleWidth(-287), Engine.scaleHeight(222)},
    };

    /**
     * Each layer is indexed first by point, 0 to 3, then by 0 for x and 1 for y.
     */
    public static final float[][][] layers = {firstLayer, secondLayer, thirdLayer};

    public static final PointF anchors[] = {
            new PointF(Engine.scaleWidth(-234), Engine.scaleHeight(88)),
            new PointF(Engine.scaleWidth(-234), Engine.scaleHeight(88)),
            new PointF(Engine.scaleWidth(-134), Engine.scaleHeight(88)),
    };

    /**
     * For each of the three layers, two rows of four values, all scaled with scaleWidth.
     */
    public static final float[][][] frames = {
            {
                    {Engine.scaleWidth(-98),Engine.scaleWidth(-123),Engine.scaleWidth(-129),Engine.scaleWidth(-166)},
                    {Engine.scaleWidth(-98),Engine.scaleWidth(-123),Engine.scaleWidth(-129),Engine.scaleWidth(-150)}
            },
            {
                    {Engine.scaleWidth(-98),Engine.scaleWidth(-123),Engine.scaleWidth(-129),Engine.scaleWidth(-166)},
                    {Engine.scaleWidth(-98),Engine.scaleWidth(-123),Engine.scaleWidth(-129),Engine.scaleWidth(-150)}
            },
            {
                    {Engine.scaleWidth(12),Engine.scaleWidth(-13),Engine.scaleWidth(-29),Engine.scaleWidth(-66)},
                    {Engine.scaleWidth(12),Engine.scaleWidth(-13),Engine.scaleWidth(-29),Engine.scaleWidth(-50)},
                    
            }
    };

    /**
     * Seven points sharing y -189, spaced about 87 to 89 units apart in x, with a wider gap
     * between -102 and 122.
     */
    public static final PointF[] points = {

            new PointF(Engine.scaleWidth(-276), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(-189), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(-102), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(122), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(210), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(298), Engine.scaleHeight(-189)),
            new PointF(Engine.scaleWidth(387), Engine.scaleHeight(-189)),

    };

    /**
     * Thirty entries in runs of five from 2 to 7, so entry i equals 2 + i / 5 in integer division;
     * index 12 gives 4.
     */
    public static final byte[] speeds = { 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4,
            4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, };
}
