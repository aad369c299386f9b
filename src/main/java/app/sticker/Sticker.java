/*
 * Carries one sticker, with its file name, its emojis and its byte size, between components as a
 * Parcelable.
 */
package app.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {
    /** The sticker's file name inside its pack's asset folder. */
    public final String identifier;
    public final List<String> emojis;
    /**
     * Starts at 0 because the public constructor leaves it unset. StickerPackUpdater.update adds
     * these values into the pack's total.
     */
    public long size;

    public Sticker(String identifier, List<String> emojis) {
        this.identifier = identifier;
        this.emojis = emojis;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: identifier, then emoji
     * list, then size. Changing the order on one side only garbles every later field.
     */
    private Sticker(Parcel in) {
        identifier = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
