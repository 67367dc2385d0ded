/*
 * Holds the settings for one app update and carries them between Android components as a
 * Parcelable. The settings cover title, version, APK location, checksum and signature, dialog and
 * notification options, retry count and string extras. Fields keep their declared defaults unless
 * set, and several have no setter, so in this class they are filled only by the Parcel
 * constructor. writeToParcel and the Parcel constructor handle the fields in exactly the same
 * order, and the format depends on that. A field added to one must be added at the same place in
 * the other.
 */
package com.melnovan.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新配置实体类.
 */
public class UpdateConfig implements Parcelable {

    private String title;
    private String version;
    private String apkPath;
    /**
     * These defaults apply only to objects made with the no-argument constructor; the Parcel
     * constructor overwrites every one of them.
     */
    private boolean autoInstall = true;
    private boolean showNotification = true;
    private int versionCode;
    private int dialogStyle = 102;
    private String changeLog;
    private String md5;
    private String signature;
    private boolean allowResume = true;
    private int retryCount = 3;
    private boolean showDialog = true;
    private boolean silent;
    private boolean downloading;
    /**
     * Boxed so that "no id" can be kept as null: writeValue and readValue carry the null through
     * the Parcel, which a plain int could not.
     */
    private Integer notificationId;
    private Map<String, String> extras;
    private boolean cancelable = true;
    private String fileName;

    /**
     * Leaves every field at its declared default, with extras still null.
     */
    public UpdateConfig() {

    }

    protected UpdateConfig(Parcel in) {
        title = in.readString();
        version = in.readString();
        apkPath = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        autoInstall = in.readByte() != 0;
        showNotification = in.readByte() != 0;
        versionCode = in.readInt();
        dialogStyle = in.readInt();
        changeLog = in.readString();
        md5 = in.readString();
        signature = in.readString();
        allowResume = in.readByte() != 0;
        retryCount = in.readInt();
        showDialog = in.readByte() != 0;
        silent = in.readByte() != 0;
        downloading = in.readByte() != 0;
        // readValue returns null when null was written, so an unset notification id comes back as
        // null.
        notificationId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Extras are stored as a count followed by key and value pairs; for example, a map {a=1}
        // is written as 1, "a", "1" and read back into a one-entry HashMap.
        int extrasSize = in.readInt();
        // A null map was written as count 0, so extras comes back as an empty map, not null.
        extras = new HashMap<>(extrasSize);
        for (int i = 0; i < extrasSize; i++) {
            String key = in.readString();
            String value = in.readString();
            extras.put(key, value);
        }
        // Read after the extras entries, matching the write order exactly.
        cancelable = in.readByte() != 0;
        fileName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getMd5() {
        return md5;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAllowResume() {
        return allowResume;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Returns the map held by this object, so changes made through it affect this config.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(version);
        dest.writeString(apkPath);
        // True is written as 1 and false as 0, matching the != 0 check on read.
        dest.writeByte(autoInstall ? (byte) 1 : (byte) 0);
        dest.writeByte(showNotification ? (byte) 1 : (byte) 0);
        dest.writeInt(versionCode);
        dest.writeInt(dialogStyle);
        dest.writeString(changeLog);
        dest.writeString(md5);
        dest.writeString(signature);
        dest.writeByte(allowResume ? (byte) 1 : (byte) 0);
        dest.writeInt(retryCount);
        dest.writeByte(showDialog ? (byte) 1 : (byte) 0);
        dest.writeByte(silent ? (byte) 1 : (byte) 0);
        dest.writeByte(downloading ? (byte) 1 : (byte) 0);
        dest.writeValue(notificationId);
        // A null map is written as size 0 with no entries.
        if (extras != null) {
            dest.writeInt(extras.size());
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeByte(cancelable ? (byte) 1 : (byte) 0);
        dest.writeString(fileName);
    }

    /**
     * Android uses this to rebuild an UpdateConfig from a Parcel through the protected constructor
     * and to create typed arrays of it.
     */
    public static final Creator<UpdateConfig> CREATOR = new Creator<UpdateConfig>() {
        @Override
        public UpdateConfig createFromParcel(Parcel in) {
            return new UpdateConfig(in);
        }

        @Override
        public UpdateConfig[] newArray(int size) {
            return new UpdateConfig[size];
        }
    };
}
