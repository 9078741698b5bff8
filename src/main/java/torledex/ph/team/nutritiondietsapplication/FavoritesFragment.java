/*
 * Shows the signed-in user's favorite diets as a list, read once from the Firebase Realtime
 * Database "diets" node. onCreateView inflates the layout and shows a loading dialog. When a user
 * is signed in, it runs the query built by userDietsQuery, keyed by the user's encoded email. The
 * single-value callback keeps only entries whose confirmed value is 1 and either fills the
 * RecyclerView or shows the empty text. With no user, the empty text becomes a tap target leading
 * to AuthorisationActivity, and the protected hooks decide which fragment, query and message are
 * used.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

public class FavoritesFragment extends Fragment {

    /**
     * Created on each onCreateView and dismissed on every path: at once when no user is signed in,
     * or in either database callback.
     */
    private ProgressDialog progressDialog;
    private FragmentTransaction fragmentTransaction;
    private ImageButton refresh_btn;
    private LinearLayout filledView;
    private LinearLayout emptyView;
    private TextView emptyTextView;
    private RecyclerView recyclerView;
   /**
    * Root reference of the database; the query is built from its "diets" child.
    */
   private DatabaseReference databaseReference;
    @Override
    /*OVERRIDE
        E PENTRU CAND SE LANSEAZA PE ECRAN
    */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        emptyView = rootView.findViewById(R.id.empty_view);
        filledView = rootView.findViewById(R.id.filled_view);
        refresh_btn = rootView.findViewById(R.id.refresh);
        emptyTextView = rootView.findViewById(R.id.empty_text_view);
        // Filled only inside the single-value callback, so it is final to be captured by the
        // anonymous listener; each view creation starts with a fresh, empty list.
        final ArrayList<WeeklyMeal> weeklyMeals = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.recycler_view);
        //set the listener on the refresh button
        refresh_btn.setOnClickListener((view) -> {
            FavoritesFragment fragment = newInstance();
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, fragment);
            fragmentTransaction.commit();
        });

        emptyView.setVisibility(View.GONE);
        filledView.setVisibility(View.VISIBLE);
        //toate datele pentru tabela din bd
        databaseReference = FirebaseDatabase.getInstance().getReference();
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            Query query = userDietsQuery(databaseReference.child("diets"), encodeString(user.getEmail()));
            // keepSynced keeps this query's data synced in the client's local cache, so the
            // one-time read can be answered from that copy.
            query.keepSynced(true);
            // A single-value listener fires once and is then removed, so later database changes
            // appear only after a refresh.
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for(DataSnapshot postSnapShot : dataSnapshot.getChildren()){
                        WeeklyMeal indexedWeeklyMeal = postSnapShot.getValue(WeeklyMeal.class);
                        // The node key is not one of the child values getValue maps, so it is
                        // copied onto the model by hand.
                        indexedWeeklyMeal.setId(postSnapShot.getKey());
                        // A favorite whose confirmed value is 0 or any number other than 1 is
                        // skipped.
                        if(indexedWeeklyMeal.getConfirmed().intValue() == 1) {
                            weeklyMeals.add(indexedWeeklyMeal);
                        }
                    }
                    // Example: three favorites with confirmed values 1, 0, 1 leave two items and
                    // show the list; if every value is 0 the list stays empty and emptyTextView
                    // shows instead.
                    if(weeklyMeals.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        //folosim recycle view in care punem elementele din lista noastra
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.addItemDecoration(new VerticalSpace(50));
                        WeeklyMealAdapter itemAdapter = new WeeklyMealAdapter(getContext(), weeklyMeals,1);
                        recyclerView.setAdapter(itemAdapter);
                    }
                    progressDialog.dismiss();


                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // No query runs without a signed-in user; the empty text shows the loginText() message
            // and opens AuthorisationActivity when tapped.
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(loginText());
            emptyTextView.setClickable(true);
            emptyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), AuthorisationActivity.class));
                }
            });
            progressDialog.dismiss();
        }

        return rootView;
    }

    // MyPublishedDietsFragment lists the user's own diets through the three methods below.
    protected FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    protected Query userDietsQuery(DatabaseReference diets, String encodedEmail) {
        // orderByChild on the nested path "favorites/<encoded email>" with equalTo(1.0) returns
        // only diets whose favorites map holds 1 under this user's key; diets lacking that key are
        // left out.
        return diets.orderByChild("favorites/" + encodedEmail).equalTo(1.0);
    }

    protected String loginText() {
        return "Login to view your favorite diets";
    }

    //replace is used encode the string from email to be good format for Firebase
    public static String encodeString(String string) {
        // Every dot becomes a comma and all other characters stay as they are, e.g. "a.b.c"
        // becomes "a,b,c".
        return string.replace(".", ",");
    }
}
