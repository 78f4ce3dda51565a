/*
 * When the PSGN request it is registered for completes, it asks PSGN to show its icon through
 * PSGN_SHOW_ICON; failure is ignored.
 */
package game.main;

import com.quabelia.psgn.PSGN;
import com.quabelia.psgn.PSGNConst;
import com.quabelia.psgn.PSGNHandler;

import java.util.HashMap;

final class IconHandler extends PSGNHandler {
    final MainActivity activity;

    IconHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final HashMap hashMap) {
        PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
    }

    @Override
    public final void onFail(final HashMap hashMap) {
    }
}
