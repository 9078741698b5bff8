/*
 * Firebase writes a DietPost through its getters, so each getter name fixes a stored key. user is
 * the key that MyPublishedDietsFragment queries.
 */
package torledex.ph.team.nutritiondietsapplication.model;

/**
 * A submitted diet as it is stored under "diets/{key}", read back later as a WeeklyMeal. It waits
 * with confirmed 0 until it is approved; user holds the encoded email of whoever submitted it.
 */
public class DietPost {
    private Integer typeID;
    /**
     * A card shows email in place of name when name is empty.
     */
    private String name, email;
    private String description;
    private String date;
    /**
     * 0 keeps a diet out of the category lists, the favorites and the published lists; 1 lets it
     * in, as DietsTest shows.
     */
    private Integer confirmed;
    private String user;

    public DietPost(Integer typeID, String name, String email, String description, String date, Integer confirmed, String user) {
        this.typeID = typeID;
        this.name = name;
        this.email = email;
        this.description = description;
        this.date = date;
        this.confirmed = confirmed;
        this.user = user;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public Integer getConfirmed() {
        return confirmed;
    }

    public String getUser() {
        return user;
    }
}
