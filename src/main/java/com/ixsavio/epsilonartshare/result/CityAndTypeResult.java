/*
 * Groups two lists that are set together, cities and contact types, and also hosts EventsAbout, a
 * separate holder of search parameters such as type, search value, cities, dates and language.
 * ContactTypeResult holds its own list of ContactTypeResult, so types form a tree of any depth,
 * while ContactCityResult is a flat record. The two list classes are inner (non-static) classes,
 * each instance tied to an enclosing CityAndTypeResult, whereas EventsAbout is static and stands
 * alone. All classes here implement Serializable.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;
import java.util.List;

public class CityAndTypeResult implements Serializable {

    /**
     * The lists are stored and returned by reference, so changes made to a returned list are seen
     * through this object; either list is null until set.
     */
    private List<ContactCityResult> citys;

    private List<ContactTypeResult> types;

    public List<ContactCityResult> getCitys() {
        return citys;
    }

    public List<ContactTypeResult> getTypes() {
        return types;
    }

    public void setCitys(List<ContactCityResult> citys) {
        this.citys = citys;
    }

    public void setTypes(List<ContactTypeResult> types) {
        this.types = types;
    }

    /**
     * As a non-static inner class, it can be created in Java only with an enclosing instance, e.g.
     * outer.new ContactTypeResult(). Java serialization of it also serializes that enclosing
     * CityAndTypeResult.
     */
    public class ContactTypeResult implements Serializable {
        private String depict;
        /**
         * id is a String here while ContactCityResult.id is an int.
         */
        private String id;
        private String typeName;
        /**
         * Each type can hold child types of the same class, so walking the whole set needs
         * recursion; a node whose children were never set has a null list.
         */
        private List<ContactTypeResult> types;

        public String getDepict() {
            return depict;
        }

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<ContactTypeResult> getTypes() {
            return types;
        }

        public void setDepict(String depict) {
            this.depict = depict;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTypes(List<ContactTypeResult> types) {
            this.types = types;
        }
    }

    public class ContactCityResult implements Serializable {
        private int id;
        private String cityName;
        private String countryName;

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public int getId() {
            return id;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // The int id is printed inside quotes, e.g. id='5', just like the string fields.
            return "ContactCityResult{" +
                    "id='" + id + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", countryName='" + countryName + '\'' +
                    '}';
        }
    }

    /**
     * Being static, EventsAbout needs no CityAndTypeResult instance. language and currentType have
     * no setters, so they can be set only through constructors, and toString leaves both out.
     */
    public static class EventsAbout implements Serializable {
        private int language;
        private Long currentType;
        private String type;
        private String searchValue;
        private String changeType;
        private String cities;
        private String todayOr;
        private String fromDate;
        private String untilDate;

        public EventsAbout() {
        }

        public String getChangeType() {
            return changeType;
        }

        public String getCities() {
            return cities;
        }

        public Long getCurrentType() {
            return currentType;
        }

        public String getFromDate() {
            return fromDate;
        }

        public int getLanguage() {
            return language;
        }

        public String getSearchValue() {
            return searchValue;
        }

        public String getTodayOr() {
            return todayOr;
        }

        public String getType() {
            return type;
        }

        public String getUntilDate() {
            return untilDate;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public void setCities(String cities) {
            this.cities = cities;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }

        public void setTodayOr(String todayOr) {
            this.todayOr = todayOr;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUntilDate(String untilDate) {
            this.untilDate = untilDate;
        }

        @Override
        public String toString() {
            return "EventsAbout{" +
                    "type=" + type +
                    ", changeType=" + changeType +
                    ", todayOr='" + todayOr + '\'' +
                    ", fromDate='" + fromDate + '\'' +
                    ", untilDate='" + untilDate + '\'' +
                    ", cities='" + cities + '\'' +
                    ", searchValue='" + searchValue + '\'' +
                    '}';
        }

        public EventsAbout(int language, Long currentType) {
            this.language = language;
            this.currentType = currentType;
        }

        /**
         * Each constructor fills only its own fields; the rest stay null, or 0 for language, so
         * new EventsAbout("x", "y") leaves changeType, cities, todayOr and both dates null.
         */
        public EventsAbout(String type, String searchValue) {
            this.type = type;
            this.searchValue = searchValue;
        }

        /**
         * Parameter order is changeType, type, cities, searchValue; type is second here rather
         * than first as in the other String constructors, and cities comes before searchValue.
         */
        public EventsAbout(String changeType, String type, String cities, String searchValue) {
            this.changeType = changeType;
            this.type = type;
            this.searchValue = searchValue;
            this.cities = cities;
        }

        /**
         * All six values are strings, so any date text passes through unchecked; changeType,
         * language and currentType stay unset.
         */
        public EventsAbout(String type, String todayOr, String fromDate, String untilDate, String cities, String searchValue) {
            this.type = type;
            this.todayOr = todayOr;
            this.fromDate = fromDate;
            this.untilDate = untilDate;
            this.cities = cities;
            this.searchValue = searchValue;
        }

        public EventsAbout(String type) {
            this.type = type;
        }

        public EventsAbout(int language) {
            this.language = language;
        }
    }
}
