/*
 * Carries one named collection, with its name in four language variants and the list of preference
 * entries that belong to it. All of it is mapped by Gson through @SerializedName keys equal to the
 * field names. Each nested Preferences entry repeats that pattern with localized type names, plus
 * an id, a type, a sort value and a collect flag that setCollect can toggle. Both levels implement
 * Serializable, since Java serialization of the outer object also requires every list element to
 * be serializable.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreferencesResult implements Serializable {

    /**
     * collectionName, with no suffix, sits beside the Cn, Tw and Fr variants. Each is a separate
     * key, and the class never falls back from one variant to another.
     */
    @SerializedName("collectionName")
    private String collectionName;
    @SerializedName("collectionNameCn")
    private String collectionNameCn;
    @SerializedName("collectionNameTw")
    private String collectionNameTw;
    @SerializedName("collectionNameFr")
    private String collectionNameFr;
    /**
     * Null until set or when the key is absent, while an empty JSON array gives an empty list. The
     * getter returns the stored list itself, so changes made through it alter this object.
     */
    @SerializedName("preferences")
    private List<Preferences> preferences;

    public String getCollectionName() {
        return collectionName;
    }

    public String getCollectionNameCn() {
        return collectionNameCn;
    }

    public String getCollectionNameFr() {
        return collectionNameFr;
    }

    public String getCollectionNameTw() {
        return collectionNameTw;
    }

    public List<Preferences> getPreferences() {
        return preferences;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setCollectionNameCn(String collectionNameCn) {
        this.collectionNameCn = collectionNameCn;
    }

    public void setCollectionNameFr(String collectionNameFr) {
        this.collectionNameFr = collectionNameFr;
    }

    public void setCollectionNameTw(String collectionNameTw) {
        this.collectionNameTw = collectionNameTw;
    }

    public void setPreferences(List<Preferences> preferences) {
        this.preferences = preferences;
    }

    /**
     * Declared static, so an entry can be created on its own without an enclosing
     * PreferencesResult instance.
     */
    public static class Preferences implements Serializable {
        @SerializedName("id")
        private long id;
        @SerializedName("typeName")
        private String typeName;
        @SerializedName("typeNameCn")
        private String typeNameCn;
        @SerializedName("typeNameTw")
        private String typeNameTw;
        @SerializedName("typeNameFr")
        private String typeNameFr;
        @SerializedName("type")
        private int type;
        /**
         * Kept as received; nothing here orders the list by this value.
         */
        @SerializedName("sort")
        private int sort;
        /**
         * Defaults to false when the key is absent. setCollect changes only this object's field.
         */
        @SerializedName("collect")
        private boolean collect;

        public long getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeNameCn() {
            return typeNameCn;
        }

        public String getTypeNameFr() {
            return typeNameFr;
        }

        public String getTypeNameTw() {
            return typeNameTw;
        }

        /**
         * Uses the boolean is-prefix, so bean-style lookup exposes this as a property named
         * collect.
         */
        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypeNameCn(String typeNameCn) {
            this.typeNameCn = typeNameCn;
        }

        public void setTypeNameFr(String typeNameFr) {
            this.typeNameFr = typeNameFr;
        }

        public void setTypeNameTw(String typeNameTw) {
            this.typeNameTw = typeNameTw;
        }
    }
}
