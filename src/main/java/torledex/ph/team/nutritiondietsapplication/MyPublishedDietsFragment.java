/*
 * Reuses the FavoritesFragment list and changes only three things: which diets it queries, which
 * subclass it creates anew, and its signed-out prompt.
 */
package torledex.ph.team.nutritiondietsapplication;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

/**
 * The confirmed diets that the signed-in user submitted, found by the user field that DietPost
 * stores, listed the way FavoritesFragment lists the favorites.
 */
public class MyPublishedDietsFragment extends FavoritesFragment {

    @Override
    protected FavoritesFragment newInstance() {
        return new MyPublishedDietsFragment();
    }

    @Override
    protected Query userDietsQuery(DatabaseReference diets, String encodedEmail) {
        // Matches every diet whose user child equals the encoded email, waiting ones included; the
        // query itself never looks at confirmed.
        return diets.orderByChild("user").equalTo(encodedEmail);
    }

    @Override
    protected String loginText() {
        return "Login to view your published diets";
    }
}
