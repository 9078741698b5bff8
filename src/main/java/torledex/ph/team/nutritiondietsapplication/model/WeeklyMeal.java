/*
 * Holds one weekly meal plan: id, author name and email, description, category type, date,
 * confirmation flag, ratings, and one string-to-string map per weekday. It implements Parcelable
 * so it can travel in an Intent. writeToParcel writes the fields in a fixed order, and the private
 * Parcel constructor reads them back in that same order. compareTo orders meals by overallRate,
 * highest first. overallRate is set from outside this class and is not parcelled.
 */
package torledex.ph.team.nutritiondietsapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class WeeklyMeal implements Parcelable, Comparable {
    private String id, name, email;
    private String description;
    private Integer typeID;
    /**
     * Maps start empty, so getters return an empty map rather than null unless a setter or
     * unparcelling replaces them.
     */
    private HashMap<String ,String> monday = new HashMap<>();
    private HashMap<String, String> tuesday = new HashMap<>();
    private HashMap<String, String> wednesday  = new HashMap<>();
    private HashMap<String ,String> thursday  = new HashMap<>();
    private HashMap<String, String> friday  = new HashMap<>();
    private HashMap<String, String> saturday  = new HashMap<>();
    private HashMap<String, String> sunday  = new HashMap<>();
    /**
     * Values are star ratings stored as strings.
     */
    private HashMap<String, String> ratings  = new HashMap<>();
    private String date;
    private Integer confirmed;
    /**
     * Not written to the parcel, so an unparcelled copy starts at 0.
     */
    private float overallRate;

    /**
     * Builds an empty meal whose fields are filled through the setters.
     */
    public WeeklyMeal(){

    }

    /**
     * Read order must match writeToParcel exactly: five strings, two ints, then ratings and Monday
     * through Sunday.
     */
    private WeeklyMeal(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.description = in.readString();
        this.date = in.readString();
        // The matching writeInt calls unbox typeID and confirmed, so both must be non-null when
        // writing.
        this.typeID = in.readInt();
        this.confirmed = in.readInt();

        // Each map is read with String's class loader.
        ratings = in.readHashMap(String.class.getClassLoader());
        monday = in.readHashMap(String.class.getClassLoader());
        tuesday = in.readHashMap(String.class.getClassLoader());
        wednesday = in.readHashMap(String.class.getClassLoader());
        thursday = in.readHashMap(String.class.getClassLoader());
        friday = in.readHashMap(String.class.getClassLoader());
        saturday = in.readHashMap(String.class.getClassLoader());
        sunday = in.readHashMap(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public HashMap<String, String> getMonday() {
        return monday;
    }

    public void setMonday(HashMap<String, String> monday) {
        this.monday = monday;
    }

    public HashMap<String, String> getTuesday() {
        return tuesday;
    }

    public void setTuesday(HashMap<String, String> tuesday) {
        this.tuesday = tuesday;
    }

    public HashMap<String, String> getWednesday() {
        return wednesday;
    }

    public void setWednesday(HashMap<String, String> wednesday) {
        this.wednesday = wednesday;
    }

    public HashMap<String, String> getThursday() {
        return thursday;
    }

    public void setThursday(HashMap<String, String> thursday) {
        this.thursday = thursday;
    }

    public HashMap<String, String> getFriday() {
        return friday;
    }

    public void setFriday(HashMap<String, String> friday) {
        this.friday = friday;
    }

    public HashMap<String, String> getSaturday() {
        return saturday;
    }

    public void setSaturday(HashMap<String, String> saturday) {
        this.saturday = saturday;
    }

    public HashMap<String, String> getSunday() {
        return sunday;
    }

    public void setSunday(HashMap<String, String> sunday) {
        this.sunday = sunday;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Integer confirmed) {
        this.confirmed = confirmed;
    }

    public float getOverallRate() {
        return overallRate;
    }

    public void setOverallRate(float overallRate) {
        this.overallRate = overallRate;
    }

    public HashMap<String, String> getRatings() {
        return ratings;
    }

    public void setRatings(HashMap<String, String> ratings) {
        this.ratings = ratings;
    }

    /**
     * A new field must be written here and read in the constructor at the same position, or every
     * later field is read wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(date);
        dest.writeInt(typeID);
        dest.writeInt(confirmed);
        dest.writeMap(ratings);
        dest.writeMap(monday);
        dest.writeMap(tuesday);
        dest.writeMap(wednesday);
        dest.writeMap(thursday);
        dest.writeMap(friday);
        dest.writeMap(saturday);
        dest.writeMap(sunday);
    }

    /**
     * Required by Parcelable; rebuilds a meal through the private Parcel constructor.
     */
    public static final Parcelable.Creator<WeeklyMeal> CREATOR = new Parcelable.Creator<WeeklyMeal>() {
        @Override
        public WeeklyMeal createFromParcel(Parcel in) {
            return new WeeklyMeal(in);
        }

        @Override
        public WeeklyMeal[] newArray(int size) {
            return new WeeklyMeal[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        WeeklyMeal u = (WeeklyMeal) o;
        if(this.overallRate > u.overallRate) {
            return -1;
        } else if(this.overallRate < u.overallRate) {
            return 1;
        }
        return 0;

    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
