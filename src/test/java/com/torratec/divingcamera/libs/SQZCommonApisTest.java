/*
 * Exercises the static helpers of SQZCommonApis under Robolectric, grouped by topic: formatting,
 * encoding, files and paths, IP addresses, device state, window and UI helpers, EXIF editing,
 * shell commands and random ranges. Each test first sets up the state a helper reads, such as a
 * sticky battery broadcast, shadowed sensors and cameras, or display qualifiers. It then compares
 * the helper's answer with a fixed value. Files are made in a temporary folder, and JPEGs are
 * written with the JVM's ImageIO because the tests run on the host.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SQZCommonApisTest {
    @Rule
    public TemporaryFolder mTemporaryFolder = new TemporaryFolder();

    /**
     * Robolectric's application context, used by the helpers that read system services, assets and
     * preferences.
     */
    private final Application mContext = RuntimeEnvironment.getApplication();

    @Test
    public void formatting() {
        // GregorianCalendar counts months from 0, so Calendar.MARCH is needed. Single-digit month,
        // day and time fields show whether each style pads to two digits.
        long lTime = new GregorianCalendar(2024, Calendar.MARCH, 5, 7, 8, 9).getTimeInMillis();
        String[] expected = {"07:08", "03/05 07:08", "03/05/2024 07:08", "2024/03/05 07:08", "03/05/2024 07:08:09",
                "2024/03/05 07:08:09", "05/03/2024 07:08:09", "05/03/2024 07:08", "20240305070809", "20240305",
                "20240305_070809"};
        // Style numbers 0 to 10 each select one layout, checked in order against the expected
        // strings.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], SQZCommonApis.formatDateTime(lTime, i));
        }
        // A style number outside that range falls back to month, day, year and time digits with no
        // separators.
        assertEquals("03052024070809", SQZCommonApis.formatDateTime(lTime, 99));

        // 125 s is 2 min 5 s, and 3725 s is 1 h 2 min 5 s, so the hour field appears only when
        // there is one.
        assertEquals("02:05", SQZCommonApis.formatSeconds(125));
        assertEquals("1:02:05", SQZCommonApis.formatSeconds(3725));
        // 3725000 ms is 3725 s, shown as 62 minutes and 5 seconds without splitting off hours. A
        // negative duration shows as zero.
        assertEquals("62:05", SQZCommonApis.formatMsToMinutes(3725000));
        assertEquals("00:00", SQZCommonApis.formatMsToMinutes(-5000));

        long lMB = 1024 * 1024;
        assertEquals("512 B", SQZCommonApis.bytesToString(512));
        // 1536 bytes is 1.5 kB but shows as the whole number 1 kB, while 1536 MB keeps two
        // decimals as 1.50GB. A negative size gives a placeholder.
        assertEquals("1 kB", SQZCommonApis.bytesToString(1536));
        assertEquals("5 MB", SQZCommonApis.bytesToString(5 * lMB));
        assertEquals("1.50GB", SQZCommonApis.bytesToString(1536 * lMB));
        assertEquals("? MB", SQZCommonApis.bytesToString(-1));
        // formatMemorySize shows whole megabytes below 1 GB and two decimals from 1 GB (2048 MB is
        // 2.00 GB). A negative size gives 0 MB.
        assertEquals("512 MB", SQZCommonApis.formatMemorySize(512 * lMB));
        assertEquals("2.00 GB", SQZCommonApis.formatMemorySize(2048 * lMB));
        assertEquals("0 MB", SQZCommonApis.formatMemorySize(-1));
        // formatMemorySizeFull picks the unit by size: two decimals for GB, up to one for MB and
        // KB (1536 bytes is 1.5 KB), and plain bytes below 1 KB.
        assertEquals("1.50 GB", SQZCommonApis.formatMemorySizeFull(1536 * lMB));
        assertEquals("1.5 MB", SQZCommonApis.formatMemorySizeFull(lMB * 3 / 2));
        assertEquals("1.5 KB", SQZCommonApis.formatMemorySizeFull(1536));
        assertEquals("10 B", SQZCommonApis.formatMemorySizeFull(10));
    }

    @Test
    public void encodingObjectsAndBytes() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("reef", "wreck"));
        // The clone must equal the list but be a distinct object.
        ArrayList<String> copy = SQZCommonApis.cloneFrom(list);
        assertEquals(list, copy);
        assertNotSame(list, copy);
        try {
            // A plain Object is not Serializable, and cloning it is expected to throw a
            // RuntimeException rather than return.
            SQZCommonApis.cloneFrom(new Object());
            fail();
        } catch (RuntimeException expectedException) {
        }

        byte[] bytes = {0x00, 0x7f, (byte) 0x80, -1};
        // Each byte becomes two lowercase hex digits read as unsigned, so (byte) 0x80 gives "80"
        // and -1 gives "ff". Parsing the string gives the same four bytes back.
        assertEquals("007f80ff", SQZCommonApis.bytesToHexStr(bytes));
        assertArrayEquals(bytes, SQZCommonApis.hexStrToBytes("007f80ff"));
        // encodeBytes and decodeBytes are checked only as a round trip through one fixed string.
        assertEquals("aahpiapp", SQZCommonApis.encodeBytes(bytes));
        assertArrayEquals(bytes, SQZCommonApis.decodeBytes("aahpiapp"));

        // objectToString and stringToObject must round-trip a serializable list. Input that cannot
        // be decoded, or an object that cannot be serialized, gives null instead of an exception.
        assertEquals(list, SQZCommonApis.stringToObject(SQZCommonApis.objectToString(list)));
        assertNull(SQZCommonApis.stringToObject("zz"));
        assertNull(SQZCommonApis.objectToString(new Object()));
        // The second pair of helpers behaves the same way for a list. Serializing null yields an
        // empty string, and text that cannot be decoded deserializes to null.
        assertEquals(list, SQZCommonApis.deserializeObjectFromString(SQZCommonApis.serializeObjectToString(list)));
        assertEquals("", SQZCommonApis.serializeObjectToString(null));
        assertNull(SQZCommonApis.deserializeObjectFromString(""));
        assertNull(SQZCommonApis.deserializeObjectFromString("abc"));
    }

    /**
     * Writes the file's own name as its content and sets the given modification time, so both time
     * ordering and copied content can be checked.
     */
    private File file(File dir, String strName, long lModified) throws Exception {
        File file = new File(dir, strName);
        Files.write(file.toPath(), strName.getBytes());
        assertTrue(file.setLastModified(lModified));
        return file;
    }

    @Test
    public void filesAndNames() throws Exception {
        assertEquals("a.jpg", SQZCommonApis.getFileFullName("/DCIM/Dive/a.jpg"));
        assertEquals("a.jpg", SQZCommonApis.getFilename("/DCIM/Dive/a.jpg"));
        // A path that ends in a slash comes back whole.
        assertEquals("dir/", SQZCommonApis.getFilename("dir/"));
        assertEquals("/DCIM/Dive", SQZCommonApis.getPathFromFullName("/DCIM/Dive/a.jpg"));
        assertEquals("jpg", SQZCommonApis.getExtensionName("a.b.jpg"));
        // A name with no dot is returned whole.
        assertEquals("readme", SQZCommonApis.getExtensionName("readme"));
        // Both the directory and the extension are dropped.
        assertEquals("a", SQZCommonApis.getNameFromFullPath("/DCIM/Dive/a.jpg"));
        assertNull(SQZCommonApis.getNameFromFullPath(""));

        File dir = mTemporaryFolder.getRoot();
        // The times are spread so that the newest file is the text file, which every media lookup
        // must skip.
        File old = file(dir, "old.jpg", 1_600_000_000_000L);
        File newest = file(dir, "new.JPG", 1_700_000_000_000L);
        File video = file(dir, "dive.mp4", 1_650_000_000_000L);
        file(dir, "notes.txt", 1_800_000_000_000L);
        // A directory with a picture extension, made just now and so newer than every file, must
        // not be returned either.
        assertTrue(new File(dir, "sub.jpg").mkdir());
        // new.JPG wins the JPG lookup because it has the later time.
        assertEquals(newest.getPath(), SQZCommonApis.getLastModifiedFilename(dir.getPath(), "JPG"));
        assertEquals(video.getPath(), SQZCommonApis.getLastModifiedFilename(dir.getPath(), "MP4"));
        assertEquals(newest.getPath(), SQZCommonApis.getLastPictureFilename(dir.getPath()));
        // getMediaFilenames takes pictures and videos alike, matches old.jpg despite its lowercase
        // extension, and orders the results newest first.
        assertEquals(Arrays.asList(newest.getPath(), video.getPath(), old.getPath()), SQZCommonApis.getMediaFilenames(dir.getPath()));

        File copy = new File(dir, "copy.jpg");
        // copyFile returns null on success and an error text on failure.
        assertNull(SQZCommonApis.copyFile(old.getPath(), copy.getPath()));
        assertTrue(SQZCommonApis.fileIsExists(copy.getPath()));
        assertEquals("old.jpg", new String(Files.readAllBytes(copy.toPath())));
        File missing = new File(dir, "missing");
        // A missing source also gives null, but no target file is made.
        assertNull(SQZCommonApis.copyFile(missing.getPath(), copy.getPath() + "2"));
        assertFalse(SQZCommonApis.fileIsExists(copy.getPath() + "2"));
        // A target inside a folder that does not exist fails, and the returned text names the
        // FileNotFoundException.
        assertTrue(SQZCommonApis.copyFile(old.getPath(), missing.getPath() + "/x.jpg").contains("FileNotFoundException"));
        // Looking into a missing folder gives null, an empty string or an empty list, depending on
        // the helper.
        assertNull(SQZCommonApis.getLastModifiedFilename(missing.getPath(), "JPG"));
        assertEquals("", SQZCommonApis.getLastPictureFilename(missing.getPath()));
        assertTrue(SQZCommonApis.getMediaFilenames(missing.getPath()).isEmpty());

        // the framework's own assets are the ones a bare Robolectric app has
        assertTrue(SQZCommonApis.loadFromAssets(mContext, "geoid_map/README.md").length() > 0);
        // A missing asset reads as an empty string rather than throwing.
        assertEquals("", SQZCommonApis.loadFromAssets(mContext, "missing.html"));
        File raw = new File(dir, "raw.png");
        // copyRAWFile writes a resource's bytes to the given path and returns true; a target
        // inside a missing folder gives false.
        assertTrue(SQZCommonApis.copyRAWFile(mContext, android.R.drawable.btn_star, raw.getPath()));
        assertTrue(raw.length() > 0);
        assertFalse(SQZCommonApis.copyRAWFile(mContext, android.R.drawable.btn_star, missing.getPath() + "/raw.png"));
    }

    @Test
    public void ipAddresses() {
        // An address needs four dot-separated parts, each no larger than 255.
        assertTrue(SQZCommonApis.isValidIPAddress("192.168.2.210"));
        assertFalse(SQZCommonApis.isValidIPAddress("256.1.1.1"));
        assertFalse(SQZCommonApis.isValidIPAddress("192.168.2"));
        // Each part is a base-256 digit: a.b.c.d becomes a × 16777216 + b × 65536 + c × 256 + d,
        // and longToStrIP reverses that.
        assertEquals(3232236242L, SQZCommonApis.strIPToLong("192.168.2.210"));
        assertEquals("192.168.2.210", SQZCommonApis.longToStrIP(3232236242L));
        assertEquals("255.0.255.1", SQZCommonApis.longToStrIP(SQZCommonApis.strIPToLong("255.0.255.1")));

        // The context overload returns every address found, and the no-argument one returns the
        // first of them, or null when there is none. No loopback address may appear.
        List<String> addresses = SQZCommonApis.getLocalIPAddress(mContext);
        assertEquals(addresses.isEmpty() ? null : addresses.get(0), SQZCommonApis.getLocalIPAddress());
        for (String strAddress : addresses) {
            assertTrue(SQZCommonApis.isValidIPAddress(strAddress));
            assertFalse(strAddress.startsWith("127."));
        }
    }

    @Test
    public void deviceState() {
        // Robolectric starts with an active connection; marking both Wi-Fi and mobile as
        // disconnected makes the helper report none.
        assertTrue(SQZCommonApis.isNetworkAvailable(mContext));
        ShadowConnectivityManager shadowConnectivityManager = shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int iType : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowConnectivityManager.setNetworkInfo(iType, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    iType, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(SQZCommonApis.isNetworkAvailable(mContext));

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // Sent sticky so the battery intent stays held and can be read back at once, without
        // waiting for the next change. The level 42 is reported as the percentage.
        mContext.sendStickyBroadcast(battery);
        assertEquals(42, SQZCommonApis.getBatteryPercentage(mContext));
        assertTrue(SQZCommonApis.isPowerConnected(mContext));
        // A plugged value of 0 means no power source.
        mContext.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        assertFalse(SQZCommonApis.isPowerConnected(mContext));

        shadowOf((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Only sensor types registered with the shadow SensorManager count as supported.
        assertTrue(SQZCommonApis.isSensorSupported(mContext, Sensor.TYPE_ACCELEROMETER));
        assertFalse(SQZCommonApis.isSensorSupported(mContext, Sensor.TYPE_PRESSURE));

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Only a front camera exists so far: asking for the front one gives index 0, and asking
        // for the back one gives -1.
        assertEquals(0, SQZCommonApis.getCameraIndex(false));
        assertEquals(-1, SQZCommonApis.getCameraIndex(true));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
        // Once a back camera is added at index 1, that index is returned.
        assertEquals(1, SQZCommonApis.getCameraIndex(true));
        Camera camera = Camera.open(1);
        // true selects the preview sizes of the camera's parameters, and false the picture sizes.
        assertEquals(camera.getParameters().getSupportedPreviewSizes(), SQZCommonApis.getCameraSupportedSizes(camera, true));
        assertEquals(camera.getParameters().getSupportedPictureSizes(), SQZCommonApis.getCameraSupportedSizes(camera, false));

        RuntimeEnvironment.setQualifiers("w400dp-h600dp-land-mdpi");
        // At mdpi 1 dp is 1 pixel, so a 400 × 600 dp landscape screen measures 600 × 400. With
        // false as the second argument, a last argument of 3 swaps the sides and 1 keeps them.
        assertEquals(new Point(600, 400), SQZCommonApis.getScreenDim(mContext, true, 0));
        assertEquals(new Point(600, 400), SQZCommonApis.getScreenDim(mContext, false, 1));
        assertEquals(new Point(400, 600), SQZCommonApis.getScreenDim(mContext, false, 3));
        RuntimeEnvironment.setQualifiers("+port");
        // In portrait, 1 keeps the 400 × 600 sides and 2 swaps them.
        assertEquals(new Point(400, 600), SQZCommonApis.getScreenDim(mContext, false, 1));
        assertEquals(new Point(600, 400), SQZCommonApis.getScreenDim(mContext, false, 2));
        assertFalse(SQZCommonApis.isXLargeTablet(mContext));
        RuntimeEnvironment.setQualifiers("xlarge");
        // The xlarge size qualifier on its own makes the helper report an extra-large tablet.
        assertTrue(SQZCommonApis.isXLargeTablet(mContext));

        // Sets the version name in the shadow package manager, so the helper has a known value to
        // read.
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(mContext.getPackageName()).versionName = "2.1";
        assertEquals("2.1", SQZCommonApis.getVersionName(mContext));
    }

    @Test
    public void screenAndInterface() {
        // setup() gives the activity a window whose flags and decor view the helpers change.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        SQZCommonApis.setFullScreen(activity, true, true);
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0x707, window.getDecorView().getSystemUiVisibility());
        // Turning full screen off clears FLAG_FULLSCREEN, and the decor view keeps only part of
        // the system UI bits it had.
        SQZCommonApis.setFullScreen(activity, false, true);
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0x700, window.getDecorView().getSystemUiVisibility());
        // Brightness uses a 0 to 255 scale mapped onto the window's 0 to 1 range: 51 / 255 = 0.2.
        SQZCommonApis.setScreenBrightness(activity, 51);
        assertEquals(0.2f, window.getAttributes().screenBrightness, 0.001f);

        // The saved brightness is read back unchanged.
        SQZCommonApis.saveScreenBrightness(mContext, 77);
        assertEquals(77, SQZCommonApis.getScreenBrightness(mContext));

        SQZCommonApis.showMessage(mContext, "Battery low");
        assertEquals("Battery low", ShadowToast.getTextOfLatestToast());

        // The language code becomes the locale of the context's resource configuration.
        SQZCommonApis.setLocale(mContext, "de");
        assertEquals(Locale.GERMAN, mContext.getResources().getConfiguration().locale);

        // The vector drawable is drawn into a bitmap of the drawable's intrinsic size.
        Bitmap bitmap = SQZCommonApis.loadVectorBitmap(mContext, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        Drawable drawable = ContextCompat.getDrawable(mContext, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        assertEquals(drawable.getIntrinsicWidth(), bitmap.getWidth());
        assertEquals(drawable.getIntrinsicHeight(), bitmap.getHeight());

        assertNull(SQZCommonApis.pasteStringFromClipboard(mContext));
        SQZCommonApis.copyStringToClipboard(mContext, "192.168.2.210");
        // An empty string does not replace the earlier clip, so pasting still gives the first
        // text.
        SQZCommonApis.copyStringToClipboard(mContext, "");
        assertEquals("192.168.2.210", SQZCommonApis.pasteStringFromClipboard(mContext));
        // a clip without text, such as a picture's URI, pastes nothing
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://media/external/images/media/1")));
        assertNull(SQZCommonApis.pasteStringFromClipboard(mContext));
    }

    /**
     * Writes an 8 × 8 black JPEG with ImageIO, which is enough for ExifInterface to read and write
     * tags.
     */
    private static File jpeg(File dir) throws Exception {
        File file = new File(dir, "photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void photoExif() throws Exception {
        File file = jpeg(mTemporaryFolder.getRoot());
        // A rotation of 90 degrees is stored as EXIF orientation 6, and the date string is written
        // as given.
        assertTrue(SQZCommonApis.editExif(file.getPath(), "2024:03:05 07:08:09", 90));
        ExifInterface exif = new ExifInterface(file.getPath());
        assertEquals("6", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        assertEquals("2024:03:05 07:08:09", exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("Acme Silent Camera", exif.getAttribute(ExifInterface.TAG_MODEL));

        // This overload also takes altitude, latitude and longitude, in that order, and writes
        // them as GPS tags. 180 degrees becomes orientation 3, and the model text differs from the
        // short overload.
        assertTrue(SQZCommonApis.editExif(file.getPath(), "2024:03:06 10:00:00", 180, -12.5, -20.25, 110.5));
        exif = new ExifInterface(file.getPath());
        assertEquals("3", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        assertEquals("2024:03:06 10:00:00", exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("Acme Speed Alarm", exif.getAttribute(ExifInterface.TAG_MODEL));
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertArrayEquals(new float[]{-20.25f, 110.5f}, latLong, 0.001f);
        // An altitude below sea level is kept as a negative value.
        assertEquals(-12.5, exif.getAltitude(0), 0.001);

        // A file that does not exist gives false instead of an exception.
        assertFalse(SQZCommonApis.editExif(new File(mTemporaryFolder.getRoot(), "missing.jpg").getPath(), "2024:03:05 07:08:09", 0));
    }

    @Test
    public void shell() {
        // The command's standard output comes back whole, trailing newline included; a command
        // that cannot start gives null.
        assertEquals("diving camera\n", SQZCommonApis.executeShellCommand("echo diving camera"));
        assertNull(SQZCommonApis.executeShellCommand("no-such-command-here"));
        // "su" answers only where it gives root; the command then runs behind it
        boolean bRoot = SQZCommonApis.isRoot();
        // Whether the host grants root depends on the machine, so the test only requires the two
        // helpers to agree.
        assertEquals(bRoot, SQZCommonApis.executeRootCommand("echo diving\n", 1024) != null);
    }

    @Test
    public void randomRange() {
        // A fixed seed makes the 1000 draws the same on every run.
        Random random = new Random(42);
        Set<Integer> values = new HashSet<>();
        Set<Integer> signedValues = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            values.add(SQZCommonApis.getRandomRange(random, 3, 5));
            signedValues.add(SQZCommonApis.getRandomRange(random, -1, 1));
        }
        // Both bounds are inclusive: every value from 3 to 5 appears, and from -1 to 1 with
        // negative bounds, and nothing else.
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), values);
        assertEquals(new HashSet<>(Arrays.asList(-1, 0, 1)), signedValues);
    }
}
