/*
 * Purchase option that Android can pass in a Parcel: coin amounts, prices, an icon, a typeid and a
 * selection flag. writeToParcel and the Parcel constructor handle the seven fields in the same
 * order, and that order is the contract between them, since the Parcel stores no field names.
 * CREATOR is the hook Android calls to rebuild instances.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseItemBean implements Parcelable {
    public String coins;
    public String coinsStr;
    public String ico;
    public boolean isSelect;
    public String realPrice;
    public String salePrice;
    public String typeid;

    public PurchaseItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coins);
        dest.writeString(this.coinsStr);
        dest.writeString(this.ico);
        // isSelect is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.realPrice);
        dest.writeString(this.salePrice);
        dest.writeString(this.typeid);
    }

    /**
     * The fields are read in the order writeToParcel wrote them; readByte() != 0 turns the stored
     * byte back into isSelect.
     */
    protected PurchaseItemBean(Parcel in) {
        this.coins = in.readString();
        this.coinsStr = in.readString();
        this.ico = in.readString();
        this.isSelect = in.readByte() != 0;
        this.realPrice = in.readString();
        this.salePrice = in.readString();
        this.typeid = in.readString();
    }

    public static final Creator<PurchaseItemBean> CREATOR = new Creator<PurchaseItemBean>() {
        @Override
        public PurchaseItemBean createFromParcel(Parcel source) {
            return new PurchaseItemBean(source);
        }

        @Override
        public PurchaseItemBean[] newArray(int size) {
            return new PurchaseItemBean[size];
        }
    };
}
