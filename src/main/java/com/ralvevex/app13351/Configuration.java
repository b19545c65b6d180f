package com.ralvevex.app13351;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

/**
 * Compile-time constants shared across the app. The paths and time zones below are fixed once,
 * when this class is first loaded.
 */
public class Configuration {

    public static final boolean SHOW_LOGS = false;

    public static final boolean USE_MOCKED_CREDS = false;

    public static final int APP_ID = 13351;

    /**
     * Every server address below is built from this base. It must keep its trailing slash, because
     * the suffixes are appended with no leading slash. The system property "app.server.url" sets it,
     * so that a run can point the app at another server.
     */
    private static final String GEEK_APPS_URL = System.getProperty("app.server.url", "https://api.platform.example/");
    public static final String SERVER_API_URL = GEEK_APPS_URL;
    private static final String ACTUAL_SERVER_API_URL = GEEK_APPS_URL;
    public static final String SERVER_FILES_CATEGORY = GEEK_APPS_URL + "uploads/files/";
    public static final String SERVER_CHAT_URL = GEEK_APPS_URL + "signalr";
    public static final String SERVER_IMAGE_CATEGORY = GEEK_APPS_URL + "uploads/images/";
    public static final String SERVER_SOUND_CATEGORY = GEEK_APPS_URL + "uploads/sounds/";
    public static final String SERVER_VIDEO_CATEGORY = GEEK_APPS_URL + "uploads/videos/";
    /**
     * Static map picture service for chat location messages (Google Static Maps API style: center,
     * zoom, size and markers parameters). The system property "app.staticmap.url" sets it; without
     * it the messages show their placeholder.
     */
    public static final String STATIC_MAP_URL = System.getProperty("app.staticmap.url");
    public static final long TIMEOUT_SECONDS = 60;
    /**
     * Read once, at class load. It ends with a separator so that child paths can append a bare
     * name.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.ralvevex.app13351" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";

    /**
     * Read as milliseconds, this is 60 × 60 × 1000, which is one hour.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 3600000;
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Captured at class load, so a later change of the device time zone is not reflected here.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

}
