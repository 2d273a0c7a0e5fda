/*
 * Reads theme folders from the app's cached theme directory into ThemeModel objects that can pass
 * between components as Parcelables. loadModels lists that directory and hands each entry to
 * getModel, which fills the path, the folder name, a formatted last-modified time, an icon bitmap
 * from the folder's icons subfolder and the English title from description.xml. getModelsName then
 * pulls the names out in list order. writeToParcel and the Parcel constructor move all ten fields
 * in one fixed order.
 */
package com.application.hide.computer.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.application.hide.computer.App;
import com.application.hide.computer.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ThemeModel implements Parcelable {

    private String name;
    private String nameEn;
    private String nameCn;
    private String author;
    private String designer;
    private String version;
    private String des;
    private String path;

    private Bitmap icon;
    /**
     * Holds text already formatted with getModel's pattern, not a timestamp, so sorting by time
     * needs parsing first.
     */
    private String time;

    public ThemeModel() {
    }

    /**
     * Must read fields in the order writeToParcel writes them: seven strings, then icon, then time
     * and path last; a change on one side needs the same change on the other.
     */
    protected ThemeModel(Parcel in) {
        name = in.readString();
        nameEn = in.readString();
        nameCn = in.readString();
        author = in.readString();
        designer = in.readString();
        version = in.readString();
        des = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        time = in.readString();
        path = in.readString();
    }

    public static final Creator<ThemeModel> CREATOR = new Creator<ThemeModel>() {
        @Override
        public ThemeModel createFromParcel(Parcel in) {
            return new ThemeModel(in);
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };


    /**
     * description.xml must contain both title tags. For "<title>Blue</title>", the start is 0 + 7
     * = 7 and the end is 11, giving "Blue". If either tag is missing, substring throws (loadModels
     * skips such an entry). Only path, name, time, icon and nameEn are set; the other fields stay
     * null.
     */
    public static ThemeModel getModel(String parent, String name) {
        // Built on each call with a fixed pattern and Locale.CHINA, so the time text keeps the
        // same form whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy年MM月dd日 HH:mm:ss", Locale.CHINA );
        File mfile = new File( parent, name );

        ThemeModel model = new ThemeModel();
        model.setPath( mfile.getAbsolutePath() );
        model.setName( mfile.getName() );
        // File.lastModified returns 0 when the time cannot be read, which formats as the 1970
        // epoch in the device time zone.
        model.setTime( dateFormat.format( mfile.lastModified() ) );

        // The icon comes from one fixed file name inside the theme's icons subfolder.
        model.setIcon( FileUtils.getBitmap( model.getPath() + "/icons", "com.huawei.android.thememanager.png" ) );

        // loadModels catches only StringIndexOutOfBoundsException, so any other exception raised
        // by these reads reaches its caller.
        String des = FileUtils.readText( model.getPath() + "/description.xml" );
        // indexOf finds the first occurrence of each tag, so with several title elements only the
        // first is taken; if </title> comes before <title>, the start passes the end and substring
        // throws.
        model.setNameEn( des.substring( des.indexOf( "<title>" ) + 7, des.indexOf( "</title>" ) ) );
        return model;
    }

    /**
     * list() returns null when the theme folder is missing or cannot be read, so the result is
     * then empty. Every entry with a titled description.xml is a theme folder, and their order is
     * not defined.
     */
    public static ArrayList<ThemeModel> loadModels() {
        ArrayList<ThemeModel> models = new ArrayList<>();
        File parentFile = App.getInstance().getCacheThemeFile();
        // nms holds bare entry names, so getModel joins each one back onto the parent path.
        String[] nms = parentFile.list();
        if (nms != null && nms.length > 0) {
            for (String name : nms) {
                try {
                    ThemeModel model = getModel( parentFile.getAbsolutePath(), name );
                    models.add( model );
                } catch (StringIndexOutOfBoundsException e) {
                    // No description.xml with both title tags: not a theme, so it is left out.
                }
            }
        }
        return models;
    }

    /**
     * names[i] is the name of models.get(i), so an index chosen from the array maps straight back
     * to the list; an empty list gives an empty array.
     */
    public static String[] getModelsName(ArrayList<ThemeModel> models) {
        String[] names = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            names[i] = models.get( i ).getName();
        }
        return names;
    }


    public String getAuthor() {
        return author;
    }

    public String getDes() {
        return des;
    }

    public String getDesigner() {
        return designer;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(nameCn);
        dest.writeString(author);
        dest.writeString(designer);
        dest.writeString(version);
        dest.writeString(des);
        dest.writeParcelable(icon, flags);
        dest.writeString(time);
        dest.writeString(path);
    }
}
