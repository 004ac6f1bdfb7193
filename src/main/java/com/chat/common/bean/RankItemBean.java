/*
 * Describes one ranking board tab: its type, position, name, description, background gradient
 * colours or image, the colour for a selected sub-category, and the list of time sub-categories.
 * It can be parceled. ctypes is a typed list of TimeTypeBean rebuilt through that class's CREATOR,
 * so that class must provide one. The order in writeToParcel is the format that readFromParcel and
 * the Parcel constructor follow field by field.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankItemBean implements Parcelable {

    /**
     * type(int): 区分类型,1金币2魅力3方格
     * typeName(string): 区分名字
     * describe(string): 描述(暂时定5条)
     * bgStartClr(string): 背景渐变开始颜色
     * bgEndClr(string): 背景渐变结束颜色
     * bgImg(string): 背景图(如果有背景图则使用背景图,渐变色不要)
     */
    public int type;
    public int index;
    public String typeName;
    public String describe;
    public String bgStartClr;
    public String bgEndClr;
    public String bgImg;

    public String ctypeActiveClr;//分类选中颜色
    public ArrayList<TimeTypeBean> ctypes;//排行榜分类

    public boolean isSquare() {
        // Type 3 is the square board; types 1 and 2 give false.
        return type == 3;
    }

    public RankItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeString(this.typeName);
        dest.writeString(this.describe);
        dest.writeString(this.bgStartClr);
        dest.writeString(this.bgEndClr);
        dest.writeString(this.bgImg);
        dest.writeString(this.ctypeActiveClr);
        // A null ctypes is written as a null marker and restored as null.
        dest.writeTypedList(this.ctypes);
    }

    /**
     * Refills an existing instance with the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.index = source.readInt();
        this.typeName = source.readString();
        this.describe = source.readString();
        this.bgStartClr = source.readString();
        this.bgEndClr = source.readString();
        this.bgImg = source.readString();
        this.ctypeActiveClr = source.readString();
        this.ctypes = source.createTypedArrayList(TimeTypeBean.CREATOR);
    }

    protected RankItemBean(Parcel in) {
        this.type = in.readInt();
        this.index = in.readInt();
        this.typeName = in.readString();
        this.describe = in.readString();
        this.bgStartClr = in.readString();
        this.bgEndClr = in.readString();
        this.bgImg = in.readString();
        this.ctypeActiveClr = in.readString();
        this.ctypes = in.createTypedArrayList(TimeTypeBean.CREATOR);
    }

    public static final Creator<RankItemBean> CREATOR = new Creator<RankItemBean>() {
        @Override
        public RankItemBean createFromParcel(Parcel source) {
            return new RankItemBean(source);
        }

        @Override
        public RankItemBean[] newArray(int size) {
            return new RankItemBean[size];
        }
    };
}
