/*
 * Gathers stateless static helpers for a camera-related Android app: object serialization to hex
 * or letter text, path and extension parsing, directory scans that pick files by modification
 * time, EXIF tag writing, text formatting of times and sizes, device and settings queries,
 * clipboard access and process execution through Runtime.exec. There is no instance state. The
 * only shared data are the constant tables: the format keys select a pattern in formatDateTime,
 * and mHashMapLocales supplies the locale for setLocale. getExtensionName and getFilename feed
 * getNameFromFullPath and the directory scans. Many methods turn failures into a sentinel result
 * such as null, false, an empty string or a default.
 */
package com.torratec.divingcamera.libs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class SQZCommonApis {
    public static final String FIXED_STORAGE_PREFIX = "/Android/data/com.torratec.apps/files";
    /**
     * Keys accepted by formatDateTime; each selects one SimpleDateFormat pattern there, and any
     * other int falls to the default pattern.
     */
    public static final int KEY_VALUE_DATE_TIME_FORMAT_HH_MM = 0;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_MM_DD_HH_MM = 1;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_MM_DD_YYYY_HH_MM = 2;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM = 3;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_MM_DD_YYYY_HH_MM_SS = 4;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS = 5;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM_SS = 6;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM = 7;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_RAW = 8;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD = 9;
    public static final int KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_RAW_SPLIT = 10;

    /**
     * Returned by loadFromAssets on failure and used as the starting value in formatDateTime.
     */
    public final static String EMPTY_STRING = "";
    /**
     * Maps API levels 15 through 24 to display names; SparseArray.get returns null for any other
     * level.
     */
    public static final SparseArray<String> mSparseArrayAPILevelNames = new SparseArray<String>() {{
        this.put(15, "Android 4.0.3-4.0.4 ICE_CREAM_SANDWICH_MR1 (API 15)");
        this.put(16, "Android 4.1 JELLY_BEAN (API 16)");
        this.put(17, "Android 4.2 JELLY_BEAN_MR1 (API 17)");
        this.put(18, "Android 4.3 JELLY_BEAN_MR2 (API 18)");
        this.put(19, "Android 4.4 KITKAT (API 19)");
        this.put(20, "Android 4.4W KITKAT_WATCH (API 20)");
        this.put(21, "Android 5.0 LOLLIPOP (API 21)");
        this.put(22, "Android 5.1 LOLLIPOP_MR1 (API 22)");
        this.put(23, "Android 6.0 Marshmallow (API 23)");
        this.put(24, "Android 7.0 Nougat (API 24)");
    }};

    //language code -> locale
    public static final HashMap<String, Locale> mHashMapLocales = new HashMap<String, Locale>() {{
        this.put("zh", Locale.CHINESE); //Chinese Common (Mandarin)
        this.put("en", Locale.ENGLISH);
        this.put("de", Locale.GERMAN);
        this.put("ja", Locale.JAPANESE);
        // Languages without a Locale constant are built from the language code with an empty
        // country, so only the language part is set.
        this.put("es", new Locale("es", "")); //Spanish
        this.put("pt", new Locale("pt", "")); //Portuguese
        this.put("hi", new Locale("hi", "")); //Hindi
        this.put("ru", new Locale("ru", "")); //Russian
        this.put("fr", Locale.FRENCH); //French
        this.put("in", new Locale("in", "")); //Indonesian
    }};

    /**
     * Deep-copies t by writing it to an in-memory ObjectOutputStream and reading the bytes back,
     * so t and every object it reaches must be Serializable. Any failure, including
     * NotSerializableException or a class not found on read, comes out wrapped in a
     * RuntimeException. A failure to close a stream in the finally block is wrapped the same way.
     * A null t serializes as null and comes back as null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneFrom(T t) throws RuntimeException {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;

        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(t);
            oos.flush();

            // The byte array is taken only after the flush, so block data still buffered in the
            // object stream is included.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            return (T) ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * convert byte[] to hex string
     */
    public static String bytesToHexStr(byte[] b) {
        // Each byte becomes two lower-case hex digits, high nibble first. The byte is
        // sign-extended when promoted to int, so the mask after the shift keeps only the high
        // nibble: -1 (0xFF) gives 15 and 15, which is "ff".
        StringBuffer buffer = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            buffer.append("0123456789abcdef".charAt((b[i] >>> 4) & 0x0F));
            buffer.append("0123456789abcdef".charAt(b[i] & 0x0F));
        }
        return buffer.toString();
    }

    /**
     * convert string to byte[]
     * NOTE: value.length MUST be an even number.
     */
    public static byte[] hexStrToBytes(String value) {
        // Reads two characters per byte, so with an odd length the last character is never read,
        // and a non-hex pair throws NumberFormatException. "ff" parses as 255 and the cast stores
        // it as byte -1, so the text round-trips with bytesToHexStr.
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String hex = value.substring(i * 2, i * 2 + 2);
            int decimal = Integer.parseInt(hex, 16);
            bytes[i] = (byte) decimal;
        }
        return bytes;
    }

    /**
     * Serializes object and renders the bytes with bytesToHexStr; stringToObject reverses this.
     * Any failure, such as a non-Serializable object, returns null.
     */
    public static String objectToString(Object object) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(object);
            oo.close();
            return bytesToHexStr(bo.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inverse of objectToString: hex decoding, then one readObject. Any failure, including bad
     * hex, a truncated stream or an unknown class, returns null.
     */
    public static Object stringToObject(String string) {
        try {
            byte[] bytes = SQZCommonApis.hexStrToBytes(string);
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            Object object = oi.readObject();
            oi.close();
            return object;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so the
     * same instant can print differently on devices set to other zones. iType values not listed
     * use the compact month-day-year-time pattern in the default branch.
     */
    public static String formatDateTime(long timeInMilliseconds, int iType) {
        String strDateTime = EMPTY_STRING;
        SimpleDateFormat sdfDate = null;
        switch (iType) {
            case KEY_VALUE_DATE_TIME_FORMAT_HH_MM: {
                sdfDate = new SimpleDateFormat("HH:mm");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_MM_DD_HH_MM: {
                sdfDate = new SimpleDateFormat("MM/dd HH:mm");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_MM_DD_YYYY_HH_MM: {
                sdfDate = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM: {
                sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_MM_DD_YYYY_HH_MM_SS: {
                sdfDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS: {
                sdfDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM_SS: {
                sdfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_DD_MM_YYYY_HH_MM: {
                sdfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_RAW: {
                sdfDate = new SimpleDateFormat("yyyyMMddHHmmss");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD: {
                sdfDate = new SimpleDateFormat("yyyyMMdd");
            }
            break;
            case KEY_VALUE_DATE_TIME_FORMAT_YYYY_MM_DD_HH_MM_SS_RAW_SPLIT: {
                sdfDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
            }
            break;
            default: {
                sdfDate = new SimpleDateFormat("MMddyyyyHHmmss");
            }
            break;
        }

        // timeInMilliseconds counts milliseconds since the Unix epoch, as the Date constructor
        // expects.
        strDateTime = sdfDate.format(new Date(timeInMilliseconds));
        return strDateTime;
    }

    /**
     * check is network available
     * NOTE: need <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Checks every network the manager reports and returns true at the first one in CONNECTED
        // state. A missing service or a null array yields false.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Reads the whole asset into memory in 2 KB chunks and decodes it with the platform default
     * charset through ByteArrayOutputStream.toString. A missing asset or any read error returns
     * the empty string, so an empty file and a failure look the same.
     */
    public static String loadFromAssets(Context context, String fileName) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buff = new byte[2 * 1024];
        int iBytesRead = 0;

        // try-with-resources closes the asset stream on both the normal and the failing path.
        try (InputStream input = context.getResources().getAssets().open(fileName)) {
            while ((iBytesRead = input.read(buff)) != -1) {
                bo.write(buff, 0, iBytesRead);
            }
            bo.close();
        } catch (IOException ioe) {
            return EMPTY_STRING;
        }
        return bo.toString();
    }

    /**
     * True only when the path exists, whether as a file or a directory. A null path makes the File
     * constructor throw, and the catch turns that into false.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * @param context:  activity or application
     * @param isApplication: is application or activity
     * @param fullSpecial: 0 as reported; 1 current-rotation; 2 landscape (width >= height); 3 portrait (width <= height)
     * @return
     */
    public static Point getScreenDim(Context context, boolean isApplication, int fullSpecial) {
        // Starts from the default display's width and height, and fullSpecial decides whether to
        // swap them. Example: a display reporting 1080 by 1920 comes back as 1920 by 1080 with 2
        // and stays 1080 by 1920 with 3. With 1 it follows the orientation in the current
        // configuration. Values other than 1 to 3 return the reported size.
        Point pt = new Point();

        WindowManager wm = null;
        // isApplication selects the application context's window manager instead of the given
        // context's; in both cases the default display is read.
        if(isApplication)
            wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        else
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int sW = wm.getDefaultDisplay().getWidth();
        int sH = wm.getDefaultDisplay().getHeight();

        switch(fullSpecial) {
            case 0: {
            }
            break;
            case 1:{  //get screen size, based on the current screen rotation.
                int currentOrientation = context.getResources().getConfiguration().orientation;
                if (currentOrientation  == Configuration.ORIENTATION_LANDSCAPE) {
                    if (sW < sH) {
                        int inTmp = sW;
                        sW = sH;
                        sH = inTmp;
                    }
                } else {
                    // Any orientation other than landscape, including undefined, is treated as
                    // portrait, so width is made the smaller side.
                    if (sW > sH) {
                        int inTmp = sW;
                        sW = sH;
                        sH = inTmp;
                    }
                }
            }
            break;
            case 2:{
                if (sW < sH) {
                    int inTmp = sW;
                    sW = sH;
                    sH = inTmp;
                }
            }
            break;
            case 3:{
                if (sW > sH) {
                    int inTmp = sW;
                    sW = sH;
                    sH = inTmp;
                }
            }
            break;
            default : {
            }
            break;
        }

        pt.x = sW;
        pt.y = sH;

        return pt;
    }

    /**
     * @param iID: sensor type, e.g. android.hardware.Sensor.TYPE_ACCELEROMETER
     * @return
     */
    public static boolean isSensorSupported(Context context, int iID) {
        // Returns whether the device has a default sensor of the given type; getDefaultSensor
        // returns null when there is none.
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(iID);
        if (sensor != null)
            return true;
        else
            return false;
    }

    /**
     * get camera index by facing
     * @param isBack true selects facing 0 (CAMERA_FACING_BACK), false selects facing 1 (CAMERA_FACING_FRONT)
     * @return if not exsit, return -1; otherwise the camera index.
     */
    public static int getCameraIndex(boolean isBack) {
        // One CameraInfo is refilled for each index; with no cameras the loop is skipped and the
        // result is -1.
        Camera.CameraInfo info = new Camera.CameraInfo();

        int iTotalCameraDevice = Camera.getNumberOfCameras();
        for (int iIndex = 0; iIndex < iTotalCameraDevice; iIndex++) {
            Camera.getCameraInfo(iIndex, info);
            // Matches the javadoc: isBack true selects CAMERA_FACING_BACK, false selects
            // CAMERA_FACING_FRONT. The first matching index is returned.
            if ((isBack && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    || (isBack == false && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                return iIndex;
            }
        }

        return -1;
    }

    /**
     * @param camera
     * @param isPreviewSize true for supported preview sizes, false for supported picture sizes.
     * @return
     */
    public static List<Camera.Size> getCameraSupportedSizes(Camera camera, boolean isPreviewSize) {
        List<Camera.Size> sizes = null;
        // Reads the camera's current Parameters, so camera must be open. Preview and picture sizes
        // both come from that one Parameters object.
        Camera.Parameters params = camera.getParameters();

        if(isPreviewSize) {
            sizes = params.getSupportedPreviewSizes();
        }else {
            sizes = params.getSupportedPictureSizes();
        }
        return sizes;
    }

    /**
     * Delegates to File.getName, which returns the part after the last separator, or the whole
     * string when there is none. Null input throws in the File constructor, and the catch returns
     * null.
     */
    public static String getFileFullName(String strFile) {  //file name with suffix, without path
        try {
            File f = new File(strFile);
            return f.getName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 0x2F is the '/' character. The name is cut only when a slash exists and is not the last
     * character, so "dir/" and "fname.jpg" come back unchanged. Null or empty input is returned as
     * given.
     */
    public static String getFilename(String strFilename) {  //without prefix, path
        String strFullName = strFilename;
        if(null != strFullName) {
            if(strFullName.length() > 0) {   //"/DCIM/DivingCamera/fname.jpg" <- "fname.jpg"
                int iPos = strFullName.lastIndexOf(0x2F);
                if( ( iPos > -1) && (iPos < strFullName.length()-1)) {
                    strFullName = strFullName.substring(iPos+1);
                }
            }
        }
        return strFullName;
    }

    /**
     * Same slash search as getFilename, but keeps the part before the slash. "/fname.jpg" gives
     * the empty string because the slash is at index 0. A path ending in '/' or containing no
     * slash is returned whole.
     */
    public static String getPathFromFullName(String strFullName) {
        String strPath = strFullName;
        if(null != strPath) {
            if(strPath.length() > 0) {    //"/DCIM/DivingCamera/fname.jpg" <- "/DCIM/DivingCamera"
                int iPos = strPath.lastIndexOf(0x2F);
                if( ( iPos > -1) && (iPos < strPath.length()-1)) {
                    strPath = strPath.substring(0, iPos);
                }
            }
        }

        return strPath;
    }

    /**
     * 0x2E is '.', and the last dot anywhere in the string counts, path included. "photo.jpg"
     * gives "jpg" and "a.tar.gz" gives "gz". A string without a dot, or ending in one, is returned
     * unchanged, so callers get the whole input when there is no extension.
     */
    public static String getExtensionName(String strFullName) {
        String strExt = strFullName;
        if(null != strExt) {
            if(strExt.length() > 0) {
                int iPos = strExt.lastIndexOf(0x2E);
                if( ( iPos > -1) && (iPos < strExt.length()-1)) {
                    strExt = strExt.substring(iPos+1);
                }
            }
        }

        return strExt;
    }


    /***
     * @param strPath
     * @param strExt: upper-case extension of the files to look at
     * @return
     */
    public static String getLastModifiedFilename(String strPath, String strExt) {
        // listFiles returns null when strPath is not a readable directory, and the method then
        // returns null at once.
        File f = new File(strPath);
        File[] files = f.listFiles();
        if (files == null) return null;

        String strMaxTimeFileName = null;
        long maxLastModifiedTime = 0, lastModifiedTime = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String strRealExtension = getExtensionName(getExtensionName(files[i].getAbsolutePath()));
                // The file's extension is upper-cased but strExt is compared as given, so callers
                // must pass it upper-case, such as "JPG".
                if(strRealExtension.toUpperCase().equals(strExt)) {
                    lastModifiedTime = files[i].lastModified();
                    // Strict greater-than keeps the first file seen among equal times, and a file
                    // whose lastModified is 0 is never picked. When no file matches, the result is
                    // null.
                    if (lastModifiedTime > maxLastModifiedTime) {
                        maxLastModifiedTime = lastModifiedTime;
                        strMaxTimeFileName = files[i].getAbsolutePath();
                    }
                }
            }
        }
        return strMaxTimeFileName;
    }

    /**
     * Opens the image's EXIF block, rewrites orientation, date-time, make and model, and
     * saveAttributes writes the tags back into the file. Only rotations 90, 180 and 270 set an
     * orientation; 0 or any other value leaves the existing tag in place. Any exception, such as
     * an unreadable or unsupported file, returns false.
     */
    public static boolean editExif(String strFile, String strDateTime, int iRotation) {
        try {
            ExifInterface exif = new ExifInterface(strFile);
            //re-enter oritation information
            switch (iRotation) {
                case 90:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                    break;
                case 180:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
                    break;
                case 270:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                    break;
                default:
                    break;
            }

            // strDateTime is stored exactly as passed, with no format check.
            exif.setAttribute(ExifInterface.TAG_DATETIME, strDateTime);
            exif.setAttribute(ExifInterface.TAG_MAKE, "Acme http://www.acme.example");
            exif.setAttribute(ExifInterface.TAG_MODEL, "Acme Silent Camera");
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the same tags as the shorter overload, with a different model string and optional GPS
     * tags.
     */
    public static boolean editExif(String strFile, String strDateTime, int iRotation, double dbAltitude, double dbLatitude, double dbLongitude) {
        try {
            ExifInterface exif = new ExifInterface(strFile);

            //re-enter oritation information
            switch (iRotation) {
                case 90:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                    break;
                case 180:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
                    break;
                case 270:
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                    break;
                default:
                    break;
            }

            exif.setAttribute(ExifInterface.TAG_DATETIME, strDateTime);
            exif.setAttribute(ExifInterface.TAG_MAKE, "Acme http://www.acme.example");
            exif.setAttribute(ExifInterface.TAG_MODEL, "Acme Speed Alarm");

            // -1 for the latitude means no location, so no GPS tags are written. EXIF keeps each
            // value as an unsigned rational (here in hundredths) with its sign in the REF tag.
            if(dbLatitude != -1) {
                //add GPS
                {
                    // Example: altitude -3.2 gives Math.round(320.0) = 320, written as "320/100"
                    // with ref "1" for below sea level. Latitude -12.345 gives 1234.5, rounded to
                    // 1235, written as "1235/100,0/1,0/1" with ref "S". The whole coordinate sits
                    // in the degrees part, with minutes and seconds set to zero.
                    exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.round(Math.abs(dbAltitude) * 100) + "/100");
                    exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, dbAltitude < 0 ? "1" : "0");
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, Math.round(Math.abs(dbLatitude) * 100) + "/100,0/1,0/1");
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, dbLatitude < 0 ? "S" : "N");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, Math.round(Math.abs(dbLongitude) * 100) + "/100,0/1,0/1");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, dbLongitude < 0 ? "W" : "E");
                }
            }
            exif.saveAttributes();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //jpg only
    public static String getLastPictureFilename(String strPath) {
        // Same scan as getLastModifiedFilename but fixed to JPG. An unreadable directory or no
        // match returns the empty string instead of null.
        File f = new File(strPath);
        File[] files = f.listFiles();
        if (files == null) return "";
        String strMaxTimeFileName = "";
        long maxLastModifiedTime = 0, lastModifiedTime = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String strRealExtention = getExtensionName(getExtensionName(files[i].getAbsolutePath()));
                if(strRealExtention.toUpperCase().equals("JPG")) {
                    lastModifiedTime = files[i].lastModified();
                    if (lastModifiedTime > maxLastModifiedTime) {
                        maxLastModifiedTime = lastModifiedTime;
                        strMaxTimeFileName = files[i].getAbsolutePath();
                    }
                }
            }
        }
        return strMaxTimeFileName;
    }

    //convert size in bytes to string with unit
    public static String bytesToString(long size) {
        // Thresholds use powers of 1024. GB keeps two decimals, while MB and kB truncate by
        // integer division, so 1536 gives "1 kB" and 1.5 MiB gives "1 MB". Negative sizes give "?
        // MB", and the GB decimal separator follows the default locale.
        if(size >= 1024 * 1024 * 1024) {
            return String.format("%.2fGB", (float)size / (float)(1024 * 1024 * 1024));
        }else if(size >= 1024 * 1024)  {
            return String.format("%d MB", (int)(size / (1024 * 1024)));
        }else if(size >= 1024)  {  //1024 => 1 KB
            return String.format("%d kB", (int)(size / 1024));
        }else if(size >= 0) {
            return String.format("%d B", size);
        }
        else {
            return "? MB";
        }
    }

    public static String serializeObjectToString(Serializable object) {
        // A null object gives the empty string, while a serialization failure gives null, so
        // callers can tell the two cases apart. The text uses encodeBytes' letters rather than hex
        // digits.
        String returnString = "";
        if (object == null) return returnString;
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(object);
            so.close();
            returnString = encodeBytes(bo.toByteArray());
        } catch (Exception e) {
            return null;
        }
        return returnString;
    }

    public static Object deserializeObjectFromString(String object) {
        // Null or empty input returns null before any decoding; decoding or deserialization
        // failures also return null.
        if (object == null || object.length() == 0) return null;
        try {
            ByteArrayInputStream bi = new ByteArrayInputStream(decodeBytes(object));
            ObjectInputStream oi = new ObjectInputStream(bi);
            return oi.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    //a-p
    public static String encodeBytes(byte[] buf) {
        // Each byte becomes two letters from 'a' to 'p', one per nibble, high nibble first. For
        // example, 0x3C gives 3 + 'a' = 'd' and 12 + 'a' = 'm', so "dm". The mask after the signed
        // shift drops the sign extension of negative bytes.
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            strbuf.append((char) (((buf[i] >> 4) & 0xF) + ((int) 'a')));
            strbuf.append((char) (((buf[i]) & 0xF) + ((int) 'a')));
        }
        return strbuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        // Reverses encodeBytes: "dm" gives (3 << 4) = 48, plus 12, which is 60 or 0x3C. For a high
        // nibble of 8 or more the shifted value wraps to a negative byte, and adding the low
        // nibble still yields the right bit pattern. The length must be even, because an odd
        // length makes charAt(i + 1) throw at the last pair.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    /**
     * Seconds are truncated and negatives clamp to zero. Minutes are not capped at 59: 125000 ms
     * gives 125 s, shown as "02:05", and 6000000 ms gives "100:00".
     */
    public static String formatMsToMinutes(long timeInMilliseconds) {
        //使用毫秒倒计时
        long timeInSeconds = timeInMilliseconds / 1000;  //s

        //秒倒计时
        if(timeInSeconds < 0) timeInSeconds = 0;
        String strTime = "";
        long mm = timeInSeconds / 60; strTime = String.format("%02d", mm) + ":";  //00:
        long ss = timeInSeconds - mm * 60; strTime += String.format("%02d", ss);
        return strTime;
    }

    public static String getNameFromFullPath(String strFilename) {
        // Strips the directory and the last extension, so "/DCIM/x/photo.jpg" gives "photo". With
        // no dot, getExtensionName returns the whole name, "." plus that name is not found, and
        // the name comes back unchanged. replace removes every occurrence, so "a.jpg.jpg" gives
        // "a". Null or empty input returns null.
        if(TextUtils.isEmpty(strFilename)) {
            return null;
        }

        String strFinalFilename = getFilename(strFilename);
        return strFinalFilename.replace("." + getExtensionName(strFinalFilename), "");
    }


    public static int getScreenBrightness(Context context)  {
        // Reads the system brightness setting on its 0–255 scale; if the read fails, the value
        // stays at 255.
        int nScreenBrightness = 255;
        try {
            nScreenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }

        return nScreenBrightness;
    }
    //save screen brightness to system settings
    public static void saveScreenBrightness(Context context, int iBrightness) {
        // Writing system settings needs the WRITE_SETTINGS permission. Any failure is swallowed,
        // so the call gives no sign of whether it took effect.
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, iBrightness);
        } catch (Exception e) {
            e.toString();
        }
    }
    public static void setScreenBrightness(Activity activity, int iBrightness) {
        // Changes brightness for this window only and leaves the system setting untouched. The
        // 0–255 value is scaled to the 0–1 fraction the window uses, so 128 becomes about 0.502.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = iBrightness / 255.0F;
        window.setAttributes(layoutParams);
    }

    public static String getLocalIPAddress()
    {
        // Walks every interface and address in enumeration order and returns the first
        // non-loopback IPv4 address as dotted text. If none is found, or any exception occurs, the
        // result is null; the Context overload collects all such addresses instead.
        try
        {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }
        return null;
    }


    /**
     *
     * @param context
     * @param rawID: R.raw.xxxx
     * @param strFileNameWithPath: new file name, with path!
     * @return
     */
    public static boolean copyRAWFile(Context context, int rawID, String strFileNameWithPath) {
        // Copies the raw resource to the given path in 1 KB chunks, creating or overwriting the
        // file. openRawResource runs outside the try, so an unknown rawID throws
        // Resources.NotFoundException to the caller, while an I/O failure returns false. Both
        // streams are closed in the finally block.
        int bytesRead;

        // Open your local raw resource as source
        InputStream is = context. getResources().openRawResource(rawID);

        // Open the destination file as the output stream
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(strFileNameWithPath);
            // Transfer bytes from the raw stream to the output
            byte[] buffer = new byte[1024];

            while ((bytesRead = is.read(buffer)) != -1){
                os.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if(is != null) {
                try {
                    is.close();
                }catch (Exception e) {
                }
            }

            if(os != null) {
                try {
                    os.close();
                } catch (Exception e){
                }
            }
        }

        return true;
    }

    public static String getVersionName(Context context) {
        // Version name of this app's own package; "N/A" when the lookup fails.
        String strVersionName = "N/A";
        try {
            strVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {

        }

        return strVersionName;
    }

    /**
     * @param context
     * @param hide statusBar
     * @param supportExKitkat hideNavigationbar
     */
    public static void setFullScreen(Activity context, boolean hide, boolean supportExKitkat) {
        // FLAG_FULLSCREEN hides the status bar on every version, while supportExKitkat adds the
        // system UI flags only from JELLY_BEAN (API 16) on. When showing, the LAYOUT flags stay
        // set, so content keeps laying out behind the system bars.
        final int sdkInt =  android.os.Build.VERSION.SDK_INT;
        if (hide) {
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (supportExKitkat && sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                // Hiding adds the FULLSCREEN, HIDE_NAVIGATION and LOW_PROFILE flags to the LAYOUT
                // flags that showing keeps.
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
        else {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (supportExKitkat && sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    public static int getRandomRange(Random randomGen, int iMin, int iMax) {
        // Draws one of the iMax - iMin + 1 values evenly, e.g. iMin 3, iMax 5: nextInt(3) gives
        // 0..2, result 3..5; iMax must not be below iMin.
        int i = randomGen.nextInt(iMax - iMin + 1);
        return i + iMin;
    }

    public static boolean isValidIPAddress(String strIPAddress) {
        if (Pattern.compile("\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b").matcher(strIPAddress).matches()) {
            return true;
        } else {
            return false;

        }

    }

    /**
     * IP v4 address string to long
     *
     * String strIP = "192.168.2.210";
     * long lIP = SQZCommonApis.strIPToLong(strIP);
     * String strIPNew = SQZCommonApis.longToStrIP(lIP);
     *
     * @param:strIp
     * @return
     */
    public static long strIPToLong(String strIp) {
        long[] ip = new long[4];
        int position1 = strIp.indexOf(".");

        int position2 = strIp.indexOf(".", position1 + 1);

        int position3 = strIp.indexOf(".", position2 + 1);

        ip[0] = Long.parseLong(strIp.substring(0, position1));

        ip[1] = Long.parseLong(strIp.substring(position1 + 1, position2));

        ip[2] = Long.parseLong(strIp.substring(position2 + 1, position3));

        ip[3] = Long.parseLong(strIp.substring(position3 + 1));

        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];

    }

    public static String longToStrIP(long longIp) {
        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf((longIp >>> 24)));
        sb.append(".");
        sb.append(String.valueOf((longIp & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf((longIp & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf(longIp & 0x000000FF));
        return sb.toString();
    }



    public static void copyStringToClipboard(Context context, String strString) {
        // Null or empty text is ignored and leaves the clipboard unchanged; the clip is created
        // with a null label.
        if (TextUtils.isEmpty(strString)) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(null, strString);
        // Set the clipboard's primary clip.
        cm.setPrimaryClip(clip);
    }


    public static String pasteStringFromClipboard(Context context) {
        // Gets a handle to the clipboard service.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item's text is returned; an empty clipboard or a clip with no items gives
        // null.
        ClipData clipData = cm.getPrimaryClip();
        if (clipData == null) {
            return null;
        }

        if (clipData.getItemCount() > 0) {
            // Gets the first item.
            ClipData.Item item = clipData.getItemAt(0);
            // getText() is null for a clip without text, e.g. a URI; that pastes nothing.
            return item.getText() != null ? item.getText().toString() : null;
        }
        return null;
    }

    public static String executeShellCommand(String strCommand) {
        // Runtime.exec splits strCommand on whitespace and starts the program directly, with no
        // shell, so pipes, redirection and quoting are not interpreted. Only standard output is
        // read, until end of stream. The process is destroyed afterwards, and any exception
        // returns null.
        int afterRead = 0;
        byte[] infos = new byte[1024];
        StringBuffer mStringBuffer = new StringBuffer();
        Arrays.fill(infos, (byte)0);
        try {
            Process process = Runtime.getRuntime().exec(strCommand);

            DataInputStream dis = new DataInputStream(process.getInputStream());
            Arrays.fill(infos, (byte) 0);
            while ((afterRead = dis.read(infos)) > 0) {
                // The buffer is zeroed before each read, so the first zero byte marks the end of
                // the new data; a full 1024-byte read has no zero and keeps afterRead. A zero byte
                // inside the output cuts that chunk there, and each chunk is decoded on its own
                // with the default charset.
                int iZeroTailIndex = afterRead;
                for (int iIndex = 0; iIndex < infos.length; iIndex++) {
                    if (infos[iIndex] == 0) {
                        iZeroTailIndex = iIndex;
                        break;
                    }
                }
                byte[] bytBuf = new byte[iZeroTailIndex];
                System.arraycopy(infos, 0, bytBuf, 0, iZeroTailIndex);
                mStringBuffer.append(new String(bytBuf));

                Arrays.fill(infos, (byte) 0);
            }
            process.destroy();
        } catch (Exception e) {
            return null;
        }

        return mStringBuffer.toString();
    }

    //GB or MB
    public static String formatMemorySize(long sizeMemoryInBytes) {
        // Values of at least 1 GiB show two decimals. Anything smaller shows whole MB by integer
        // division, so 500 KB shows "0 MB", and negative sizes also give "0 MB".
        if(sizeMemoryInBytes >= 1024 * 1024 * 1024) {  //>= GB(1G), float
            return String.format("%.2f GB", (float)sizeMemoryInBytes / (float)(1024 * 1024 * 1024));
        }else if(sizeMemoryInBytes >= 0) {
            return String.format("%d MB", (int) (sizeMemoryInBytes / (1024 * 1024)));
        }

        return "0 MB";
    }

    public static String formatMemorySizeFull(long sizeMemoryInBytes) {
        // Like formatMemorySize but with finer steps: 1536 gives "1.5 KB" and 3 MiB gives "3.0
        // MB". Below 1024, including negatives, the raw count is printed with "B", and decimal
        // separators follow the default locale.
        if(sizeMemoryInBytes >= 1024 * 1024 * 1024) {  //>= GB(1G), float
            return String.format("%.2f GB", (float)sizeMemoryInBytes / (float)(1024 * 1024 * 1024));
        }else if(sizeMemoryInBytes >= 1024 * 1024) {
            return String.format("%.1f MB", (float)sizeMemoryInBytes / (float)(1024 * 1024));
        }else if(sizeMemoryInBytes >= 1024) {
            return String.format("%.1f KB", (float)sizeMemoryInBytes / (float)(1024));
        }else {
            return String.format("%d B", sizeMemoryInBytes);
        }
    }


    public static boolean isRoot() {
        // Starts su, sends id and reads one chunk of its output. Root is reported only if that
        // chunk contains "uid=0(", the form id prints for user 0. The read blocks until su writes
        // output or closes the stream, and if su cannot be started, exec throws and the result is
        // false.
        boolean isRoot = false;
        byte[] buf = new byte[1024];
        Arrays.fill(buf, (byte)0);
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            DataInputStream dis = new DataInputStream(process.getInputStream());
            os.writeBytes("id" + "\n");
            os.flush();
            if (dis.read(buf)>0) {
                String strUid = new String(buf);
                if(strUid.contains("uid=0(")) {
                    os.writeBytes("exit\n");
                    os.flush();
                    isRoot = true;
                }
            }
            process.destroy();
        } catch (Exception e) {
            isRoot = false;
        }

        return isRoot;
    }

    public static String copyFile(String strFileSrc, String strFileDest) {
        // Copies in 16 KB chunks, overwriting strFileDest, and both streams close through
        // try-with-resources. The result is null both on success and when the source does not
        // exist, so those cases look alike. An exception returns its toString text.
        File fileSrc = new File(strFileSrc);
        if (fileSrc.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(strFileSrc);
                 FileOutputStream fileOutputStream = new FileOutputStream(strFileDest)) {
                byte[] buffer = new byte[16384];
            /* 指定读取文件时每次的缓存大小，这里假定每次缓存本地磁盘的16K数据 */
                while (true) {
                    int iBytesRead = fileInputStream.read(buffer); //读取文件
                    if (iBytesRead == -1) //判断文件是否读完
                        break;
                    fileOutputStream.write(buffer, 0, iBytesRead); //写文件
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                return e.toString();
            }
        }

        return null;
    }

    public static String executeRootCommand(String strCommand, int iSize) {
        // One buffer of iSize bytes serves both reads, so output longer than iSize is cut. The
        // command runs only after id confirms uid 0; otherwise the result stays null. No line
        // ending is added to strCommand, so it needs its own to stay apart from the exit line
        // written after it.
        String strMessage = null;
        byte[] buf = new byte[iSize];
        Arrays.fill(buf, (byte)0);
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            DataInputStream dis = new DataInputStream(process.getInputStream());
            os.writeBytes("id" + "\n");
            os.flush();
            if (dis.read(buf)>0) {
                String strUid = new String(buf);
                if(strUid.contains("uid=0(")) {
                    strMessage = strUid;
                    os.writeBytes(strCommand);
                    os.flush();
                    Arrays.fill(buf, (byte)0);
                    // Only output already available right after the flush is read; if none is
                    // available yet, the result is the empty string. A zero byte ends the text, as
                    // in executeShellCommand, and if the read returns nothing, the id output
                    // remains the result.
                    if(dis.available() > 0) {
                        if(dis.read(buf)>0) {
                            int iZeroTailIndex = buf.length;
                            for(int index=0;index<buf.length;index++) {
                                if(buf[index] == 0) {
                                    iZeroTailIndex = index;
                                    break;
                                }
                            }
                            byte[] bytBuf = new byte[iZeroTailIndex];
                            System.arraycopy(buf, 0, bytBuf, 0, iZeroTailIndex);
                            strUid = new String(bytBuf);
                            strMessage = strUid;
                        }
                    }else {
                        strMessage = "";
                    }

                    os.writeBytes("exit\n");
                    os.flush();
                }
            }
            // waitFor lets su finish after the exit line before the process is destroyed.
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
            strMessage = null;
        }

        return strMessage;
    }

    public static String formatSeconds(long iSeconds) {
        // Splits the total into hours, minutes and seconds. Hours appear only when nonzero and are
        // not padded, so 125 gives "02:05" and 3725 gives "1:02:05".
        long hours = iSeconds / 3600;
        long remainder = iSeconds - (hours * 3600);
        long mins = remainder / 60;
        remainder = remainder - (mins * 60);
        long secs = remainder;
        if(hours == 0) {
                    return String.format("%02d:%02d", mins, secs);
        }else {
            return String.format("%d:%02d:%02d", hours , mins, secs);
        }
    }

    public static boolean isXLargeTablet(Context context) {
        // Masks the screen size class out of screenLayout and compares it with XLARGE, the largest
        // size class, so only xlarge screens return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static void showMessage(Context context, String strMsg) {
        // A Toast must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }

    public static ArrayList<String> getMediaFilenames(String strPath) {
        // Lists JPG, PNG and MP4 files of any letter case, newest first; an unreadable directory
        // gives an empty list.
        ArrayList<String> arrayListFiles = new ArrayList<>();

        HashMap<String, String> mapSort = new HashMap<>();

        File f = new File(strPath);
        File[] files = f.listFiles();
        if (files == null) return arrayListFiles;
        long lastModifiedTime = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String strRealExtention = getExtensionName(files[i].getAbsolutePath()).toUpperCase();
                if(strRealExtention.equals("JPG") || strRealExtention.equals("PNG")
                        || strRealExtention.equals("MP4")) {
                    lastModifiedTime = files[i].lastModified();
                    // The key is the lastModified number followed by the path, so files with equal
                    // times stay distinct and fall back to path order. TreeMap sorts these keys as
                    // text, which matches time order while the times have the same number of
                    // digits. The reverse afterwards puts the newest first.
                    mapSort.put(String.format("%d%s", lastModifiedTime, files[i].getAbsolutePath()), files[i].getAbsolutePath());
                }
            }
        }

        TreeMap<String, String> sorted_map = new TreeMap<String, String>(mapSort);
        arrayListFiles.addAll(sorted_map.values());

        Collections.reverse(arrayListFiles);

        return arrayListFiles;
    }

    //reads the level from the sticky android.intent.action.BATTERY_CHANGED broadcast
    public static int getBatteryPercentage(Context context) {

        // A null receiver returns the sticky battery intent without registering a receiver.
        // EXTRA_LEVEL is returned as is, without dividing by EXTRA_SCALE, and 100 is used when the
        // extra is missing.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);

        return level;
    }

    /**
     * Only the AC, USB and wireless codes count as connected. The default -1, used when
     * EXTRA_PLUGGED is missing, and 0, when running on battery, both give false.
     */
    public static boolean isPowerConnected(Context context) {
        // A null receiver returns the current sticky battery intent without registering.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Is a power source plugged in?
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        //BatteryManager.EXTRA_PLUGGED : 1 AC 2 usb 4 wireless
        boolean isPowerConnected = ((status == BatteryManager.BATTERY_PLUGGED_AC)
                                || (status == BatteryManager.BATTERY_PLUGGED_USB)
                                || (status == BatteryManager.BATTERY_PLUGGED_WIRELESS));
        return isPowerConnected;
    }

    public static void setLocale(Context context, String strLocale) {
        // strLocale is a key of mHashMapLocales, such as "de" for Locale.GERMAN; a code not in the
        // table yields null, and that null is set as the locale. The change applies to this
        // context's Resources, so strings loaded through them afterwards use the new
        // configuration.
        Locale locale = mHashMapLocales.get(strLocale);

        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        config.locale = locale;
        context.getResources().updateConfiguration(config, dm);
    }

    public static Bitmap loadVectorBitmap(Context context, int iDrawableXML) {
        // Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, 4 bytes per pixel,
        // and setBounds to the canvas size makes the drawing fill it. A drawable without an
        // intrinsic size reports -1, and createBitmap throws for a non-positive size.
        Drawable vectorDrawable = ContextCompat.getDrawable(context, iDrawableXML);
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static ArrayList<String> getLocalIPAddress(Context context) {
        // Collects every non-loopback IPv4 address in interface order. An exception keeps the
        // addresses gathered so far, and finding none gives an empty list.
        ArrayList<String> arrayListLocalIPAddresses = new ArrayList<>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        arrayListLocalIPAddresses.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (Exception ex) {
        }
        return arrayListLocalIPAddresses;
    }
}
