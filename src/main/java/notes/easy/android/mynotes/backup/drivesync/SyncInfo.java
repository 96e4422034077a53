/*
 * Parcelable entry describing one backed-up item: its id, a version number, and the Drive id of
 * its zip. Fields are written and read in the order id, version, zipDriveId, so both sides must
 * change together.
 */
package notes.easy.android.mynotes.backup.drivesync;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncInfo implements Parcelable{

    /**
     * Has no setter, so it is fixed once the entry is built.
     */
    private String id;
    private long version;
    private String zipDriveId;

    public SyncInfo() {
    }

    public SyncInfo(String id, long version, String zipDriveId) {
        this.id = id;
        this.version = version;
        this.zipDriveId = zipDriveId;
    }


    protected SyncInfo(Parcel in) {
        id = in.readString();
        version = in.readLong();
        zipDriveId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public String getZipDriveId() {
        return zipDriveId;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setZipDriveId(String zipDriveId) {
        this.zipDriveId = zipDriveId;
    }

    @Override
    public String toString() {
        return "SyncInfo{" +
                "id='" + id + '\'' +
                ", version=" + version +
                ", zipDriveId='" + zipDriveId + '\'' +
                '}';
    }

    /**
     * Equality uses only id. Two entries with different versions or zip ids are therefore equal,
     * so list contains, indexOf and remove match by id alone. An entry with a null id equals only
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SyncInfo)) {
            return false;
        }
        return id != null && id.equals(((SyncInfo) obj).id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(version);
        dest.writeString(zipDriveId);
    }

    public static final Creator<SyncInfo> CREATOR = new Creator<SyncInfo>() {
        @Override
        public SyncInfo createFromParcel(Parcel in) {
            return new SyncInfo(in);
        }

        @Override
        public SyncInfo[] newArray(int size) {
            return new SyncInfo[size];
        }
    };
}
