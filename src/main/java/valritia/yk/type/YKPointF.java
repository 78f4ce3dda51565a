/*
 * PointF whose toString prints its coordinates as YKPointF[x,y].
 */
package valritia.yk.type;

import android.graphics.PointF;

public class YKPointF extends PointF {
    public YKPointF() {
    }
    
    public YKPointF(float x, float y) {
        super(x, y);
    }
    
    @Override
    public final String toString() {
        return "YKPointF[" + this.x + "," + this.y + "]";
    }
}
