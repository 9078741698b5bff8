/*
 * Lists confirmed diets of one type, read once from the Firebase "diets" node, in a recycler view
 * that a spinner re-sorts. The type number comes from the fragment's arguments. With a connection,
 * the query runs behind a progress dialog and its result builds the WeeklyMealAdapter; otherwise
 * an offline view is shown. While online, the refresh button replaces this fragment with a fresh
 * copy, rerunning the whole load; while offline it just spins for a second.
 */
package torledex.ph.team.nutritiondietsapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import torledex.ph.team.nutritiondietsapplication.model.WeeklyMeal;

public class DietsFragment extends Fragment {

    private FragmentTransaction fragmentTransaction;

    /**
     * Spinner position used as the sort type: 0 for "Rate", 1 for "Date". It is kept so the
     * adapter built after loading starts with the current choice.
     */
    private int typeOfSort;

    private LinearLayout emptyView, filledView;
    private TextView emptyTextView;
    private DatabaseReference databaseReference;
    private RecyclerView recyclerView;
    private WeeklyMealAdapter adapter;
    private ProgressDialog progressDialog;
    private ImageButton refresh_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_diets, container, false);

        emptyView = view.findViewById(R.id.empty_view);
        filledView = view.findViewById(R.id.filled_view);
        refresh_btn = view.findViewById(R.id.refresh);
        emptyTextView = view.findViewById(R.id.empty_text_view);

        final Bundle bundle = this.getArguments();
        // Arguments must be set before the view is created; a missing "type" key reads as 0.
        final int typeID = bundle.getInt("type");
        // Rebuilt on each view creation, so a reload never appends to an earlier list.
        final ArrayList<WeeklyMeal> diets = new ArrayList<>();

        recyclerView = view.findViewById(R.id.recycler_view);

        Spinner spinner = view.findViewById(R.id.sort_spinner);
        String[] items = new String[]{"Rate","Date"};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        typeOfSort = 0;

        // Selects "Rate" without animation before the listener is attached.
        spinner.setSelection(0,false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                typeOfSort = i;
                // Records the new position and passes it to the existing adapter.
                adapter.updateData(typeOfSort);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online: swaps in a new DietsFragment with the same type in main_container, which
                // runs onCreateView and the query again from scratch.
                if (isConnectedInInternet() == true) {
                    DietsFragment fragment = new DietsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", typeID);
                    fragment.setArguments(bundle);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_container,fragment);
                    fragmentTransaction.commit();
                } else {
                    // Offline: spins the button once per second around its centre and blocks
                    // clicks. The handler stops the spin and re-enables the button after 1000 ms,
                    // so a tap while offline gives one full turn of feedback.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(1000);
                    rotate.setRepeatCount(Animation.INFINITE);
                    rotate.setRepeatMode(Animation.INFINITE);
                    rotate.setInterpolator(new LinearInterpolator());
                    refresh_btn.startAnimation(rotate);
                    refresh_btn.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh_btn.clearAnimation();
                            refresh_btn.setClickable(true);
                        }
                    }, 1000);
                }
            }
        });

        if (isConnectedInInternet() == true) {

            emptyView.setVisibility(View.GONE);
            filledView.setVisibility(View.VISIBLE);
            databaseReference = FirebaseDatabase.getInstance().getReference();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // Selects the children of "diets" whose typeID equals the argument. keepSynced keeps
            // this query's local copy updated, and the single-value listener reads it once,
            // dismissing the progress dialog on success or failure.
            Query dietsQuery = databaseReference.child("diets").orderByChild("typeID").equalTo(typeID);
            dietsQuery.keepSynced(true);
            dietsQuery.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (final DataSnapshot data : dataSnapshot.getChildren()) {
                        WeeklyMeal weeklyMeal = data.getValue(WeeklyMeal.class);
                        // The record's id is its database key, which the stored value does not
                        // carry, so it is set after mapping. Only entries with confirmed == 1 are
                        // listed.
                        weeklyMeal.setId(data.getKey());
                        if (weeklyMeal.getConfirmed() == 1) {
                            diets.add(weeklyMeal);
                        }
                    }

                    // An empty result hides the list and shows the empty message instead.
                    if (diets.size() == 0){
                        filledView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else{
                        filledView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);

                        // use a linear layout manager
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // The layout manager, the spacing of 50 and the adapter are set only when
                        // there are diets, and the adapter takes the sort choice current at load
                        // time.
                        recyclerView.addItemDecoration(new VerticalSpace(50));

                        // specify an adapter
                        adapter = new WeeklyMealAdapter(getContext(), diets, typeOfSort);
                        recyclerView.setAdapter(adapter);

                    }

                    progressDialog.dismiss();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                    // Shows the database error text for a read that failed or was refused.
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        } else {
            emptyView.setVisibility(View.VISIBLE);
            filledView.setVisibility(View.GONE);
        }

        return view;

    }

    /**
     * True only when there is an active network that reports itself connected; getSystemService
     * needs the fragment attached to an activity.
     */
    public boolean isConnectedInInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
