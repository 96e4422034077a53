package notes.easy.android.mynotes.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A note. A new note has no id until DbHelper.updateNote stores it; two notes are equal when they
 * have the same id. The alarm is the reminder time in millis as text (null: no reminder). A locked
 * note keeps a copy of the pattern password in pattern and of the PIN in latitude. Checklist
 * notes hold their items as "[ ]" / "[x]" lines in the content.
 */
public class Note implements Parcelable {
    private Long _id;
    private Long creation;
    private Long lastModification;
    private String title = "";
    private String content = "";
    private boolean archived;
    private boolean trashed;
    private String alarm;
    private boolean reminderFired;
    private String recurrenceRule;
    private String latitude;
    private boolean locked;
    private String pattern;
    private boolean checklist;
    private Category category;
    private List<Attachment> attachmentsList = new ArrayList<>();
    /** The background: a colour ("#AARRGGBB") or a drawable name; stickyType tells which kind. */
    private String stickyColor;
    private int stickyType;
    /** 1 when the note is pinned to the top of the lists. */
    private int pinState;
    /**
     * The content's rich-text spans as the editor keeps them: comma-separated entries such as
     * "f4/17/20" (DetailFragment writes it, DetailFragmentSpanRestore applies it again). Null: none.
     */
    private String spanString;

    public Note() {
    }

    protected Note(Parcel in) {
        _id = (Long) in.readValue(Long.class.getClassLoader());
        creation = (Long) in.readValue(Long.class.getClassLoader());
        lastModification = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        archived = in.readInt() == 1;
        trashed = in.readInt() == 1;
        alarm = in.readString();
        reminderFired = in.readInt() == 1;
        recurrenceRule = in.readString();
        latitude = in.readString();
        locked = in.readInt() == 1;
        pattern = in.readString();
        checklist = in.readInt() == 1;
        category = in.readParcelable(Category.class.getClassLoader());
        in.readTypedList(attachmentsList, Attachment.CREATOR);
        stickyColor = in.readString();
        stickyType = in.readInt();
        pinState = in.readInt();
        spanString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_id);
        dest.writeValue(creation);
        dest.writeValue(lastModification);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(archived ? 1 : 0);
        dest.writeInt(trashed ? 1 : 0);
        dest.writeString(alarm);
        dest.writeInt(reminderFired ? 1 : 0);
        dest.writeString(recurrenceRule);
        dest.writeString(latitude);
        dest.writeInt(locked ? 1 : 0);
        dest.writeString(pattern);
        dest.writeInt(checklist ? 1 : 0);
        dest.writeParcelable(category, flags);
        dest.writeTypedList(attachmentsList);
        dest.writeString(stickyColor);
        dest.writeInt(stickyType);
        dest.writeInt(pinState);
        dest.writeString(spanString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    /** A note without an id equals only itself. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Note && _id != null && _id.equals(((Note) o)._id);
    }

    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : System.identityHashCode(this);
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getCreation() {
        return creation;
    }

    public void setCreation(Long creation) {
        this.creation = creation;
    }

    public Long getLastModification() {
        return lastModification;
    }

    public void setLastModification(Long lastModification) {
        this.lastModification = lastModification;
    }

    public String getTitle() {
        return title;
    }

    /** Null becomes "": the lists and notifications read title and content unchecked. */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isTrashed() {
        return trashed;
    }

    public void setTrashed(boolean trashed) {
        this.trashed = trashed;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public boolean isReminderFired() {
        return reminderFired;
    }

    public void setReminderFired(boolean reminderFired) {
        this.reminderFired = reminderFired;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isChecklist() {
        return checklist;
    }

    public void setChecklist(boolean checklist) {
        this.checklist = checklist;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<Attachment> getAttachmentsList() {
        return attachmentsList;
    }

    /** A null attachment (a file that could not be copied) is left out. */
    public void addAttachment(Attachment attachment) {
        if (attachment != null) {
            attachmentsList.add(attachment);
        }
    }

    public String getStickyColor() {
        return stickyColor;
    }

    public void setStickyColor(String stickyColor) {
        this.stickyColor = stickyColor;
    }

    public int getStickyType() {
        return stickyType;
    }

    public void setStickyType(int stickyType) {
        this.stickyType = stickyType;
    }

    public int getPinState() {
        return pinState;
    }

    public void setPinState(int pinState) {
        this.pinState = pinState;
    }

    public String getSpanString() {
        return spanString;
    }

    public void setSpanString(String spanString) {
        this.spanString = spanString;
    }
}
