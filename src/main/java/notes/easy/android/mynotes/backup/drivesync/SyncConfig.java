/*
 * Parcelable record pairing a Drive config file id with the list of SyncInfo entries, so it can be
 * passed between Android components. writeToParcel writes the id and then the list, and the Parcel
 * constructor reads them back in the same order. Changing one side without the other corrupts the
 * object.
 */
package notes.easy.android.mynotes.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SyncConfig implements Parcelable {
    public static final Creator<SyncConfig> CREATOR =
            new Creator<SyncConfig>() {
                @Override
                public SyncConfig createFromParcel(Parcel in) {
                    return new SyncConfig(in);
                }

                @Override
                public SyncConfig[] newArray(int size) {
                    return new SyncConfig[size];
                }
            };

    /**
     * Starts empty, but the setter and the Parcel constructor replace it. The getter returns this
     * live list, not a copy.
     */
    private List<SyncInfo> backupInfoList = new ArrayList<>();
    public String configFileId;

    public SyncConfig() {
    }

    protected SyncConfig(Parcel in) {
        configFileId = in.readString();
        // When a null list was written, createTypedArrayList returns null, so a config
        // round-tripped after setBackupInfoList(null) has a null list.
        backupInfoList = in.createTypedArrayList(SyncInfo.CREATOR);
    }

    public SyncConfig(String configFileId) {
        this.configFileId = configFileId;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public List<SyncInfo> getBackupInfoList() {
        return backupInfoList;
    }

    public String getConfigFileId() {
        return configFileId;
    }


    public void setBackupInfoList(List<SyncInfo> backupInfoList) {
        this.backupInfoList = backupInfoList;
    }

    public void setConfigFileId(String configFileId) {
        this.configFileId = configFileId;
    }

    @Override
    public String toString() {
        return "SyncConfig{" +
                "configFileId='" + configFileId + '\'' +
                ", backupInfoList=" + backupInfoList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configFileId);
        dest.writeTypedList(backupInfoList);
    }
}
