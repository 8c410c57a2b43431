/*
 * Opens the settings dialog from the home screen before each test, with sound and music switched
 * on, and checks its buttons. The sound and music toggles change both the in-memory prefs and the
 * file the desktop backend writes. The rate, more-games and privacy buttons open their addresses
 * through Gdx.net, and close removes the dialog. Gdx.net is swapped for a recording stub while
 * those links are tapped, so no browser starts. After the class, the new player's prefs are put
 * back.
 */
package com.ng.bubble.view.dialog;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Prefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SettingDialogTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Before
    public void openDialog() {
        // Both flags are reset before each test so the toggle test starts from the on images,
        // whatever an earlier test left.
        run(() -> {
            Prefs.setSound(true);
            Prefs.setMusic(true);
        });
        // Tapping the setting image needs the home screen showing, as start leaves it and as each
        // test leaves it by closing the dialog again.
        tap("setting");
    }

    @AfterClass
    public static void restorePrefs() {
        newPlayerPrefs();
    }

    @Test
    public void soundAndMusicFlipTheStoredPrefsAndTheirImage() throws IOException {
        tap("soundon");
        // Waits on the pref instead of checking at once, since the tap's effect may only show on a
        // later frame.
        waitUntil(() -> !Prefs.hasSound(), 10);
        // Reads the file directly, so this passes only if the toggle also wrote the prefs to disk.
        assertEquals("false", stored("SOUND_ENABLED"));
        assertTrue(hasImage("soundoff"));
        assertFalse(hasImage("soundon"));

        tap("musicon");
        waitUntil(() -> !Prefs.hasMusic(), 10);
        assertEquals("false", stored("MUSIC_ENABLED"));
        assertTrue(hasImage("musicoff"));
        assertFalse(hasImage("musicon"));
        // Turning music off must not switch sound back on.
        assertFalse(call(Prefs::hasSound));
        tap("close");
    }

    @Test
    public void rateMoreGamesAndPrivacyOpenTheirAddresses() {
        List<String> opened = new ArrayList<>();
        Net net = Gdx.net;
        // Gdx.net is a public static field, so the stub serves every later call until the finally
        // block restores it, even when a wait fails.
        Gdx.net = new RecordingNet(net, opened);
        try {
            tap("rate");
            // The count is awaited after each tap, so the list holds the addresses in tap order.
            waitUntil(() -> opened.size() == 1, 10);
            tap("more");
            waitUntil(() -> opened.size() == 2, 10);
            tap("privacy");
            waitUntil(() -> opened.size() == 3, 10);
        } finally {
            Gdx.net = net;
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bubblegame", opened.get(0));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", opened.get(1));
        assertEquals("http://privacy-policy.example/privacy-policy.html", opened.get(2));
        // Opening a link leaves the dialog shown.
        assertTrue(call(() -> SettingDialog.hasDialog));
        tap("close");
    }

    @Test
    public void closeRemovesTheDialogAndItsBackdrop() {
        // Counted with the dialog open, so the difference after closing is exactly what the dialog
        // added.
        int actorsWithDialog = actors(Image.class).size();
        tap("close");
        // No wait is needed here, because close has taken effect within the frames the tap lets
        // pass.
        assertFalse(call(() -> SettingDialog.hasDialog));
        assertTrue(actors(SettingDialog.class).isEmpty());
        // the panel, its six buttons and the backdrop are gone
        assertEquals(actorsWithDialog - 8, actors(Image.class).size());
        assertFalse(hasImage("dialogbox1"));
    }

    /** The value as written to the desktop Preferences file, which the next start reads. */
    private static String stored(String key) throws IOException {
        Properties properties = new Properties();
        // The desktop backend keeps preferences as an XML properties file under the user's home
        // directory, which is why loadFromXML reads it.
        File file = new File(System.getProperty("user.home"), ".prefs/com.torderio.farmbubblemania.prefs");
        try (InputStream in = new FileInputStream(file)) {
            properties.loadFromXML(in);
        }
        // Returns null if the key was never written.
        return properties.getProperty(key);
    }

    /** Records the addresses asked for instead of starting a browser; the rest goes to the real Net. */
    private static class RecordingNet implements Net {
        private final Net net;
        private final List<String> opened;

        RecordingNet(Net net, List<String> opened) {
            this.net = net;
            this.opened = opened;
        }

        @Override
        public boolean openURI(String URI) {
            // Returns true without starting a browser; the test's waits read the list through
            // calls on the render thread.
            opened.add(URI);
            return true;
        }

        @Override
        public void sendHttpRequest(HttpRequest httpRequest, HttpResponseListener httpResponseListener) {
            // Every other Net call goes to the real backend unchanged.
            net.sendHttpRequest(httpRequest, httpResponseListener);
        }

        @Override
        public void cancelHttpRequest(HttpRequest httpRequest) {
            net.cancelHttpRequest(httpRequest);
        }

        @Override
        public ServerSocket newServerSocket(Protocol protocol, String hostname, int port, ServerSocketHints hints) {
            return net.newServerSocket(protocol, hostname, port, hints);
        }

        @Override
        public ServerSocket newServerSocket(Protocol protocol, int port, ServerSocketHints hints) {
            return net.newServerSocket(protocol, port, hints);
        }

        @Override
        public Socket newClientSocket(Protocol protocol, String host, int port, SocketHints hints) {
            return net.newClientSocket(protocol, host, port, hints);
        }
    }
}
