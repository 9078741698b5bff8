/*
 * Holds four strings set once in the constructor. Firebase writes the object through its getters,
 * so the stored keys are breakfastField, lunchField, dinnerField and snackField.
 */
package torledex.ph.team.nutritiondietsapplication.model;

/**
 * One day's four meals as stored under "diets/{key}/{day}". DietDayFragment names a day's entries
 * by the iteration order of the HashMap they are read into, which these property names make lunch,
 * breakfast, snack, dinner: renaming them moves the meals to the wrong places.
 */
public class DailyMeal {
    private String breakfastField;
    private String lunchField;
    private String dinnerField;
    private String snackField;

    /**
     * Arguments come in the order breakfast, lunch, dinner, snack, which differs from the order in
     * which the stored keys are read back.
     */
    public DailyMeal(String breakfastField, String lunchField, String dinnerField, String snackField) {
        this.breakfastField = breakfastField;
        this.lunchField = lunchField;
        this.dinnerField = dinnerField;
        this.snackField = snackField;
    }

    public String getBreakfastField() {
        return breakfastField;
    }

    public String getLunchField() {
        return lunchField;
    }

    public String getDinnerField() {
        return dinnerField;
    }

    public String getSnackField() {
        return snackField;
    }
}
