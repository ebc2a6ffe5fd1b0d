/*
 * Player listener that overrides nothing, so every player event gets the interface's default
 * handling.
 */
package app.player;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener implements Player.Listener
{
}
