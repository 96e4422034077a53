/*
 * Holds one attachment's uri, mime type, name, size and order, plus an id that stays null until
 * set, and carries it between components as a Parcelable. The uri is fixed at construction; the
 * other fields can be changed by setters. The parcel constructor and writeToParcel must keep the
 * same field order.
 */
package notes.easy.android.mynotes.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A file attached to a note: a photo, drawing, recording or video kept in the app's files.
 * Attachments of order 0 are the candidates for a note card's thumbnail.
 */
public class Attachment implements Parcelable {
    /**
     * Boxed so null can stand for an attachment not yet given an id.
     */
    private Long id;
    private Uri uri;
    private String mime_type;
    private String name;
    private long size;
    private int order;

    public Attachment(Uri uri, String mimeType) {
        this.uri = uri;
        this.mime_type = mimeType;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added to both at the
     * same place.
     */
    protected Attachment(Parcel in) {
        // writeValue and readValue carry a null id, which writeLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uri = in.readParcelable(Uri.class.getClassLoader());
        mime_type = in.readString();
        name = in.readString();
        size = in.readLong();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeParcelable(uri, flags);
        dest.writeString(mime_type);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** The name shown for the file: its own name, else the last part of its uri. */
    @Override
    public String toString() {
        // With no name the uri's last segment is used, e.g. .../files/IMG_1.jpg gives IMG_1.jpg;
        // with neither name nor uri the result is null.
        if (!TextUtils.isEmpty(name) || uri == null) {
            return name;
        }
        return uri.getLastPathSegment();
    }
}
