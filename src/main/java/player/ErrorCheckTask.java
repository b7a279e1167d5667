/*
 * A timer task that posts checkError to the player's handler, so the check runs on that handler's
 * thread instead of the timer thread.
 */
package player;

import com.cyvonex.appengine.media.BaseEnginePlayer;

import java.util.TimerTask;

public class ErrorCheckTask extends TimerTask {
    public final BaseEnginePlayer player;

    public ErrorCheckTask(BaseEnginePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.mHandler.post(player::checkError);
    }
}
