/*
 * Describes one sticker pack: its fixed metadata from contents.json, the links, the sticker list,
 * a computed total size and whether WhatsApp has added it. It is a Parcelable so it can be passed
 * in intent extras, such as the details screen's "sticker_pack".
 */
package app.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StickerPack implements Parcelable {
    public final String identifier;
    public final String name;
    public final String publisher;
    public final String trayImageFile;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    /**
     * Set after construction by the provider's parser, not passed to the constructor.
     */
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    public List<Sticker> stickers;
    /**
     * Stays 0 until StickerPackUpdater.update adds up the sticker sizes.
     */
    public long totalSize;
    /**
     * Set by StickerPackUpdater.updatePack from the WhitelistChecker query. The details screen
     * uses it to choose between the add button and the already-added text.
     */
    public boolean whitelisted;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    private StickerPack(Parcel in) {
        // Java evaluates the arguments from left to right, so the eight reads follow the first
        // eight writes in writeToParcel.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
        androidPlayStoreLink = in.readString();
        iosAppStoreLink = in.readString();
        // Rebuilds each sticker through Sticker.CREATOR, which mirrors writeTypedList below.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        totalSize = in.readLong();
        // A Parcel has no boolean field, so it is carried as a byte: 1 for true, 0 for false.
        whitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    public void setAndroidPlayStoreLink(String androidPlayStoreLink) {
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    public void setIosAppDownloadLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setWhitelisted(boolean whitelisted) {
        this.whitelisted = whitelisted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order in the Parcel constructor. Add any new field
        // in the same position on both sides.
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppStoreLink);
        dest.writeTypedList(stickers);
        dest.writeLong(totalSize);
        dest.writeByte((byte) (whitelisted ? 1 : 0));
    }
}
