/*
 * Carries a list of advert entries together with the shared error_code and message status from
 * BaseBean, and moves them between Android components as a Parcel. Writing sends the base fields
 * first and then the list, and reading must consume them in the same order. Each nested AdvertBean
 * follows the same pattern: the base status strings, then its own five string fields.
 */
package com.sky.fire.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdvertListBean extends BaseBean {

    /**
     * May be null before it is filled. After a read from a parcel it is always a list, which is
     * empty if nothing was written, because the constructor creates it before readList runs.
     */
    public List<AdvertBean> items;


    public static class AdvertBean extends BaseBean{
        /**
         * takeEffectTime :
         * loseEffectTime :
         * priority : 1
         * imgUrl :
         * startTime :
         */

        public String takeEffectTime;
        public String loseEffectTime;
        public String priority;
        public String imgUrl;
        public String startTime;



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base status strings go first so that the parcel constructor's super(in) reads
            // them before the advert fields.
            super.writeToParcel(dest, flags);
            dest.writeString(this.takeEffectTime);
            dest.writeString(this.loseEffectTime);
            dest.writeString(this.priority);
            dest.writeString(this.imgUrl);
            dest.writeString(this.startTime);
        }

        public AdvertBean() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them. Swapping any two reads
         * would shift values, for example putting the image URL into priority.
         */
        protected AdvertBean(Parcel in) {
            super(in);
            this.takeEffectTime = in.readString();
            this.loseEffectTime = in.readString();
            this.priority = in.readString();
            this.imgUrl = in.readString();
            this.startTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AdvertBean> CREATOR = new Creator<AdvertBean>() {
            @Override
            public AdvertBean createFromParcel(Parcel source) {
                return new AdvertBean(source);
            }

            @Override
            public AdvertBean[] newArray(int size) {
                return new AdvertBean[size];
            }
        };
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each element together with its class name, which is why the constructor
        // has to pass a class loader to read the elements back.
        dest.writeList(this.items);
    }

    public AdvertListBean() {
    }

    protected AdvertListBean(Parcel in) {
        super(in);
        // The list is created first because readList appends into an existing list and does not
        // create one.
        this.items = new ArrayList<AdvertBean>();
        // AdvertBean's class loader resolves the stored class names and their CREATOR fields.
        in.readList(this.items, AdvertBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdvertListBean> CREATOR = new Parcelable.Creator<AdvertListBean>() {
        @Override
        public AdvertListBean createFromParcel(Parcel source) {
            return new AdvertListBean(source);
        }

        @Override
        public AdvertListBean[] newArray(int size) {
            return new AdvertListBean[size];
        }
    };
}
