/*
 * LitePal-persisted record of a path and a date, both strings, that can also travel through a
 * Parcel; printModel writes both to the debug log under tag Q_TAG.
 */
package com.application.hide.computer.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.litepal.crud.LitePalSupport;

public class PictureModel extends LitePalSupport implements Parcelable {


    private String path;
    private String date;

    public PictureModel() {
    }

    /**
     * Reads path then date, matching writeToParcel's write order; the two must stay in step.
     */
    protected PictureModel(Parcel in) {
        path = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * CREATOR is the static field Android looks up to rebuild PictureModel objects, or arrays of
     * them, from a Parcel.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public void printModel() {
        Log.d("Q_TAG", "PictureModel{" +
                "path='" + path + '\'' +
                "date='" + date + '\'' +
                '}');
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
