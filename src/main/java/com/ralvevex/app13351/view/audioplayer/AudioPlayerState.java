/*
 * Playback states that AudioView uses to decide what its play/pause button does.
 */
package com.ralvevex.app13351.view.audioplayer;

public enum AudioPlayerState {
    
    NONE,
    PLAY,
    PAUSE
}
