// Stand-in for the player SDK, which is not served here: the player's view, black, showing the setup error text; it renders no video.
package com.jwplayer.pub.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public class JWPlayerView extends FrameLayout {
    private JWPlayer player;
    private final TextView errorView;

    public JWPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Hands the listener this view's player (made on first use).
     */
    public void getPlayerAsync(Context context, LifecycleOwner lifecycleOwner, JWPlayer.PlayerInitializationListener listener) {
        listener.onPlayerInitialized(getPlayer(lifecycleOwner));
    }

    /**
     * The lifecycle owner is ignored in this stub; the real view ties its player to that
     * lifecycle.
     */
    public JWPlayer getPlayer(LifecycleOwner lifecycleOwner) {
        return getPlayer();
    }

    public JWPlayer getPlayer() {
        if (player == null) {
            player = new JWPlayer();
            // A failed setup is shown on the view, as an error screen with its code
            player.addListener(EventType.SETUP_ERROR, (VideoPlayerEvents.OnSetupErrorListener) event -> {
                errorView.setText(event.getMessage() + "\nError code " + event.getCode());
                errorView.setVisibility(VISIBLE);
            });
        }
        return player;
    }
}
