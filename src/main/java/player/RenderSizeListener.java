/*
 * Passes a view's laid-out width and height to the player's render-view listener on the first
 * global layout. It then unregisters itself, so later layouts report nothing.
 */
package player;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cyvonex.appengine.media.BaseEnginePlayer;

public class RenderSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseEnginePlayer player;
    public final View view;

    public RenderSizeListener(BaseEnginePlayer player, View view) {
        this.player = player;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        player.mRenderViewListener.onGetSize(view.getWidth(), view.getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
