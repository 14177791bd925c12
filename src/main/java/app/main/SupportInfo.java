/*
 * Keeps a per-day event log in preferences and assembles the support report. logEvent reads the
 * stored JSON log, adds one timestamped entry to the newest day record or a new one, and writes
 * the whole log back. sendSupportLog reads the same log, flattens it into <br/>-separated lines,
 * surrounds it with labelled preference values and device, memory, network, version and display
 * details, and posts the result as an error report's trace. Both depend on the instance and Gson
 * that getInstance creates, and on AppState.context for system services and resources.
 */
package app.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.EventLog;
import com.talneNex.VIDEO1st.models.EventLogDay;
import com.google.gson.Gson;

import network.NetworkUtils;
import network.RequestCallbacks;
import api.ApiConfig;

import app.media.DeviceInfo;
import app.media.Preferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * The app's event log and support report. The two date formats are the ones logEvent needs:
 * dayKeyFormat the ddMMyyyy day key, entryTimeFormat the entry timestamp.
 */
public final class SupportInfo {
    /**
     * The single instance, created lazily and never cleared.
     */
    public static SupportInfo instance;
    /**
     * getInstance sets it together with the instance and the constructor is private, so any
     * instance means gson is already set.
     */
    public static Gson gson;

    public SimpleDateFormat dayKeyFormat;
    public SimpleDateFormat entryTimeFormat;

    /**
     * Creates the shared instance, which holds the date formats logEvent needs. The
     * shared Gson used by logEvent and sendSupportLog is created only here, so call this first.
     */
    public static SupportInfo getInstance() {
        if (SupportInfo.instance == null) {
            SupportInfo.instance = new SupportInfo();
            SupportInfo.gson = new Gson();
        }

        return SupportInfo.instance;
    }

    /**
     * Appends a timestamped entry to the persisted event log under the current day, starting a new
     * day record when the day key changes.
     */
    public final void logEvent(String data) {
        // A log never written is treated as a fresh EventLog; stored text Gson cannot read throws
        // from here.
        String eventLogJson = Preferences.getString("event_log");
        EventLog eventLog = eventLogJson != null
                ? SupportInfo.gson.fromJson(eventLogJson, EventLog.class)
                : new EventLog();

        // One Date feeds both the day key and the entry stamp, so an entry near midnight cannot
        // carry one day's key and the next day's time.
        Date date = new Date();
        // The key is eight digits with the day first, compared below as a plain string.
        String dateTag = this.dayKeyFormat.format(date);

        EventLogDay eventLogDay = null;
        // Only the last day is compared, so an entry joins an existing day only when that day is
        // the newest record.
        if (eventLog.eventLogDays.size() > 0) {
            ArrayList<EventLogDay> eventLogDays = eventLog.eventLogDays;
            EventLogDay lastDay = eventLogDays.get(eventLogDays.size() - 1);
            // Keys match only when day, month and year are all equal, so the first entry after
            // midnight starts a new record.
            if (lastDay.dateKey.equals(dateTag)) {
                eventLogDay = lastDay;
            }
        }

        StringBuilder entryBuilder = new StringBuilder();
        // The entry reads "<stamp>: <data>", the stamp taken from entryTimeFormat with a two-digit
        // year and milliseconds.
        entryBuilder.append(this.entryTimeFormat.format(date)).append(": ").append(data);
        String entry = entryBuilder.toString();

        if (eventLogDay == null) {
            // A new record holds just this entry, with no leading ';'.
            EventLogDay newDay = new EventLogDay();
            newDay.dateKey = dateTag;
            newDay.eventLog = entry;
            eventLog.eventLogDays.add(newDay);
        } else {
            // Entries within a day are joined by ';'. sendSupportLog turns each ';' into a line
            // break, including any ';' inside data.
            eventLogDay.eventLog = eventLogDay.eventLog + ";" + entry;
        }

        // The whole log is serialized and rewritten on every call. No day is ever removed, so the
        // stored string only grows.
        Preferences.putString("event_log", gson.toJson(eventLog));
    }

