/*
 * Shows a list of weekly meal plans as cards. Each card has the author, description, category
 * icon, date, average star rating and a favorite pin. The constructor builds two orderings once:
 * the input reversed, and highest rated first after it computes each meal's average. updateData
 * switches between these orderings without recomputing them. Each bound row attaches live database
 * listeners for the signed-in user's favorite flag and for the meal's ratings. The holder stores
 * those listeners so that a recycled row drops the previous meal's listeners before it adds new
 * ones.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

public class WeeklyMealAdapter extends RecyclerView.Adapter<WeeklyMealAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and start the detail activity, and cast to FragmentActivity to show the
     * rating dialog, so it must be an activity of that kind.
     */
    private Context context;
    /**
     * The list that is currently displayed; the constructor and updateData replace it with a fresh
     * copy of one of the two sorted lists, so after construction it is never the caller's list.
     */
    private ArrayList<WeeklyMeal> weeklyMeals;
    /**
     * Reassigned before each use in binding and click handlers; no value carries over from one use
     * to the next.
     */
    private DatabaseReference databaseReference;

    /**
     * 0 selects rating order and any other value selects date order; it is read only in the
     * constructor.
     */
    private Integer typeOfSort;
    private ArrayList<WeeklyMeal> dietItemsSortedByDate;
    private ArrayList<WeeklyMeal> dietItemsSortedByRate;

    public WeeklyMealAdapter(Context viewContext, ArrayList<WeeklyMeal> list, Integer type){

        this.context = viewContext;
        this.weeklyMeals = list;

        //copy diet items in reverse order to dietItemsSortedByDate list
        dietItemsSortedByDate = new ArrayList<>(list);

        // Reversing the copy leaves the caller's list in its original order.
        Collections.reverse(dietItemsSortedByDate);

        // The copy holds the same WeeklyMeal objects as the input and the date list, so the
        // overall rates set below are visible through all three.
        dietItemsSortedByRate = new ArrayList<>(list);
        this.typeOfSort = type;

        // Computes each meal's average from its ratings map, whose values are star counts stored
        // as strings.
        for(int i = 0; i < dietItemsSortedByRate.size(); i++) {
            Float one = 0f;
            Float two = 0f;
            Float three = 0f;
            Float four = 0f;
            Float five = 0f;
            String[] rateValues = dietItemsSortedByRate.get(i).getRatings().values().toArray(new String[0]);
            int counter = 0;
            // Null values are skipped and not counted; any parsed value other than 1 to 4 is
            // tallied as a five.
            for(int j = 0; j < rateValues.length; j++) {
                if(rateValues[j] != null) {
                    Float rateValue = Float.parseFloat(rateValues[j]);
                    if(rateValue == 1f) {
                        one += 1f;
                    } else if(rateValue == 2f) {
                        two += 1f;
                    } else if(rateValue == 3f) {
                        three += 1f;
                    } else if(rateValue == 4f) {
                        four += 1f;
                    } else {
                        five += 1f;
                    }
                    counter++;
                }
            }
            // Weighted sum divided by the number of non-null ratings; for example "3", "5" and
            // null give three=1, five=1, counter=2, so (3+5)/2 = 4.0, while no ratings give float
            // 0/0, which is NaN rather than an exception.
            float overallRate = (one*1+two*2+three*3+four*4+five*5)/counter;
            // NaN is stored as 0, so unrated meals sort after every rated one, since any rated
            // meal averages at least 1.
            if(!Float.isNaN(overallRate)) {
                dietItemsSortedByRate.get(i).setOverallRate(overallRate);
            } else {
                dietItemsSortedByRate.get(i).setOverallRate(0f);
            }
        }
        // Orders by WeeklyMeal.compareTo, highest rate first; Collections.sort is stable, so equal
        // averages keep their input order.
        Collections.sort(dietItemsSortedByRate);


        //initial sorting: 0 by rate, otherwise by date
        if(typeOfSort == 0){
            // A copy, so the clear() in updateData empties only this copy and never the sorted
            // source lists.
            this.weeklyMeals = new ArrayList<>(dietItemsSortedByRate);
        }else{
            this.weeklyMeals = new ArrayList<>(dietItemsSortedByDate);
        }

    }


    @NonNull
    @Override
    public WeeklyMealAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_rows_diets, parent, false);
        return new WeeklyMealAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WeeklyMealAdapter.MyViewHolder holder, final int position) {

        // The fade runs on every bind, including when a recycled row is rebound.
        YoYo.with(Techniques.FadeIn).playOn(holder.cardView);

        final WeeklyMeal current = weeklyMeals.get(position);

        // A meal with an empty name shows its author's email instead.
        if(current.getName().equals("")) {
            holder.name.setText(current.getEmail());
        } else {
            holder.name.setText(current.getName());
        }
        holder.description.setText(current.getDescription());
        holder.cat_img.setImageResource(findImgOfDiet(current.getTypeID()));

        // The detail screen receives the whole meal as a Parcelable extra under "diet_object".
        holder.form.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DietDetailActivity.class);
                intent.putExtra("diet_object", current);
                context.startActivity(intent);
            }
        });

        // isPressed true means the meal is currently a favorite, so a tap writes 0 and greys the
        // pin; otherwise it writes 1 and turns the pin orange. The icon changes even when no user
        // is signed in and nothing is written.
        holder.fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.isPressed) {
                    holder.fav_btn.setImageResource(R.drawable.grey_pin);
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        // The path is diets/<id>/favorites/<email with dots replaced>; keepSynced
                        // keeps it cached locally.
                        databaseReference = FirebaseDatabase.getInstance().getReference().child("diets").child(current.getId()).child("favorites").child(encodeString(currentUser.getEmail()));
                        databaseReference.setValue(0);
                        databaseReference.keepSynced(true);
                    }
                } else {
                    holder.fav_btn.setImageResource(R.drawable.orange_pin);
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        databaseReference = FirebaseDatabase.getInstance().getReference().child("diets").child(current.getId()).child("favorites").child(encodeString(currentUser.getEmail()));
                        databaseReference.setValue(1);
                        databaseReference.keepSynced(true);
                    }
                }
                // Flipped after the write; the value listener below also sets isPressed from the
                // stored value whenever it fires.
                holder.isPressed = !holder.isPressed;
            }
        });

        databaseReference = FirebaseDatabase.getInstance().getReference();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A recycled row stops following the meal that it showed before.
        if (holder.favoriteListener != null) {
            holder.favoriteQuery.removeEventListener(holder.favoriteListener);
        }
        // With no signed-in user, no favorite listener is attached for this row.
        if (currentUser != null) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("diets/" + current.getId() + "/favorites" +  "/" + encodeString(currentUser.getEmail()));
            // Kept with the listener so the next bind of this holder can remove it.
            holder.favoriteQuery = databaseReference;
            holder.favoriteListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    Integer rateValue = dataSnapshot.getValue(Integer.class);
                    // A missing value and 0 both mean not a favorite; any other integer counts as
                    // one.
                    if (rateValue == null || rateValue == 0) {
                        holder.isPressed = false;
                        holder.fav_btn.setImageResource(R.drawable.grey_pin);
                    } else {
                        holder.isPressed = true;
                        holder.fav_btn.setImageResource(R.drawable.orange_pin);
                    }
                }

                // Read failures are ignored and leave the pin unchanged.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }



        holder.rate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives only the meal id, under "id".
                Bundle b = new Bundle();
                b.putString("id", current.getId());
                // If context is not a FragmentActivity, this cast throws ClassCastException.
                FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                SubmitRateDialogFragment dialog = new SubmitRateDialogFragment();
                dialog.setArguments(b);
                dialog.show(fragmentManager, "SubmitRateDialogFragment");
            }
        });

        holder.date.setText(current.getDate().toString());

        databaseReference = FirebaseDatabase.getInstance().getReference();
        Query ratingData = databaseReference.child("diets/"+ current.getId() + "/ratings");
        // Keeps the ratings cached so averages can show from the local copy.
        ratingData.keepSynced(true);
        // Removed before the new listener is added, so a recycled row stops updating from the
        // previous meal's ratings.
        if (holder.ratingListener != null) {
            holder.ratingQuery.removeEventListener(holder.ratingListener);
        }
        holder.ratingQuery = ratingData;
        holder.ratingListener = ratingData.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Uses the same tally rule as the constructor and recomputes on every ratings
                // change, but the sorted lists are not reordered by it.
                Float one = 0f;
                Float two = 0f;
                Float three = 0f;
                Float four = 0f;
                Float five = 0f;
                int counter = 0;
                for(DataSnapshot d: dataSnapshot.getChildren()) {
                    String rate = d.getValue(String.class);
                    if(rate != null) {
                        Float rateValue = Float.parseFloat(rate);
                        if(rateValue == 1f) {
                            one += 1f;
                        } else if(rateValue == 2f) {
                            two += 1f;
                        } else if(rateValue == 3f) {
                            three += 1f;
                        } else if(rateValue == 4f) {
                            four += 1f;
                        } else {
                            five += 1f;
                        }
                        counter++;
                    }
                }
                // For example "4", "4" and "5" give (8+5)/3 ≈ 4.33, shown as "(4.33)"; with no
                // ratings the result is NaN and the text is "(0)".
                float overallRate = (one*1+two*2+three*3+four*4+five*5)/counter;
                holder.ratingBar.setRating(overallRate);
                if(Float.isNaN(overallRate)) {
                    holder.rating.setText("(0)");
                } else {
                    holder.rating.setText("("+String.format("%.2f", overallRate)+")");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return weeklyMeals.size();
    }

    /**
     * Holds a row's views plus the state that must follow the row across rebinds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, description, rating, date;
        ImageView cat_img;
        CardView cardView;
        RelativeLayout form;
        RatingBar ratingBar;
        ImageButton rate_btn, fav_btn;
        /**
         * Tracks whether the pin shows as favorite; set by clicks and by each favorite read.
         */
        boolean isPressed;
        /**
         * The listeners of the meal that this row was last bound to, removed when it is bound again.
         */
        Query favoriteQuery, ratingQuery;
        ValueEventListener favoriteListener, ratingListener;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_text);
            description = itemView.findViewById(R.id.description_text);
            cat_img = itemView.findViewById(R.id.cat_img);
            cardView = itemView.findViewById(R.id.cardview);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            rating = itemView.findViewById(R.id.overallRate_text);
            form = itemView.findViewById(R.id.form);
            date = itemView.findViewById(R.id.date_text);
            rate_btn = itemView.findViewById(R.id.btn_addToFavorites);
            fav_btn = itemView.findViewById(R.id.favorite_btn);
            
        }
    }

    /**
     * Maps type 1 to 6 to a category drawable id and returns null for any other id.
     */
    public Integer findImgOfDiet (Integer ID){
        switch(ID){
            case 1:
                return R.drawable.vegetarian48dp;
            case 2:
                return R.drawable.weight_control48dp;
            case 3:
                return R.drawable.crash48dp;
            case 4:
                return R.drawable.detox48dp;
            case 5:
                return R.drawable.medical48dp;
            case 6:
                return R.drawable.athlete48dp;
            default:
                return null;
        }
    }

    /**
     * Replaces every '.' with ',' so an email can be used as a database path segment.
     */
    public static String encodeString(String string) {
        return string.replace(".", ",");
    }

    /**
     * 0 shows rating order and any other value shows date order.
     */
    public void updateData(int typePosition){

        //since the arrays are sorted I need reset weeklyMeals
        weeklyMeals.clear();

        if(typePosition == 0){
            // A new copy, so the next clear() does not empty the source list.
            weeklyMeals = new ArrayList<>(dietItemsSortedByRate);
        }else{
            weeklyMeals = new ArrayList<>(dietItemsSortedByDate);
        }

        // Full refresh: every visible row rebinds and reattaches its listeners.
        notifyDataSetChanged();

    }
}
