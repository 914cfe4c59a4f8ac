/*
 * Stand-in for the QiYu SDK's product card (the SDK is not served): the goods a consultation is
 * about, shown on the service screen.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {
    public String title;
    public String desc;
    public String picture;
    public String url;
    public String note;
    /** 1 shows the card on the service screen, 0 keeps it hidden. */
    public int show;

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
