/*
 * Gives every MixPlayer operation either an empty body or a fixed default answer, so a subclass
 * overrides only the calls it supports. The only state it keeps is the url, listener and
 * selectedTracks fields, and setAudioSessionIds and setListener are the only methods that write to
 * them.
 */
package com.lanrenex.services.player;

import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

public class BasePlayer implements MixPlayer {
    /**
     * Returned as-is by getPlayerName. Nothing in this class assigns it, so it stays null unless a
     * subclass sets it.
     */
    protected String       url;
    /**
     * Kept for subclasses to send events to. It is null until setListener is called and is
     * replaced on each later call.
     */
    protected MixPlayer.MixPlayerListener listener;
    /**
     * Holds the caller's own array reference, not a copy, so later changes the caller makes to
     * that array show up here.
     */
    protected int[] selectedTracks;

    @Override
    public void setAudioSessionIds(int[] selectedTracks) {
        this.selectedTracks = selectedTracks;
    }
 
    @Override
    public void setHeader(String audiosize, String audioID, int hashcode) {

    }

    @Override
    public void play(String url, Bundle options) throws IOException {

    }

    @Override
    public void playVideo(String url, Surface surface, Bundle options) throws IOException {

    }

    @Override
    public void playWithParams(String url, int seekMs, String audiosize, String audioID, float audioStopTime) throws IOException {

    }

    /**
     * Defaults until overridden: not prepared, not playing and not looping, position, duration and
     * video size all 0, and a null data source.
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public String getDataSource() {
        return null;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }
    
    @Override
    public String getPlayerName() {
        return url;
    }

    @Override
    public void setListener(MixPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void playVideoWithParams(String url, int seekMs, String audiosize, String audioID, Surface surface, float audioStopTime) throws IOException {

    }

    @Override
    public void pause() throws IllegalStateException {

    }

    @Override
    public void release() {

    }

    @Override
    public void seekTo(long ms) throws IllegalStateException {

    }

    @Override
    public void setLooping(boolean loop) {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setVolume(float left, float right) {

    }

    @Override
    public void start() throws IllegalStateException {

    }

    @Override
    public void stop() throws IllegalStateException {

    }

}
