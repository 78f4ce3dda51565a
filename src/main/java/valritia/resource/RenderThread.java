/*
 * Drives a GameSurface on its own thread. Each loop waits until the thread has been woken and is
 * not paused, passes the milliseconds since the previous frame to updateFrame, draws on a locked
 * canvas, then sleeps out the rest of frameDelay. The control methods set the shared flags under
 * the thread's monitor and notify it.
 */
package valritia.resource;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public final class RenderThread
    extends Thread {
  //#region Method(s)
  public final void wake() {
    synchronized (this) {
      // ready is never cleared, so after the first wake frames run back to back until paused or
      // stopped.
      ready = true;
      notify();
    }
  }

  public final void pause() {
    synchronized (this) {
      paused = true;
    }
  }

  public final void resumeRendering() {
    synchronized (this) {
      paused = false;
      // Zeroing the timestamp makes the first frame after resuming skip updateFrame, so time spent
      // paused is not passed on as one large step.
      lastFrameTime = 0;

      notify();
    }
  }

  public final void quit() {
    synchronized (this) {
      stopped = true;
      notify();
    }

    try
    {
        // Waits for run to return; calling quit from the render thread itself would wait forever.
        join();
    }
    catch (InterruptedException exception)
    {
        Thread.currentThread().interrupt();
    }
  }
  //#endregion

  //#region Override [Thread]
  @Override
  public final void run() {
    //#region Local Variable(s)
    long frameStart;
    //#endregion

    while (!stopped) {
      //#region Synchronize
      synchronized (this) {
        while (!stopped && (paused || !ready)) {
          try {
            wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

        frameStart = System.currentTimeMillis();
        if (stopped) {
          // Checked after the wait, so a quit during a pause ends the loop without drawing another
          // frame.
          return;
        }
      }
      //#endregion

      //#region Lock surface holder
      synchronized (holder) {
        //#region Update frame
        long now = SystemClock.uptimeMillis();
        if (lastFrameTime > 0) {
          long elapsed = now - lastFrameTime;
          view.updateFrame(elapsed);
        }
        lastFrameTime = now;
        //#endregion

        //#region Draw frame
        Canvas canvas = null;
        try {
          canvas = holder.lockCanvas();
          // A null canvas means nothing is drawn or posted; an exception from drawFrame is
          // dropped, and the finally block still posts the canvas.
          if (canvas != null) {
            try {
              view.drawFrame(canvas);
            } catch (Exception e) {
            }
          }
        } finally {
          if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
          }
        }
        //#endregion

        //#region Frame rate limiting
        long timeElapsed = System.currentTimeMillis() - frameStart;
        // Example: with frameDelay at 20 ms (1000 / 50) and a 7 ms frame, the thread sleeps 13 ms
        // while still holding the holder lock.
        if (timeElapsed < frameDelay) {
          try {
            Thread.sleep(frameDelay - timeElapsed);
          } catch (InterruptedException e) {
          }
        }
        //#endregion
      }
      //#endregion
    }
  }
  //#endregion

  //#region Constructor(s)
  public RenderThread(GameSurface  view) {
    this.view = view;

    holder = this.view.getHolder();

    stopped = false;
    ready = false;
    paused = false;
  }
  //#endregion

  //#region Field(s)/Properties
  private GameSurface view;

  private SurfaceHolder holder;

  private boolean stopped;

  private boolean ready;

  private boolean paused;

  /**
   * Each RenderThread keeps its own last-frame timestamp, so a new thread starts from zero.
   */
  private long lastFrameTime = 0;

  public static int frameDelay = 1000 / 50;

  //#endregion
}
