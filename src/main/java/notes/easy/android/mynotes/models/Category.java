package notes.easy.android.mynotes.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of notes. The id is chosen by whoever creates it (the creation time in millis);
 * 100000001 stands for the "all notes" tab and is never stored. The description holds the manual
 * sort position as text, the color an ARGB int as decimal text, locked is 0 or 1.
 */
public class Category implements Parcelable {
    private Long id;
    private String name;
    private String description;
    private String color;
    private int locked;
    /** Place of this category in the list DbHelper.getCategories() returned. */
    private int count;

    public Category() {
    }

    public Category(Long id, String name, String description, String color) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.color = color;
    }

    protected Category(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        color = in.readString();
        locked = in.readInt();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(color);
        dest.writeInt(locked);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