    /**
     * Builds an HTML-style report from stored preferences, the event log, and device, app, network
     * and display details, then sends it through ApiConfig.sendErrorReport.
     */
    public final void sendSupportLog() {
        // The log is read the same way as in logEvent, so a report sent before any event has an
        // empty log.
        String eventLogJson = Preferences.getString("event_log");
        EventLog eventLog = eventLogJson != null
                ? gson.fromJson(eventLogJson, EventLog.class)
                : new EventLog();

        String eventLogString = "";

        // Days are appended in stored order, oldest first, each on a new line.
        Iterator<EventLogDay> it = eventLog.eventLogDays.iterator();
        while (it.hasNext()) {
            EventLogDay day = it.next();
            StringBuilder builder = new StringBuilder();
            builder.append(eventLogString);
            // Worked example: days holding "a;b" and "c" give "a<br/>b<br/>c"; the separator is
            // added only once the string is non-empty, so nothing comes before the first day.
            if (!eventLogString.isEmpty()) {
                builder.append("<br/>");
            }

            eventLogString = builder.append(day.eventLog.replace(";", "<br/>")).toString();
        }

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(eventLogString);
        // The trailing break, added even to an empty log, puts the SharedPreferences END marker on
        // its own line after the log.
        logBuilder.append("<br/>");
        eventLogString = logBuilder.toString();

        StringBuilder report = new StringBuilder();
        // Each section is framed by START and END marker lines, and <br/> is the only line
        // separator used anywhere in the report.
        report.append("--------SharedPreferences START-------");
        report.append("<br/>");
        // Together with the break just before it, this leading break leaves one empty line under
        // the START marker.
        report.append("<br/>user_full_name: ");
        report.append(Preferences.getString("user_full_name"));
        // The label says center_name, but the value comes from the centre_name key.
        report.append("<br/>center_name: ");
        report.append(Preferences.getString("centre_name"));
        report.append("<br/>login_email_address: ");
        report.append(Preferences.getString("login_email_address"));
        report.append("<br/>last_logged_accounts: ");
        report.append(Preferences.getString("last_logged_accounts"));
        report.append("<br/>token_id: ");
        report.append(Preferences.getString("token_id"));
        // Labelled token_valid_to, the value is the long stored under token_timestamp.
        report.append("<br/>token_valid_to: ");
        report.append(Preferences.getLong("token_timestamp"));
        report.append("<br/>country_subdomain: ");
        report.append(Preferences.getString("country_subdomain"));
        report.append("<br/>country_culture: ");
        report.append(Preferences.getString("country_culture"));
        report.append("<br/>selected_target: ");
        report.append(Preferences.getString("selected_target"));
        report.append("<br/>upload_speed: ");
        report.append(Preferences.getString("upload_speed"));
        report.append("<br/>max_video_count: ");
        report.append(Preferences.getInt("max_video_count"));
        report.append("<br/>max_photo_count: ");
        report.append(Preferences.getInt("max_photo_count"));
        report.append("<br/>website_max_video_count: ");
        report.append(Preferences.getInt("website_max_video_count"));
        report.append("<br/>website_max_photo_count: ");
        report.append(Preferences.getInt("website_max_photo_count"));
        report.append("<br/>stock_max_video_count: ");
        report.append(Preferences.getInt("stock_max_video_count"));
        report.append("<br/>stock_max_photo_count: ");
        report.append(Preferences.getInt("stock_max_photo_count"));
        report.append("<br/>stock_system_supplier: ");
        report.append(Preferences.getString("stock_system_supplier"));
        report.append("<br/>stock_photo_resolution_array: ");
        report.append(Preferences.getString("stock_photo_resolution_array"));
        report.append("<br/>scene_background_available: ");
        report.append(Preferences.getBoolean("scene_background_available"));
        report.append("<br/>customer_video_available: ");
        report.append(Preferences.getBoolean("customer_video_available"));
        // The label says publishing_video_available, but the key read is
        // website_publishing_available.
        report.append("<br/>publishing_video_available: ");
        report.append(Preferences.getBoolean("website_publishing_available"));
        report.append("<br/>stock_video_available: ");
        report.append(Preferences.getBoolean("stock_video_available"));
        report.append("<br/>video_pause_available: ");
        report.append(Preferences.getBoolean("video_pause_available"));
        report.append("<br/>vehicle_available: ");
        report.append(Preferences.getBoolean("vehicle_available"));
        report.append("<br/>customer_available: ");
        report.append(Preferences.getBoolean("customer_available"));
        report.append("<br/>message_available: ");
        report.append(Preferences.getBoolean("message_available"));
        report.append("<br/>note_available: ");
        report.append(Preferences.getBoolean("note_available"));
        report.append("<br/>files_destination IMPORTANT: ");
        report.append(Preferences.getString("files_destination"));
        // ApiRequest writes request_method on a failed request as the method and path of the last
        // failure; request_json, error_message and error_status_code, stored at the same time, are
        // not part of this report.
        report.append("<br/>request_method: ");
        report.append(Preferences.getString("request_method"));
        // Written by AppState.logActivity, which skips lists with a single entry.
        report.append("<br/>activity_history: ");
        report.append(Preferences.getString("activity_history"));
        report.append("<br/>event_log: ");
        report.append(eventLogString);
        report.append("--------SharedPreferences END-------");
        report.append("<br/>");
        report.append("--------Device Info START-------");
        report.append("<br/>");
        // These fields come straight from android.os.Build: the release string, the API level as
        // an int, the brand, the manufacturer and the model.
        report.append("VERSION.RELEASE: ");
        report.append(Build.VERSION.RELEASE);
        report.append("<br/>");
        report.append("VERSION.SDK.NUMBER: ");
        report.append(Build.VERSION.SDK_INT);
        report.append("<br/>");
        report.append("BRAND: ");
        report.append(Build.BRAND);
        report.append("<br/>");
        report.append("MANUFACTURER: ");
        report.append(Build.MANUFACTURER);
        report.append("<br/>");
        report.append("MODEL: ");
        report.append(Build.MODEL);
        report.append("<br/>");
        // OTHER packs several values onto one line, separated by "| ", so it reads like "OTHER:
        // vHD: true| pHD: false| fIntMemSiz: ...".
        report.append("OTHER: ");
        report.append("vHD: ");
        // vHD and pHD are the stored video_size_hd_available and photo_size_hd_available flags.
        report.append(Preferences.getBoolean("video_size_hd_available"));
        report.append("| pHD: ");
        report.append(Preferences.getBoolean("photo_size_hd_available"));
        report.append("| fIntMemSiz: ");

        // Free space is measured on the partition that holds the data directory.
        File usableFile = Environment.getDataDirectory();
        StatFs stat = new StatFs(usableFile.getPath());
        // The long variants keep the product in range. For example, 1,000,000 blocks of 4096 bytes
        // is 4,096,000,000 bytes, which is beyond int.
        report.append(DeviceInfo.formatByteCount(stat.getAvailableBlocksLong() * stat.getBlockSizeLong()));
        report.append("| fExtMemSiz: ");
        // When external storage is not mounted, "none" takes the place of a byte count.
        report.append(DeviceInfo.isExternalStorageMounted() ? DeviceInfo.formatByteCount(DeviceInfo.getAvailableExternalBytes()) : "none");
        report.append("| extRmv: ");
        // Environment.isExternalStorageRemovable tells, as true or false, whether the primary
        // external storage can be removed.
        report.append(Environment.isExternalStorageRemovable());
        report.append("| avlRAM: ");
        // Requires AppState.context to be set. It is also used below for the version string, network
        // details and display metrics.
        ActivityManager activityManager = (ActivityManager) AppState.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills memoryInfo in place; availMem is the memory the system reports as
        // available now.
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division to whole megabytes: 1,610,612,736 bytes gives 1536MB, and any remainder
        // is dropped.
        report.append(memoryInfo.availMem / 1048576L + "MB");
        report.append("| ntwCon: ");
        // This is the same connection type that the Network Info section prints again below.
        report.append(NetworkUtils.getConnectionType());
        report.append("| uplLgn: ");
        // Seconds since the stored upload token timestamp: 90,500 ms gives 90.5s.
        report.append((System.currentTimeMillis() - Preferences.getLong("media_upload_token_timestamp")) / 1000.0f);
        report.append("s");
        report.append("<br/>");
        report.append("--------Device Info END-------");
        report.append("<br/>");
        report.append("--------Application Info START-------");
        report.append("<br/>");
        report.append("versionName: ");
        // The version comes from the version_full string resource, the same value passed as
        // versionName below.
        report.append(AppState.context.getResources().getString(R.string.version_full));
        report.append("<br/>");
        report.append("--------Application Info END-------");
        report.append("<br/>");
        report.append("--------Network Info START-------");
        report.append("<br/>");
        report.append(NetworkUtils.getConnectionType());
        report.append("<br/>");
        // The Wi-Fi details are built by DeviceInfo.getWifiDetails from the running activity.
        report.append(DeviceInfo.getWifiDetails(AppState.context));
        report.append("<br/>");
        report.append("--------Network Info END-------");
        report.append("<br/>");
        report.append("--------Display details START-------");
        // The metrics follow the current resources, so height and width swap with orientation; a
        // density of 2.0 goes with a densityDpi of 320.
        DisplayMetrics metrics = AppState.context.getResources().getDisplayMetrics();
        report.append("<br/>");
        report.append("heightPixels: ");
        report.append(metrics.heightPixels);
        report.append("<br/>");
        report.append("widthPixels: ");
        report.append(metrics.widthPixels);
        report.append("<br/>");
        report.append("density: ");
        report.append(metrics.density);
        report.append("<br/>");
        report.append("densityDpi: ");
        report.append(metrics.densityDpi);
        report.append("<br/>");
        report.append("--------Display details END-------");

        String reportText = report.toString();
        // Only the success and error listeners are set here; sendErrorReport passes them on to
        // ApiRequest.send.
        RequestCallbacks callbacks = new RequestCallbacks();
        callbacks.onSuccess = new ClearLoadingOnSuccess();
        callbacks.onError = new ClearLoadingOnError();
        // The whole report travels as the Trace field; the method name "Support Info Log" marks
        // it, and the NetworkError field is left empty.
        ApiConfig.sendErrorReport(callbacks, reportText,
                AppState.context.getResources().getString(R.string.version_full),
                "Support Info Log",
                "");
    }

    /**
     * Private, so getInstance is the only way to get an instance. Both formats use the default
     * locale and time zone, so day keys change at local midnight.
     */
    private SupportInfo() {
        dayKeyFormat = new SimpleDateFormat("ddMMyyyy");
        entryTimeFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss.SSS");
    }
}
