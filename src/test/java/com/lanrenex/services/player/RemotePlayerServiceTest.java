package com.lanrenex.services.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.albevo.player.services.base.AppContext2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The players RemotePlayerService hosts (TT engine, or ijk with use_self), bound with PlayerService's extras and called over the binder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemotePlayerServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private final List<RemotePlayerInfo.PlayerEvent> events = new ArrayList<>();
    private final List<RemotePlayerInfo> infos = new ArrayList<>();
    private boolean djEffect;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext2.attach(app, app);
    }

    private RemotePlayer bind(boolean useSelf) throws Exception {
        Intent intent = new Intent(app, RemotePlayerService.class);
        intent.putExtra("is_binding", true);
        intent.putExtra("use_self", useSelf);
        intent.putExtra("enable_dns", false);
        intent.putExtra("enable_applog_init", false);
        intent.putExtra("enable_dj_effect", djEffect);
        IBinder service = Robolectric.buildService(RemotePlayerService.class, intent).create().get().onBind(intent);
        // The service lives in the :remoteplayer process, so calls reach it as parcels.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        RemotePlayer player = RemotePlayer.PlayerStub.asInterface(remote);
        player.setListener(new OnRemotePlayerInfoListener.Stub() {
            @Override
            public void onRemotePlayerInfo(RemotePlayerInfo info) {
                events.add(info.getEvent());
                infos.add(info);
            }
        });
        return player;
    }

    private void installIjkLibraries() throws Exception {
        File libDir = tmp.newFolder("lib");
        for (String name : SoLoaderManager.INSTANCE.getSoNames()) {
            new File(libDir, name).createNewFile();
        }
        app.getApplicationInfo().nativeLibraryDir = libDir.getAbsolutePath();
    }

    /** A silent mono 8 kHz WAV, declared to the shadow media player with its length. */
    private String wav(int millis) throws Exception {
        int samples = 8000 * millis / 1000;
        File f = tmp.newFile("tone.wav");
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return f.getAbsolutePath();
    }

    @Test
    public void playsALocalFileToCompletionAndReportsEachStep() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        RemotePlayer player = bind(true);
        assertEquals(0, events.size());

        player.setDataSource(path, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED), events);
        assertEquals(2000, player.getDuration());
        assertEquals("ijkio:cache:ffio:" + path, player.getDataSource());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED, RemotePlayerInfo.PlayerEvent.COMPLETE), events);
    }

    @Test
    public void theDefaultEnginePlaysALocalFileToCompletion() throws Exception {
        String path = wav(2000);
        // What the app's player start-up gives the engine (PlayerSettings is otherwise empty).
        PlayerConfig config = new PlayerConfig();
        config.setLicensePath("ttplayer.lic");
        config.setCachePath(tmp.newFolder("video_cache").getAbsolutePath());
        PlayerSettings.getInstance().setConfig(config);
        RemotePlayer player = bind(config.isUseSelf());
        player.setDataSource(path, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED), events);
        assertEquals(2000, player.getDuration());
        assertEquals(1000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the play record of the finished track goes out before COMPLETE
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED, RemotePlayerInfo.PlayerEvent.TRACK,
                RemotePlayerInfo.PlayerEvent.COMPLETE), events);
        assertEquals(path, infos.get(1).getTrackInfo().getDataSource());
    }

    @Test
    public void aSeekIsReportedAsSeekAndAJumpBackByResetAsLoop() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        RemotePlayer player = bind(true);
        player.setDataSource(path, null);
        shadowOf(Looper.getMainLooper()).idle();

        player.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, player.getCurrentPosition());
        player.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getCurrentPosition());
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED, RemotePlayerInfo.PlayerEvent.SEEK,
                RemotePlayerInfo.PlayerEvent.LOOP), events);
    }

    @Test
    public void aSeekAfterStartingAtAnOffsetIsReportedAsSeek() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        RemotePlayer player = bind(true);
        Bundle offset = new Bundle();
        offset.putInt("play_start_time", 500);
        offset.putInt("play_duration", 2);
        player.setDataSource(path, offset);
        shadowOf(Looper.getMainLooper()).idle();
        player.seekTo(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED, RemotePlayerInfo.PlayerEvent.SEEK), events);
    }

    @Test
    public void theSpeedCanBeSetAfterAStop() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        RemotePlayer player = bind(true);
        player.setDataSource(path, null);
        shadowOf(Looper.getMainLooper()).idle();
        player.stop();
        player.setSpeed(1.5f);
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED), events);
    }

    @Test
    public void theDefaultEngineFinishesATrackPlayedBeforeAnyListenerIsSet() throws Exception {
        String path = wav(2000);
        RemotePlayer player = bind(false);
        player.setListener(null);
        player.setDataSource(path, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(2000, player.getCurrentPosition());
    }

    @Test
    public void aPauseBeforePreparationHoldsPlaybackAndSkipsPrepared() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        RemotePlayer player = bind(true);
        player.setDataSource(path, null);
        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, player.getCurrentPosition());
        assertEquals(0, events.size());
    }

    @Test
    public void aTrackThatFailsToRestartAfterTheDjSwitchIsReportedAsAnError() throws Exception {
        installIjkLibraries();
        String path = wav(2000);
        djEffect = true;
        RemotePlayer player = bind(true);
        Bundle dj = new Bundle();
        dj.putBoolean("dj_effect_open", true);
        player.setDataSource(path, dj);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("gone"));
        player.setOptions(dj);
        assertEquals(List.of(RemotePlayerInfo.PlayerEvent.PREPARED, RemotePlayerInfo.PlayerEvent.ERROR), events);
    }

    @Test
    public void withoutTheNativeLibrariesTheListenerIsToldToFetchThemAndNothingPlays() throws Exception {
        RemotePlayer player = bind(true);
        assertSame(RemotePlayerInfo.PlayerEvent.NEED_DOWNLOAD_IJK_SO, events.get(0));
        player.setDataSource("/sdcard/a.wav", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("", player.getDataSource());
    }
}
