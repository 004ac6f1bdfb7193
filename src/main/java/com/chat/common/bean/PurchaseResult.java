/*
 * Holds a recharge page response: balance, free coins, a type, the feedback switch, purchase
 * items, payment types, and the chosen country with its selectable list. It can be parceled.
 * getCountryName looks up the display name for country in countrys. Lists use two mechanisms: list
 * is a typed list rebuilt through PurchaseItemBean.CREATOR, while pl and countrys go through
 * writeList and are read into fresh ArrayLists with the element class loader. Reading must match
 * writing in both order and method.
 */
package com.chat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseResult implements Parcelable {

    public String balance;
    public String freeCoins;
    public int type;
    /**
     * 代理管理后台反馈开关，1开启，0关闭
     */
    public int agent;
    public ArrayList<PurchaseItemBean> list;
    public ArrayList<PurchaseTypeBean> pl;
    public String country;
    public List<SelectCountryBean> countrys;

    /**
     * A linear scan returns the name of the first entry whose country code equals country. With
     * codes "a" and "b" and country "b", it returns the second entry's name. A null countrys or no
     * match gives an empty string; a matched entry whose name is null returns null.
     * TextUtils.equals treats two null codes as equal.
     */
    public String getCountryName() {
        if (countrys != null) {
            for (SelectCountryBean bean : countrys) {
                if (TextUtils.equals(bean.country, country)) {
                    return bean.name;
                }
            }
        }
        return "";
    }

    public boolean showFeedback() {
        // Only agent 1 turns the feedback entry on.
        return agent == 1;
    }

    public PurchaseResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.freeCoins);
        dest.writeInt(this.type);
        dest.writeInt(this.agent);
        // Typed list: a null list is written as a null marker and read back as null.
        dest.writeTypedList(this.list);
        dest.writeList(this.pl);
        dest.writeString(this.country);
        dest.writeList(this.countrys);
    }

    public void readFromParcel(Parcel source) {
        this.balance = source.readString();
        this.freeCoins = source.readString();
        this.type = source.readInt();
        this.agent = source.readInt();
        this.list = source.createTypedArrayList(PurchaseItemBean.CREATOR);
        this.pl = new ArrayList<PurchaseTypeBean>();
        source.readList(this.pl, PurchaseTypeBean.class.getClassLoader());
        this.country = source.readString();
        // A countrys written as null is read back as an empty list, not null.
        this.countrys = new ArrayList<SelectCountryBean>();
        source.readList(this.countrys, SelectCountryBean.class.getClassLoader());
    }

    protected PurchaseResult(Parcel in) {
        this.balance = in.readString();
        this.freeCoins = in.readString();
        this.type = in.readInt();
        this.agent = in.readInt();
        this.list = in.createTypedArrayList(PurchaseItemBean.CREATOR);
        this.pl = new ArrayList<PurchaseTypeBean>();
        in.readList(this.pl, PurchaseTypeBean.class.getClassLoader());
        this.country = in.readString();
        this.countrys = new ArrayList<SelectCountryBean>();
        in.readList(this.countrys, SelectCountryBean.class.getClassLoader());
    }

    public static final Creator<PurchaseResult> CREATOR = new Creator<PurchaseResult>() {
        @Override
        public PurchaseResult createFromParcel(Parcel source) {
            return new PurchaseResult(source);
        }

        @Override
        public PurchaseResult[] newArray(int size) {
            return new PurchaseResult[size];
        }
    };
}
