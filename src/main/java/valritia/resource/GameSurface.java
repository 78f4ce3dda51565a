/*
 * Base view for the game: subclasses implement updateFrame and drawFrame, which RenderThread calls
 * each frame, plus the SurfaceHolder callbacks that this abstract class leaves open.
 */
package valritia.resource;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class GameSurface
    extends SurfaceView
    implements SurfaceHolder.Callback {

  //#region Abstract Method(s)
  abstract protected void updateFrame(long timeElapsed);

  abstract protected void drawFrame(Canvas canvas);

  //#endregion

  //#region Constructor(s)
  public GameSurface(Context context) {
    super(context);
  }
  //#endregion
}
