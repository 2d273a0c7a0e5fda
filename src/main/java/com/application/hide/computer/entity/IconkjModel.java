/*
 * Record with a name, title, package string, icon bitmap, optional Long id, main-activity string
 * and int uid that LitePal can persist and that can also cross a Parcel. writeToParcel and the
 * Parcel constructor move the fields in one fixed order. CREATOR is what the Android runtime calls
 * to rebuild single instances or arrays of them from that stream.
 */
package com.application.hide.computer.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

public class IconkjModel extends LitePalSupport implements Parcelable {

    private String name;
    private String title;
    private String Package;
    private Bitmap icon;
    private Long id;
    private String mainAct;
    private int uid;

    public IconkjModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side without the other shifts every later read onto the wrong bytes.
     */
    protected IconkjModel(Parcel in) {
        name = in.readString();
        title = in.readString();
        Package = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        // A presence byte comes before the id: 0 means null and no long follows, otherwise the
        // next long is the id. For id 42 the stream holds 1 then 42L; for null it holds only 0.
        id = in.readByte() == 0 ? null : in.readLong();
        mainAct = in.readString();
        uid = in.readInt();
    }

    public static final Creator<IconkjModel> CREATOR = new Creator<IconkjModel>() {
        @Override
        public IconkjModel createFromParcel(Parcel in) {
            return new IconkjModel(in);
        }

        @Override
        public IconkjModel[] newArray(int size) {
            return new IconkjModel[size];
        }
    };

    public Bitmap getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public String getMainAct() {
        return mainAct;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        return Package;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setMainAct(String mainAct) {
        this.mainAct = mainAct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(Package);
        dest.writeParcelable(icon, flags);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(mainAct);
        dest.writeInt(uid);
    }
}
